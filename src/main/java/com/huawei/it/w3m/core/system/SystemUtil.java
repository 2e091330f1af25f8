package com.huawei.it.w3m.core.system;

import android.content.Context;

/** The names the WeLive code uses for SystemUtils' application context and tablet check. */
public final class SystemUtil {
    private SystemUtil() {
    }

    public static Context getApplicationContext() {
        return SystemUtils.getAppContext();
    }

    public static boolean isPad() {
        return SystemUtils.isTablet();
    }
}
