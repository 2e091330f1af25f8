package com.huawei.it.xinsheng.lib.publics.app.smallvideorecord2.utils;

import java.io.File;

/**
 * File checks for the recorder.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** Whether the file or directory exists. */
    public static boolean checkFile(File file) {
        return file != null && file.exists();
    }
}
