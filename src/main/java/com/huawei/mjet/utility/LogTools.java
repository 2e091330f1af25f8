package com.huawei.mjet.utility;

/**
 * mjet's static log calls: those of the SDK's log (com.huawei.hae.mcloud.bundle.log.LogTools,
 * which prints to the console and writes the log file), plus the short forms that mjet files use.
 */
public class LogTools extends com.huawei.hae.mcloud.bundle.log.LogTools {
    private static final String DEFAULT_TAG = "MJet";

    /** An error with the trace id of the request it belongs to. */
    public static void e(String tag, String msg, Throwable tr, String traceId) {
        e(tag, msg + " [traceId:" + traceId + "]", tr);
    }

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void i(String msg) {
        i(DEFAULT_TAG, msg);
    }

    public static void p(String msg) {
        p(DEFAULT_TAG, msg);
    }

    public static void w(String msg) {
        w(DEFAULT_TAG, msg);
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }
}
