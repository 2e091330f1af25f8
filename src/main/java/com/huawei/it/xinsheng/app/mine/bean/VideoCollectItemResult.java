/*
 * Holds one collected video. initData copies each JSON key into the field of the same name, using
 * "" for missing keys and "-1" for isOpen. A selection flag, set or flipped by the caller, sits
 * beside the parsed data. Apart from the parsing, the getters and setters only store and return
 * values.
 */
package com.huawei.it.xinsheng.app.mine.bean;

import org.json.JSONObject;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class VideoCollectItemResult extends BaseBean {
    /**
     * All String fields stay null until initData or a setter runs; after initData none is null,
     * since each missing key becomes "".
     */
    private String longTime;
    private String cmtNum;
    private String issueDate;
    private String infoId;
    private String playUrlHtml;
    private String preImg;
    private String nickName;
    private String filesize;
    private String grade;
    private String nickId;
    private String introduction;
    private String title;
    private String watchNum;
    private String gradePnumber;
    private String myCollectionDate;
    private String smallImgId;
    /**
     * Not part of the JSON; initData leaves it unchanged, so a selection survives re-parsing the
     * same object.
     */
    private boolean isChecked;
    /**
     * Public and written directly by initData, with "-1" when the JSON lacks "isOpen".
     */
    public String isOpen = "-1";

    public String getLongTime() {
        return this.longTime;
    }

    public void setLongTime(String longTime) {
        this.longTime = longTime;
    }

    public String getNickId() {
        return this.nickId;
    }

    public void setNickId(String nickId) {
        this.nickId = nickId;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFilesize() {
        return this.filesize;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public String getCmtNum() {
        return this.cmtNum;
    }

    public void setCmtNum(String cmtNum) {
        this.cmtNum = cmtNum;
    }

    public String getIssueDate() {
        return this.issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public String getInfoId() {
        return this.infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getPlayUrlHtml() {
        return this.playUrlHtml;
    }

    public void setPlayUrlHtml(String playUrlHtml) {
        this.playUrlHtml = playUrlHtml;
    }

    public String getPreImg() {
        return this.preImg;
    }

    public void setPreImg(String preImg) {
        this.preImg = preImg;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGrade() {
        return this.grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getIntroduction() {
        return this.introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getWatchNum() {
        return this.watchNum;
    }

    public void setWatchNum(String watchNum) {
        this.watchNum = watchNum;
    }

    public String getGradePnumber() {
        return this.gradePnumber;
    }

    public void setGradePnumber(String gradePnumber) {
        this.gradePnumber = gradePnumber;
    }

    public String getMyCollectionDate() {
        return this.myCollectionDate;
    }

    public void setMyCollectionDate(String myCollectionDate) {
        this.myCollectionDate = myCollectionDate;
    }

    public String getSmallImgId() {
        return this.smallImgId;
    }

    public void setSmallImgId(String smallImgId) {
        this.smallImgId = smallImgId;
    }

    public boolean isChecked() {
        return this.isChecked;
    }

    public void setChecked(boolean checked) {
        this.isChecked = checked;
    }

    /**
     * Flips the flag, so calling it twice restores the first state.
     */
    public void toggleChecked() {
        this.isChecked = !this.isChecked;
    }

    /**
     * Every field is overwritten on each call, so a key missing from a later JSON object resets
     * that field to "" rather than keeping the old value.
     */
    public void initData(JSONObject json) {
        // optString returns the given fallback when the key is absent, so a partial object still
        // fills every field.
        setCmtNum(json.optString("cmtNum", ""));
        setFilesize(json.optString("filesize", ""));
        setGrade(json.optString("grade", ""));
        setGradePnumber(json.optString("gradePnumber", ""));
        setInfoId(json.optString("infoId", ""));
        setIntroduction(json.optString("introduction", ""));
        setIssueDate(json.optString("issueDate", ""));
        setLongTime(json.optString("longTime", ""));
        setMyCollectionDate(json.optString("myCollectionDate", ""));
        setNickId(json.optString("nickId", ""));
        setNickName(json.optString("nickName", ""));
        setPlayUrlHtml(json.optString("playUrlHtml", ""));
        setPreImg(json.optString("preImg", ""));
        setSmallImgId(json.optString("smallImgId", ""));
        setTitle(json.optString("title", ""));
        setWatchNum(json.optString("watchNum", ""));
        // isOpen is set directly because it has no setter.
        isOpen = json.optString("isOpen", "-1");
    }
}
