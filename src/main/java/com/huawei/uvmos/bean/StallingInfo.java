package com.huawei.uvmos.bean;

/**
 * One stall of a play: when it began and ended, how long, and how many so far.
 */
public class StallingInfo {
    private String url;
    private int playerID;
    private long stbTaskId;
    private long time;
    private long stallingHappendTime;
    private long stallingRestoreTime;
    private long stallingTime;
    private int stallingCount;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPlayerID() {
        return playerID;
    }

    public void setPlayerID(int playerID) {
        this.playerID = playerID;
    }

    public long getStbTaskId() {
        return stbTaskId;
    }

    public void setStbTaskId(long stbTaskId) {
        this.stbTaskId = stbTaskId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getStallingHappendTime() {
        return stallingHappendTime;
    }

    public void setStallingHappendTime(long stallingHappendTime) {
        this.stallingHappendTime = stallingHappendTime;
    }

    public long getStallingRestoreTime() {
        return stallingRestoreTime;
    }

    public void setStallingRestoreTime(long stallingRestoreTime) {
        this.stallingRestoreTime = stallingRestoreTime;
    }

    public long getStallingTime() {
        return stallingTime;
    }

    public void setStallingTime(long stallingTime) {
        this.stallingTime = stallingTime;
    }

    public int getStallingCount() {
        return stallingCount;
    }

    public void setStallingCount(int stallingCount) {
        this.stallingCount = stallingCount;
    }
}
