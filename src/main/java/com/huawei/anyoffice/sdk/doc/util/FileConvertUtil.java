package com.huawei.anyoffice.sdk.doc.util;

import com.huawei.anyoffice.sdk.sandbox.FileSecurity;

import java.util.Locale;

/**
 * File kinds by name, for serving sandbox files to web views.
 */
public class FileConvertUtil {
    private static boolean endsWith(String path, String... suffixes) {
        if (path == null) {
            return false;
        }
        String lower = path.toLowerCase(Locale.US);
        for (String suffix : suffixes) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isExist(String filePath) {
        return filePath != null && new FileSecurity().isExist(filePath);
    }

    /** A JPEG image. */
    public static boolean isImageType(String path) {
        return endsWith(path, ".jpg", ".jpeg");
    }

    public static boolean isPngType(String path) {
        return endsWith(path, ".png");
    }

    public static boolean isGifType(String path) {
        return endsWith(path, ".gif");
    }

    public static boolean isBmpType(String path) {
        return endsWith(path, ".bmp");
    }

    public static boolean isTifType(String path) {
        return endsWith(path, ".tif", ".tiff");
    }

    public static boolean isHtmlType(String path) {
        return endsWith(path, ".html", ".htm");
    }
}
