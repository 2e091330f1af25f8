package com.huawei.it.rms;

import java.io.File;
import java.util.Locale;

/** File helpers of the RMS code: Office types it can open, and cache clean-up. */
public final class RMSFileUtils {
    private static final String[] OFFICE_SUFFIXES = {"doc", "docx", "xls", "xlsx", "ppt", "pptx"};

    private RMSFileUtils() {
    }

    /** The part after the last '.', lower case; "" when there is none. */
    public static String getFileSuffix(String path) {
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        return dot > slash ? path.substring(dot + 1).toLowerCase(Locale.ENGLISH) : "";
    }

    public static boolean isOfficeFile(String suffix) {
        for (String office : OFFICE_SUFFIXES) {
            if (office.equalsIgnoreCase(suffix)) {
                return true;
            }
        }
        return false;
    }

    /** Deletes the file if it is there. */
    public static boolean deleteFilesByFile(String path) {
        File file = new File(path);
        return !file.isFile() || file.delete();
    }

    /** Deletes the directory with everything in it. */
    public static boolean deleteFilesByDirectory(String path) {
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return !file.exists() || file.delete();
    }
}
