/*
 * Holds one feed entry (动态) built from a server JSON object, plus its photo and comment lists.
 * initData copies keys into the fields. It uses getString for keys that must be present, so a
 * missing one throws JSONException, and optString or optInt with defaults for the rest. The photo
 * and comment lists start empty and are filled only through their setters, never by initData. open
 * passes the parsed target id and group id to ThreadParams to show the entry's detail page, so it
 * is meant to run after initData.
 */
package com.huawei.it.xinsheng.lib.publics.publics.bean;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.PhotoResult;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionResult {
    private String actionDis; //动态描述－－（String）
    /**
     * Starts as an empty list, so getResults returns a list rather than null until setResults is
     * called.
     */
    private ArrayList<PhotoResult> results = new ArrayList<PhotoResult>(); //图片url list
    private String actionId;     //动态id--(String)
    private String sign;
    private String actionType;     //动态类型--(String)
    private String content;        //动态内容--(String)
    private String faceUrl;        //头像url--(String)
    private String field;
    private String nickId;       //匿名id--(String)
    private String nickName;          //匿名名称--(String)
    private String tagetId;        //目标id--(String)
    private String time;           //动态发表时间--(String,时间戳)
    private String title;          //动态标题--(String)
    private int isTips;          //是否暖心过
    private int tipsCount;          //暖心的总的数量
    public  String allow_reply="1";//是否允许评论，默认 1
    private ArrayList<ActionComment> comments = new ArrayList<ActionComment>();//评论列表
    private String fid;//标签id
    private String gid;//圈子id
    private String gName;//圈子名字
    public String trueUserName;

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    /**
     * Filled from "is_coll" in initData, and 0 when that key is absent.
     */
    private int isCollect;

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    private int replyCount;

    public String getTrueUserName() {
        return trueUserName;
    }

    public void setTrueUserName(String trueUserName) {
        this.trueUserName = trueUserName;
    }

    public String getGalleryName() {
        return galleryName;
    }

    public void setGalleryName(String galleryName) {
        this.galleryName = galleryName;
    }

    private String galleryName;


    public int getTipsCount() {
        return tipsCount;
    }

    public void setTipsCount(int tipsCount) {
        this.tipsCount = tipsCount;
    }

    public int getIsTips() {
        return isTips;
    }

    public void setIsTips(int isTips) {
        this.isTips = isTips;
    }

    /**
     * Not read by initData, so it stays 0 unless setGoodNum is called.
     */
    private int goodNum;//点赞的数量

    /**
     * The setters run in order. If a required key is missing, the exception leaves the fields
     * assigned so far in place and the rest at their previous values.
     */
    public void initData(JSONObject data) throws JSONException {
        setActionDis(data.getString("info"));
        setActionId(data.getString("feedId"));
        setSign(data.optString("sign"));
        setActionType(data.getString("type"));
        setContent(data.getString("content"));
        setFaceUrl(data.getString("faceurl"));
        setField(data.getString("ctime"));
        setNickId(data.getString("maskId"));
        setNickName(data.getString("maskName"));
        setTagetId(data.getString("targetId"));
        setTime(data.getString("ctime"));
        setTitle(data.getString("title"));
        setField(data.getString("app"));
        // optInt yields 0 when isTips is absent or not numeric, the same default that tipsCount
        // gets explicitly below.
        setIsTips(data.optInt("isTips"));
        setTipsCount(data.optInt("tipsCount", 0));
        setFid(data.optString("fid"));
        setGid(data.optString("gid"));
        setgName(data.optString("group_name"));
        // Falls back to "1" when the key is absent, the same value the field starts with.
        allow_reply = data.optString("allow_reply", "1");
        setIsCollect(data.optInt("is_coll", 0));
        setReplyCount(data.optInt("replyCount", 0));
        // sourceContent is required, and its absence throws only after every earlier field has
        // been assigned.
        JSONObject cObj = data.getJSONObject("sourceContent");
        // albumId defaults to "0", so galleryName is "0" rather than empty when the source has no
        // album id.
        setGalleryName(cObj.optString("albumId", "0"));

    }

    /**
     * Uses tagetId and gid as they stand, so both are null here if initData has not run.
     */
    public void open(Context context) {
        new ThreadParams(tagetId).setGid(gid).open(context);
    }

    public String getActionDis() {
        return actionDis;
    }

    public void setActionDis(String actionDis) {
        this.actionDis = actionDis;
    }


    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public ArrayList<ActionComment> getComments() {
        return comments;
    }

    public void setComments(ArrayList<ActionComment> comments) {
        this.comments = comments;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getNickId() {
        return nickId;
    }

    public void setNickId(String nickId) {
        this.nickId = nickId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getTagetId() {
        return tagetId;
    }

    public void setTagetId(String tagetId) {
        this.tagetId = tagetId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getGoodNum() {
        return goodNum;
    }

    public void setGoodNum(int goodNum) {
        this.goodNum = goodNum;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getgName() {
        return gName;
    }

    public void setgName(String gName) {
        this.gName = gName;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public ArrayList<PhotoResult> getResults() {
        return results;
    }

    public void setResults(ArrayList<PhotoResult> results) {
        this.results = results;
    }
}
