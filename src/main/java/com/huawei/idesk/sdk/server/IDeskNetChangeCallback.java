package com.huawei.idesk.sdk.server;

/**
 * Told when the network under the VPN tunnel changes.
 */
public interface IDeskNetChangeCallback {

    void onNetChanged(int netStatus);
}
