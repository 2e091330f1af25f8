package com.huawei.it.xinsheng.lib.publics.video.util;

/**
 * Sizes of videos for people, as UnitFormatUtils writes them.
 */
public final class FileSizeFormatter {

    private FileSizeFormatter() {
    }

    public static String format(double size) {
        return UnitFormatUtils.readableFileSize(size);
    }
}
