/*
 * Static helpers for the video code: joining list values into an underscore-separated parameter
 * string, stopping DownloadService, and capping an upload size.
 */
package com.huawei.it.xinsheng.lib.publics.video.utils;

import android.content.Context;
import android.content.Intent;

import com.huawei.it.xinsheng.lib.publics.video.download.DownloadService;

import java.util.List;

public class VideoUtils {

    /**
     * Each value is followed by an underscore and the last underscore is then removed, so [1, 2,
     * 3] gives "1_2_3"; a null or empty list gives an empty string.
     */
    public static String getNetParam(List<Object> s) {
        StringBuilder sb = new StringBuilder();
        if (s == null) {
            return sb.toString();
        }
        for (Object n : s) {
            sb.append(n.toString()).append("_");
        }
        if (sb.length() != 0) {
            sb.deleteCharAt(sb.lastIndexOf("_"));
        }
        return sb.toString();
    }

    /**
     * Joins values the same way as getNetParam, but only for Long values.
     */
    public static String getNetParamByLong(List<Long> s) {
        StringBuilder sb = new StringBuilder();
        if (s == null) {
            return sb.toString();
        }
        for (Long n : s) {
            sb.append(n.toString()).append("_");
        }
        if (sb.length() != 0) {
            sb.deleteCharAt(sb.lastIndexOf("_"));
        }
        return sb.toString();
    }

    public static void stopDownloadService(Context context) {
        context.stopService(new Intent(context, DownloadService.class));
    }

    /**
     * Caps the size at 102400 bytes, so 5000 stays 5000 while 300000 becomes 102400.
     */
    public static int getUploadByte(long totalSize) {
        return totalSize <= 100 * 1024 ? (int) totalSize : 100 * 1024;
    }
}
