package com.huawei.anyoffice.web.download;

/**
 * Hears a DownloadTask's start, progress and end.
 */
public interface DownloadTaskListener {
    void onPreStart(DownloadTask task);

    void onProgressChanged(long downloadedSize);

    void onDownloadFinished(DownloadTask task);

    void onDownlodFailed(DownloadTask task);
}
