/*
 * Collects the parameters for opening a post and launches a web screen from them. Setters return
 * this so calls can be chained. open and openWithDetail pass only url, h5Url and an optional
 * detail url to ShowWebActivity; the other fields, including the extra Bundle, are only read back
 * through getters. curTid is static and shared by all instances: setSingleTop records each
 * launched tid, and clearCurTid must run when that screen closes, or a later open of the same tid
 * would still get the single-top flag.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.it.xinsheng.lib.publics.publics.router.XsUri;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadType;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * @Description: 帖子参数
 */
public class ThreadParams extends BaseBean {
    private String cid;
    private String gid;
    private String tid;
    private String pid;
    private String h5Url;
    private String url;
    /**
     * Both type fields start at the UNKNOWN value of their enum, not null, until a setter replaces
     * them.
     */
    private String syncType = ThreadSource.UNKNOWN.value;
    private String topicType = ThreadType.UNKNOWN.value;
    private boolean isSkipStorey = false;
    /**
     * Defaults differ: floor skipping starts off, but history skipping starts on.
     */
    private boolean isSkipHistory = true;
    private String follor;
    /**
     * Marked transient, so serialization skips it. Entries added through put live only in memory.
     */
    private transient Bundle params = new Bundle();

    /**
     * Kept as text, "0" by default.
     */
    private String isDown="0";

    /**
     * 1 to show only the author's floors.
     */
    private int isAuthor;
    /**
     * The masks whose floors alone are shown, comma-joined.
     */
    private String maskIdString;
    /**
     * Where a news list opened the card from (e.g. 398, 399), or 0.
     */
    private int fromNewsType;

    /**
     * The card the last card screen was opened for, until that screen closes.
     */
    private static String curTid;

    public ThreadParams() {
    }

    /**
     * Uses the id XsUri parses from the url as tid and keeps the full url. The instance open then
     * launches from that url.
     */
    public static void open(Context context, String url){
        final XsUri parseBy = new XsUri(url);
        new ThreadParams(parseBy.getId()).setUrl(url).open(context);
    }

    /**
     * Passes an empty detail url. This is the only difference from openWithDetail.
     */
    public void open(Context context){
        ShowWebActivity.start(context, this.url, this.h5Url,"");
    }

    public void openWithDetail(Context context,String detailUrl){
        ShowWebActivity.start(context, this.url, this.h5Url,detailUrl);
    }

    public ThreadParams(String tid) {
        this.tid = tid;
    }

    public ThreadParams(String tid, String pid) {
        this.tid = tid;
        this.pid = pid;
    }

    public String getCid() {
        return cid;
    }

    public String getPid() {
        return pid;
    }

    public ThreadParams setCid(String cid) {
        this.cid = cid;
        return this;
    }

    public ThreadParams setPid(String pid) {
        this.pid = pid;
        return this;
    }

    public String getGid() {
        return gid;
    }

    public ThreadParams setGid(String gid) {
        this.gid = gid;
        return this;
    }

    public String getTid() {
        return tid;
    }

    public String getIsDown() {
        return this.isDown;
    }

    public ThreadParams setIsDown(String isDown) {
        this.isDown = isDown;
        return this;
    }

    public String getH5Url() {
        return h5Url;
    }

    public ThreadParams setH5Url(String h5Url) {
        this.h5Url = h5Url;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public ThreadParams setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getSyncType() {
        return syncType;
    }

    public ThreadParams setSyncType(String syncType) {
        this.syncType = syncType;
        return this;
    }

    public ThreadParams setSkipStorey(boolean skipStorey) {
        isSkipStorey = skipStorey;
        return this;
    }

    public boolean isSkipStorey() {
        return isSkipStorey;
    }

    public boolean isSkipHistory() {
        return isSkipHistory;
    }

    public ThreadParams setSkipHistory(boolean skipHistory) {
        isSkipHistory = skipHistory;
        return this;
    }

    public String getTopicType() {
        return topicType;
    }

    public ThreadParams setTopicType(String topicType) {
        this.topicType = topicType;
        return this;
    }

    public ThreadParams setFollor(String follor){
        this.follor=follor;
        return this;
    }

    public String getFollor(){
        return this.follor;
    }

    /**
     * A repeated key overwrites the earlier value. getParams returns this same Bundle, so a
     * caller's later changes show up here too.
     */
    public ThreadParams put(String key, String val) {
        params.putString(key, val);
        return this;
    }

    public Bundle getParams() {
        return params;
    }

    public int getIsAuthor() {
        return isAuthor;
    }

    public ThreadParams setIsAuthor(int isAuthor) {
        this.isAuthor = isAuthor;
        return this;
    }

    public String getMaskIdString() {
        return maskIdString;
    }

    public ThreadParams setMaskIdString(String maskIdString) {
        this.maskIdString = maskIdString;
        return this;
    }

    public int getFromNewsType() {
        return fromNewsType;
    }

    public ThreadParams setFromNewsType(int fromNewsType) {
        this.fromNewsType = fromNewsType;
        return this;
    }

    /**
     * Puts the card's tid on the intent. Opening the card that is already open reuses its screen
     * instead of stacking a second one.
     */
    public static void setSingleTop(Intent intent, String tid) {
        intent.putExtra("tid", tid);
        // The flag is added only when this tid matches the previous launch. Opening "42" and then
        // "42" again sets it; "42" then "43" does not. A null tid never gets the flag.
        if (tid != null && tid.equals(curTid)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        // Updated after the comparison, so the check always sees the previous launch. A null tid
        // also resets it.
        curTid = tid;
    }

    /**
     * Forgets the open card when its screen closes.
     */
    public static void clearCurTid() {
        curTid = null;
    }
}
