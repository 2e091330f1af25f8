/*
 * Holds string key-value pairs in one static ConcurrentHashMap, so all callers and all instances
 * share the same entries for the life of the process.
 */
package com.huawei.hae.mcloud.bundle.base.util;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 内存缓存，key-value只能是字符型
 *
 */
class MemoryCache {
    private static ConcurrentHashMap<String, String> sCache = new ConcurrentHashMap<String, String>();

    public MemoryCache() {
    }

    /**
     * 根据键值获取内存缓存的值
     *
     * @param key 键值
     * @return value 取出的缓存值
     */
    public static String get(String key) {
        if (key != null) {
            return sCache.get(key);
        }
        return null;
    }

    /**
     * 将键值对保存至内存
     *
     * @param key 键
     * @param value 值
     */
    public static void put(String key, String value) {
        // Null keys and values are skipped without error, since ConcurrentHashMap rejects null; a
        // null key also reads back as null.
        if (key != null) {
            if (value != null) {
                sCache.put(key, value);
            }
        }
    }

    /**
     * 清空内存缓存
     */
    public static void clear() {
        sCache.clear();
    }
}
