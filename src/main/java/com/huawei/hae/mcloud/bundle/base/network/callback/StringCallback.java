package com.huawei.hae.mcloud.bundle.base.network.callback;

/**
 * Receives the response body as a String, on the main thread.
 */
public abstract class StringCallback implements NetworkCallback<String> {

    @Override
    public boolean isMainThread() {
        return true;
    }
}
