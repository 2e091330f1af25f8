package com.huawei.hae.mcloud.rt.mbus.access;

/**
 * Told when a message sent with MBusAccess.sendMessage has been handed to the target bundle
 * (code 0) or could not be (an MBusErrorUtils code).
 */
public interface MessageCallback<T> {
    void onMessageSent(String bundleName, int code, T message);
}
