package com.huawei.it.xinsheng.bbs.activity.answer.model;

import com.huawei.it.xinsheng.bbs.bean.PostItem;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.AttachResult;
import java.io.Serializable;
import org.json.JSONArray;
import org.json.JSONObject;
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

    public void setCollectFlag(String collectFlag) {
        this.collectFlag = collectFlag;
    }

    /**
     * The question as forum/detail gives a thread: its first post ("topic"), flags, counts, and
     * the remarks its asker added ("questionInfo") as its supplement.
     */
    public static AnswerDetail parse(JSONObject json) {
        AnswerDetail detail = new AnswerDetail();
        detail.title = json.optString("title");
        detail.authorUid = json.optString("uid");
        detail.viewCount = json.optString("viewCount");
        detail.replyCount = json.optString("replycount");
        detail.dingCount = json.optString("ding");
        detail.shareFlag = json.optString("is_share");
        detail.lockFlag = json.optString("islock");
        detail.collectFlag = json.optString("haveCollection");
        detail.boardName = json.optString("boardName");
        detail.tclassName = json.optString("categoryName");
        detail.summary = json.optString("summary");
        detail.url = json.optString("share_url");
        detail.guestFlag = json.optString("hide"); // "1": hidden from guests, as the guest switch sends cancel for it
        detail.waterMarkFlag = json.optString("waterMark", "0");
        detail.attachments = new ArrayList<AttachResult>();
        JSONObject question = json.optJSONObject("questionInfo");
        detail.supplement = new AnswerSupplement(question == null ? "" : question.optString("remarks"));
        detail.post = new PostItem();
        JSONArray topic = json.optJSONArray("topic");
        JSONObject first = topic == null ? null : topic.optJSONObject(0);
        if (first != null) {
            detail.post.setId(first.optString("pid"));
            detail.post.setPid(first.optString("pid"));
            detail.post.setAuthorId(first.optString("uid"));
            detail.post.setAuthorName(first.optString("maskName"));
            detail.post.setNickName(first.optString("maskName"));
            detail.post.setContent(first.optString("content"));
            detail.post.setFloor("0");
        }
        return detail;
    }
}
