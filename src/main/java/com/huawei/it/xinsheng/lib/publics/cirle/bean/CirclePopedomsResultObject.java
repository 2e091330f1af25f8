/*
 * Parses a permission response JSON object into a code, a description and a list of
 * CirclePopedomsResult entries, with one entry built per element of the "popedoms" array.
 */
package com.huawei.it.xinsheng.lib.publics.cirle.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import z.td.component.utils.Logger2;

/**
 * 圈子权限返回参数封装类
 */
public class CirclePopedomsResultObject{

    private int code;// 返回码
    private String desc;// 返回描述
    private ArrayList<CirclePopedomsResult> listResult = new ArrayList<>();// popedoms权限

    /**
     * Leaves code at 0, desc at null and the list empty.
     */
    public CirclePopedomsResultObject() {
    }

    public CirclePopedomsResultObject(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Missing fields fall back to code 0, desc "" and an empty list. Any exception is logged and
     * the object built so far is returned; a null json fails at the first read, which leaves the
     * constructor defaults.
     */
    public static CirclePopedomsResultObject valueOf(JSONObject json){
        CirclePopedomsResultObject resultObject = new CirclePopedomsResultObject();
        try{
            resultObject.setCode(json.optInt("code", 0));
            resultObject.setDesc(json.optString("desc", ""));
            // Entries go into a new list that replaces listResult only after the loop ends, so a
            // failure partway through the array keeps the earlier empty list.
            ArrayList<CirclePopedomsResult> listResult = new ArrayList<>();
            JSONArray array = json.optJSONArray("popedoms");
            if(array != null && array.length() > 0){
                for(int i=0;i<array.length();i++){
                    JSONObject object = array.optJSONObject(i);
                    CirclePopedomsResult popedomsResult= CirclePopedomsResult.Companion.valueOf(object);
                    listResult.add(popedomsResult);
                }
            }
            resultObject.setListResult(listResult);
        } catch (Exception e){
            Logger2.error("CirclePopedomsResultObject","valueOf exception:"+e.getMessage());
        }
        return resultObject;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public ArrayList<CirclePopedomsResult> getListResult() {
        return listResult;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Stores the given reference as is.
     */
    public void setListResult(ArrayList<CirclePopedomsResult> listResult) {
        this.listResult = listResult;
    }
}
