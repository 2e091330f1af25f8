/*
 * Callbacks a download reports to: progress, the finished file's path, or an error code and
 * message.
 */
package com.huawei.it.xinsheng.lib.publics.app.Download;

/**
 * 下载监听
 */
public interface DownloadListener {
    void onProgress(long current, long total);

    void onDownloadComplete(String path);

    void onDownloadFailed(int errorCode, String errorMsg);
}
