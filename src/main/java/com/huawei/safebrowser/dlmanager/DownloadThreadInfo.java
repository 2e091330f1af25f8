package com.huawei.safebrowser.dlmanager;

/**
 * One thread's byte range of a download and how much of it is done.
 */
public class DownloadThreadInfo {
    private int id;
    private long fileId;
    private long startPoint;
    private long endPoint;
    private long finished;

    public DownloadThreadInfo(int id, long fileId, long startPoint, long endPoint, long finished) {
        this.id = id;
        this.fileId = fileId;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.finished = finished;
    }

    public int getId() {
        return id;
    }

    public long getFileId() {
        return fileId;
    }

    public long getStartPoint() {
        return startPoint;
    }

    public long getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(long endPoint) {
        this.endPoint = endPoint;
    }

    public long getFinished() {
        return finished;
    }

    public void setFinished(long finished) {
        this.finished = finished;
    }
}
