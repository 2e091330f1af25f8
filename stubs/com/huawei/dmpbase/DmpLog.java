/*
 * Stand-in for the DMP player base library's log (com.huawei.dmpbase.DmpLog), an outside library
 * that no registry serves: it writes to android.util.Log.
 */
package com.huawei.dmpbase;

import android.util.Log;

public class DmpLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
