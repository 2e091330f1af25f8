/*
 * Routes log calls from static methods to one replaceable Appender. Until setAppender installs
 * one, every log, flush and close call is a no-op. After that, each call becomes one message,
 * handed on with the process id, the calling thread's id and the main thread's id. A device
 * description built from Build fields is assembled once when the class loads.
 */
package com.selvalio.ucommon.xlog;

import android.os.Build;
import android.os.Looper;
import android.os.Process;

public class Logger {

    /**
     * Package-private threshold read by LogcatAppender; it starts at 0, which lets every level
     * through there.
     */
    static int level;
    private static final Logger.Appender logcat;
    /**
     * If reading a Build field throws, it keeps the text appended before the failure.
     */
    private static final String deviceInfo;

    /**
     * Static with no locking: setAppender replaces it for all later calls, and null makes every
     * call below do nothing.
     */
    private static Logger.Appender appender;


    static {
        appender = null;
        logcat = new LogcatAppender();
        level = 0;

        StringBuilder sb = new StringBuilder();
        try {
            sb.append("VERSION.RELEASE:[").append(Build.VERSION.RELEASE);
            sb.append("] VERSION.CODENAME:[").append(Build.VERSION.CODENAME);
            sb.append("] VERSION.INCREMENTAL:[").append(Build.VERSION.INCREMENTAL);
            sb.append("] BOARD:[").append(Build.BOARD);
            sb.append("] DEVICE:[").append(Build.DEVICE);
            sb.append("] DISPLAY:[").append(Build.DISPLAY);
            sb.append("] FINGERPRINT:[").append(Build.FINGERPRINT);
            sb.append("] HOST:[").append(Build.HOST);
            sb.append("] MANUFACTURER:[").append(Build.MANUFACTURER);
            sb.append("] MODEL:[").append(Build.MODEL);
            sb.append("] PRODUCT:[").append(Build.PRODUCT);
            sb.append("] TAGS:[").append(Build.TAGS);
            sb.append("] TYPE:[").append(Build.TYPE);
            sb.append("] USER:[").append(Build.USER).append("]");
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        deviceInfo = sb.toString();
    }

    public interface Appender {
        void debug(String tag, String file, String func, int line, int pid, long tid, long mainTid, String msg);

        void warn(String tag, String file, String func, int line, int pid, long tid, long mainTid, String msg);

        void error(String tag, String file, String func, int line, int pid, long tid, long mainTid, String msg);

        void appenderClose();

        void appenderFlush(boolean isSync);
    }

    public static void setAppender(Logger.Appender _appender) {
        appender = _appender;
    }

    public static void close() {
        if (appender != null)
            appender.appenderClose();
    }

    public static void flush(boolean isSync) {
        if (appender != null)
            appender.appenderFlush(isSync);
    }

    /**
     * These single-message methods add a fixed prefix and pass a null argument array, so the
     * message is used as is and never run through String.format; a '%' in it is harmless.
     */
    public static void error(String tag, String msg) {
        errorf(tag, "Acme->" + msg, null);
    }

    public static void debug(String tag, String msg) {
        warnf(tag, "Acme->" + msg, null);
    }


    public static void warn(String tag, String msg) {
        debugf(tag, "Acme->" + msg, null);
    }


    /**
     * A non-null argument array formats the message with String.format, which throws on a pattern
     * that doesn't match its arguments. File and function are passed empty, and line as 0.
     */
    private static void errorf(String tag, String format, Object... params) {
        if (appender != null) {
            String msg = (params != null) ? String.format(format, params) : format;
            if (msg == null) {
                msg = "";
            }
            appender.error(tag, "", "", 0, Process.myPid(), Thread.currentThread().getId(), Looper.getMainLooper().getThread().getId(), msg);
        }
    }


    public static void warnf(String tag, String format, Object... params) {
        if (appender != null) {
            String msg = (params != null) ? String.format(format, params) : format;
            if (msg == null) {
                msg = "";
            }
            appender.warn(tag, "", "", 0, Process.myPid(), Thread.currentThread().getId(), Looper.getMainLooper().getThread().getId(), msg);
        }
    }

    public static void debugf(String tag, String format, Object... params) {
        if (appender != null) {
            String msg = (params != null) ? String.format(format, params) : format;
            if (msg == null) {
                msg = "";
            }
            appender.debug(tag, "", "", 0, Process.myPid(), Thread.currentThread().getId(), Looper.getMainLooper().getThread().getId(), msg);
        }
    }
}
