/*
 * Carries the parameters of one upload, consisting of the local file path, the total size, the
 * nick id, the thread count, and per-thread id and size lists, all keyed by fileUid. It extends
 * BaseBean and adds only accessors and a readable toString.
 */
package com.huawei.it.xinsheng.lib.publics.video.upload;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class UploadCheck extends BaseBean {


    private String clientFilePath;

    private long fileSize;

    private String nickId;

    private int threadSize;

    /**
     * The per-thread ids and byte sizes are each held as a single String rather than a collection.
     * threadSize is stored on its own and is not derived from these lists.
     */
    private String threadIdList;

    private String threadFileSizeList;


    private String fileUid;

    public String getClientFilePath() {
        return clientFilePath;
    }

    public void setClientFilePath(String clientFilePath) {
        this.clientFilePath = clientFilePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getNickId() {
        return nickId;
    }

    public void setNickId(String nickId) {
        this.nickId = nickId;
    }

    public int getThreadSize() {
        return threadSize;
    }

    public void setThreadSize(int threadSize) {
        this.threadSize = threadSize;
    }

    public String getThreadIdList() {
        return threadIdList;
    }

    public void setThreadIdList(String threadIdList) {
        this.threadIdList = threadIdList;
    }

    public String getThreadFileSizeList() {
        return threadFileSizeList;
    }

    public void setThreadFileSizeList(String threadFileSizeList) {
        this.threadFileSizeList = threadFileSizeList;
    }

    public String getFileUid() {
        return fileUid;
    }

    public void setFileUid(String fileUid) {
        this.fileUid = fileUid;
    }


    @Override
    public String toString() {
        // Builds space-separated "name:value" pairs for all seven fields. Null fields print as
        // "null", and fileSize prints as a plain long.
        return "clientFilePath:" + clientFilePath + " fileSize:" + fileSize + " nickId:" + nickId + " threadSize:"
                + threadSize + " threadIdList:" + threadIdList + " threadFileSizeList:" + threadFileSizeList
                + " fileUid:" + fileUid;
    }
}
