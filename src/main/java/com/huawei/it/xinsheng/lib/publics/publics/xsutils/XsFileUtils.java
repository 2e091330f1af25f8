/*
 * Formats a byte count as text by dividing by 1024 until it drops below 1024, then adding the
 * matching unit.
 */
package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import java.text.DecimalFormat;

public class XsFileUtils {
    public static String fotmatFileSize(double size) {
        String[] units = {"B", "KB", "MB", "GB", "TB", "PB"};
        if (Double.compare(0, size) == 0) {
            // Zero gives "0.0B", from concatenating a double.
            return size + units[0];
        }
        int i = 0;
        // Example: 1536 divides once to 1.5 with i = 1, giving "1.5KB".
        while (size >= 1024) {
            size /= 1024;
            ++i;
        }
        DecimalFormat format = new DecimalFormat();
        return format.format(size) + units[i];
    }
}
