package com.huawei.works.live.video.log;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/** Logging of the video player to logcat and, once setLogPath names a file, to that file. */
public final class LogUtil {
    private static volatile String logPath;

    private LogUtil() {
    }

    public static void setLogPath(String path) {
        logPath = path;
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
        write("I", tag, msg);
    }

    public static void error(String tag, String msg) {
        error(tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
        write("E", tag, msg + (t == null ? "" : " " + t));
    }

    private static synchronized void write(String level, String tag, String msg) {
        String path = logPath;
        if (path == null) {
            return;
        }
        try (FileWriter writer = new FileWriter(new File(path), true)) {
            writer.write(System.currentTimeMillis() + " " + level + "/" + tag + ": " + msg + "\n");
        } catch (IOException e) {
            Log.w("LogUtil", "cannot write " + path);
        }
    }
}
