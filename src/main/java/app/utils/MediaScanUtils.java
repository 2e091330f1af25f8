/*
 * Asks the system media scanner to index a file, through a broadcast sent from the context
 * returned by ThreadUtils. scanFilePath is the string-path entry point and does nothing for an
 * empty or null path.
 */
package app.utils;

import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.utils.TextUtils;

import app.android.ThreadUtils;

import java.io.File;

/**
 * 本地媒体扫描工具类
 */
public abstract class MediaScanUtils {
    /**
     * 扫描broadcast本地文件
     *
     * @param file 文件
     */
    public static void broadcastMediaScan(File file) {
        ThreadUtils.getContext().sendBroadcast(
                new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    public static void scanFilePath(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        broadcastMediaScan(file);
    }
}
