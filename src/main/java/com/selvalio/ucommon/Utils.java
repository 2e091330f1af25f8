package com.selvalio.ucommon;

import android.content.Context;

/**
 * Device facts for the player's log and reports.
 */
public class Utils {
    public static String getDeviceBrand() {
        return DeviceUtils.getBrand();
    }

    public static String getDeviceModel() {
        return DeviceUtils.getModel();
    }

    public static int getAndroidSDKVersionInt() {
        return DeviceUtils.getSdkVersion();
    }

    public static String getPackageName(Context context) {
        return DeviceUtils.getPackageName(context);
    }

    public static String deviceID(Context context) {
        return DeviceUtils.md5(DeviceUtils.getDeviceSerial(context));
    }

    public static boolean isHoneycombTablet(Context context) {
        return DeviceUtils.isAtLeastHoneycomb() && DeviceUtils.isTablet(context);
    }
}
