package com.huawei.it.xinsheng.lib.publics;

import app.network.HttpClientHolder;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.lib.publics.login.XsCookieManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;

import java.util.Collections;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/** Test helper: a seeded user signed in at the sign-in stand-in, kept the way the app's login keeps it. */
public final class SignedIn {
    private SignedIn() {
    }

    public static void as(AppServer app, String userId, String account, String password) throws Exception {
        String token = app.call("signin/login", "account=" + account + "&password=" + password, null)
                .getJSONObject("data").getString("hwsso_login");
        UserInfo.putUserId(userId);
        UserInfo.putUserKey(account);
        UserInfo.putUserType(1);
        XsCookieManager.setCookie("hwsso_login=" + token);
        XsCookieManager.setCookieTime();
        // the session cookie as the app's HTTP client keeps it from the sign-in's answer
        HttpUrl url = HttpUrl.get(app.server.baseUrl());
        HttpClientHolder.getInstance().getClient().cookieJar()
                .saveFromResponse(url, Collections.singletonList(Cookie.parse(url, "hwsso_login=" + token + "; Path=/")));
    }
}
