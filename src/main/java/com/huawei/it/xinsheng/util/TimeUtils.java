package com.huawei.it.xinsheng.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The older version's date stamps. */
public final class TimeUtils {
    private TimeUtils() {
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getStringDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }
}
