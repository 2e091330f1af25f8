package com.huawei.it.xinsheng.main.util;

import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;

/** The older home's leaving (Back twice): the app's logs older than a week go, as the current home does. */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report() {
        DiskLogUtils.deleteLog();
    }
}
