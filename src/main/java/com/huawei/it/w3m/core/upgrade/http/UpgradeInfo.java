/*
 * Serializable holder for the result of an upgrade check. Every field is a String with a plain
 * getter and setter, so numeric values such as file size and version code stay as text, and any
 * parsing is left to callers. toString prints only fileSize, latestVersion and msLatestVersion, so
 * the other fields never appear in its output.
 */
package com.huawei.it.w3m.core.upgrade.http;

import java.io.Serializable;

public class UpgradeInfo implements Serializable {
    /**
     * A fixed serialVersionUID lets previously serialized instances still deserialize after
     * compatible changes to the fields.
     */
    private static final long serialVersionUID = 1L;

    private String fileSize;

    private String latestVersion; // version number
    
    private String latestVersionCode; // version code

    private String md5;

    private String msLatestVersion;

    private String latestVerContent;

    private String valid;

    private String version;

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public String getLatestVersionCode() {
        return latestVersionCode;
    }

    public void setLatestVersionCode(String latestVersionCode) {
        this.latestVersionCode = latestVersionCode;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    /**
     * The msLatestVersion field is reached only through the accessor names getMS_LATEST_VERSION
     * and setMS_LATEST_VERSION, so any code that binds by property name sees it as
     * MS_LATEST_VERSION.
     */
    public String getMS_LATEST_VERSION() {
        return msLatestVersion;
    }

    public void setMS_LATEST_VERSION(String msLatestVersion) {
        this.msLatestVersion = msLatestVersion;
    }

    public String getLatestVerContent() {
        return latestVerContent;
    }

    public void setLatestVerContent(String latestVerContent) {
        this.latestVerContent = latestVerContent;
    }

    /**
     * getVersoin and setVersoin are the only accessors for the version field, and callers depend
     * on these exact names.
     */
    public String getVersoin() {
        return version;
    }

    public void setVersoin(String version) {
        this.version = version;
    }

    public String getValid() {
        return valid;
    }

    public void setValid(String valid) {
        this.valid = valid;
    }

    @Override
    public String toString() {
        return "UpgradeInfo{" +
                "fileSize='" + fileSize + '\'' +
                ", latestVersion='" + latestVersion + '\'' +
                ", MS_LATEST_VERSION='" + msLatestVersion + '\'' + '}';
    }

}
