package com.huawei.it.xinsheng.paper.bean;

import java.io.Serializable;

/** A bean of the older version, as its callers read and fill it. */
public class NewsPaperMoreCommentResult implements Serializable {
    private String comment;
    private String commentBravo;
    private int commentId;
    private String commentUser;
    private String createDate;
    private int deviceType;
    private int isHideContent;
    private int isHidedegree;
    private int maskId;
    private String maskName;
    private String replyContent;
    private String replyCreateDate;
    private int sign;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCommentBravo() {
        return commentBravo;
    }

    public void setCommentBravo(String commentBravo) {
        this.commentBravo = commentBravo;
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public String getCommentUser() {
        return commentUser;
    }

    public void setCommentUser(String commentUser) {
        this.commentUser = commentUser;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getIsHideContent() {
        return isHideContent;
    }

    public void setIsHideContent(int isHideContent) {
        this.isHideContent = isHideContent;
    }

    public int getIsHidedegree() {
        return isHidedegree;
    }

    public void setIsHidedegree(int isHidedegree) {
        this.isHidedegree = isHidedegree;
    }

    public int getMaskId() {
        return maskId;
    }

    public void setMaskId(int maskId) {
        this.maskId = maskId;
    }

    public String getMaskName() {
        return maskName;
    }

    public void setMaskName(String maskName) {
        this.maskName = maskName;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getReplyCreateDate() {
        return replyCreateDate;
    }

    public void setReplyCreateDate(String replyCreateDate) {
        this.replyCreateDate = replyCreateDate;
    }

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }
}
