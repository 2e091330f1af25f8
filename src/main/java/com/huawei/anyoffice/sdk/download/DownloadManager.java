package com.huawei.anyoffice.sdk.download;

import android.content.Context;

import com.huawei.anyoffice.web.download.DownloadTask;
import com.huawei.anyoffice.web.download.DownloadTaskListener;

/**
 * The web app container's downloads when the app does not use the app VPN: the same download
 * store and tasks as com.huawei.anyoffice.web.download.DownloadManager.
 */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void clearCache() {
        com.huawei.anyoffice.web.download.DownloadManager.getInstance().clearCache();
    }

    public DownloadTask startDownload(Context context, String url, String ua, String contentDisposition,
            String mimeType, long length, DownloadTaskListener listener) {
        return com.huawei.anyoffice.web.download.DownloadManager.getInstance()
                .startDownload(context, url, ua, contentDisposition, mimeType, length, listener);
    }
}
