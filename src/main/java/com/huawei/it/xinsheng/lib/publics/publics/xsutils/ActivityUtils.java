package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.app.Activity;

/** Screen state checks before a dialog or a result is shown on a screen. */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** True when there is no screen, or it is finishing or destroyed. */
    public static boolean isActivityDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
