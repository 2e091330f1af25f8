/*
 * Paints an activity's status bar with a solid color, darkened toward black by an alpha from 0 to
 * 255. Drawing of system bar backgrounds is switched on and translucent status is cleared so that
 * setStatusBarColor takes effect. setStatusBarColor3 passes alpha 0, which leaves the color as
 * given.
 */
package com.huawei.it.w3m.core.utility;

import android.app.Activity;
import android.support.annotation.ColorInt;
import android.support.annotation.IntRange;
import android.view.WindowManager;

public class StatusBarUtils {

    /**
     * This id is resolved once at class load through ResourceUtils and is 0 when no id resource
     * has that name.
     */
    private static final int translucentViewId = ResourceUtils.getIdResource("status_bar_translucent_view");

    public static void setStatusBarColor3(Activity activity, @ColorInt int statusBarColor) {
        setStatusBarColor2(activity, statusBarColor, 0);
    }

    public static void setStatusBarColor2(Activity activity, @ColorInt int statusBarColor, @IntRange(from = 0, to = 255) int statusBarAlpha) {
        if(activity != null){
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().setStatusBarColor(blendColorWithAlpha(statusBarColor, statusBarAlpha));
        }
    }

    private static int blendColorWithAlpha(@ColorInt int color, int alpha) {
        if (alpha != 0) {
            // Example: alpha 128 gives a factor of 1 - 128/255 ≈ 0.498, so a red channel of 200
            // becomes (int)(200 × 0.498 + 0.5) = 100. The 0xff000000 mask then makes the result
            // fully opaque, dropping the input's own alpha. With alpha 0 the color is returned
            // untouched.
            float factor = 1 - (float) alpha / 255;
            int red = (int) (((color >> 16) & 0xFF) * factor + 0.5);
            int green = (int) (((color >> 8) & 0xFF) * factor + 0.5);
            int blue = (int) ((color & 0xFF) * factor + 0.5);
            color = 0xff000000 |
                    (red << 16) |
                    (green << 8) |
                    blue;
        }
        return color;
    }

}
