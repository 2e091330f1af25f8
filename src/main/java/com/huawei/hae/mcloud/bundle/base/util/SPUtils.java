/*
 * Wraps SharedPreferences so callers can read, write, remove and clear values without picking a
 * typed method. Each overload ends in the clear, get, put or remove form that takes both a Context
 * and a file name. The overloads supply AppUtils.getContext() when no Context is given and the
 * file LarkBundle when no file name is given. The runtime type of the value or default selects the
 * typed editor or getter, and all writes go through apply.
 */
package com.huawei.hae.mcloud.bundle.base.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences操作工具类
 */
public class SPUtils {

    /**
     * 默认SharedPreferences文件名称
     */
    private static final String DEFAULT_FILENAME = "LarkBundle";

    /**
     * 清除默认SharedPreferences文件内容
     */
    public static void clear() {
        clear(AppUtils.getContext(), DEFAULT_FILENAME);
    }

    /**
     * 获取默认SharedPreferences文件Key-Value值
     */
    public static Object get(String key, Object defValue) {
        return get(AppUtils.getContext(), DEFAULT_FILENAME, key, defValue);
    }

    /**
     * 保存Key-Value到默认SharedPreferences文件
     */
    public static void put(String key, Object value) {
        put(AppUtils.getContext(), key, value);
    }

    /**
     * 从默认SharedPreferences文件删除Key
     */
    public static void remove(String key) {
        remove(AppUtils.getContext(), key, DEFAULT_FILENAME);
    }

    /**
     * 清除默认SharedPreferences文件内容
     */
    public static void clear(Context context) {
        clear(context, DEFAULT_FILENAME);
    }

    /**
     * 获取默认SharedPreferences文件Key-Value值
     */
    public static Object get(Context context, String key, Object defValue) {
        return get(context, DEFAULT_FILENAME, key, defValue);
    }

    /**
     * 保存Key-Value到默认SharedPreferences文件
     */
    public static void put(Context context, String key, Object value) {
        put(context, DEFAULT_FILENAME, key, value);
    }

    /**
     * 从默认SharedPreferences文件删除Key
     */
    public static void remove(Context context, String key) {
        remove(context, key, DEFAULT_FILENAME);
    }

    /**
     * 清除指定的SharedPreferences文件内容
     */
    public static void clear(String fileName) {
        clear(AppUtils.getContext(), fileName);
    }

    /**
     * 获取指定SharedPreferences文件Key-Value值
     */
    public static Object get(String fileName, String key, Object defValue) {
        return get(AppUtils.getContext(), fileName, key, defValue);
    }

    /**
     * 保存Key-Value到指定SharedPreferences文件
     */
    public static void put(String fileName, String key, Object value) {
        put(AppUtils.getContext(), fileName, key, value);
    }

    /**
     * 从指定SharedPreferences文件删除Key
     */
    public static void remove(String key, String fileName) {
        // Argument order here is key then fileName, the reverse of get and put, which take
        // fileName first.
        remove(AppUtils.getContext(), key, fileName);
    }

    /**
     * 清除指定的SharedPreferences文件内容
     */
    public static void clear(Context context, String fileName) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a read
        // right after sees the change.
        final SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.apply();
    }

    /**
     * 获取指定SharedPreferences文件Key-Value值
     */
    public static Object get(Context context, String fileName, String key, Object defValue) {
        final SharedPreferences preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // The default's type chooses the getter, so a null default or an unlisted type such as a
        // Set returns null without reading. A Double default is read as a float and comes back as
        // a Float: 1.5d reads as 1.5f, matching how put stores Double.
        if (defValue instanceof String) {
            return preferences.getString(key, (String) defValue);
        } else if (defValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Float) {
            return preferences.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Double) {
            return preferences.getFloat(key, Float.parseFloat(defValue.toString()));
        } else if (defValue instanceof Long) {
            return preferences.getLong(key, (Long) defValue);
        }
        return null;
    }

    /**
     * 保存Key-Value到指定SharedPreferences文件
     */
    public static void put(Context context, String fileName, String key, Object value) {
        final SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();

        // A null value or an unlisted type writes nothing, though apply still runs. Double is
        // narrowed through its string to float, so 0.1d is stored as 0.1f and may lose precision.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Double) {
            editor.putFloat(key, Float.parseFloat(value.toString()));
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        }
        editor.apply();
    }

    /**
     * 从指定SharedPreferences文件删除Key
     */
    public static void remove(Context context, String key, String fileName) {
        final SharedPreferences preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * Reads only the default file and skips the type dispatch done by get.
     */
    public static String getString(Context context, String key, String defValue) {
        final SharedPreferences preferences = context.getSharedPreferences(DEFAULT_FILENAME, Context.MODE_PRIVATE);
        return preferences.getString(key, defValue);
    }
}
