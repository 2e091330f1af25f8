/*
 * Keeps one process-wide, thread-safe map of named objects, and get returns whatever the latest
 * put stored under that key.
 */
package com.huawei.his.mcloud.core.internal.util;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 缓存Map工具
*/
public class CacheMapUtils {

    private static ConcurrentHashMap<String, Object> cache = new ConcurrentHashMap<>();
    public static Object get(String key){
        return cache.get(key);
    }

    public static void put(String key, Object value){
        cache.put(key, value);
    }
}
