package appbase.lib.core.utils;

import androidx.core.app.NotificationManagerCompat;

import java.io.File;

import app.android.ThreadUtils;

/** What is left of a download once its file is complete. */
public final class DownloadUtils {

    private DownloadUtils() {
    }

    /**
     * Takes down the progress notification of the download saved at path (XsDownloadNotifyHelper
     * numbers it by its target file), so no stale progress stays once the file is there.
     */
    public static void clearDownloadTask(String path) {
        NotificationManagerCompat.from(ThreadUtils.getContext()).cancel(new File(path).hashCode());
    }
}
