/*
 * Stores and reads login cookies in two ways. Without a key they go into the WebView
 * CookieManager. With a key each cookie is cut down to its name=value pair, merged into a static
 * in-memory map, and written to SPUtils as one "name=value;" string under that key. Saving also
 * records the current time under "_cookieExpiredDateTime", or that name plus "_" and the key.
 * localCookieIsExpired treats a session as live only while that stamp is under 13 minutes old and
 * StorageManager still holds the user. removeAllCookie clears the matching store and deletes the
 * stamp, so a later expiry check reports expired.
 */
package com.huawei.hae.mcloud.bundle.base.util;

import android.text.TextUtils;
import android.webkit.CookieManager;

import com.huawei.hae.mcloud.bundle.base.login.model.storage.StorageManager;
import com.huawei.hae.mcloud.bundle.log.MLog;

import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class CookieUtils {

    private static final String COOKIE_SEPARATOR = "=";

    private static final String TAG = "CookieUtils";

    /**
     * A single map shared by every key; keyed saves add to it and any keyed removeAllCookie
     * empties it completely.
     */
    private static Map<String, String> cacheCookies = MapUtils.newMap();

    public static String getCookie(String url){
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        final CookieManager cookiemanager = CookieManager.getInstance();
        return cookiemanager.getCookie(url);
    }

    /**
     * With a key the url is ignored, and the value is the joined string that startSaveCookie
     * stored under that key.
     */
    public static String getCookie(String url,String key){
        if (StringUtils.isEmpty(key)) {
            return getCookie(url);
        }
        return SPUtils.getString(AppUtils.getContext(), key, null);
    }

    public static void removeAllCookie(){
        MLog.p(TAG, "removeAllCookie()");
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
    }
    
    public static void removeAllCookie(String key) {
        MLog.p(TAG, "removeAllCookie(): " + key);
        if (StringUtils.isEmpty(key)) {
            removeAllCookie();
        } else {
            // This clears every cached pair, not only those saved under this key, before the
            // stored string for the key is removed.
            cacheCookies.clear();
            SPUtils.remove(key);
        }
        // Runs on both paths, so an empty key deletes the unkeyed stamp and any other key deletes
        // its own stamp.
        setCookieExpiredDateInvalidate(key);
    }

    public static void saveCookie(String url, List<String> cookies){
        if (cookies == null || cookies.isEmpty()) {
            return;
        }

        CookieManager cookiemanager = CookieManager.getInstance();
        for (String cookie : cookies) {
            // The whole header value, attributes included, is passed on with ";Path=/;" appended;
            // entries whose first ";" segment is empty are skipped.
            if(isValid(cookie))
                cookiemanager.setCookie(url, cookie + ";Path=/;");

        }
        // Flushing persists the cookies to storage so they survive the process ending.
        cookiemanager.flush();
        //保存cookie的时效期
        saveCookieExpiredDate(null);
    }

    /**
     * Only null returns early here; an empty list with a key still rewrites the stored string from
     * the cache and refreshes the stamp.
     */
    public static void saveCookie(String url,List<String> cookies,String key){
        if (cookies == null) {
            return;
        }
        if (StringUtils.isEmpty(key)) {
            saveCookie(url, cookies);
        }else {
            startSaveCookie(cookies,key);
        }

    }

    /**
     * Returns the text before the first ";", e.g. "SID=abc; Path=/; HttpOnly" gives "SID=abc";
     * StringTokenizer skips empty tokens, so ";a=b" gives "a=b".
     */
    private static String getValidCookie(String cookie){
        if (StringUtils.isNotEmpty(cookie)) {
            StringTokenizer tokenz = new StringTokenizer(cookie, ";");
            if (tokenz.hasMoreTokens()) {
                return tokenz.nextToken();
            }
        }
        return null;
    }

    public static boolean hasCookie(String url, String key){
        String cookie = CookieUtils.getCookie(url, key);
        return StringUtils.isNotEmpty(cookie);

    }

    private static boolean isValid(String cookie){
        return StringUtils.isNotEmpty(getValidCookie(cookie));
    }

    /**
     * 当前用户session是否过期
     * @param userId 用户id
     * @return true：过期； false：未过期
     */
    public static boolean localCookieIsExpired(String userId){
        String cookieExpiredTime;
        if(TextUtils.isEmpty(userId)) {
            cookieExpiredTime = (String) SPUtils.get("_cookieExpiredDateTime", "");
        }else {
            cookieExpiredTime = (String) SPUtils.get("_cookieExpiredDateTime_" + userId, "");
        }

        // Any one of these marks the session as expired: no stamp, the stamp plus 13 minutes is
        // not after now (or cannot be parsed), or no stored user for the id. A stamp written at
        // 10:00:00 stays live until 10:13:00.
        return TextUtils.isEmpty(cookieExpiredTime) || !DateUtils.isInDateTime(cookieExpiredTime, 13)
                || StorageManager.getInstance().getUser(userId)==null;
    }

    /**
     * 保存cookie的时效期
     * @param key 用户key
     */
    private static void saveCookieExpiredDate(String key) {
        if (TextUtils.isEmpty(key)) {
            SPUtils.put("_cookieExpiredDateTime", DateUtils.getCurrentDateTime());
        } else {
            SPUtils.put("_cookieExpiredDateTime_" + key, DateUtils.getCurrentDateTime());
        }
    }

    /**
     * 设置cookie失效
     * @param key 用户key
     */
    private static void setCookieExpiredDateInvalidate(String key) {
        if (TextUtils.isEmpty(key)) {
            SPUtils.remove("_cookieExpiredDateTime");
        } else {
            SPUtils.remove("_cookieExpiredDateTime_" + key);
        }
    }

    private static void startSaveCookie(List<String> cookies,String key){
        String[] cookieKV;
        for (String cookie : cookies) {
            cookie = getValidCookie(cookie);
            if (StringUtils.isNotEmpty(cookie)) {
                // Splitting at the first "=" only keeps values that contain "=" whole, e.g.
                // "t=a=b" gives "t" and "a=b".
                cookieKV = cookie.split(COOKIE_SEPARATOR, 2);
                // A later cookie with the same name replaces the earlier value.
                cacheCookies.put(cookieKV[0],cookieKV[1]);
            }
        }
        StringBuilder cookieStr = new StringBuilder();
        // The string is rebuilt from the whole cache, so it also carries pairs from earlier saves
        // under any key.
        for (Map.Entry<String, String> entry : cacheCookies.entrySet()) {
            cookieStr.append(entry.getKey());
            cookieStr.append(COOKIE_SEPARATOR);
            cookieStr.append(entry.getValue());
            cookieStr.append(";");
        }
        SPUtils.put(key, cookieStr.toString());
        //保存cookie的时效期
        saveCookieExpiredDate(key);
    }



}
