package com.huawei.it.xinsheng.bbs.bean;

import java.io.Serializable;

/** A bean of the older version, as its callers read and fill it. */
public class ForumPermission implements Serializable {
    private String allowBrowser;
    private String allowDelete;
    private String allowEdite;
    private String allowPost;
    private String allowPostAttach;
    private String allowPostClose;
    private String allowPostHide;
    private String allowPostNoRely;
    private String allowPostQuestion;
    private String allowPostVote;
    private String allowRead;
    private String allowReadAttach;
    private String allowReadHide;
    private String allowReadImage;
    private String allowReply;
    private String allowSearch;
    private String allowTransmit;
    private String attachNeedAuditing;
    private String fid;
    private String gid;
    private int id;
    public String allowPostShare;

    public String getAllowBrowser() {
        return allowBrowser;
    }

    public void setAllowBrowser(String allowBrowser) {
        this.allowBrowser = allowBrowser;
    }

    public String getAllowDelete() {
        return allowDelete;
    }

    public void setAllowDelete(String allowDelete) {
        this.allowDelete = allowDelete;
    }

    public String getAllowEdite() {
        return allowEdite;
    }

    public void setAllowEdite(String allowEdite) {
        this.allowEdite = allowEdite;
    }

    public String getAllowPost() {
        return allowPost;
    }

    public void setAllowPost(String allowPost) {
        this.allowPost = allowPost;
    }

    public String getAllowPostAttach() {
        return allowPostAttach;
    }

    public void setAllowPostAttach(String allowPostAttach) {
        this.allowPostAttach = allowPostAttach;
    }

    public String getAllowPostClose() {
        return allowPostClose;
    }

    public void setAllowPostClose(String allowPostClose) {
        this.allowPostClose = allowPostClose;
    }

    public String getAllowPostHide() {
        return allowPostHide;
    }

    public void setAllowPostHide(String allowPostHide) {
        this.allowPostHide = allowPostHide;
    }

    public String getAllowPostNoRely() {
        return allowPostNoRely;
    }

    public void setAllowPostNoRely(String allowPostNoRely) {
        this.allowPostNoRely = allowPostNoRely;
    }

    public String getAllowPostQuestion() {
        return allowPostQuestion;
    }

    public void setAllowPostQuestion(String allowPostQuestion) {
        this.allowPostQuestion = allowPostQuestion;
    }

    public String getAllowPostVote() {
        return allowPostVote;
    }

    public void setAllowPostVote(String allowPostVote) {
        this.allowPostVote = allowPostVote;
    }

    public String getAllowRead() {
        return allowRead;
    }

    public void setAllowRead(String allowRead) {
        this.allowRead = allowRead;
    }

    public String getAllowReadAttach() {
        return allowReadAttach;
    }

    public void setAllowReadAttach(String allowReadAttach) {
        this.allowReadAttach = allowReadAttach;
    }

    public String getAllowReadHide() {
        return allowReadHide;
    }

    public void setAllowReadHide(String allowReadHide) {
        this.allowReadHide = allowReadHide;
    }

    public String getAllowReadImage() {
        return allowReadImage;
    }

    public void setAllowReadImage(String allowReadImage) {
        this.allowReadImage = allowReadImage;
    }

    public String getAllowReply() {
        return allowReply;
    }

    public void setAllowReply(String allowReply) {
        this.allowReply = allowReply;
    }

    public String getAllowSearch() {
        return allowSearch;
    }

    public void setAllowSearch(String allowSearch) {
        this.allowSearch = allowSearch;
    }

    public String getAllowTransmit() {
        return allowTransmit;
    }

    public void setAllowTransmit(String allowTransmit) {
        this.allowTransmit = allowTransmit;
    }

    public String getAttachNeedAuditing() {
        return attachNeedAuditing;
    }

    public void setAttachNeedAuditing(String attachNeedAuditing) {
        this.attachNeedAuditing = attachNeedAuditing;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    /** The board's id: the fid that the rights table keeps. */
    public String getForumId() {
        return fid;
    }

    public void setForumId(String forumId) {
        this.fid = forumId;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
