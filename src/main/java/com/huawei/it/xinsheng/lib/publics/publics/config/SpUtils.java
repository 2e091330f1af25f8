/*
 * Thin wrappers over Android SharedPreferences in two sets. One set takes an open
 * SharedPreferences; the other takes a file name and opens it through getSp on each call, using
 * the application context from ThreadUtils. Every write uses commit, so it runs synchronously on
 * the calling thread and returns whether it was persisted. clearSp removes keys one by one so that
 * entries containing "keyPrivacyAccount_" survive, while clear wipes a whole file.
 */
package com.huawei.it.xinsheng.lib.publics.publics.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.android.ThreadUtils;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class SpUtils {

    public static SharedPreferences getSp(String sp) {
        // Android returns the same SharedPreferences object for the same name within a process, so
        // repeated calls here share one instance per file.
        return ThreadUtils.getContext().getSharedPreferences(sp, Context.MODE_APPEND);
    }

    public static boolean getBoolean(SharedPreferences sp, String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public static int getInt(SharedPreferences sp, String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public static long getLong(SharedPreferences sp, String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public static String getString(SharedPreferences sp, String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public static boolean putBoolean(SharedPreferences sp, String key, boolean value) {
        return sp.edit().putBoolean(key, value).commit();
    }

    public static boolean putInt(SharedPreferences sp, String key, int value) {
        return sp.edit().putInt(key, value).commit();
    }

    public static boolean putLong(SharedPreferences sp, String key, long value) {
        return sp.edit().putLong(key, value).commit();
    }

    public static boolean putString(SharedPreferences sp, String key, String value) {
        // value must not be null, since its length is read first. Values over 100 characters are
        // logged by key only and are still written.
        if (value.length() > 100) {
            DiskLogUtils.write("SpUtils", "putString: " + key);
        }
        return sp.edit().putString(key, value).commit();
    }

    public static boolean hasKey(SharedPreferences sp, String key) {
        return sp.contains(key);
    }

    public static boolean remove(SharedPreferences sp, String key) {
        return sp.edit().remove(key).commit();
    }

    public static void clearSp(SharedPreferences sp) {
        Map<String, ?> allEntrys = sp.getAll();
        Set<String> keys = allEntrys.keySet();
        Iterator<String> it = keys.iterator();
        String key;
        while (it.hasNext()) {
            key = it.next();
            // Keys that are empty or do not contain "keyPrivacyAccount_" are removed. Each removal
            // is its own commit, so a file with n such keys takes n disk writes.
            if (TextUtils.isEmpty(key) || !key.contains("keyPrivacyAccount_")) {
                remove(sp, key);
            }
        }
    }

    // The same calls by preference-file name.

    public static String getString(String name, String key, String defValue) {
        return getString(getSp(name), key, defValue);
    }

    public static boolean putString(String name, String key, String value) {
        return putString(getSp(name), key, value);
    }

    /**
     * get and put are aliases of the string versions; put with a boolean goes to putBoolean.
     */
    public static String get(String name, String key, String defValue) {
        return getString(name, key, defValue);
    }

    public static boolean put(String name, String key, String value) {
        return putString(name, key, value);
    }

    public static boolean put(String name, String key, boolean value) {
        return putBoolean(name, key, value);
    }

    public static int getInt(String name, String key, int defValue) {
        return getInt(getSp(name), key, defValue);
    }

    public static boolean putInt(String name, String key, int value) {
        return putInt(getSp(name), key, value);
    }

    public static boolean getBoolean(String name, String key, boolean defValue) {
        return getBoolean(getSp(name), key, defValue);
    }

    public static boolean putBoolean(String name, String key, boolean value) {
        return putBoolean(getSp(name), key, value);
    }

    public static long getLong(String name, String key, long defValue) {
        return getLong(getSp(name), key, defValue);
    }

    public static boolean putLong(String name, String key, long value) {
        return putLong(getSp(name), key, value);
    }

    public static boolean remove(String name, String key) {
        return remove(getSp(name), key);
    }

    public static boolean clear(String name) {
        // Unlike clearSp, this removes every key, privacy-account entries included, in one commit.
        return getSp(name).edit().clear().commit();
    }

    /** Bytes that the preference file takes on disk. */
    public static long getSize(Context ctx, String name) {
        // Looks for name.xml under the app's shared_prefs directory; File.length returns 0 when
        // the file does not exist.
        return new File(new File(ctx.getApplicationInfo().dataDir, "shared_prefs"), name + ".xml").length();
    }

}
