package com.huawei.safebrowser.utils;

import java.io.File;

public class FileUtil {
    /**
     * Deletes the directory and everything in it. Returns false if something could not be deleted.
     */
    public static boolean deleteDir(String path) {
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        boolean ok = true;
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                ok &= delete(child);
            }
        }
        return (!file.exists() || file.delete()) && ok;
    }
}
