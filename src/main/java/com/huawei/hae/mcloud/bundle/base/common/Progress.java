package com.huawei.hae.mcloud.bundle.base.common;

/**
 * Progress of a long task, in percent (0 to 100).
 */
public interface Progress {
    void onProgress(int progress);
}
