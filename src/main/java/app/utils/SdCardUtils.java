package app.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * State of the external storage (the "SD card") that photos, records and downloads are written to.
 */
public class SdCardUtils {

    /** Free space below which a write is refused: 10 MB. */
    private static final long MIN_FREE_BYTES = 10L * 1024 * 1024;

    /** Mounted and writable. */
    public static boolean isMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isSdCardMounted() {
        return isMounted();
    }

    /** Mounted, writable, and its root directory can be written. */
    public static boolean isSdCardAvailable() {
        File root = Environment.getExternalStorageDirectory();
        return isMounted() && root != null && root.canWrite();
    }

    public static boolean hasEnoughSpace() {
        File root = Environment.getExternalStorageDirectory();
        if (!isMounted() || root == null) {
            return false;
        }
        StatFs stat = new StatFs(root.getPath());
        return stat.getAvailableBytes() > MIN_FREE_BYTES;
    }
}
