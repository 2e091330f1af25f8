package com.huawei.uvmos.bean;

/**
 * A device's network link; networkType 1 is cellular (see MobileNetworkInfo).
 */
public class NetworkInfo {
    private int networkType;

    public int getNetworkType() {
        return networkType;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }
}
