package com.huawei.it.xinsheng.bbs.util;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The older start's trace log, and the dates of a vote's deadline ("yyyy-MM-dd"). */
public final class AppLog {
    private static final String TAG = "AppLog";
    private static final String DATE = "yyyy-MM-dd";

    private AppLog() {
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static String getNowDate() {
        return new SimpleDateFormat(DATE, Locale.getDefault()).format(new Date());
    }

    /** -1 when the first date is before the second, 0 when they are the same day, 1 after (or unreadable). */
    public static int compareDates(String first, String second) {
        SimpleDateFormat f = new SimpleDateFormat(DATE, Locale.getDefault());
        try {
            return Integer.signum(f.parse(first).compareTo(f.parse(second)));
        } catch (ParseException | NullPointerException e) {
            return 1;
        }
    }
}
