package com.huawei.it.xinsheng.bbs.bean;

import java.io.Serializable;

/** A bean of the older version, as its callers read and fill it. */
public class ForumPermission implements Serializable {
    private String allowPost;
    private String allowPostQuestion;
    private String allowPostVote;
    private String allowRead;
    private String allowReadImage;
    private String fid;
    private String forumId;

    public String getAllowPost() {
        return allowPost;
    }

    public void setAllowPost(String allowPost) {
        this.allowPost = allowPost;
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

    public String getAllowReadImage() {
        return allowReadImage;
    }

    public void setAllowReadImage(String allowReadImage) {
        this.allowReadImage = allowReadImage;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getForumId() {
        return forumId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }
}
