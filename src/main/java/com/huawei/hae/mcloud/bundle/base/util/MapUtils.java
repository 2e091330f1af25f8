/*
 * Reads typed values out of loosely typed maps, returning a caller default instead of throwing
 * when the map is null, the key is missing or the value will not parse. The numeric getters and
 * removeInt convert through toString and a parse, so a String "12" and an Integer 12 both yield
 * 12. A failed parse is logged under MAP_UTILS and the default is returned. The shorter overloads
 * only fix the default at 0 or null. newMap picks the Map implementation at runtime by reflection.
 */
package com.huawei.hae.mcloud.bundle.base.util;

import com.huawei.hae.mcloud.bundle.log.MLog;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Map 通用工具类
 */
public class MapUtils {

    /**
     * Log tag for the parse and cast warnings written below.
     */
    public static final String MAP_UTILS = "MapUtils";

    /**
     * 获取int 类型的值
     *
     * @param map
     *            key:value map
     * @param key
     *            key
     * @return 由于字符串类型的值转为int类型，所以当转换异常的时候会返回0
     */
    public static int getInt(Map map, String key) {
        return getInt(map, key, 0);
    }

    public static long getLong(Map map, String key) {
        return getLong(map, key, 0);
    }

    /**
     * 获取map中的值
     * 
     * @return 获取到的值或为空时返回null
     * @param map
     *            map
     * @param key
     *            key值
     */
    public static Object getObject(Map<String, Object> map, String key) {
        return getObject(map, key, null);
    }

    public static String getString(Map map, String key) {
        return getString(map, key, null);
    }

    /**
     * 移除并获取int 类型的值
     *
     * @param map
     *            key:value map
     * @param key
     *            key
     * @return 由于字符串类型的值转为int类型，所以当转换异常的时候会返回0
     */
    public static int removeInt(Map map, String key) {
        return removeInt(map, key, 0);
    }

    /**
     * Only NumberFormatException is caught. Example: a Double 5.0 becomes "5.0", which parseInt
     * rejects, so defValue is returned; a Long 5 becomes "5" and gives 5.
     */
    public static int getInt(Map map, String key, int defValue) {
        try {
            if (map != null) {
                Object obj = map.get(key);
                if (obj != null) {
                    return Integer.parseInt(obj.toString());
                }
            }
        } catch (NumberFormatException e) {
            MLog.w(MAP_UTILS, "", e);
        }
        return defValue;
    }

    public static long getLong(Map map, String key, long defValue) {
        try {
            if (map != null) {
                Object obj = map.get(key);
                if (obj != null) {
                    return Long.parseLong(obj.toString());
                }
            }
        } catch (NumberFormatException e) {
            MLog.w(MAP_UTILS, "", e);
        }
        return defValue;
    }

    /**
     * 获取map中的值
     *
     * @param map
     *            map对象
     * @param key
     *            需要取值的key值
     * @param defaultValue
     *            默认值
     * @return bean 获取的返回值
     */
    public static Object getObject(Map<String, Object> map, String key, Object defaultValue) {
        // A key mapped to null and a missing key look the same here: both give defaultValue.
        Object bean = null;
        if (null != map) {
            bean = map.get(key);
        }
        if (null == bean) {
            bean = defaultValue;
        }
        return bean;
    }

    public static String getString(Map map, String key, String defValue) {
        if (map != null) {
            Object obj = map.get(key);
            if (obj != null) {
                return obj.toString();
            }
        }
        return defValue;
    }

    /**
     * The entry is removed before parsing, so it is gone from the map even when parsing fails and
     * defValue comes back.
     */
    public static int removeInt(Map map, String key, int defValue) {
        try {
            if (map != null) {
                Object obj = map.remove(key);
                if (obj != null) {
                    return Integer.parseInt(obj.toString());
                }
            }
        } catch (NumberFormatException e) {
            MLog.w(MAP_UTILS, "", e);
        }
        return defValue;
    }

    /**
     * 获取map中的值
     *
     * @param map
     *            map对象
     * @param key
     *            需要取值的key值
     * @return 返回的map
     */
    public static Map<String, String> getMap(Map<String, Object> map, String key) {
        Map<String, String> resultMap = null;
        if (null != map) {
            try {
                // Because of erasure the cast only checks that the value is a Map. A non-Map value
                // throws ClassCastException, which is logged and gives null, while a Map holding
                // non-String values passes through unchecked.
                resultMap = (Map<String, String>) map.get(key);
            } catch (Exception e) {
                MLog.w(MAP_UTILS, "", e);
            }
        }
        return resultMap;
    }

    /**
     * 获取key不区分大小写的map对象
     *
     * @param map
     *            map对象
     * @param key
     *            key
     * @return 不区分大小写 String
     */
    public static String getValueIgnoreCase(Map<String, String> map, String key) {
        // Tries the exact key, then its lower-case form in the default locale, so key must be
        // non-null when the map is non-null and the exact lookup misses. Example: key
        // "Content-Type" finds an entry stored as "content-type", but an entry stored as
        // "Content-Type" is found only by that exact spelling.
        String value = null;
        if (map != null) {
            value = map.get(key);
            if (value == null) {
                value = map.get(key.toLowerCase(Locale.getDefault()));
            }
        }
        return value;
    }

    /**
     * 判空
     *
     * @param map
     *            map
     * @return boolean
     */
    public static boolean isEmpty(Map map) {
        return (map == null) || map.isEmpty();
    }

    /**
     * 获取Map的对象，优先使用ArrayMap，都不可用时返回HashMap
     * 
     * @param <T>
     *            泛型
     * @return 所需的Map
     */
    public static <T> Map<String, T> newMap() {
        // Tries the platform ArrayMap, then the support-library ArrayMap, each by reflection so
        // the class need not be present. Each failure is logged, and HashMap is the last resort,
        // so the result is never null.
        Map<String, T> map = null;
        try {
            Class clazz = Class.forName("android.util.ArrayMap");
            map = (Map<String, T>) clazz.newInstance();
        } catch (Exception e) {
            MLog.w("Login", "", e);
            try {
                Class clazz = Class.forName("android.support.v4.util.ArrayMap");
                map = (Map<String, T>) clazz.newInstance();
            } catch (Exception ex) {
                MLog.w("Login", "", ex);
            }
        }
        if (map == null) {
            map = new HashMap<>();
        }
        return map;
    }
}
