package com.huawei.it.xinsheng.bbs.activity.answer.model;

import com.huawei.it.xinsheng.bbs.bean.PostItem;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.AttachResult;
import java.io.Serializable;
import java.util.ArrayList;

/** A Q&A thread as its detail screen reads it: the question (its first post), its flags and counts. */
public class AnswerDetail implements Serializable {
    private String shareFlag;
    private String lockFlag;
    private String collectFlag;
    private PostItem post;
    private AnswerSupplement supplement;
    private String authorUid;
    private String title;
    private String viewCount;
    private String replyCount;
    private String dingCount;
    private ArrayList<AttachResult> attachments;
    private String boardName;
    private String tclassName;
    private String summary;
    private String url;
    public String guestFlag;
    public String waterMarkFlag;

    public String getShareFlag() {
        return shareFlag;
    }

    public void setShareFlag(String shareFlag) {
        this.shareFlag = shareFlag;
    }

    public String getLockFlag() {
        return lockFlag;
    }

    public void setLockFlag(String lockFlag) {
        this.lockFlag = lockFlag;
    }

    public String getCollectFlag() {
        return collectFlag;
    }

    public PostItem getPost() {
        return post;
    }

    public AnswerSupplement getSupplement() {
        return supplement;
    }

    public String getAuthorUid() {
        return authorUid;
    }

    public String getTitle() {
        return title;
    }

    public String getViewCount() {
        return viewCount;
    }

    public String getReplyCount() {
        return replyCount;
    }

    public String getDingCount() {
        return dingCount;
    }

    public ArrayList<AttachResult> getAttachments() {
        return attachments;
    }

    public String getBoardName() {
        return boardName;
    }

    public String getTclassName() {
        return tclassName;
    }

    public String getSummary() {
        return summary;
    }

    public String getUrl() {
        return url;
    }
}
