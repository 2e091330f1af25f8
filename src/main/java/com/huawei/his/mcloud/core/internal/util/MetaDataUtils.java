package com.huawei.his.mcloud.core.internal.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.huawei.hae.mcloud.bundle.base.util.AppUtils;

/** Values of the app's manifest (application meta-data, version name). */
public class MetaDataUtils {

    public static String getStringFromMetaData(String key) {
        Bundle metaData = getMetaData();
        Object value = metaData == null ? null : metaData.get(key);
        return value == null ? null : String.valueOf(value);
    }

    public static boolean getBooleanFromMetaData(String key) {
        Bundle metaData = getMetaData();
        return metaData != null && metaData.getBoolean(key, false);
    }

    /** The app's versionName, or "" when unknown. */
    public static String getVersionName() {
        Context context = AppUtils.getContext();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static Bundle getMetaData() {
        Context context = AppUtils.getContext();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
