package com.huawei.it.xinsheng.xscomponent.download;

import java.io.Serializable;

/** A bean of the older version, as its callers read and fill it. */
public class NewsDownloadResult implements Serializable {
    private String cateId;
    private String coverUrl;
    private String downloadUrl;
    private String fileName;
    private String id;
    private String loadedSize;
    private String paperName;
    private String progress;
    private String pulishDate;
    private String savedDirPath;
    private String sortId;
    private String status;
    private String totalSize;
    private String uid;
    private String year;

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLoadedSize() {
        return loadedSize;
    }

    public void setLoadedSize(String loadedSize) {
        this.loadedSize = loadedSize;
    }

    public String getPaperName() {
        return paperName;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getPulishDate() {
        return pulishDate;
    }

    public void setPulishDate(String pulishDate) {
        this.pulishDate = pulishDate;
    }

    public String getSavedDirPath() {
        return savedDirPath;
    }

    public void setSavedDirPath(String savedDirPath) {
        this.savedDirPath = savedDirPath;
    }

    public String getSortId() {
        return sortId;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(String totalSize) {
        this.totalSize = totalSize;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
