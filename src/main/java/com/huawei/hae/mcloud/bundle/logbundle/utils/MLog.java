/*
 * Static facade that forwards each logging and configuration call to the LogTools object fetched
 * once, when the class loads, through LogTools.getInstance(). Callers never hold a LogTools
 * reference. The console and file toggles and the level are stored on that shared object, not
 * here, so a change made through these methods applies wherever that same instance is used.
 */
package com.huawei.hae.mcloud.bundle.logbundle.utils;

import android.content.Context;

import com.huawei.hae.mcloud.bundle.log.LogTools;

public class MLog {

    private static final LogTools sLogTools = LogTools.getInstance();

    /**
     * Private so the class is only used through its static methods.
     */
    private MLog() {
    }

    public static void init(Context context) {
        sLogTools.init(context);
    }

    public static void i(String tag, String info) {
        sLogTools.i(tag, info);
    }

    public static void d(String tag, String info) {
        sLogTools.d(tag, info);
    }

    public static void w(String tag, String info) {
        sLogTools.w(tag, info);
    }

    public static void w(String tag, String info, Throwable tr) {
        sLogTools.w(tag, info, tr);
    }

    public static void e(String tag, String info, Throwable tr) {
        sLogTools.e(tag, info, tr);
    }

    public static void p(String tag, String info) {
        sLogTools.p(tag, info);
    }

    public static void p(String tag, String info, Throwable thr) {
        sLogTools.p(tag, info, thr);
    }

    /**
     * Crash entries go through printCrashLog, with null passed as its third argument.
     */
    public static void c(String tag, String info, Throwable thr) {
        sLogTools.printCrashLog(tag, info, null, thr);
    }

    /**
     * The flag only chooses between the on and off calls, so passing the same value twice repeats
     * that call.
     */
    public static void togglePrintConsole(boolean flag) {
        if (flag) {
            sLogTools.printConsoleOn();
        } else {
            sLogTools.printConsoleOff();
        }
    }

    public static void togglePrintFile(boolean flag) {
        if (flag) {
            sLogTools.printFileOn();
        } else {
            sLogTools.printFileOff();
        }
    }

    /**
     * A null level is ignored, which leaves the current level unchanged.
     */
    public static void setLevel(com.huawei.hae.mcloud.bundle.log.MLog.DebugLevel level) {
        if (level != null) {
            sLogTools.setDebugLevel(level);
        }
    }

    public static com.huawei.hae.mcloud.bundle.log.MLog.DebugLevel getLevel() {
        return sLogTools.getDebugLevel();
    }


}
