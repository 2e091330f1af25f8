/*
 * Builds a CircleMoreCircleResultObject from a JSON response that holds a cateList array of
 * categories and a result array of circles. valueOf fills two local lists and attaches both only
 * after both loops finish, so any exception while parsing either array is logged and the returned
 * object keeps its initial empty lists, dropping categories that had already parsed. The getters
 * hand out the stored lists themselves, not copies.
 */
package com.huawei.it.xinsheng.app.circle.bean;

import com.huawei.it.xinsheng.lib.publics.publics.config.ParseUtils;

import z.td.component.utils.Logger2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class CircleMoreCircleResultObject extends BaseBean {
    private ArrayList<CircleMoreResult> CirMorelist = new ArrayList<CircleMoreResult>();
    private ArrayList<CircleCateListResult> cateList = new ArrayList<CircleCateListResult>();

    public static CircleMoreCircleResultObject valueOf(JSONObject json) {
        CircleMoreCircleResultObject circleMoreCircleResultObject = new CircleMoreCircleResultObject();
        ArrayList<CircleCateListResult> cateList = new ArrayList<CircleCateListResult>();
        ArrayList<CircleMoreResult> CirMorelist = new ArrayList<CircleMoreResult>();
        try {
            // 1.处理cateList
            JSONObject jRslt = null;
            JSONArray jObjs = json.optJSONArray("cateList");
            CircleCateListResult cr = null;
            // 0 when the array is missing or empty, in which case the loop is skipped.
            int cateBeanListSize = (jObjs == null || jObjs.length() == 0) ? 0 : jObjs.length();
            if (cateBeanListSize > 0) {
                for (int index = 0; index < jObjs.length(); index++) {
                    cr = new CircleCateListResult();
                    // An element that is not a JSON object yields null here, and the following
                    // call throws, which ends parsing through the catch below.
                    JSONObject cJson = jObjs.optJSONObject(index);
                    if (cJson.optString("id") != null) {
                        cr.setId(ParseUtils.parseInt(cJson.optString("id")));
                    }
                    cr.setName(cJson.optString("name"));
                    cateList.add(cr);
                }
            }

            // 2.处理circle
            JSONArray jArr = json.optJSONArray("result");
            // The same zero rule applies to the circle array.
            int cirBeanListSize = (jArr == null || jArr.length() == 0) ? 0 : jArr.length();
            if (cirBeanListSize > 0) {
                for (int index = 0; index < jArr.length(); index++) {
                    jRslt = jArr.optJSONObject(index);
                    CircleMoreResult ret = new CircleMoreResult();
                    ret.setGid(jRslt.optString("gid"));
                    String name = jRslt.optString("name");
                    // Strips "&amp;" and "&quot;" the same way as CircleForumResult.valueOf, e.g.
                    // "A&amp;B" becomes "AB".
                    while (name.contains("&amp;")) {
                        name = name.replace("&amp;", "");
                    }
                    while (name.contains("&quot;")) {
                        name = name.replace("&quot;", "");
                    }
                    // topicNum must be a nested object; if it is missing, the call on it throws
                    // and the whole result comes back empty, categories included.
                    JSONObject topicNum = jRslt.optJSONObject("topicNum");
                    // Only the nested "value" field is kept as the topic count.
                    ret.setTopicNum(topicNum.optString("value"));
                    ret.setName(name);
                    ret.setLogoBig(jRslt.optString("logoBig"));
                    ret.setLogoMiddle(jRslt.optString("logoMiddle"));
                    ret.setLogoSmall(jRslt.optString("logoSmall"));
                    ret.setLogo(jRslt.optString("logo"));
                    ret.setMembers(jRslt.optString("members"));
                    CirMorelist.add(ret);
                }
            }
            // Reached only when both arrays parsed without exception.
            circleMoreCircleResultObject.setCateList(cateList);
            circleMoreCircleResultObject.setCirMorelist(CirMorelist);
        } catch (Exception e) {
            // Failure is only logged, so callers cannot tell a parse error from an empty response.
            Logger2.debug("---Exception---" + e.getMessage());
        }
        return circleMoreCircleResultObject;
    }

    /**
     * 分类对象集合
     */
    public ArrayList<CircleCateListResult> getCateList() {
        return cateList;
    }

    /**
     * get more list
     */
    public ArrayList<CircleMoreResult> getCirMorelist() {
        return CirMorelist;
    }

    /**
     * 分类对象集合
     * 
     * @param cateList
     */
    public void setCateList(ArrayList<CircleCateListResult> cateList) {
        this.cateList = cateList;
    }

    /**
     * set More Circle
     * 
     * @param circleMoreList
     */
    public void setCirMorelist(ArrayList<CircleMoreResult> circleMoreList) {
        this.CirMorelist = circleMoreList;
    }

}
