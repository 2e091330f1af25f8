package com.huawei.hae.mcloud.bundle.base.download.task;

import com.huawei.hae.mcloud.bundle.base.download.model.DownloadRequest;

/**
 * Runs one download request on the calling thread, and cancels running requests by tag.
 */
public interface IDownloadTask {

    void done(DownloadRequest request);

    void cancel(String tag);
}
