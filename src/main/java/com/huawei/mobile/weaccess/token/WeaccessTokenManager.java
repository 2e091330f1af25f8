/*
 * Keeps the WeAccess token and the time it was saved in static memory. setTokenFromCookie scans
 * cookie header strings and stores any cookie named acltoken as "name=value", stamped with the
 * current time. TokenManager reads that time to decide when to log in again. clearToken resets the
 * time to 0, which makes the next check treat the token as stale.
 */
package com.huawei.mobile.weaccess.token;

import com.huawei.mobile.weaccess.log.WeaccessLog;

import java.net.HttpCookie;
import java.util.List;

public class WeaccessTokenManager {
    public static final String TAG = "WeaccessTokenManager";
    private static final String TOKEN_FILE = "token_file";
    private static final String KEY_TOKEN = "key_token";
    private static final String KEY_TIME = "key_time";
    private static String weAccessToken = null;
    private static long tokenUpdateTime = 0;

    /**
     * 从cookie中解析token
     * @param webCookies cookie字符串列表
     */
    public static void setTokenFromCookie(List<String> webCookies) {
        // Null or empty input returns without touching the stored token or time.
        if (webCookies == null || webCookies.size() <= 0) {
            return;
        }
        for (int i = 0; i < webCookies.size(); i++) {
            // HttpCookie.parse throws IllegalArgumentException on a malformed header, and it is
            // not caught here.
            List<HttpCookie> cookies = HttpCookie.parse(webCookies.get(i));
            if (cookies.isEmpty()) {
                continue;
            }
            // Walks each parsed list from the end. Every match overwrites the previous one, so the
            // token kept is the lowest-index acltoken in the last string that contains one.
            for (int j = cookies.size(); j > 0; j--) {
                HttpCookie httpCookie = cookies.get(j - 1);
                String cookieName = httpCookie.getName();
                String cookieValue = httpCookie.getValue();
                String cookieStr = cookieName + "=" + cookieValue;
                // The name is matched ignoring case, but the stored string keeps the name exactly
                // as sent.
                if ("acltoken".equalsIgnoreCase(cookieName)) {
                    saveToken(cookieStr, System.currentTimeMillis());
                }
            }
        }
    }

    public static long getTokenUpdateTime() {
        return tokenUpdateTime;
    }

    public static String getToken() {
        return weAccessToken;
    }

    public static void saveToken(String token, long saveTime) {
        weAccessToken = token;
        tokenUpdateTime = saveTime;
        WeaccessLog.i(TAG, "save weaccess token success");
    }

    public static void clearToken() {
        WeaccessLog.i(TAG, "clear Token");
        saveToken(null, 0);
    }
}
