package com.huawei.it.w3m.core.http.cookie;

import static org.junit.Assert.assertEquals;

import android.webkit.CookieManager;

import com.huawei.it.w3m.core.system.AppConfig;
import com.huawei.it.w3m.core.system.FrontiaApplication;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The SSO cookie string for the app's domain, while the local expiry cookie is still in the future. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FrontiaApplication.class)
public class SsoCookieManagerTest {

    @Test
    public void validCookieIsReadForTheAppDomain() throws Exception {
        AppConfig.appSubName = "https://w3.example.com";
        CookieManager cookies = CookieManager.getInstance();
        cookies.setCookie("https://w3.example.com", "hwsso_login=abc");
        cookies.setCookie(".local.com", "localovertime=" + (System.currentTimeMillis() + 60000));

        String cookie = Executors.newSingleThreadExecutor().submit(new Callable<String>() {
            @Override
            public String call() {
                return SsoCookieManager.getSSOCookie();
            }
        }).get();
        assertEquals("hwsso_login=abc", cookie);
    }

    @Test
    public void expiryCookieFollowedByOthersIsRead() throws Exception {
        AppConfig.appSubName = "https://w3.example.com";
        CookieManager cookies = CookieManager.getInstance();
        cookies.setCookie("https://w3.example.com", "hwsso_login=abc");
        cookies.setCookie(".local.com", "localovertime=" + (System.currentTimeMillis() + 60000));
        cookies.setCookie(".local.com", "lang=en");

        String cookie = Executors.newSingleThreadExecutor().submit(new Callable<String>() {
            @Override
            public String call() {
                return SsoCookieManager.getSSOCookie();
            }
        }).get();
        assertEquals("hwsso_login=abc", cookie);
    }
}
