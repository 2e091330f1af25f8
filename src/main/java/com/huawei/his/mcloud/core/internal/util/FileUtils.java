/*
 * Zips a file or a whole directory tree into one archive, and deletes a file or directory tree
 * recursively. The public compressZip prepares the output path and stream, then calls the private
 * recursive compressZip, which adds one entry per file and per directory. The stream is closed
 * even when that step fails, and any IOException becomes a false result plus a log line.
 */
package com.huawei.his.mcloud.core.internal.util;

import com.huawei.hae.mcloud.bundle.log.MLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileUtils {
    private static String TAG = "FileUtils";

    /**
     * 文件压缩
     *
     * @param out_path 压缩zip路径
     * @param sourceFile   目标文件
     * @return 是否压缩成功
     */
    public static boolean compressZip(String out_path, String sourceFile) {
        File src = new File(sourceFile);
        boolean bRet = false;
        try {
            File dest = new File(out_path);
            // Missing parent folders of the zip are created first, because FileOutputStream cannot
            // create them.
            if (!dest.getParentFile().exists()) {
                dest.getParentFile().mkdirs();
            }
            ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(out_path));
            try {
                // Entry names start at the source's own name, so zipping directory "logs" holding
                // "a.txt" gives the entries "logs/" and "logs/a.txt".
                compressZip(zos, src, src.getName());
            } finally {
                zos.close();
            }
            bRet = true;
        } catch (IOException e) {
            MLog.e(TAG, "compressZip: " + e.toString());
        }
        return bRet;
    }

    /**
     * 文件压缩
     *
     * @param zos Zip输出流
     * @param sourceFile   源文件
     * @param base Zip入口
     * @throws IOException
     */
    private static void compressZip(ZipOutputStream zos, File sourceFile, String base) throws IOException {
        if (sourceFile.isDirectory()) {
            File[] flist = sourceFile.listFiles();
            if (flist == null) {
                throw new IOException("listFiles failed: " + sourceFile.getPath());
            }
            // 空文件夹
            String zipEntryName = base + "/";
            // Every directory gets its own entry ending in "/", so empty directories also appear
            // in the archive.
            zos.putNextEntry(new ZipEntry(zipEntryName));
            for (int i = 0; i < flist.length; i++) {
                compressZip(zos, flist[i], zipEntryName + flist[i].getName());
            }
        } else {
            // putNextEntry also closes the previous entry, which is why no entry is closed
            // explicitly.
            zos.putNextEntry(new ZipEntry(base));
            InputStream is = new FileInputStream(sourceFile);
            byte[] buf = new byte[1024];

            int len;
            try {
                while ((len = is.read(buf)) != -1) {
                    zos.write(buf, 0, len);
                }
            } finally {
                is.close();
            }
        }
    }

    /**
     * 递归删除文件中的内容
     */
    public static void deleteDir(File dir) {
        if (dir.isFile()) {
            dir.delete();
        } else {
            // Children are removed first because a directory can only be deleted once it is empty;
            // a null listing, for an unreadable or missing path, falls back to one direct delete.
            File[] files = dir.listFiles();
            if (files == null) {
                dir.delete();
            } else {
                for (int i = 0; i < files.length; i++) {
                    deleteDir(files[i]);
                }
                dir.delete();
            }
        }
    }
}
