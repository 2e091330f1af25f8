/*
 * Keeps the WebView cookie store for the login domain in step with the HTTP client, and tracks
 * when the login cookie was last set. setCookie replaces all cookies and copies each pair onto the
 * login domain and the forum URL. setCookieTime stores the moment in memory and preferences.
 * isCookieTimeout and getCookieInterval read it back, loading it lazily. checkCookie only logs
 * when hwsso_login is missing or repeated.
 */
package com.huawei.it.xinsheng.lib.publics.login;

import android.text.TextUtils;
import android.webkit.CookieManager;

import com.huawei.hae.mcloud.bundle.base.Lark;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;

import okhttp3.CookieJar;

import app.network.HttpClientHolder;

import com.huawei.it.xinsheng.lib.publics.publics.config.SpUtils;
import app.utils.TimeUtils;

import z.td.component.protocol.publics.protocol.impl.okhttp.widget.PersistentCookieJar;
import z.td.component.utils.Logger2;

/**
 * cookie管理类
 * <p>该类用于cookie的设置/获取/清理操作</p>
 */
public class XsCookieManager
{
    private static final String TAG = "XsCookieManager";

    /**
     * 28 × 60 × 1000 = 1,680,000 ms.
     */
    private static final long COOKIE_TIMEOUT = 28*60*1000; // cookie超时时间28分钟

    private static final String DOMAIN = "http://sso.example";

    private static long cookieTime;

    public static void checkCookie(String source)
    {
        
        String cookie = getCookie();
        if (TextUtils.isEmpty(cookie))
        {
            return;
        }
        String[] cookies = cookie.split(";");
        boolean hasCk = false;
        // A second hwsso_login entry is logged as repeating and ends the scan. An empty cookie
        // string returns before any log line is written.
        for (String cookieValue : cookies)
        {
            // When a unit has no '=', keys[0] is the whole unit. trim removes the space left after
            // each ';' separator.
            String[] keys = cookieValue.split("=");
            if("hwsso_login".equals(keys[0].trim()))
            {
                if (hasCk)
                {
                    DiskLogUtils.write("repeating Cookie " + source);
                    break;
                }
                                    
                hasCk =  true;
            }
        }
        if (!hasCk)
        {
            DiskLogUtils.write("no Cookie " + source);
        }
        
    }

    /**
     * 清理所有的cookie
     */
    public static void clearCookies()
    {
        Logger2.info(TAG , "XsCookieManager clearCookies");
        // With a null callback nothing is notified on completion. The HTTP client's jar is cleared
        // only when it is a PersistentCookieJar; any other jar type keeps its cookies.
        CookieManager.getInstance().removeAllCookies(null);

        try
        {
            CookieJar jar =  HttpClientHolder
                            .getInstance().getClient().cookieJar();
            if (jar instanceof PersistentCookieJar)
            {
                ((PersistentCookieJar)jar).clearCookies();
            }
        }
        catch (Exception exception)
        {
            Logger2.error(TAG ,"clearCookies exception:" + exception.getMessage());
        }
        
        CookieManager.getInstance().flush();
    }

    /**
     * 获取cookie
     *
     * @return String cookie 字符串
     */
    public static String getCookie()
    {

        final String cookie = CookieManager.getInstance().getCookie(
                DOMAIN);
        // Never returns null: a domain with no cookies yields an empty string, which callers test
        // with isEmpty.
        return cookie == null ? "" : cookie;
    }

    /**
     * 获取cookie存活时间
     */
    public static String getCookieInterval()
    {
        // getCookieTime runs first so cookieTime is loaded before the check. The span stays a long,
        // so spans beyond about 24.8 days are formatted right. "00:00" is returned when no time was
        // ever stored.
        long interval = System.currentTimeMillis() - getCookieTime();
        if (cookieTime != 0)
        {
            return TimeUtils.formatDuration(interval);
        }
        return "00:00";
    }

    private static long getCookieTime()
    {
        // When nothing is stored, cookieTime stays 0, so preferences are read again on the next
        // call.
        if ( 0L == cookieTime)
        {
            cookieTime =  SpUtils.getLong("com.huawei.user",
                    "cookieTime", 0L);
        }
                
        return cookieTime;
    }
    /**
     * 判断cookie是否超时
     *
     */
    public static boolean isCookieTimeout() {
        // Visitors never time out.
        if(UserInfo.isVisitor())
        {
            return false;
        }
        String cookie = getCookie();
        if (TextUtils.isEmpty(cookie)) {
            Lark.setIsForceReLogin(true);
            return true;
        }
        String[] cookies = cookie.split(";");
        boolean hasCk = false;
        for (String cookieValue : cookies) {
            String[] keys = cookieValue.split("=");
            if ("hwsso_login".equals(keys[0].trim())) {
                hasCk = true;
            }
        }
        // Only a missing cookie, or one without hwsso_login, sets the force re-login flag; expiry
        // by age alone does not set it.
        if (hasCk) {
            // Example: cookie set at t and checked at t+29 min gives 1,740,000 > 1,680,000, so it
            // has timed out. If no time was ever stored, getCookieTime returns 0 and any current
            // time is past the limit.
            if (System.currentTimeMillis() - getCookieTime() > COOKIE_TIMEOUT) {
                return true;
            }
        } else {
            Lark.setIsForceReLogin(true);
            return true;
        }
        return false;
    }

    /**
     * 添加获取的cookie
     *
     * @param cookieCall cookie
     */
    public static void setCookie(String cookieCall)
    {
        if (TextUtils.isEmpty(cookieCall))
        {
            return;
        }


        // Clearing first makes a new set replace the old cookies rather than merge with them,
        // including those in the HTTP client's jar.
        clearCookies();

        String[] cookies = cookieCall.split("[;]");
        CookieManager cookieManager = CookieManager.getInstance();
        // 将每一项cookie同时设置到登录域名和论坛地址
        for (String cookieUnit : cookies)
        {
            // Empty units, such as the one after a trailing ';', are skipped.
            if (TextUtils.isEmpty(cookieUnit))
            {
                continue;
            }
            // Appending Path=/ makes each unit apply to every path on both hosts. A unit like "
            // b=2" keeps its leading space.
            String unitCookie = cookieUnit + ";" + "Path=/" + ";";
            cookieManager.setCookie(DOMAIN, unitCookie);
            cookieManager.setCookie(UrlManager.sForumUrl, unitCookie);
        }
        cookieManager.flush();
    }

    public static void setCookieTime()
    {
        // Call after setCookie. The same value goes to memory and to preferences, so a restarted
        // process reloads it in getCookieTime.
        cookieTime = System.currentTimeMillis();
        SpUtils.putLong("com.huawei.user",
                "cookieTime", cookieTime);
    }
}
