package com.huawei.hae.mcloud.bundle.base.network;

/**
 * Upload progress of a request body: bytes written so far and the body's length (-1 if unknown).
 * It runs on the main thread when the object is also a NetworkCallback that asks for it.
 */
public interface NetworkProgress {

    void onProgress(long bytesWritten, long contentLength);
}
