package com.huawei.it.w3m.widget.comment.common.packageutils;

import android.content.res.Resources;

/** dp to pixels on this device's screen. */
public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dip2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
