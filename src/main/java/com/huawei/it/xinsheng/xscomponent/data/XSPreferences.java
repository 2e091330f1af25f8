package com.huawei.it.xinsheng.xscomponent.data;

import android.content.Context;
import android.content.SharedPreferences;

/** Values kept in a named preferences file ("com.huawei.setting", "com.huawei.user", ...). */
public final class XSPreferences {
    private XSPreferences() {
    }

    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static int read(Context context, String file, String key, int def) {
        return prefs(context, file).getInt(key, def);
    }

    public static String read(Context context, String file, String key, String def) {
        return prefs(context, file).getString(key, def);
    }

    public static boolean read(Context context, String file, String key, boolean def) {
        return prefs(context, file).getBoolean(key, def);
    }

    public static void save(Context context, String file, String key, int value) {
        prefs(context, file).edit().putInt(key, value).apply();
    }

    public static void save(Context context, String file, String key, String value) {
        prefs(context, file).edit().putString(key, value).apply();
    }

    public static void save(Context context, String file, String key, boolean value) {
        prefs(context, file).edit().putBoolean(key, value).apply();
    }
}
