package com.huawei.it.xinsheng.bbs.util;

import android.content.Context;

/** The device-origin label chosen for each mask (and whether it is a custom one), kept on the device. */
public final class DeviceStorageHelper {
    private static final String PREFS = "device_origin";

    private DeviceStorageHelper() {
    }

    public static String getStoredValue(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void setStoredValue(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
