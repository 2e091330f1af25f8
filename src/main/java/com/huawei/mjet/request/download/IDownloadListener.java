package com.huawei.mjet.request.download;

/**
 * Told how a download goes; url is the key the download was started with.
 */
public interface IDownloadListener {

    void downloadProgress(String url, int progress, long totalLength);

    void downloadSuccess(String url);

    void downloadFailure(String url, int errorCode, String errorMsg);

    void downloadCanceled(String url);
}
