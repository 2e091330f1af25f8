/*
 * Holds one circle reply entry filled from JSON by initData, with missing keys falling back to
 * empty strings and "-1" for hide and sync_forum. isCircleCard reads sync_forum, and open builds
 * ThreadParams from tid and group_id with the GROUP source to open the thread.
 */
package com.huawei.it.xinsheng.app.mine.bean;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;

import org.json.JSONObject;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class CircleReplyResult extends BaseBean {
    public String getGroup_id() {
        return this.group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return this.group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getTid() {
        return this.tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getViewCount() {
        return this.viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public String getReplyCount() {
        return this.replyCount;
    }

    public void setReplyCount(String replyCount) {
        this.replyCount = replyCount;
    }

    public String getMaskName() {
        return this.maskName;
    }

    public void setMaskName(String maskName) {
        this.maskName = maskName;
    }

    private String tid = "";
    /**
     * viewCount and replyCount start null, unlike the other fields, until initData or a setter
     * sets them.
     */
    private String viewCount;
    private String replyCount;
    private String title = "";
    private String maskName = "";
    private String cTime = "";
    private String group_id = "";
    private String group_name = "";
    /**
     * hide passes through VOUtil.get both when set and when read.
     */
    private String hide = "-1";
    private String sync_forum = "-1";

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getcTime() {
        return this.cTime;
    }

    public void setcTime(String cTime) {
        this.cTime = cTime;
    }

    public String getHide() {
        return VOUtil.get(hide);
    }

    public void setHide(String hide) {
        this.hide = VOUtil.get(hide);
    }

    /**
     * maskName is not read from the JSON, so it keeps its "" default unless setMaskName is called.
     */
    public void initData(JSONObject json) {
        setTitle(json.optString("title", ""));
        setcTime(json.optString("cTime", ""));
        setGroup_id(json.optString("group_id", ""));
        setGroup_name(json.optString("group_name", ""));
        setTid(json.optString("tid", ""));
        setViewCount(json.optString("viewCount", ""));
        setReplyCount(json.optString("replyCount", ""));
        setHide(json.optString("hide", "-1"));
        // sync_forum has no setter; only initData assigns it.
        this.sync_forum = json.optString("sync_forum", "-1");
    }

    public boolean isCircleCard() {
        // True only for exactly "1"; the "-1" default and any other value give false.
        return "1".equals(this.sync_forum);
    }

    public void open(Context context) {
        new ThreadParams(this.tid).setGid(this.group_id).setSyncType(ThreadSource.GROUP.value).open(context);
    }
}
