package com.huawei.hae.mcloud.rt.utils;

import android.content.Context;

import com.huawei.hae.mcloud.bundle.base.util.IOUtils;
import com.huawei.hae.mcloud.bundle.log.LogTools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * File operations of the bundle runtime: copy or move a bundle file, unpack a bundle archive,
 * delete a folder tree.
 */
public final class FileUtils {

    private static final String TAG = "FileUtils";

    private FileUtils() {
    }

    /**
     * Copies src to dest (creating dest's folder); with deleteSource the source is removed after
     * a successful copy, i.e. the file is moved.
     */
    public static boolean copyFile(Context context, String src, String dest, boolean deleteSource) {
        File srcFile = new File(src);
        if (!srcFile.isFile()) {
            return false;
        }
        File destFile = new File(dest);
        File parent = destFile.getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(srcFile);
            out = new FileOutputStream(destFile);
            IOUtils.dumpStream(in, out);
        } catch (Exception e) {
            LogTools.getInstance().e(TAG, "copy " + src + " to " + dest + " failed", e);
            return false;
        } finally {
            IOUtils.closeSilently(in);
            IOUtils.closeSilently(out);
        }
        if (deleteSource) {
            srcFile.delete();
        }
        return true;
    }

    /**
     * Deletes the folder (or file) and everything under it.
     */
    public static boolean deleteFolder(String path) {
        return path != null && delete(new File(path));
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

    /**
     * Unpacks the whole archive into destFolder.
     */
    public static boolean extractZipFile(String zipPath, String destFolder) {
        return unzipFile(zipPath, null, destFolder);
    }

    /**
     * Unpacks the entries of the archive whose names start with prefix (all of them for null)
     * into destFolder, keeping their paths. Entries that would leave destFolder are skipped.
     */
    public static boolean unzipFile(String zipPath, String prefix, String destFolder) {
        ZipFile zip = null;
        try {
            zip = new ZipFile(zipPath);
            File root = new File(destFolder).getCanonicalFile();
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (prefix != null && !entry.getName().startsWith(prefix)) {
                    continue;
                }
                File target = new File(root, entry.getName()).getCanonicalFile();
                if (!target.equals(root) && !target.getPath().startsWith(root.getPath() + File.separator)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                InputStream in = zip.getInputStream(entry);
                OutputStream out = new FileOutputStream(target);
                try {
                    IOUtils.dumpStream(in, out);
                } finally {
                    IOUtils.closeSilently(in);
                    IOUtils.closeSilently(out);
                }
            }
            return true;
        } catch (Exception e) {
            LogTools.getInstance().e(TAG, "unzip " + zipPath + " failed", e);
            return false;
        } finally {
            IOUtils.closeSilently(zip);
        }
    }
}
