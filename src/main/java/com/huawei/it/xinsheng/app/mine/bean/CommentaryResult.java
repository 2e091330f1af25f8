/*
 * Holds one commentary entry: its position comes from the constructor and the rest from JSON
 * through initData, where missing keys become "". getSortId and getCateId turn an empty or null
 * value into "-1", so callers always get a non-empty id.
 */
package com.huawei.it.xinsheng.app.mine.bean;

import android.text.TextUtils;

import org.json.JSONObject;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class CommentaryResult extends BaseBean {
    /**
     * Set only by the constructor or setCurrentIndex; initData leaves it alone.
     */
    private String currentIndex;
    private String commentId;
    private String infoId;
    private String title;
    private String comment;
    private String createDate;
    private String deviceType;
    private String sortId;
    private String cateId;
    /**
     * A public field with no accessor; initData overwrites it, using "-1" when the key is absent.
     */
    public String isOpen = "-1";

    public CommentaryResult(String currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void initData(JSONObject json) {
        setCommentId(json.optString("commentId", ""));
        setComment(json.optString("comment", ""));
        setCreateDate(json.optString("createDate", ""));
        setDeviceType(json.optString("deviceType", ""));
        setSortId(json.optString("sortId", ""));
        setInfoId(json.optString("infoId", ""));
        setTitle(json.optString("title", ""));
        setCateId(json.optString("cateId", ""));
        isOpen = json.optString("isOpen", "-1");
    }

    public String getCurrentIndex() {
        return this.currentIndex;
    }

    public void setCurrentIndex(String currentIndex) {
        this.currentIndex = currentIndex;
    }

    public String getCommentId() {
        return this.commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getInfoId() {
        return this.infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getComment() {
        return this.comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCreateDate() {
        return this.createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getSortId() {
        // A JSON object without "sortId" leaves "" here through initData, so this returns "-1".
        if (TextUtils.isEmpty(sortId)) {
            return "-1";
        }
        return this.sortId;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public String getCateId() {
        if (TextUtils.isEmpty(cateId)) {
            // Same fallback as getSortId: a null or empty cateId reads as "-1".
            return "-1";
        }
        return this.cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }
}
