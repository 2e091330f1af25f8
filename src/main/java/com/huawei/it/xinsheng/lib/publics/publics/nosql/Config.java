/*
 * Reads, writes and removes string entries by key through SpUtils in the store named config,
 * passing an empty string as the default for get.
 */
package com.huawei.it.xinsheng.lib.publics.publics.nosql;

import com.huawei.it.xinsheng.lib.publics.publics.config.SpUtils;

public class Config {
    private static final String SP_NAME = "config";

    @Deprecated
    public static void clear() {
    }

    public static void del(String key) {
        SpUtils.remove(SP_NAME, key);
    }

    public static String get(String key) {
        return SpUtils.getString(SP_NAME, key, "");
    }

    public static void put(String key, String value) {
        SpUtils.putString(SP_NAME, key, value);
    }
}
