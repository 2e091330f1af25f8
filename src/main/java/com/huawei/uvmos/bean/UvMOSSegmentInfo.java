package com.huawei.uvmos.bean;

/**
 * One measuring period of a play for the UvMOS engine.
 */
public class UvMOSSegmentInfo {
    private int avgKeyFrameSize;
    private int avgVideoBitrate;
    private int videoFrameRate;
    private int playStatus;
    private int timeStamp;

    public int getAvgKeyFrameSize() {
        return avgKeyFrameSize;
    }

    public void setAvgKeyFrameSize(int avgKeyFrameSize) {
        this.avgKeyFrameSize = avgKeyFrameSize;
    }

    public int getAvgVideoBitrate() {
        return avgVideoBitrate;
    }

    public void setAvgVideoBitrate(int avgVideoBitrate) {
        this.avgVideoBitrate = avgVideoBitrate;
    }

    public int getVideoFrameRate() {
        return videoFrameRate;
    }

    public void setVideoFrameRate(int videoFrameRate) {
        this.videoFrameRate = videoFrameRate;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }

    public int getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(int timeStamp) {
        this.timeStamp = timeStamp;
    }
}
