/*
 * Supplies a per-installation identifier: a random UUID string kept in a file named INSTALLATION
 * under the app's files directory and cached in a static field. getId tries the cache first, then
 * the file, and only generates and writes a new UUID when both are empty. Both helpers are reached
 * only from getId, which is synchronized on the class, so concurrent first callers cannot each
 * create a different id within one process.
 */
package com.huawei.hae.mcloud.bundle.logbundle.utils;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hae.mcloud.bundle.log.LogTools;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

class UuidUtil {

    private static final String TAG = "UuidUtil";
    private static final String INSTALLATION = "INSTALLATION";
    /**
     * Cache shared by all callers; it stays null until the first getId call fills it.
     */
    private static String sID = null;

    public synchronized static String getId(Context context) {
        LogTools.getInstance().i(TAG, "getId start.");
        // TextUtils.isEmpty covers both null and "", so a failed read that returned "" is treated
        // as no id.
        if (TextUtils.isEmpty(sID)) {
            File installation = new File(context.getFilesDir(), INSTALLATION);
            if (installation.exists()) {
                sID = readInstallationFile(installation);
                LogTools.getInstance().i(TAG, "getId, set sid to: " + sID);
            }
            // This is reached when the file is missing, and also when it exists but reads as empty
            // or fails to read; in those cases a fresh UUID replaces the file's contents.
            if (TextUtils.isEmpty(sID)) {
                writeInstallationFile(installation);
            }
        }
        LogTools.getInstance().i(TAG, "getId end. sid: " + sID);
        return sID;
    }

    private static String readInstallationFile(File installation) {
        LogTools.getInstance().i(TAG, "readInstallationFile");
        RandomAccessFile f = null;
        try {
            f = new RandomAccessFile(installation, "r");
            // The whole file is read into memory, using its length cast to int as the buffer size.
            byte[] bytes = new byte[(int) f.length()];
            f.readFully(bytes);
            return new String(bytes, "UTF-8");
        } catch (FileNotFoundException e) {
            LogTools.getInstance().e(TAG, e.getMessage(), e);
        } catch (IOException e) {
            LogTools.getInstance().e(TAG, e.getMessage(), e);
        } finally {
            if (f != null) {
                try {
                    f.close();
                } catch (IOException e) {
                    LogTools.getInstance().e(TAG, e.getMessage(), e);
                }
            }
        }
        // Only reached after an exception; the empty result makes getId fall through to generating
        // a new id.
        return "";
    }

    private static void writeInstallationFile(File installation) {
        LogTools.getInstance().i(TAG, "writeInstallationFile");
        // sID is assigned before the write, so getId still returns the new UUID for this process
        // even if writing the file then fails.
        sID = UUID.randomUUID().toString();
        LogTools.getInstance().i(TAG, "writeInstallationFile, set sid to: " + sID);
        FileOutputStream out = null;
        try {
            // Opening without append truncates any earlier content, so the file holds only the new
            // UUID.
            out = new FileOutputStream(installation);
            out.write(sID.getBytes("UTF-8"));
        } catch (FileNotFoundException e) {
            LogTools.getInstance().e(TAG, e.getMessage(), e);
        } catch (IOException e) {
            LogTools.getInstance().e(TAG, e.getMessage(), e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    LogTools.getInstance().e(TAG, e.getMessage(), e);
                }
            }
        }
    }

}
