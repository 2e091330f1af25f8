package com.huawei.it.xinsheng.bbs.bean;

import java.io.Serializable;

/** A bean of the older version, as its callers read and fill it. */
public class UploadTask implements Serializable {
    private String clientPath;
    private String fileUid;
    private String position;
    private String threadId;

    public String getClientPath() {
        return clientPath;
    }

    public void setClientPath(String clientPath) {
        this.clientPath = clientPath;
    }

    public String getFileUid() {
        return fileUid;
    }

    public void setFileUid(String fileUid) {
        this.fileUid = fileUid;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getThreadId() {
        return threadId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }
}
