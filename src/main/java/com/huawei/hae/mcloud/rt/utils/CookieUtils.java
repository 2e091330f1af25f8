package com.huawei.hae.mcloud.rt.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

/**
 * SSO cookies shared by the runtime's processes (through CookieService), kept per host in the
 * SSO preferences as one "name=value; name=value" string.
 */
public final class CookieUtils {

    private static final String PREFIX = "cookie_";

    private CookieUtils() {
    }

    /**
     * Stores the cookies for the url's host, replacing what was stored for it. Each entry may be
     * a whole Set-Cookie line; only its name=value part is kept.
     */
    public static void saveSSOCookie(Context context, String urlPath, String[] cookies) {
        String host = host(urlPath);
        if (host == null || cookies == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (String cookie : cookies) {
            if (TextUtils.isEmpty(cookie)) {
                continue;
            }
            int end = cookie.indexOf(';');
            String pair = (end >= 0 ? cookie.substring(0, end) : cookie).trim();
            if (pair.length() > 0) {
                if (sb.length() > 0) {
                    sb.append("; ");
                }
                sb.append(pair);
            }
        }
        SPUtils.sso(context).edit().putString(PREFIX + host, sb.toString()).apply();
    }

    /**
     * The cookies stored for exactly the url's host, or null.
     */
    public static String getSSOCookie(Context context, String urlPath) {
        String host = host(urlPath);
        return host == null ? null : SPUtils.sso(context).getString(PREFIX + host, null);
    }

    /**
     * The cookies of the url's host and of every stored parent domain of it, joined with "; ";
     * "" when there are none.
     */
    public static String getStringSSOCookies(Context context, String urlPath) {
        String host = host(urlPath);
        StringBuilder sb = new StringBuilder();
        if (host != null) {
            for (Map.Entry<String, ?> entry : SPUtils.sso(context).getAll().entrySet()) {
                String key = entry.getKey();
                if (!key.startsWith(PREFIX) || !(entry.getValue() instanceof String)) {
                    continue;
                }
                String domain = key.substring(PREFIX.length());
                if (host.equals(domain) || host.endsWith("." + domain)) {
                    if (sb.length() > 0) {
                        sb.append("; ");
                    }
                    sb.append((String) entry.getValue());
                }
            }
        }
        return sb.toString();
    }

    public static void removeAllSSOCookie(Context context) {
        SharedPreferences sp = SPUtils.sso(context);
        SharedPreferences.Editor editor = sp.edit();
        for (String key : sp.getAll().keySet()) {
            if (key.startsWith(PREFIX)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    private static String host(String urlPath) {
        if (TextUtils.isEmpty(urlPath)) {
            return null;
        }
        String host = Uri.parse(urlPath).getHost();
        return host != null ? host : urlPath;
    }
}
