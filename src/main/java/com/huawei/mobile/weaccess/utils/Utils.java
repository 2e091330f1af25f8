package com.huawei.mobile.weaccess.utils;

import com.huawei.mobile.weaccess.log.WeaccessLog;

public class Utils {
    /**
     * 从url中解析host地址
     * @param url url全路径
     * @return host地址
     */
    public static String getHostFromUrl(String url) {
        if (url == null) {
            WeaccessLog.e("Utils", "getHostFromUrl url null");
            return null;
        }
        String host;
        if (url.startsWith("http://")) {
            host = url.substring(7);
            int index = host.indexOf("/");
            if (-1 != index) {
                host = host.substring(0, index);
            }
        } else if (url.startsWith("https://")) {
            host = url.substring(8);
            int index = host.indexOf("/");
            if (-1 != index) {
                host = host.substring(0, index);
            }
        } else {
            host = url;
            int index = host.indexOf("/");
            if (-1 != index) {
                host = host.substring(0, index);
            }
        }
        // Query and fragment are cut after the path, which covers input like "host?q" that has no
        // slash.
        int index = host.indexOf("?");
        if (-1 != index) {
            host = host.substring(0, index);
        }
        index = host.indexOf("#");
        if (-1 != index) {
            host = host.substring(0, index);
        }
        return host;
    }

    /**
     * 从url中解析不带端口的host地址
     * @param url url全路径
     * @return 不带端口的host地址
     */
    public static String getHostFromUrlWithoutPort(String url) {
        String host = getHostFromUrl(url);

        if (host == null) {
            WeaccessLog.e("Utils", "getHostFromUrlWithoutPort url null");
            return null;
        }

        // Cuts at the first colon only, so "host:80" becomes "host".
        int index = host.indexOf(":");
        if (-1 != index) {
            host = host.substring(0, index);
        }
        return host;
    }
}
