package com.huawei.uvmos.bean;

/**
 * TCP throughput and loss of one STB task, as uploaded to the cloud (type 1055).
 */
public class TCPKPI {
    private long stbTaskID;
    private long time;
    private long throughput;
    private int lossPercent;
    private int lossPackets;

    public long getStbTaskID() {
        return stbTaskID;
    }

    public void setStbTaskID(long stbTaskID) {
        this.stbTaskID = stbTaskID;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getThroughput() {
        return throughput;
    }

    public void setThroughput(long throughput) {
        this.throughput = throughput;
    }

    public int getLossPercent() {
        return lossPercent;
    }

    public void setLossPercent(int lossPercent) {
        this.lossPercent = lossPercent;
    }

    public int getLossPackets() {
        return lossPackets;
    }

    public void setLossPackets(int lossPackets) {
        this.lossPackets = lossPackets;
    }
}
