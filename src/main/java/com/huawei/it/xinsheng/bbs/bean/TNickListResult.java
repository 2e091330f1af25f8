/*
 * One alias entry of a user: numeric id, alias name and id, credit score, avatar URL, status
 * flags, token and model, mostly strings behind getters and setters. getMaskName returns "" for a
 * null or empty name, and faceStatus defaults to "".
 */
package com.huawei.it.xinsheng.bbs.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class TNickListResult implements Serializable {
    /**
     * Chinese label meaning pending review, held as a public constant.
     */
    public static final String FACESTATUS_NO = "待审核";

    private static final long serialVersionUID = -2205268470997489509L;

    private int id;

    private String maskName;

    private String maskId;

    private String creditScore;

    private String faceurl;

    private String status;

    private String isTrueName;

    private String cTime;

    private String trueName;

    private String switchMaskBtn;

    private String isPubUser;

    private String maskToken;

    private String model;

    private String faceStatus = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so this getter never returns null.
     */
    public String getMaskName() {
        return TextUtils.isEmpty(maskName) ? "" : maskName;
    }

    public void setMaskName(String maskName) {
        this.maskName = maskName;
    }

    public String getMaskId() {
        return maskId;
    }

    public void setMaskId(String maskId) {
        this.maskId = maskId;
    }

    /**
     * The getter and setter use the credit_score spelling while the field is creditScore, so
     * name-based property lookup sees credit_score.
     */
    public String getCredit_score() {
        return creditScore;
    }

    public void setCredit_score(String creditScore) {
        this.creditScore = creditScore;
    }

    public String getFaceurl() {
        return faceurl;
    }

    public void setFaceurl(String faceurl) {
        this.faceurl = faceurl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsTrueName() {
        return isTrueName;
    }

    public void setIsTrueName(String isTrueName) {
        this.isTrueName = isTrueName;
    }

    /**
     * getcTime keeps cTime as the JavaBeans property name.
     */
    public String getcTime() {
        return cTime;
    }

    public void setcTime(String cTime) {
        this.cTime = cTime;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getSwitchMaskBtn() {
        return switchMaskBtn;
    }

    public void setSwitchMaskBtn(String switchMaskBtn) {
        this.switchMaskBtn = switchMaskBtn;
    }

    public String getIsPubUser() {
        return isPubUser;
    }

    public void setIsPubUser(String isPubUser) {
        this.isPubUser = isPubUser;
    }

    public String getMaskToken() {
        return maskToken;
    }

    public void setMaskToken(String maskToken) {
        this.maskToken = maskToken;
    }

    public String getFaceStatus() {
        return faceStatus;
    }

    public void setFaceStatus(String faceStatus) {
        this.faceStatus = faceStatus;
    }

    /**
     * The accessor pair is named mModel while the field is model, so name-based binding sees the
     * property mModel.
     */
    public String getmModel() {
        return model;
    }

    public void setmModel(String mModel) {
        this.model = mModel;
    }
}
