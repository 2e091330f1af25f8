package com.huawei.it.xinsheng.app.mine.bean;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;

import org.json.JSONObject;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * One row of circle replies, filled from JSON by initData.
 */
public class CircleReplyResult extends BaseBean {
    public String getGroup_id() {
        return this.group_id;
    }

    public void setGroup_id(String str) {
        this.group_id = str;
    }

    public String getGroup_name() {
        return this.group_name;
    }

    public void setGroup_name(String str) {
        this.group_name = str;
    }

    public String getTid() {
        return this.tid;
    }

    public void setTid(String str) {
        this.tid = str;
    }

    public String getViewCount() {
        return this.viewCount;
    }

    public void setViewCount(String str) {
        this.viewCount = str;
    }

    public String getReplyCount() {
        return this.replyCount;
    }

    public void setReplyCount(String str) {
        this.replyCount = str;
    }

    public String getMaskName() {
        return this.maskName;
    }

    public void setMaskName(String str) {
        this.maskName = str;
    }

    /**
     * Most fields start as "". viewCount and replyCount start as null until initData sets them.
     */
    private String tid = "";
    private String viewCount;
    private String replyCount;
    private String title = "";
    private String maskName = "";
    private String cTime = "";
    private String group_id = "";
    private String group_name = "";
    /**
     * A value of "-1" marks a hide or sync_forum key that was absent from the JSON.
     */
    private String hide = "-1";
    private String sync_forum = "-1";

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public String getcTime() {
        return this.cTime;
    }

    public void setcTime(String str) {
        this.cTime = str;
    }

    /**
     * hide passes through VOUtil.get both when it is stored and when it is read.
     */
    public String getHide() {
        return VOUtil.get(hide);
    }

    public void setHide(String str) {
        this.hide = VOUtil.get(str);
    }

    public void initData(JSONObject obj) {
        setTitle(obj.optString("title", ""));
        setcTime(obj.optString("cTime", ""));
        setGroup_id(obj.optString("group_id", ""));
        setGroup_name(obj.optString("group_name", ""));
        setTid(obj.optString("tid", ""));
        setViewCount(obj.optString("viewCount", ""));
        setReplyCount(obj.optString("replyCount", ""));
        setHide(obj.optString("hide", "-1"));
        // sync_forum has no setter; only initData writes it.
        this.sync_forum = obj.optString("sync_forum", "-1");
    }

    public boolean isCircleCard() {
        // Only the exact string "1" counts. A missing key yields "-1", which gives false.
        return "1".equals(this.sync_forum);
    }

    public void open(Context context) {
        // Opens the thread by tid within group_id, with GROUP as the source.
        new ThreadParams(this.tid).setGid(this.group_id).setSyncType(ThreadSource.GROUP.value).open(context);
    }
}
