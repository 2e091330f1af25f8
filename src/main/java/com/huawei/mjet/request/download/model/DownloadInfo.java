package com.huawei.mjet.request.download.model;

import com.huawei.mjet.datastorage.db.annotation.Column;
import com.huawei.mjet.datastorage.db.annotation.Table;

/**
 * One block of a breakpoint download: the byte range a thread fetches and how far it got.
 * DownloadDao filters on the columns "url" and "params".
 */
@Table(name = "DownloadInfo")
public class DownloadInfo extends BaseEntity {
    @Column(column = "threadId")
    private int threadId;
    @Column(column = "startPos")
    private long startPos;
    @Column(column = "endPos")
    private long endPos;
    @Column(column = "completeSize")
    private long completeSize;
    @Column(column = "downloadStatus")
    private int downloadStatus;
    @Column(column = "errorCode")
    private int errorCode;
    @Column(column = "url")
    private String url;
    @Column(column = "params")
    private String params;

    public int getThreadId() {
        return threadId;
    }

    public void setThreadId(int threadId) {
        this.threadId = threadId;
    }

    public long getStartPos() {
        return startPos;
    }

    public void setStartPos(long startPos) {
        this.startPos = startPos;
    }

    public long getEndPos() {
        return endPos;
    }

    public void setEndPos(long endPos) {
        this.endPos = endPos;
    }

    public long getCompleteSize() {
        return completeSize;
    }

    public void setCompleteSize(long completeSize) {
        this.completeSize = completeSize;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    @Override
    public String toString() {
        return "DownloadInfo [threadId=" + threadId + ", startPos=" + startPos + ", endPos=" + endPos
                + ", completeSize=" + completeSize + ", downloadStatus=" + downloadStatus + ", errorCode=" + errorCode
                + ", url=" + url + "]";
    }
}
