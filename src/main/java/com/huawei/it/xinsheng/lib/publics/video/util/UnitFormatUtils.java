package com.huawei.it.xinsheng.lib.publics.video.util;

import java.text.DecimalFormat;

/**
 * Sizes for people: 1536 bytes is "1.50KB".
 */
public final class UnitFormatUtils {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB", "PB"};

    private UnitFormatUtils() {
    }

    public static String readableFileSize(double size) {
        if (size <= 0) {
            return "0B";
        }
        int k = 0;
        while (size >= 1024 && k < UNITS.length - 1) {
            size /= 1024;
            k++;
        }
        return new DecimalFormat("0.00").format(size) + UNITS[k];
    }

    public static String readableFileSize(long size) {
        return readableFileSize((double) size);
    }
}
