package com.huawei.it.xinsheng.main.util;

import android.os.Environment;
import android.os.StatFs;

/** The external storage that downloads and attachments go to. */
public final class StorageUtil {
    /** Free space a download needs, in bytes. */
    private static final long MIN_FREE = 10L * 1024L * 1024L;

    private StorageUtil() {
    }

    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean hasSdCard() {
        return isSdCardMounted();
    }

    public static boolean isSdcardMounted() {
        return isSdCardMounted();
    }

    public static boolean isStorageAvailable() {
        return isSdCardMounted();
    }

    public static boolean hasEnoughSpace() {
        if (!isSdCardMounted()) {
            return false;
        }
        StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return fs.getAvailableBytes() >= MIN_FREE;
    }
}
