package com.huawei.his.mcloud.core.internal.util;

import android.content.Context;
import android.content.SharedPreferences;

/** One preferences file; put and remove write at once (commit) when told to, else in the background. */
public class SharedPreferenceUtils {
    private final SharedPreferences preferences;

    private SharedPreferenceUtils(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static SharedPreferenceUtils getInstance(Context context, String name) {
        return new SharedPreferenceUtils(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void put(String key, String value, boolean commitNow) {
        save(preferences.edit().putString(key, value), commitNow);
    }

    public void remove(String key, boolean commitNow) {
        save(preferences.edit().remove(key), commitNow);
    }

    private static void save(SharedPreferences.Editor editor, boolean commitNow) {
        if (commitNow) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
