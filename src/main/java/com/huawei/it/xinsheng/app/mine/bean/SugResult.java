/*
 * Parses one suggestion record from JSON: its id, content and cTime, a list of replies, and
 * optional attachments. initData fills every field from one JSONObject. It builds a SugReplyResult
 * per reply and turns each attachInfo array into SugAttachInfo objects through parseImage.
 * toString prints the record, including the nested lists through their own toString.
 */
package com.huawei.it.xinsheng.app.mine.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class SugResult extends BaseBean {
    private ArrayList<SugAttachInfo> attachInfo;
    private String content;
    private String cTime;
    private ArrayList<SugReplyResult> replyResults;
    private String sugId;

    public ArrayList<SugAttachInfo> getAttachInfo() {
        return this.attachInfo;
    }

    public String getContent() {
        return this.content;
    }

    public ArrayList<SugReplyResult> getReplyResults() {
        return this.replyResults;
    }

    public String getSugId() {
        return this.sugId;
    }

    public String getcTime() {
        return this.cTime;
    }

    /**
     * The "id" key maps to sugId, and optString without a default gives "" for missing keys. The
     * "reply" key must hold an array: when it is absent, optJSONArray returns null and the loop's
     * length call throws NullPointerException. An empty array yields an empty reply list, never
     * null.
     */
    public void initData(JSONObject jsonObject) {
        setSugId(jsonObject.optString("id"));
        setContent(jsonObject.optString("content"));
        setcTime(jsonObject.optString("cTime"));
        JSONArray replyArray = jsonObject.optJSONArray("reply");
        ArrayList<SugReplyResult> replyList = new ArrayList<>();
        for (int i = 0; i < replyArray.length(); i++) {
            JSONObject replyObject = replyArray.optJSONObject(i);
            SugReplyResult sugReplyResult = new SugReplyResult();
            sugReplyResult.setIsadmin(replyObject.optString("isadmin"));
            sugReplyResult.setContent(replyObject.optString("content"));
            sugReplyResult.setcTime(replyObject.optString("cTime"));
            // isNull is true for both a missing key and JSON null, so such replies get no
            // attachment list. An attachInfo value that is not an array reaches parseImage as null
            // and also yields null.
            if (!replyObject.isNull("attachInfo")) {
                sugReplyResult.setAttachInfo(parseImage(replyObject.optJSONArray("attachInfo")));
            }
            replyList.add(sugReplyResult);
        }
        setReplyResults(replyList);
        // Top-level attachments are set only when the key is present and not null; otherwise
        // attachInfo stays null, unlike replyResults, which is always set.
        if (!jsonObject.isNull("attachInfo")) {
            setAttachInfo(parseImage(jsonObject.optJSONArray("attachInfo")));
        }
    }

    /**
     * Returns null for a null array; otherwise it returns one SugAttachInfo per element, in order.
     * Each element must be a JSON object, because optJSONObject hands null to initData for any
     * other value.
     */
    public ArrayList<SugAttachInfo> parseImage(JSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }
        ArrayList<SugAttachInfo> attachList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject attachObject = jsonArray.optJSONObject(i);
            SugAttachInfo sugAttachInfo = new SugAttachInfo();
            sugAttachInfo.initData(attachObject);
            attachList.add(sugAttachInfo);
        }
        return attachList;
    }

    public void setAttachInfo(ArrayList<SugAttachInfo> attachInfo) {
        this.attachInfo = attachInfo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setReplyResults(ArrayList<SugReplyResult> replyResults) {
        this.replyResults = replyResults;
    }

    public void setSugId(String sugId) {
        this.sugId = sugId;
    }

    public void setcTime(String cTime) {
        this.cTime = cTime;
    }

    @Override
    public String toString() {
        return "SugResult [sugId=" + this.sugId + ", content=" + this.content + ", cTime=" + this.cTime + ", replyResults=" + this.replyResults + ", attachInfo=" + this.attachInfo + "]";
    }
}
