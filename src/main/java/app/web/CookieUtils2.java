/*
 * Returns the WebView CookieManager cookies for one fixed URL, or an empty string when none are
 * stored.
 */
package app.web;

import android.webkit.CookieManager;

public abstract class CookieUtils2 {

    public static String getCookies() {
        String domain = "http://portal.example";
        CookieManager cm = CookieManager.getInstance();
        String cookies = cm.getCookie(domain);
        if (cookies == null) cookies = "";
        return cookies;
    }
}
