package com.huawei.mjet.utility.network;

/**
 * Told by MPNetworkStatusManager when connectivity changes: whether a network is up, and its type.
 */
public interface INetworkStatusListener {

    void getNetworkStatus(boolean isAvaliable, String connectType);
}
