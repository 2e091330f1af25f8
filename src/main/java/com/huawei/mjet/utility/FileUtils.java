package com.huawei.mjet.utility;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.IOException;

/**
 * File helpers of mjet's downloads.
 */
public final class FileUtils {
    private static final String LOG_TAG = FileUtils.class.getSimpleName();

    private FileUtils() {
    }

    public static boolean isSDCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getSDCardPath() {
        File dir = Environment.getExternalStorageDirectory();
        return dir == null ? null : dir.getAbsolutePath();
    }

    /** Free bytes on the file system that holds path (or its nearest existing parent). */
    public static long getFreeBytes(String path) {
        File file = new File(path);
        while (file != null && !file.exists()) {
            file = file.getParentFile();
        }
        if (file == null) {
            return 0;
        }
        try {
            StatFs stat = new StatFs(file.getAbsolutePath());
            return stat.getAvailableBytes();
        } catch (IllegalArgumentException e) {
            return file.getUsableSpace();
        }
    }

    /** The file at path, or null when there is none. */
    public static File getFile(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        return file.exists() ? file : null;
    }

    /** Makes the file at path, with its folders; returns it, or null when it can't be made. */
    public static File createFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            return file;
        } catch (IOException e) {
            LogTools.e(LOG_TAG, "cannot create " + path, e);
            return null;
        }
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        return !file.exists() || file.delete();
    }

    /** Sets the permission bits of a file, e.g. "666", so that the installer may read it. */
    public static void chmodFile(String path, String mode) {
        File file = new File(path);
        int bits = Integer.parseInt(mode, 8);
        boolean othersRead = (bits & 04) != 0;
        boolean othersWrite = (bits & 02) != 0;
        file.setReadable(true, !othersRead);
        file.setWritable(true, !othersWrite);
    }
}
