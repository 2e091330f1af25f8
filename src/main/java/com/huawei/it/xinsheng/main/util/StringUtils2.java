package com.huawei.it.xinsheng.main.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/** Text checks of the older screens, and whether one of the app's services runs. */
public final class StringUtils2 {
    private StringUtils2() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** The text, or "" for null. */
    public static String valueOf(String s) {
        return s == null ? "" : s;
    }

    /** The value's text, or "" for null. */
    public static String valueOf(Object o) {
        return o == null ? "" : o.toString();
    }

    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                if (info.service.getClassName().equals(className)) {
                    return true;
                }
            }
        }
        return false;
    }
}
