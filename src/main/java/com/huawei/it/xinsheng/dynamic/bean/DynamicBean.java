package com.huawei.it.xinsheng.dynamic.bean;

import java.util.ArrayList;
import java.io.Serializable;

/** A bean of the older version, as its callers read and fill it. */
public class DynamicBean implements Serializable {
    private String action;
    private String actionText;
    private String albumId;
    private String commentCount;
    private ArrayList<CommentDraft> comments;
    private String content;
    private String dynamicId;
    private String faceUrl;
    private String fid;
    private String gid;
    private String groupId;
    private String groupName;
    private String id;
    private String maskId;
    private String module;
    private String nick;
    private String nickName;
    private String publicIds;
    private String thumbnails;
    private String tid;
    private String time;
    private String title;
    private String type;
    public String allowComment;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getActionText() {
        return actionText;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public ArrayList<CommentDraft> getComments() {
        return comments;
    }

    public void setComments(ArrayList<CommentDraft> comments) {
        this.comments = comments;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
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

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMaskId() {
        return maskId;
    }

    public void setMaskId(String maskId) {
        this.maskId = maskId;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPublicIds() {
        return publicIds;
    }

    public void setPublicIds(String publicIds) {
        this.publicIds = publicIds;
    }

    public String getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(String thumbnails) {
        this.thumbnails = thumbnails;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public static class ReplyBean implements Serializable {
        public String content;
        public String mask;
        public String time;
        public String userName;
    }

    public static class CommentDraft implements Serializable {
        public String content;
        public String face;
        public String faceUrl;
        public String id;
        public String maskId;
        public String maskName;
        public String nick;
        public String pid;
        public ArrayList<ReplyBean> replies;
        public String time;
    }
}
