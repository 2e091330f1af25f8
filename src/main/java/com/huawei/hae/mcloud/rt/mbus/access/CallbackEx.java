package com.huawei.hae.mcloud.rt.mbus.access;

/**
 * Result of a bus call: code 0 for success (else an MBusErrorUtils code) and the result.
 *
 * @param <T> type of the result
 */
public interface CallbackEx<T> {
    void callResult(int code, T result);
}
