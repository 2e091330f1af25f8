package com.huawei.it.xinsheng.util;

import java.io.Serializable;

/** A bean of the older version, as its callers read and fill it. */
public class Version implements Serializable {
    private String appName;
    private String content;
    private int device;
    private String downloadServer;
    private String force_update;
    private String status;
    private String update;
    private int versionCode;
    private String versionName;
    private String versiondescribed;
    private String cTime;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getDevice() {
        return device;
    }

    public void setDevice(int device) {
        this.device = device;
    }

    public String getDownloadServer() {
        return downloadServer;
    }

    public void setDownloadServer(String downloadServer) {
        this.downloadServer = downloadServer;
    }

    public String getForce_update() {
        return force_update;
    }

    public void setForce_update(String force_update) {
        this.force_update = force_update;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersiondescribed() {
        return versiondescribed;
    }

    public void setVersiondescribed(String versiondescribed) {
        this.versiondescribed = versiondescribed;
    }

    public String getcTime() {
        return cTime;
    }

    public void setcTime(String cTime) {
        this.cTime = cTime;
    }
}
