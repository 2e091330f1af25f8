package com.huawei.it.w3m.core.utility;

import android.content.res.Resources;

/** Facts of the device's display. */
public final class OSUtils {
    private OSUtils() {
    }

    /** The height of the status bar, which a display cut-out (notch) takes up; 0 when unknown. */
    public static int getCutoutWidth(Resources resources) {
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
