package com.huawei.anyoffice.sdk.network;

/**
 * Hears the VPN tunnel's state change (NetStatusManager's states).
 */
public interface NetChangeCallback {
    void onNetChanged(int oldState, int newState, int errorCode);
}
