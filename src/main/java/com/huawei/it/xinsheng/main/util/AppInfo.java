package com.huawei.it.xinsheng.main.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The app's own facts (version, meta-data) and the older version's stored values, kept in its
 * preferences under the keys AppConfig names.
 */
public final class AppInfo {
    private static final String PREFS = "xinsheng_old_appinfo";

    private AppInfo() {
    }

    private static PackageInfo packageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getVersionCode(Context context, String packageName) {
        PackageInfo info = packageInfo(context, packageName);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context, String packageName) {
        PackageInfo info = packageInfo(context, packageName);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** The version's name, for a key naming it (AppConfig.versionName). */
    public static String getVersion(Context context, String key) {
        return getVersionName(context, context.getPackageName());
    }

    public static String getVersionText(Context context, String key) {
        return getVersion(context, key);
    }

    public static String getAppParam(Context context, String key) {
        return getVersion(context, key);
    }

    /** An integer meta-data value of the application (manifest). */
    public static int getMetaInt(Context context, String key) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            return ai.metaData == null ? 0 : ai.metaData.getInt(key);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** The numeric id of app appCode: the manifest's meta-data under that code (0 when it has none). */
    public static int getAppId(Context context, String appCode) {
        return getMetaInt(context, appCode);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        if (AppConfig.VERSION_NAME_KEY.equals(key)) {
            return getVersion(context, key);
        }
        return prefs(context).getString(key, "");
    }

    public static String getValue(Context context, String key) {
        return getString(context, key);
    }

    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static int getIntValue(Context context, String key) {
        return getInt(context, key);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
