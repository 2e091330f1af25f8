package com.huawei.byod.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A SharedPreferences file of the iDesk SDK, by name.
 */
public final class PreferenceUtil {
    private final SharedPreferences preferences;

    private PreferenceUtil(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static PreferenceUtil getInstance(Context context, String name) {
        return new PreferenceUtil(context, name);
    }

    public boolean commitBoolean(String key, boolean value) {
        return preferences.edit().putBoolean(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }
}
