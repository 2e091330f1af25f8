package com.huawei.safebrowser.utils;

import android.text.TextUtils;

import java.net.URI;
import java.util.List;

/**
 * Checks whether a URL points at one of the onebox server hosts.
 */
public class OpenOneboxUtil {
    private static List<String> oneboxServerList = null;

    /**
     * Whether activate the onebox Host judge
     *
     * @param url Web address
     * @return True means in onebox server list
     */
    public static boolean isOneboxUrl(String url) {
        boolean listed = false;
        // Until setOneboxServer is called with a list, every URL is rejected.
        if (!TextUtils.isEmpty(url) && null != oneboxServerList) {
            try {
                // A malformed URL throws IllegalArgumentException, which the catch turns into
                // false.
                URI uri = URI.create(url);
                if (null != uri) {
                    String host = uri.getHost();
                    // The host must match exactly and case-sensitively. A URL without a host
                    // compares null.
                    if (oneboxServerList.contains(host)) {
                        listed = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return listed;
    }

    /**
     * Set one box internal domain name
     *
     * @param oneboxServerList one box internal server list
     */
    public static void setOneboxServer(List<String> oneboxServerList) {
        // The caller's list is held by reference, so later changes to it affect lookups.
        OpenOneboxUtil.oneboxServerList = oneboxServerList;
    }
}
