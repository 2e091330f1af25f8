package com.huawei.safebrowser.utils;

/**
 * MD5Util
 */
public class MD5Util {
    /**
     * 返回字符串hashCode的十进制字符串
     *
     * @param string string
     * @return str
     */
    public static String encrypt32(String string) {
        // This is not a digest. "a" gives "97", results can be negative or collide, and a null
        // argument throws NullPointerException.
        return Integer.toString(string.hashCode());
    }
}
