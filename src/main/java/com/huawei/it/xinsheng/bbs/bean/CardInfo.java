package com.huawei.it.xinsheng.bbs.bean;

import com.huawei.it.xinsheng.bbs.activity.answer.entity.AnswerItem;
import java.io.Serializable;
import java.util.ArrayList;

/** A bean of the older version, as its callers read and fill it. */
public class CardInfo implements Serializable {
    private ArrayList<AnswerItem> answers;
    private String boardName = "";
    private String cateId = "";
    private String collectFlag = "";
    private String commentFlag = "";
    private ArrayList<PostItem> extraPosts;
    private String fid = "";
    private PostItem firstPost;
    private String lockFlag = "";
    private String praiseCount = "";
    private String praiseFlag = "";
    private String praised = "";
    private String replyCount = "";
    private String shareFlag = "";
    private String shareUrl = "";
    private String sourceName = "";
    private String summary = "";
    private String tclassName = "";
    private String title = "";
    private String type = "";
    private String userPraised = "";
    private String viewCount = "";
    public String guestVisible;

    public ArrayList<AnswerItem> getAnswers() {
        return answers;
    }

    public void setAnswers(ArrayList<AnswerItem> answers) {
        this.answers = answers;
    }

    public String getBoardName() {
        return boardName;
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getCollectFlag() {
        return collectFlag;
    }

    public void setCollectFlag(String collectFlag) {
        this.collectFlag = collectFlag;
    }

    public String getCommentFlag() {
        return commentFlag;
    }

    public void setCommentFlag(String commentFlag) {
        this.commentFlag = commentFlag;
    }

    public ArrayList<PostItem> getExtraPosts() {
        return extraPosts;
    }

    public void setExtraPosts(ArrayList<PostItem> extraPosts) {
        this.extraPosts = extraPosts;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public PostItem getFirstPost() {
        return firstPost;
    }

    public void setFirstPost(PostItem firstPost) {
        this.firstPost = firstPost;
    }

    public String getLockFlag() {
        return lockFlag;
    }

    public void setLockFlag(String lockFlag) {
        this.lockFlag = lockFlag;
    }

    public String getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(String praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getPraiseFlag() {
        return praiseFlag;
    }

    public void setPraiseFlag(String praiseFlag) {
        this.praiseFlag = praiseFlag;
    }

    public String getPraised() {
        return praised;
    }

    public void setPraised(String praised) {
        this.praised = praised;
    }

    public String getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(String replyCount) {
        this.replyCount = replyCount;
    }

    public String getShareFlag() {
        return shareFlag;
    }

    public void setShareFlag(String shareFlag) {
        this.shareFlag = shareFlag;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTclassName() {
        return tclassName;
    }

    public void setTclassName(String tclassName) {
        this.tclassName = tclassName;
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

    public String getUserPraised() {
        return userPraised;
    }

    public void setUserPraised(String userPraised) {
        this.userPraised = userPraised;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }
}
