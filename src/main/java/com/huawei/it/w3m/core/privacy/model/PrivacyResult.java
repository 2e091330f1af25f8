/*
 * Holds one privacy statement as read by Gson, with Chinese content and English contentEn side by
 * side and no language choice of its own.
 */
package com.huawei.it.w3m.core.privacy.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 隐私声明展示
 */
public class PrivacyResult implements Serializable {
    /**
     * Gson reads and writes the lowercase JSON key "privacyid" here, as it does for "appid" and
     * "tenantid" below; without the annotation it would use "privacyId".
     */
    @SerializedName("privacyid")
    private String privacyId;
    private String content;
    /**
     * Unannotated fields such as contentEn, status and w3account use their field names as JSON
     * keys.
     */
    private String contentEn;
    @SerializedName("appid")
    private String appId;
    @SerializedName("tenantid")
    private String tenantId;
    private String status;
    private String w3account;

    public String getPrivacyId() {
        return privacyId;
    }

    public void setPrivacyId(String privacyId) {
        this.privacyId = privacyId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentEn() {
        return contentEn;
    }

    public void setContentEn(String contentEn) {
        this.contentEn = contentEn;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getW3account() {
        return w3account;
    }

    public void setW3account(String w3account) {
        this.w3account = w3account;
    }
}
