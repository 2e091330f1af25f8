package com.huawei.hae.mcloud.bundle.base.download;

import com.huawei.hae.mcloud.bundle.base.common.Callback;
import com.huawei.hae.mcloud.bundle.base.common.Progress;
import com.huawei.hae.mcloud.bundle.base.download.model.DownloadInfo;

/**
 * Told on the main thread about a download: its progress in percent, then the downloaded file's
 * info, or a failure code and message.
 */
public interface DownloadCallback extends Callback<DownloadInfo>, Progress {
}
