package com.huawei.mjet.datastorage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * mjet's SharedPreferences, one file per name.
 */
public final class MPPreferences {

    private MPPreferences() {
    }

    private static SharedPreferences prefs(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static void save(Context context, String fileName, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context, fileName).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.commit();
    }

    public static String read(Context context, String fileName, String key, String defaultValue) {
        return prefs(context, fileName).getString(key, defaultValue);
    }

    public static boolean read(Context context, String fileName, String key, boolean defaultValue) {
        return prefs(context, fileName).getBoolean(key, defaultValue);
    }

    public static int read(Context context, String fileName, String key, int defaultValue) {
        return prefs(context, fileName).getInt(key, defaultValue);
    }

    public static long read(Context context, String fileName, String key, long defaultValue) {
        return prefs(context, fileName).getLong(key, defaultValue);
    }

    public static void remove(Context context, String fileName, String key) {
        prefs(context, fileName).edit().remove(key).commit();
    }
}
