package com.huawei.safebrowser.log;

import java.lang.reflect.Method;

/**
 * The safe browser's logger. It logs through the class named by InitOption.buildLog (its static
 * v/d/i/w/e(String, String) methods), and through android.util.Log until one is set or when that
 * class lacks the method.
 */
public class Log {
    private static Class<?> logClass;

    public static void setLogClass(String className) {
        try {
            logClass = className == null ? null : Class.forName(className);
        } catch (ClassNotFoundException e) {
            logClass = null;
            android.util.Log.w("Log", "no logger class " + className);
        }
    }

    private static void log(String level, int priority, String tag, String msg) {
        if (logClass != null) {
            try {
                Method method = logClass.getMethod(level, String.class, String.class);
                method.invoke(null, tag, msg);
                return;
            } catch (ReflectiveOperationException | RuntimeException e) {
                // falls back to android.util.Log
            }
        }
        android.util.Log.println(priority, tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        log("d", android.util.Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        log("i", android.util.Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        log("w", android.util.Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        log("e", android.util.Log.ERROR, tag, msg);
    }

    /**
     * A URL fit for the log: its query and fragment are left out.
     */
    public static String securityLog(String url) {
        if (url == null) {
            return null;
        }
        int end = url.length();
        int query = url.indexOf('?');
        int fragment = url.indexOf('#');
        if (query >= 0) {
            end = query;
        }
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        return url.substring(0, end);
    }
}
