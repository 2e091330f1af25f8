/*
 * Mutable record of one playback session: player ID and name, URL, throughput, start, stop and
 * first-frame times, bitrate, frame rate, codec, video size, pause times and a change-mode code.
 * Stalls accumulate as StallingTime pairs through addStallingRecord, and paramsChangeMode stores
 * an int that the ParamsChangeMode constants name. No setter validates or converts its input.
 */
package com.huawei.uvmos.bean;

import java.util.ArrayList;
import java.util.List;

public class PlayerParams {
    private int playerID;
    private long throughput;
    private String videoUrl;
    private String playerName;
    private long startPlayTime;
    private long stopPlayTime;
    private long firstFrameTime;
    /**
     * Despite its singular name this field holds the whole list of stall records; it is created in
     * the constructor and no method replaces it, so it is never null.
     */
    private List<StallingTime> stallingTime;
    private long videoBitrate;
    private int frameRate;
    private String codecType;
    private int videoWith;
    private int videoHeight;
    private long pausingStartTime;
    private long pausingEndTime;
    private int CP;
    /**
     * 0,缺省值。
     * 1，有卡顿发生。
     * 2，卡顿恢复。
     * 3，暂停/Pause开始。
     * 4，暂停/Pause结束。
     */
    private int paramsChangeMode;


    /**
     * Creating the list here lets addStallingRecord and toString use it without null checks.
     */
    public PlayerParams(){
        stallingTime = new ArrayList<>();
    }

    public long getThroughput() {
        return throughput;
    }

    public void setThroughput(long throughput) {
        this.throughput = throughput;
    }

    public int getPlayerID() {
        return playerID;
    }

    public void setPlayerID(int playerID) {
        this.playerID = playerID;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public long getStartPlayTime() {
        return startPlayTime;
    }

    public void setStartPlayTime(long startPlayTime) {
        this.startPlayTime = startPlayTime;
    }


    public long getStopPlayTime() {
        return stopPlayTime;
    }

    public void setStopPlayTime(long stopPlayTime) {
        this.stopPlayTime = stopPlayTime;
    }

    public long getFirstFrameTime() {
        return firstFrameTime;
    }

    public void setFirstFrameTime(long firstFrameTime) {
        this.firstFrameTime = firstFrameTime;
    }

    /**
     * Returns the live list, not a copy, so callers that add or remove entries change this
     * object's records directly.
     */
    public List<StallingTime> getStallingRecordList() {
        return stallingTime;
    }

    /**
     * Appends without checks: duplicates and null entries are kept, in call order.
     */
    public void addStallingRecord(StallingTime stallingTime) {
        this.stallingTime.add(stallingTime);
    }

    public long getVideoBitrate() {
        return videoBitrate;
    }

    public void setVideoBitrate(long videoBitrate) {
        this.videoBitrate = videoBitrate;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public String getCodecType() {
        return codecType;
    }

    public void setCodecType(String codecType) {
        this.codecType = codecType;
    }

    public int getVideoWith() {
        return videoWith;
    }

    public void setVideoWith(int videoWith) {
        this.videoWith = videoWith;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public int getCP() {
        return CP;
    }

    public void setCP(int CP) {
        this.CP = CP;
    }

    public int getParamsChangeMode() {
        return paramsChangeMode;
    }

    /**
     * Stores any int; only 0 to 4 have named constants in ParamsChangeMode.
     */
    public void setParamsChangeMode(int paramsChangeMode) {
        this.paramsChangeMode = paramsChangeMode;
    }

    public long getPausingStartTime() {
        return pausingStartTime;
    }

    public void setPausingStartTime(long pausingStartTime) {
        this.pausingStartTime = pausingStartTime;
    }

    public long getPausingEndTime() {
        return pausingEndTime;
    }

    public void setPausingEndTime(long pausingEndTime) {
        this.pausingEndTime = pausingEndTime;
    }

    @Override
    public String toString() {
        // Prints the stall list's size rather than its entries, so a log shows e.g. stallingSize=2
        // after two addStallingRecord calls.
        return "PlayerParams{" +
                "playerID=" + playerID +
                ", throughput=" + throughput +
                ", videoUrl='" + videoUrl + '\'' +
                ", playerName='" + playerName + '\'' +
                ", startPlayTime=" + startPlayTime +
                ", firstFrameTime=" + firstFrameTime +
                ", stallingSize=" + stallingTime.size() +
                ", videoBitrate=" + videoBitrate +
                ", frameRate=" + frameRate +
                ", codecType='" + codecType + '\'' +
                ", videoWith=" + videoWith +
                ", videoHeight=" + videoHeight +
                ", CP=" + CP +
                ", pausingStartTime=" + pausingStartTime +
                ", pausingEndTime=" + pausingEndTime +
                ", paramsChangeMode=" + paramsChangeMode +
                '}';
    }

    /**
     * One stall as a pair of timestamps; the fields are package-private, so classes in this
     * package can set them without the setters.
     */
    public static class StallingTime {
        long stallingHappenTime;
        long stallingRestoreTime;

        /**
         * Leaves both times at 0 until the setters are called.
         */
        public StallingTime() {
        }

        /**
         * Sets both times at once; nothing checks that the restore time follows the happen time.
         */
        public StallingTime(long stallingHappenTime, long stallingRestoreTime) {
            this.stallingHappenTime = stallingHappenTime;
            this.stallingRestoreTime = stallingRestoreTime;
        }

        public long getStallingHappenTime() {
            return stallingHappenTime;
        }

        public void setStallingHappenTime(long stallingHappenTime) {
            this.stallingHappenTime = stallingHappenTime;
        }

        public long getStallingRestoreTime() {
            return stallingRestoreTime;
        }

        public void setStallingRestoreTime(long stallingRestoreTime) {
            this.stallingRestoreTime = stallingRestoreTime;
        }
    }

    /**
     * 0,缺省值。
     * 1，有卡顿发生。
     * 2，卡顿恢复。
     * 3，暂停/Pause开始。
     * 4，暂停/Pause结束。
     */
    public interface ParamsChangeMode{
        /**
         * Interface fields are implicitly public static final, so these are compile-time
         * constants; 0 is also paramsChangeMode's value before any setter call.
         */
        int CHANGE_MODE_DEFAULT = 0;
        int CHANGE_MODE_STALLING_HAPPEN = 1;
        int CHANGE_MODE_STALLING_RESTORE = 2;
        int CHANGE_MODE_PAUSE_START = 3;
        int CHANGE_MODE_PAUSE_END = 4;
    }
}
