package com.huawei.mjet.datastorage;

import com.huawei.hae.mcloud.bundle.log.LogTools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File operation class: copying files, deleting files 
 * 
 * 
 */
public class MPFile {
    /** 
     * Copy files
     * @param srcPath  Source file path and name (including suffix) 
    * @param destPath destination file path and name (including suffix) 
    * @return If successful, return true otherwise return false
     */
    public static boolean copyFile(String srcPath, String destPath) {
        // A missing source gives false. An existing destination is overwritten.
        File file = new File(srcPath);
        if (!file.exists()) // If the source file does not exist
        {
            return false;
        }
        InputStream fis = null;
        OutputStream fos = null;
        try {
            fis = new FileInputStream(srcPath);
            fos = new FileOutputStream(destPath);
            // Set buffer read and write
            byte[] buffer = new byte[1024];
            int len;
            while ((len = fis.read(buffer)) > 0) {
                fos.write(buffer, 0, len);
            }
            fos.flush();

        } catch (Exception e) {
            LogTools.e(e);
            // A copy failure returns false. Errors while closing are only logged, and after a
            // successful copy the method still returns true.
            return false;
        } finally {
            // Close the IO stream
            if (fis != null)
                try {
                    fis.close();
                } catch (IOException e) {

                    LogTools.e(e);
                }
            if (fos != null)
                try {
                    fos.close();
                } catch (IOException e) {

                    LogTools.e(e);
                }
        }
        return true;
    }

    /** 
     * Delete a file or a folder together with all its contents
     * @param path Folder absolute path
     */
    public static void deleteAllFiles(String path) {
        File directory = new File(path);
        if (!directory.exists()) {
            return;
        }
        deleteFile(directory);
    }

    /** 
     * Delete a file, or a folder with all its files and subfolders
     * @param directory  File or directory
     */
    public static void deleteFile(File directory) {
        // Removes children first, because a directory that still has entries cannot be deleted.
        if (directory.exists() && directory.isDirectory()) {
            // An empty directory is removed directly.
            if (directory.listFiles().length == 0) {
                directory.delete();
                return;
            }
            File deleteFiles[] = directory.listFiles();
            int fileCount = directory.listFiles().length;
            for (int j = 0; j < fileCount; j++) {
                if (deleteFiles[j].isDirectory()) {
                    deleteFile(deleteFiles[j]);
                }
                // For a subdirectory the recursive call has already removed it, so this delete has
                // no effect.
                deleteFiles[j].delete();//Delete files
            }
            directory.delete();
        } else if (directory.exists() && directory.isFile()) {
            directory.delete();
        }
    }

    /**  Copy the data stream to the specified path
     * @param inputStream  Data stream to copy
     * @param desPath Destination path
     */
    public static void copyFile(final InputStream inputStream, final String desPath) {
        if (inputStream == null) {
            return;
        }
        // Copies on a new thread and returns before the file is written, so the caller is not told
        // of failures. The worker closes the stream, so the caller must not use it afterwards.
        new Thread(new Runnable() {

            @Override
            public void run() {
                InputStream fis = inputStream;
                FileOutputStream fos = null;
                try {
                    // desPath must contain File.separator. Otherwise lastIndexOf gives -1,
                    // substring throws, and the error is only logged.
                    String parentFilePath = desPath.substring(0, desPath.lastIndexOf(File.separator));
                    File parentFile = new File(parentFilePath);
                    if (!parentFile.exists()) {
                        // Missing parent folders are created first so the output file can be
                        // created.
                        parentFile.mkdirs();
                    }
                    File outFile = new File(desPath);
                    if (!outFile.exists()) {
                        outFile.createNewFile();
                    }
                    synchronized (outFile) {
                        fos = new FileOutputStream(outFile);
                        byte[] buf = new byte[1024];
                        int len = 0;
                        while (-1 != (len = fis.read(buf))) {
                            fos.write(buf, 0, len);
                        }
                        fos.flush();

                    }
                } catch (Exception e) {

                    LogTools.e(e);
                } finally {
                    // Close the IO stream
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            LogTools.e(e);
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            LogTools.e(e);
                        }
                    }
                }
            }

        }).start();
    }
}
