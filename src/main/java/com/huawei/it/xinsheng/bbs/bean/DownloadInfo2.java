package com.huawei.it.xinsheng.bbs.bean;

import java.io.Serializable;

/** A bean of the older version, as its callers read and fill it. */
public class DownloadInfo2 implements Serializable {
    private String downloadPath;
    private String downloadPicPath;
    private String downloadSize;
    private String extension;
    private String filePath;
    private String fileSize;
    private String fileUrl;
    private int id;
    private String infoId;
    private String localPath;
    private String name;
    private String nickId;
    private String path;
    private String picPath;
    private int playType;
    private String progress;
    private String resourceId;
    private String size;
    private int state;
    private String time;
    private String title;
    private int type;
    private String uid;
    private int videoType;

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public String getDownloadPicPath() {
        return downloadPicPath;
    }

    public void setDownloadPicPath(String downloadPicPath) {
        this.downloadPicPath = downloadPicPath;
    }

    public String getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(String downloadSize) {
        this.downloadSize = downloadSize;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickId() {
        return nickId;
    }

    public void setNickId(String nickId) {
        this.nickId = nickId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    // main/download's attachment service names the same record under other names: the saved file is
    // downloadPath (the key deleteByPath matches), the file name is name, the mask is nickId, the user uid.
    private String thumbUrl;
    private String description;
    private String downloadId;
    private int completeFlag;
    private String remark;

    public String getDownloadTime() {
        return time;
    }

    public void setDownloadTime(long downloadTime) {
        this.time = String.valueOf(downloadTime);
    }

    public String getUrl() {
        return fileUrl;
    }

    public void setUrl(String url) {
        this.fileUrl = url;
    }

    public String getSavePath() {
        return downloadPath;
    }

    public void setSavePath(String savePath) {
        this.downloadPath = savePath;
    }

    public String getFileName() {
        return name;
    }

    public void setFileName(String fileName) {
        this.name = fileName;
    }

    public String getMaskId() {
        return nickId;
    }

    public void setMaskId(String maskId) {
        this.nickId = maskId;
    }

    public String getUserId() {
        return uid;
    }

    public void setUserId(String userId) {
        this.uid = userId;
    }

    public int getAttachId() {
        return id;
    }

    public void setAttachId(Integer attachId) {
        this.id = attachId;
    }

    public int getStatus() {
        return state;
    }

    public void setStatus(int status) {
        this.state = status;
    }

    public void setProgress(int progress) {
        this.progress = String.valueOf(progress);
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }

    public int getCompleteFlag() {
        return completeFlag;
    }

    public void setCompleteFlag(int completeFlag) {
        this.completeFlag = completeFlag;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
