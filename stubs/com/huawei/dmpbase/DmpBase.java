/*
 * Stand-in for the DMP player base library's start-up (com.huawei.dmpbase.DmpBase), an outside
 * native library that no registry serves: it keeps whether it is open and with which context.
 */
package com.huawei.dmpbase;

import android.content.Context;

public class DmpBase {
    private static Context context;
    private static boolean open;

    public static synchronized int open(Context appContext, int logLevel, String config) {
        context = appContext;
        open = true;
        return 0;
    }

    public static synchronized void close() {
        open = false;
        context = null;
    }

    public static synchronized boolean isOpen() {
        return open;
    }
}
