/*
 * Deletes files tied to a download: one resolved through BrowserSDK's MDM API, and one in the
 * app's external cache. deleteFileAsync does both on a new background thread and returns at once,
 * reporting neither success nor failure.
 */
package com.huawei.safebrowser.utils;

import android.text.TextUtils;

import com.huawei.safebrowser.api.BrowserSDK;

import java.io.File;

/**
 * MDMFileUtil
 */
public class MDMFileUtil {

    /**
     * 删除MDM文件
     *
     * @param fileName fileName
     */
    public static void deleteFile(String fileName) {
        File zip = BrowserSDK.MDMApi().newFile(fileName);
        if (zip.exists()) {
            zip.delete();
        }
        zip.delete();
    }

    /**
     * 异步删除MDM文件
     *
     * @param fileName fileName
     * @param url      url
     */
    public static void deleteFileAsync(final String fileName, final String url) {
        Thread threadCoord = new Thread(new Runnable() {
            @Override
            public void run() {
                deleteFile(fileName);
                // 取存贮服务保存文件
                File cacheDir = BrowserSDK.api().getApplicationContext().getExternalCacheDir();
                // Without external cache storage, only the MDM file is removed.
                if (cacheDir == null) {
                    return;
                }
                String saveFileName = cacheDir.getAbsolutePath()
                        + "/download/";

                // A non-empty user name adds a per-user folder, giving <cache>/download/<user>/.
                String fileTmpName = BrowserSDK.userApi().getUserName();
                if (!TextUtils.isEmpty(fileTmpName)) {
                    saveFileName = cacheDir.getAbsolutePath()
                            + "/download/" + fileTmpName + "/";
                }

                // The cached copy is named by the decimal url.hashCode(), so a negative hash gives
                // a name starting with '-'.
                String encodedFileName = String.valueOf(url.hashCode());
                deleteFile(saveFileName + encodedFileName);
            }
        });
        threadCoord.start();
    }
}
