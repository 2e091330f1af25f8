package com.huawei.it.xinsheng.lib.publics.app.smallvideorecord2.utils;

import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;

/**
 * Facts about the device that the recorder screen needs.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Whether the device has a camera flash. */
    public static boolean isSupportCameraLedFlash(PackageManager pm) {
        if (pm == null) {
            return false;
        }
        FeatureInfo[] features = pm.getSystemAvailableFeatures();
        if (features != null) {
            for (FeatureInfo feature : features) {
                if (PackageManager.FEATURE_CAMERA_FLASH.equals(feature.name)) {
                    return true;
                }
            }
        }
        return false;
    }
}
