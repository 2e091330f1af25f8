/*
 * Returns the WebView cookie string for the base URL. It forces a synchronous login first when the
 * expiry time stored in the ".local.com" cookie has passed. getSSOCookie is the entry point and
 * must be called off the main thread; isCookieValid, getCookieValue and hasToken serve it.
 * toHwDomain rewrites the domain before the lookup.
 */
package com.huawei.it.w3m.core.http.cookie;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.huawei.it.w3m.core.http.HttpUrls;
import com.huawei.it.w3m.core.log.LogTool;
import com.huawei.it.w3m.core.system.SystemUtils;
import com.huawei.it.w3m.core.utility.PackageUtils;
import com.huawei.it.w3m.login.api.Login;

public class SsoCookieManager {

    /**
     * Read once when the class initializes, so the app context must be available by then.
     */
    private static final Context appContext = SystemUtils.getAppContext();


    public static String getSSOCookie() {
        if (Looper.getMainLooper().equals(Looper.myLooper())) {
            throw new RuntimeException("can't invoke getSSOCookie method on mainthread.");
        }
        CookieSyncManager.createInstance(appContext);
        CookieManager ckManager = CookieManager.getInstance();
        if (isCookieValid(ckManager)) {
            return getCookieValue(ckManager);
        } else {
            LogTool.info("HttpUtil", "[method:getSSOCookie] cookies is overtime.");
            // After the sync login the cookie is read again without its expiry being rechecked.
            Login.api().syncLogin();
            return getCookieValue(ckManager);
        }
    }

    private static String getCookieValue(CookieManager ckManager) {
        String cookie = ckManager.getCookie(toHwDomain(HttpUrls.baseUrl));
        // In the cloud edition, a cookie that mentions "token" but whose first token entry has no
        // value is treated as absent, and "" is returned. A null cookie also becomes "".
        if (PackageUtils.isCloudEdition() && !TextUtils.isEmpty(cookie) && cookie.contains("token")
                && !hasToken(cookie)) {

            return "";
        } else if (cookie == null) {
            cookie = "";
        }
        return cookie;
    }

    // The cookie is valid while the "localovertime" timestamp lies in the future.
    private static boolean isCookieValid(CookieManager cookieManager) {
        String ckStr = cookieManager.getCookie(".local.com");
        boolean isValid = false;
        if (!TextUtils.isEmpty(ckStr)) {
            int index = ckStr.indexOf("localovertime=");
            if (index != -1) {
                // The value after "localovertime=" is parsed up to the next ';' or the end.
                int start = index + "localovertime=".length();
                int end = ckStr.indexOf(';', start);
                String value = end == -1 ? ckStr.substring(start) : ckStr.substring(start, end);
                // A value that is not a number makes parseLong throw NumberFormatException out of
                // getSSOCookie. Example: "localovertime=5000; a=1" parses to 5000, far below the
                // current millis, so the cookie counts as expired.
                long overTime = Long.parseLong(value.trim());
                isValid = overTime > System.currentTimeMillis();
            }

        }

        return isValid;
    }


    public static String toHwDomain(String domain) {

        // Empty input and the cloud edition return the domain unchanged; otherwise every match of
        // the pattern's domain suffix is replaced.
        if (TextUtils.isEmpty(domain) || PackageUtils.isCloudEdition()) {
            return domain;
        }
        return domain.replaceAll("\\.huawei\\.com", ".hw.com");
    }

    // Only the first entry containing "token" is checked; it must carry a non-empty value.
    private static boolean hasToken(String cookie) {
        String[] kvs = cookie.split(";");
        for (String kv : kvs) {
            if (TextUtils.isEmpty(kv) || !kv.contains("token")) {
                continue;
            }
            String[] token = kv.split("=");
            // Example: " token=" splits into one element because split drops trailing empty
            // strings, so this returns false.
            return token.length > 1 && !TextUtils.isEmpty(token[1]);
        }
        return true;
    }
}
