package com.huawei.his.mcloud.core.internal.util;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread. */
public class HandlerUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnUiThreadDelay(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }
}
