package com.huawei.uvmos.bean;

/**
 * The set-top box's link data (type 1058): WiFi speed, RTT and bandwidth.
 */
public class STBDataAcquisitionInfo {
    private String deviceId;
    private int maxConnectSpeed;
    private long time;
    private int rtt;
    private int bandwidthUploadSpeed;
    private int bandwidthDownloadSpeed;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getMaxConnectSpeed() {
        return maxConnectSpeed;
    }

    public void setMaxConnectSpeed(int maxConnectSpeed) {
        this.maxConnectSpeed = maxConnectSpeed;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getRtt() {
        return rtt;
    }

    public void setRtt(int rtt) {
        this.rtt = rtt;
    }

    public int getBandwidthUploadSpeed() {
        return bandwidthUploadSpeed;
    }

    public void setBandwidthUploadSpeed(int bandwidthUploadSpeed) {
        this.bandwidthUploadSpeed = bandwidthUploadSpeed;
    }

    public int getBandwidthDownloadSpeed() {
        return bandwidthDownloadSpeed;
    }

    public void setBandwidthDownloadSpeed(int bandwidthDownloadSpeed) {
        this.bandwidthDownloadSpeed = bandwidthDownloadSpeed;
    }
}
