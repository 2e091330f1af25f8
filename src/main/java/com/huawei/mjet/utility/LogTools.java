package com.huawei.mjet.utility;

/**
 * The static log calls of mjet, handed on to the SDK's log (com.huawei.hae.mcloud.bundle.log.LogTools),
 * which prints to the console and writes the log file.
 */
public final class LogTools {
    private static final String DEFAULT_TAG = "MJet";

    private LogTools() {
    }

    private static com.huawei.hae.mcloud.bundle.log.LogTools log() {
        return com.huawei.hae.mcloud.bundle.log.LogTools.getInstance();
    }

    public static void d(String tag, String msg) {
        log().d(tag, msg);
    }

    public static void d(String tag, String msg, Throwable tr) {
        log().d(tag, msg, tr);
    }

    public static void i(String tag, String msg) {
        log().i(tag, msg);
    }

    public static void i(String tag, String msg, Throwable tr) {
        log().i(tag, msg, tr);
    }

    public static void p(String tag, String msg) {
        log().p(tag, msg);
    }

    public static void p(String tag, String msg, Throwable tr) {
        log().p(tag, msg, tr);
    }

    public static void v(String tag, String msg) {
        log().v(tag, msg);
    }

    public static void w(String tag, String msg) {
        log().w(tag, msg);
    }

    public static void w(String tag, String msg, Throwable tr) {
        log().w(tag, msg, tr);
    }

    public static void w(Throwable tr) {
        log().w(DEFAULT_TAG, String.valueOf(tr.getMessage()), tr);
    }

    public static void e(String tag, String msg) {
        log().e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        log().e(tag, msg, tr);
    }

    public static void e(String tag, Throwable tr) {
        log().e(tag, String.valueOf(tr.getMessage()), tr);
    }

    public static void e(Throwable tr) {
        e(DEFAULT_TAG, tr);
    }

    /** An error with the trace id of the request it belongs to. */
    public static void e(String tag, String msg, Throwable tr, String traceId) {
        log().e(tag, msg + " [traceId:" + traceId + "]", tr);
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
