package com.huawei.hae.mcloud.rt.mbus.access;

/**
 * Result of a bus call, told only as success or failure.
 *
 * @param <T> type of the result
 * @deprecated use {@link CallbackEx}, which carries the error code
 */
@Deprecated
public interface Callback<T> {
    void callResult(boolean success, T result);
}
