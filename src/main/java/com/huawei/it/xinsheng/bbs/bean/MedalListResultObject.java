package com.huawei.it.xinsheng.bbs.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** A bean of the older version, as its callers read and fill it. */
public class MedalListResultObject implements Serializable {
    private int code;
    private String desc;
    private ArrayList<MedalListResult> listResult = new ArrayList<MedalListResult>();

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public ArrayList<MedalListResult> getListResult() {
        return listResult;
    }

    public void setListResult(ArrayList<MedalListResult> listResult) {
        this.listResult = listResult;
    }
}
