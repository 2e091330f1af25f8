/*
 * Plain record of one download, holding a save path, a thread and position, several ids and a
 * video type. Values arrive either through the setters or through the nested Builder, which fills
 * one instance and hands that same instance out from build. Int fields left unset stay 0 and
 * string fields stay null.
 */
package com.huawei.it.xinsheng.lib.publics.publics.bean;

public class DownloadResult {
    /**
     * android资源id
     */
    private int resourceid;
    /**
     * 下载路径
     */
    private String downpath;
    /**
     * 线程id
     */
    private int threadid;
    /**
     * 下载位置
     */
    private int position;
    private String nickID;
    private String uid;
    /**
     * 帖子id
     */
    private String infoID;
    private int videoType;


    public String getDownpath() {
        return downpath;
    }

    public String getInfoID() {
        return infoID;
    }

    public String getNickID() {
        return nickID;
    }

    public int getPosition() {
        return position;
    }

    public int getResourceid() {
        return resourceid;
    }

    public int getThreadid() {
        return threadid;
    }

    public String getUid() {
        return uid;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setDownpath(String downpath) {
        this.downpath = downpath;
    }

    public void setInfoID(String infoID) {
        this.infoID = infoID;
    }

    public void setNickID(String nickID) {
        this.nickID = nickID;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setResourceid(int resourceid) {
        this.resourceid = resourceid;
    }

    public void setThreadid(int threadid) {
        this.threadid = threadid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    @Override
    public String toString() {
        // Lists every field, with strings in single quotes; a null string prints as
        // downpath='null'.
        return "DownloadResult{" +
                "resourceid=" + resourceid +
                ", downpath='" + downpath + '\'' +
                ", threadid=" + threadid +
                ", position=" + position +
                ", nickID='" + nickID + '\'' +
                ", uid='" + uid + '\'' +
                ", infoID='" + infoID + '\'' +
                ", videoType=" + videoType +
                '}';
    }

    /**
     * build returns the same object on every call, not a copy, so a builder method called after
     * build changes each result it has already returned. The Builder has no method for resourceid,
     * which stays 0 unless setResourceid is called.
     */
    public static class Builder {
        /**
         * Created once per Builder; each builder method writes straight into it.
         */
        private DownloadResult mResult = new DownloadResult();

        public Builder downpath(String downpath) {
            mResult.downpath = downpath;
            return this;
        }

        public Builder nickID(String nickID) {
            mResult.nickID = nickID;
            return this;
        }

        public Builder infoID(String infoID) {
            mResult.infoID = infoID;
            return this;
        }

        public Builder position(int position) {
            mResult.position = position;
            return this;
        }

        public Builder threadid(int threadid) {
            mResult.threadid = threadid;
            return this;
        }

        public Builder uid(String uid) {
            mResult.uid = uid;
            return this;
        }

        public Builder videoType(int videoType){
            mResult.videoType = videoType;
            return this;
        }

        public DownloadResult build() {
            return mResult;
        }
    }
}
