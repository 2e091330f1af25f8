/*
 * Stores string entries by key through SpUtils in one store named by SP_NAME, so callers never
 * name the store; get passes an empty string as the default, and getSize needs a Context for the
 * size lookup.
 */
package com.huawei.it.xinsheng.lib.publics.publics.nosql;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.config.SpUtils;

public class Cache {
    private static final String SP_NAME = "Cache";

    public static void clear() {
        SpUtils.clear(SP_NAME);
    }

    public static void del(String key) {
        SpUtils.remove(SP_NAME, key);
    }

    public static String get(String key) {
        return SpUtils.getString(SP_NAME, key, "");
    }

    public static long getSize(Context ctx) {
        return SpUtils.getSize(ctx, SP_NAME);
    }

    public static void put(String key, String value) {
        SpUtils.putString(SP_NAME, key, value);
    }
}
