package com.huawei.safebrowser.download;

import android.content.Context;

import com.huawei.anyoffice.web.download.DownloadManager;
import com.huawei.safebrowser.api.BrowserSDK;

/**
 * Opens a finished download through the host's MDM file API.
 */
public class DownloadFileOperation implements DownloadManager.FileOperation {
    @Override
    public void onOpenFile(Context context, String path) {
        BrowserSDK.MDMApi().openFile(context, path);
    }
}
