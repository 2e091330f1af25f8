package com.huawei.it.xinsheng.circle.bean;

import com.huawei.it.xinsheng.bbs.bean.PostItem;
import java.io.Serializable;
import java.util.ArrayList;

/** A bean of the older version, as its callers read and fill it; its texts start empty, as the screen reads them before a load. */
public class CircleDetailBean implements Serializable {
    private ActiveResult activityInfo;
    private String boardName = "";
    private String circleId = "";
    private String collectState = "";
    private PostItem firstPost;
    private ArrayList<PostItem> hotReplies;
    private String joinState = "";
    private String lockState = "";
    private String praiseCount = "";
    private String praiseState = "";
    private ArrayList<PostItem> replies;
    private String replyCount = "";
    private String shareState = "";
    private String summary = "";
    private String threadType = "";
    private String title = "";
    private String webUrl = "";
    public String guestVisible;

    public ActiveResult getActivityInfo() {
        return activityInfo;
    }

    public void setActivityInfo(ActiveResult activityInfo) {
        this.activityInfo = activityInfo;
    }

    public String getBoardName() {
        return boardName;
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getCollectState() {
        return collectState;
    }

    public void setCollectState(String collectState) {
        this.collectState = collectState;
    }

    public PostItem getFirstPost() {
        return firstPost;
    }

    public void setFirstPost(PostItem firstPost) {
        this.firstPost = firstPost;
    }

    public ArrayList<PostItem> getHotReplies() {
        return hotReplies;
    }

    public void setHotReplies(ArrayList<PostItem> hotReplies) {
        this.hotReplies = hotReplies;
    }

    public String getJoinState() {
        return joinState;
    }

    public void setJoinState(String joinState) {
        this.joinState = joinState;
    }

    public String getLockState() {
        return lockState;
    }

    public void setLockState(String lockState) {
        this.lockState = lockState;
    }

    public String getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(String praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getPraiseState() {
        return praiseState;
    }

    public void setPraiseState(String praiseState) {
        this.praiseState = praiseState;
    }

    public ArrayList<PostItem> getReplies() {
        return replies;
    }

    public void setReplies(ArrayList<PostItem> replies) {
        this.replies = replies;
    }

    public String getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(String replyCount) {
        this.replyCount = replyCount;
    }

    public String getShareState() {
        return shareState;
    }

    public void setShareState(String shareState) {
        this.shareState = shareState;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getThreadType() {
        return threadType;
    }

    public void setThreadType(String threadType) {
        this.threadType = threadType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    /** A card that may be shared may also be reposted. */
    public boolean canTransfer() {
        return "1".equals(shareState);
    }
}
