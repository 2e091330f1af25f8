package com.huawei.works.welive.common;

import android.util.Log;

/** Logging of the WeLive player to logcat, under the tag "welive" unless one is given. */
public final class LogUtil {
    private static final String TAG = "welive";

    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
