package com.huawei.hae.mcloud.bundle.base.download.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 下载任务信息
 */
public class DownloadInfo implements Parcelable {
    /**
     * taskId
     */
    private String taskId;
    /**
     * 文件名
     */
    private String fileName;
    /**
     * 下载地址
     */
    private String url;
    /**
     * 保存地址
     */
    private String savePath;

    /**
     * Public no-arg constructor for building an instance through the setters; every field stays
     * null until it is set.
     */
    public DownloadInfo() {
        // nothing todo
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering either side
     * shifts each value into the wrong field.
     */
    private DownloadInfo(final Parcel data) {
        taskId = data.readString();
        fileName = data.readString();
        url = data.readString();
        savePath = data.readString();
    }

    /**
     * Android uses this to rebuild instances, and arrays of them, on the receiving side of a
     * Parcel.
     */
    public static final Parcelable.Creator<DownloadInfo> CREATOR = new Parcelable.Creator<DownloadInfo>() {

        @Override
        public DownloadInfo createFromParcel(final Parcel source) {
            return new DownloadInfo(source);
        }

        @Override
        public DownloadInfo[] newArray(final int size) {
            return new DownloadInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written and no file descriptors are carried.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The write order taskId, fileName, url, savePath must stay in step with the private
        // Parcel constructor.
        dest.writeString(taskId);
        dest.writeString(fileName);
        dest.writeString(url);
        dest.writeString(savePath);
    }

    /**
     * getter method
     *
     * @return the fileName
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * getter method
     *
     * @return the savePath
     */
    public String getSavePath() {
        return savePath;
    }

    /**
     * getter method
     *
     * @return the taskId
     */
    public String getTaskId() {
        return taskId;
    }

    /**
     * getter method
     *
     * @return the url
     */
    public String getUrl() {
        return url;
    }

    /**
     * setter method
     *
     * @param fileName the fileName to set
     */
    public void setFileName(final String fileName) {
        this.fileName = fileName;
    }

    /**
     * setter method
     *
     * @param savePath the savePath to set
     */
    public void setSavePath(final String savePath) {
        this.savePath = savePath;
    }

    /**
     * setter method
     *
     * @param taskId the taskId to set
     */
    public void setTaskId(final String taskId) {
        this.taskId = taskId;
    }

    /**
     * setter method
     *
     * @param url the url to set
     */
    public void setUrl(final String url) {
        this.url = url;
    }

    /**
     * 重写 toString 方法
     *
     * @return 字符串
     */
    @Override
    public String toString() {
        return "DownloadInfo{taskId=" + taskId + ", savePath=" + savePath + ", fileName=" + fileName + ", url=" + url + "}";
    }

}
