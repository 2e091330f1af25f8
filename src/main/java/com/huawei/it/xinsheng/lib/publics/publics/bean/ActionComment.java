/*
 * Holds one comment on an item: its id, text, time, the author's mask identity and a list of
 * replies. One of three initData overloads fills it: from a JSON object, from the signed-in user's
 * NickInfo, or from a given Nick. The overloads write fields directly, skipping the VOUtil.get
 * wrapping that the setters use, and none of them sets uid or the reply list.
 */
package com.huawei.it.xinsheng.lib.publics.publics.bean;

import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import java.util.ArrayList;

import org.json.JSONObject;

import z.td.component.utils.TimeFormat;

/**
 * 评论信息
 */
public class ActionComment{

    private String commentId;// 评论id
    private String uid;// 评论人网络账号
    private String trueUserName;// 真实姓名
    private String maskId;// 马甲id
    private String maskName;// 马甲名
    private String faceurl;// 马甲头像
    private String content;// 评论内容
    private String cTime;// 评论时间

    /**
     * Starts as an empty list, so a new comment already has a list for replies before
     * setCommentReplys is ever called.
     */
    private ArrayList<CommentReply> commentReplys = new ArrayList<>();// 评论回复集合

    public String getCommentId() {
        return VOUtil.get(commentId);
    }

    public ArrayList<CommentReply> getCommentReplys() {
        return VOUtil.get(commentReplys);
    }

    public String getContent() {
        return VOUtil.get(content);
    }

    public String getFaceurl() {
        return VOUtil.get(faceurl);
    }

    public String getMaskId() {
        return VOUtil.get(maskId);
    }

    public String getMaskName() {
        return VOUtil.get(maskName);
    }

    public String getTrueUserName() {
        return VOUtil.get(trueUserName);
    }

    public String getUid() {
        return VOUtil.get(uid);
    }

    public String getcTime() {
        return VOUtil.get(cTime);
    }

    public void setCommentId(String commentId) {
        this.commentId = VOUtil.get(commentId);
    }

    public void setCommentReplys(ArrayList<CommentReply> commentReplys) {
        this.commentReplys = VOUtil.get(commentReplys);
    }

    public void setContent(String content) {
        this.content = VOUtil.get(content);
    }

    public void setFaceurl(String faceurl) {
        this.faceurl = VOUtil.get(faceurl);
    }

    public void setMaskId(String maskId) {
        this.maskId = VOUtil.get(maskId);
    }

    public void setMaskName(String maskName) {
        this.maskName = VOUtil.get(maskName);
    }

    public void setTrueUserName(String trueUserName) {
        this.trueUserName = VOUtil.get(trueUserName);
    }

    public void setUid(String uid) {
        this.uid = VOUtil.get(uid);
    }

    public void setcTime(String cTime) {
        this.cTime = VOUtil.get(cTime);
    }

    /**
     * Reads seven keys with optString, which returns a default instead of throwing when a key is
     * missing; uid and commentReplys keep whatever they held before.
     */
    public void initData(JSONObject jsonObject){
        commentId = jsonObject.optString("commentId");
        content = jsonObject.optString("content");
        faceurl = jsonObject.optString("faceurl");
        maskId = jsonObject.optString("maskId");
        maskName = jsonObject.optString("maskName");
        trueUserName = jsonObject.optString("trueUserName");
        cTime = jsonObject.optString("cTime");
    }

    /**
     * Builds a comment posted by the current user: the identity comes from the static NickInfo
     * values, and cTime is taken from the TimeFormat.yyyy_MM_dd_HH_mm constant's toString rather
     * than from a server response.
     */
    public void initData(String commentId, String content) {
        this.commentId = commentId;
        this.content = content;
        this.maskId = NickInfo.getMaskId();
        this.maskName = NickInfo.getMaskName();
        this.trueUserName = NickInfo.getTrueName();
        this.faceurl = NickInfo.getMaskIcon();
        this.cTime = TimeFormat.yyyy_MM_dd_HH_mm.toString();
    }


    /**
     * Works like the two-argument overload, but the mask id, mask name, real name and face URL
     * come from the given Nick, which must be non-null or the first getter call throws.
     */
    public void initData(String commentId, String content, Nick nick) {
        this.commentId = commentId;
        this.content = content;
        this.maskId = nick.getMaskId();
        this.maskName = nick.getMaskName();
        this.trueUserName = nick.getTrueName();
        this.faceurl = nick.getFaceUrl();
        this.cTime = TimeFormat.yyyy_MM_dd_HH_mm.toString();
    }
}
