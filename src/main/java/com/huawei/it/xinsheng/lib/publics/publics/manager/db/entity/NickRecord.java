package com.huawei.it.xinsheng.lib.publics.publics.manager.db.entity;

import java.io.Serializable;

/** A bean of the older version, as its callers read and fill it. */
public class NickRecord implements Serializable {
    private String creditScore;
    private String faceUrl;
    private String isPubUser;
    private String isTrueName;
    private String mModel;
    private String maskId;
    private String maskName;
    private String nickToken;
    private String status;
    private String time;
    private String trueName;

    public String getCreditScore() {
        return creditScore;
    }

    public void setCreditScore(String creditScore) {
        this.creditScore = creditScore;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getIsPubUser() {
        return isPubUser;
    }

    public void setIsPubUser(String isPubUser) {
        this.isPubUser = isPubUser;
    }

    public String getIsTrueName() {
        return isTrueName;
    }

    public void setIsTrueName(String isTrueName) {
        this.isTrueName = isTrueName;
    }

    public String getMModel() {
        return mModel;
    }

    public void setMModel(String mModel) {
        this.mModel = mModel;
    }

    public String getMaskId() {
        return maskId;
    }

    public void setMaskId(String maskId) {
        this.maskId = maskId;
    }

    public String getMaskName() {
        return maskName;
    }

    public void setMaskName(String maskName) {
        this.maskName = maskName;
    }

    public String getNickToken() {
        return nickToken;
    }

    public void setNickToken(String nickToken) {
        this.nickToken = nickToken;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }
}
