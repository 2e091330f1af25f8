package com.huawei.hae.mcloud.rt.utils;

import android.content.Context;
import android.os.Build;

import java.io.File;

/**
 * Tells whether the device is rooted: a test-keys build, or an su binary in one of the usual
 * places.
 */
public final class RootUtils {

    private static final String[] SU_PATHS = {
        "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
        "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su",
        "/su/bin/su", "/system/app/Superuser.apk"
    };

    private RootUtils() {
    }

    public static boolean isDeviceRooted(Context context) {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
