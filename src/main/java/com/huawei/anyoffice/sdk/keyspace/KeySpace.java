package com.huawei.anyoffice.sdk.keyspace;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.anyoffice.sdk.SDKContext;

/**
 * Secure key-value storage of the SDK, by group. Items are kept in the app's private preferences
 * (one file per group); the "private" items in a file apart from the shared ones. Sharing the
 * shared groups with the other apps of the workspace needs the SDK's native key space.
 */
public class KeySpace {
    private static final String SHARED = "keyspace_shared_";
    private static final String PRIVATE = "keyspace_private_";

    @SuppressLint("PrivateApi")
    private static Context context() {
        Context context = SDKContext.getInstance().getContext();
        if (context != null) {
            return context;
        }
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static SharedPreferences prefs(String prefix, String group) {
        Context context = context();
        return context == null ? null : context.getSharedPreferences(prefix + group, Context.MODE_PRIVATE);
    }

    private static boolean set(String prefix, String group, String key, String value) {
        SharedPreferences prefs = prefs(prefix, group);
        return prefs != null && prefs.edit().putString(key, value).commit();
    }

    private static String get(String prefix, String group, String key) {
        SharedPreferences prefs = prefs(prefix, group);
        return prefs == null ? null : prefs.getString(key, null);
    }

    public static boolean setGroupItem(String group, String key, String value) {
        return set(SHARED, group, key, value);
    }

    public static String getGroupItem(String group, String key) {
        return get(SHARED, group, key);
    }

    public static boolean setGroupItemPrivate(String group, String key, String value) {
        return set(PRIVATE, group, key, value);
    }

    public static String getGroupItemPrivate(String group, String key) {
        return get(PRIVATE, group, key);
    }
}
