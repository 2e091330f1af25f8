/*
 * Two static helpers: one turns a Bundle into a JSON string, and one looks up a map value, falling
 * back to a second key when the first cannot be used.
 */
package com.huawei.hae.mcloud.bundle.log;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实用工具类
 */
public class Utils {

    /**
     * bundle 转String类型
     *
     * @param bundle bundle
     *
     * @return String
     */
    public static String convertBundleToString(Bundle bundle) {
        if (bundle == null) {
            return "";
        }
        JSONObject json = new JSONObject();
        // If any put fails, for example on a NaN or infinite number, the method returns an empty
        // string instead of a partial result.
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            try {
                json.put(key, value);
            } catch (JSONException jsonException) {
                return "";
            }
        }
        return json.toString();
    }

    /**
     * <当key无法映射到map中的有效数据时，使用备选的key（defaultKey）对应的值作为返回值>
     * <p/>
     * @param map        map
     * @param key        key
     * @param defaultKey defaultKey
     * <p/>
     * @return V
     */
    public static <K, V> V getOrDefault(Map<K, V> map, String key, String defaultKey) {
        // A null map, or both keys empty, gives null.
        if (map == null) {
            return null;
        }
        if (TextUtils.isEmpty(key) && TextUtils.isEmpty(defaultKey)) {
            return null;
        }
        if (TextUtils.isEmpty(key)) {
            return map.get(defaultKey);
        } else {
            // containsKey is used rather than a null check, so a key mapped to null returns null
            // rather than the fallback. An absent key with a non-empty fallback returns the
            // fallback's value, e.g. with {"default": D}, the key "x" gives D.
            if (map.containsKey(key)) {
                return map.get(key);
            } else {
                if (!TextUtils.isEmpty(defaultKey)) {
                    return map.get(defaultKey);
                } else {
                    return null;
                }
            }
        }
    }
}
