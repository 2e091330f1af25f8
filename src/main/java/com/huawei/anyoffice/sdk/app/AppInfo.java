package com.huawei.anyoffice.sdk.app;

/**
 * An update of an app as the app store lists it (an item of checkUpdateWithAppid's answer).
 */
public class AppInfo {
    private String appId;
    private String appName;
    private String packageName;
    private String versionName;
    private int versionCode;
    private String downloadUrl;
    private long size;
    private String description;
    private boolean canDoSelfInstall;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isCanDoSelfInstall() {
        return canDoSelfInstall;
    }

    public void setCanDoSelfInstall(boolean canDoSelfInstall) {
        this.canDoSelfInstall = canDoSelfInstall;
    }
}
