/*
 * FileUtils holds static helpers that delete a single file or a directory tree. deleteDirectory
 * recurses into subfolders and calls deleteFile for plain files, stopping at the first entry
 * reported as not deleted.
 */
package com.huawei.hae.mcloud.bundle.logbundle.utils;

import android.text.TextUtils;

import com.huawei.hae.mcloud.bundle.log.LogTools;

import java.io.File;

class FileUtils {
    /**
     * LOG_TAG
     */
    protected final static String LOG_TAG = FileUtils.class.getSimpleName();

    private FileUtils() {

    }

    /**
     * deleteFile returns false for a null or empty path and for a missing file. It returns true
     * once delete() was called without throwing, even if delete() itself returned false.
     */
    public static boolean deleteFile(String filefullPath) {
        boolean isDelete = false;

        if (!TextUtils.isEmpty(filefullPath)) {
            File file = new File(filefullPath);

            if (file.exists()) {
                try {
                    file.delete();
                    isDelete = true;
                } catch (Exception ex) {
                    LogTools.getInstance().e(LOG_TAG, "", ex);
                }
            }
        }

        return isDelete;
    }

    public static boolean deleteDirectory(String filePath) {
        boolean deleted = false;
        File file = new File(filePath);
        if (file.exists()) {
            File deleteFiles[] = file.listFiles();
            // An empty directory is deleted directly and counts as success.
            if (deleteFiles.length == 0) {
                file.delete();
                deleted = true;
            } else {
                for (int i = 0; i < deleteFiles.length; i++) {
                    if (deleteFiles[i].isDirectory()) {
                        // The flag holds only the result of the latest entry. An entry that is
                        // neither a file nor a directory leaves it unchanged, so a first such
                        // entry stops the loop with false.
                        deleted = deleteDirectory(deleteFiles[i].getAbsolutePath());
                    } else if (deleteFiles[i].isFile()) {
                        // delete files
                        deleted = deleteFile(deleteFiles[i].getAbsolutePath());
                    }
                    if (!deleted) {
                        break;
                    }
                }
                // The directory itself is removed only when the loop finished without a failure,
                // because a non-empty directory cannot be deleted.
                if (deleted) {
                    // delete directory
                    file.delete();
                }
            }
        }
        return deleted;
    }
}
