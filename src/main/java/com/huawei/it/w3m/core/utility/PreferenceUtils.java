/*
 * Static wrapper over SharedPreferences opened in MODE_PRIVATE on an application context captured
 * once at class load. When that context is null, each read returns the caller's default and each
 * write is skipped without error, so a missing context looks like a missing key. Writes go through
 * apply, which updates the in-memory copy at once and saves to disk in the background, so a read
 * right after a put sees the new value. get and both put overloads only forward to the typed
 * methods.
 */
package com.huawei.it.w3m.core.utility;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.it.w3m.core.log.LogTool;
import com.huawei.it.w3m.core.system.SystemUtils;

public class PreferenceUtils {
    /**
     * This is static final and set during class initialization. If SystemUtils has no context at
     * that moment, the field stays null for the life of the process and every method falls back to
     * defaults.
     */
    private static final Context appContext = SystemUtils.getAppContext();

    @SuppressLint("InlinedApi")
    public static String getString(String name, String key, String defValue) {
        String l_result = defValue;
        SharedPreferences sp = getSharedPreferences(name);
        if (sp != null) {
            l_result = sp.getString(key, defValue);
        } else {
            // Only getString logs the null-context case; the other getters return the default
            // silently.
            LogTool.debug("PreferenceUtils", "[Method:read] \u2014\u2014> the context is null");
        }

        return l_result;
    }

    @SuppressLint("InlinedApi")
    public static SharedPreferences getSharedPreferences(String name) {
        SharedPreferences l_result = null;
        if (appContext != null) {
            // Android caches SharedPreferences instances by name within a process, so opening the
            // store on every call does not reload the file each time.
            l_result = appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
        return l_result;
    }

    public static String get(String name, String key, String defValue) {
        return getString(name, key, defValue);
    }

    public static boolean getBoolean(String name, String key, boolean defValue) {
        SharedPreferences sp = getSharedPreferences(name);
        return sp == null ? defValue : sp.getBoolean(key, defValue);
    }

    public static int getInt(String name, String key, int defValue) {
        SharedPreferences sp = getSharedPreferences(name);
        return sp == null ? defValue : sp.getInt(key, defValue);
    }

    public static long getLong(String name, String key, long defValue) {
        SharedPreferences sp = getSharedPreferences(name);
        return sp == null ? defValue : sp.getLong(key, defValue);
    }

    public static void put(String name, String key, String value) {
        putString(name, key, value);
    }

    public static void put(String name, String key, boolean value) {
        putBoolean(name, key, value);
    }

    public static void putString(String name, String key, String value) {
        SharedPreferences sp = getSharedPreferences(name);
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    public static void putBoolean(String name, String key, boolean value) {
        SharedPreferences sp = getSharedPreferences(name);
        if (sp != null) {
            sp.edit().putBoolean(key, value).apply();
        }
    }

    public static void putInt(String name, String key, int value) {
        SharedPreferences sp = getSharedPreferences(name);
        if (sp != null) {
            sp.edit().putInt(key, value).apply();
        }
    }

    public static void putLong(String name, String key, long value) {
        SharedPreferences sp = getSharedPreferences(name);
        if (sp != null) {
            sp.edit().putLong(key, value).apply();
        }
    }
}
