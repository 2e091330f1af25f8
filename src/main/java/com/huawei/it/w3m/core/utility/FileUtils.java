package com.huawei.it.w3m.core.utility;

import android.net.Uri;

import java.io.File;

/** Files named by a play URL. */
public final class FileUtils {
    private FileUtils() {
    }

    /**
     * The local file a "file://" URL or an absolute path names; null for a network URL. A
     * "file://" URL without a path is refused with IllegalArgumentException.
     */
    public static File getFile(String url) {
        if (url == null) {
            return null;
        }
        if (url.startsWith("file://")) {
            String path = Uri.parse(url).getPath();
            if (path == null || path.length() == 0) {
                throw new IllegalArgumentException("no path in " + url);
            }
            return new File(path);
        }
        return url.startsWith("/") ? new File(url) : null;
    }
}
