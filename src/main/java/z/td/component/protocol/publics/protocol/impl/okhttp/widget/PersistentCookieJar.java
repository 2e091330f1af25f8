/*
 * Keeps OkHttp cookies in a disk-backed store and copies each cookie from a response into the
 * WebView CookieManager. Request cookies are read back from that store. For hosts ending in a
 * fixed domain suffix, cookies from CookieUtils2.getCookies() are also split on ';' and appended
 * to every request.
 */
package z.td.component.protocol.publics.protocol.impl.okhttp.widget;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import app.web.CookieUtils2;

/**
 * 持久化请求Cookie
 */
public class PersistentCookieJar implements CookieJar {

    public PersistentCookieStore cookieStore;

    public PersistentCookieJar(Context context) {
        //维护请求Cookie到磁盘
        cookieStore = new PersistentCookieStore(context.getApplicationContext());
    }

    public void clearCookies() {
        if (cookieStore != null) {
            cookieStore.removeAll();
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl httpUrl) {
        // Extra cookies are added straight into the list the store returns, so no new list is made
        // here.
        List cookieArr = cookieStore.get(httpUrl);

        // 把指定域的cookie再额外加到每次请求中
        String extraCookie = CookieUtils2.getCookies();
        String host = httpUrl.host();
        // Only hosts with this suffix get the extra cookies; the null check guards the endsWith
        // call.
        if (host != null && host.endsWith(".corp.example")) {
            if (!TextUtils.isEmpty(extraCookie)) {
                String[] arr = extraCookie.split(";");
                for (String item : arr) {
                    // Each ';'-separated piece is parsed as its own cookie against the request
                    // URL; pieces that Cookie.parse rejects come back null and are skipped.
                    Cookie cookie = Cookie.parse(httpUrl, item);
                    if (cookie != null) {
                        cookieArr.add(cookie);
                    }
                }
            }
        }

        return cookieArr;
    }


    @Override
    public void saveFromResponse(HttpUrl httphost, List<Cookie> list) {
        if (list != null && !list.isEmpty()) {
            // The WebView cookies are set against the full request URL, not just its host.
            String url = httphost.url().toString();
            CookieManager cookieManager = CookieManager.getInstance();
            for (Cookie cookie1 : list) {
                cookieStore.add(httphost, cookie1);
                //将Cookie同步到Webview
                cookieManager.setCookie(url, cookie1.toString());
            }
            // A single flush after the loop persists all the WebView cookies set above.
            cookieManager.flush();

        }
    }
}
