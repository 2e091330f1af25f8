package com.huawei.works.welive.common;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;

/** Display cut-out (notch) handling of the full-screen player. */
public final class NotchUtils {
    private NotchUtils() {
    }

    /** Lets the activity draw into the cut-out area on the short edges (Android 9 and later). */
    public static void supportCutout(Activity activity) {
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(params);
        }
    }

    /** true when the user set the system to hide the notch (display_notch_status 1). */
    public static boolean isNotchSwitchClose(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), "display_notch_status", 0) == 1;
    }
}
