/*
 * Holds the token login plumbing shared by the face and phone logins: auto-login by trading the
 * stored mtoken for a cookie, logout by mtoken, and the common login headers and POST routine.
 * request posts a form body and saves the protocol and domain headers from the reply. It then
 * stores the error code and hands the parsed User to processResponse, which does nothing here and
 * is overridden by subclasses to finish the login. Logout uses its own JSON body and callback, and
 * it removes the stored token as soon as the request is sent.
 */
package com.huawei.hae.mcloud.bundle.base.login.internal;

import com.google.gson.Gson;
import com.huawei.hae.mcloud.bundle.base.common.Request;
import com.huawei.hae.mcloud.bundle.base.login.LoginCallback;
import com.huawei.hae.mcloud.bundle.base.login.LoginHelper;
import com.huawei.hae.mcloud.bundle.base.login.model.TokenLogout;
import com.huawei.hae.mcloud.bundle.base.login.model.User;
import com.huawei.hae.mcloud.bundle.base.network.Network;
import com.huawei.hae.mcloud.bundle.base.network.callback.BeanCallback;
import com.huawei.hae.mcloud.bundle.base.util.AppUtils;
import com.huawei.hae.mcloud.bundle.base.util.DeviceUtils;
import com.huawei.hae.mcloud.bundle.base.util.LogUtils;
import com.huawei.hae.mcloud.bundle.base.util.NetUtils;
import com.huawei.hae.mcloud.bundle.base.util.SPUtils;
import com.huawei.hae.mcloud.bundle.base.util.StringUtils;
import com.huawei.hae.mcloud.bundle.base.util.TraceUtils;
import com.huawei.hae.mcloud.bundle.base.util.UrlUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * BaseToken class.
 */
public class BaseToken {
    /**
     * Posts the stored mtoken as a form field to the cookie endpoint with the same headers as a
     * login, so needCookie is "false" here.
     */
    private Request buildRequestForRefreshCookie(String oid) {
        Request.Builder builder = new Request.Builder();
        builder.headers(structHeaderForLogin(oid)).body(structBodyForRefreshCookie())
                .url(UrlUtils.getCookieByMToken());
        return builder.build();
    }

    /**
     * The reply may carry the protocol and domain to use. Both are written to preferences
     * together, and only when StringUtils.isNotEmpty accepts the array of both values; otherwise
     * the values saved earlier stay.
     */
    private void processHeader(Map<String, String> headers) {
        if (null == headers) {
            return;
        }

        String http = headers.get("http");
        String domain = headers.get("domain");
        if (StringUtils.isNotEmpty(new String[] {http, domain})) {
            SPUtils.put(AppUtils.buildKey("http", null), http);
            SPUtils.put(AppUtils.buildKey("domain", null), domain);
        }
        MLog.p("Login", "BaseToken.processHeader httpProtocol:" + http + " ;domain:" + domain);
    }

    private void refreshCookie(LoginCallback callback, String className, String fullName, long start, String oid) {
        Request request = buildRequestForRefreshCookie(oid);
        request(request, callback, className, fullName, start);
    }

    /**
     * Sends the JSON string from request.body(), whereas request sends the form map from bodies().
     * On success the callback only logs, records the trace time and writes the end log; no caller
     * is notified.
     */
    private void requestForLogout(Request request, final String className, final String fullName,
                                  final long start) {
        Network.post(request.url(), request.headers(), request.body(), new BeanCallback<TokenLogout>(TokenLogout.class) {
            @Override
            public void onSuccess(Map<String, String> headers, TokenLogout result) {
                if (result != null) {
                    if (result.isResult()) {
                        // 退出成功
                        MLog.p("Login", StringUtils.formatWithDefault("BaseToken.requestForLogout result:%b", result.isResult()));
                    } else {
                        MLog.p("Login", StringUtils.formatWithDefault("BaseToken.requestForLogout code:%s", result.getErrorCode()));
                        MLog.p("Login", StringUtils.formatWithDefault("BaseToken.requestForLogout message:%s", result.getErrorMessage()));
                    }
                }
                long end = System.currentTimeMillis();
                TraceUtils.trace(className, fullName, end - start);

                AppUtils.endLog("Login", "BaseToken.logout");
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                MLog.w("Login",
                        StringUtils.formatWithDefault("BaseToken.requestForLogout:code = %d,message = %s", errorCode, errorMsg));
                LoginHelper.saveLoginCode(errorCode);
                String tip = errorMsg;
                // Logout takes no caller callback, so null is passed here.
                LoginHelper.failureCallback(null, errorCode, tip, className, fullName, start);
                long end = System.currentTimeMillis();
                TraceUtils.trace(className, fullName, end - start);

                AppUtils.endLog("Login", "BaseToken.logout");
            }
        });

        // Runs right after the post is queued, not inside a callback, so the local token is
        // cleared whatever the server later answers.
        MTokenManager.removeMToken();
    }

    /**
     * Serialises the stored token into a JSON object with the single key "mtoken".
     */
    private String structBodyForLogout() {
        Map<String, String> params = new HashMap<String, String>();
        String mToken = MTokenManager.getMToken();
        params.put("mtoken", mToken);

        return new Gson().toJson(params);
    }

    private Map<String, String> structBodyForRefreshCookie() {
        Map<String, String> params = new HashMap<String, String>();
        String mToken = MTokenManager.getMToken();
        params.put("mtoken", mToken);

        return params;
    }

    /**
     * Logout sends needCookie "true", while login and cookie refresh send "false".
     */
    private Map<String, String> structHeaderForLogout(String oid) {
        Map<String, String> params = LoginHelper.getDefaultHeaders();
        params.put("needCookie", Boolean.TRUE.toString());
        params.put("larkOid", oid);
        return params;
    }

    /**
     * autoLogin
     *
     * @param callback  callback
     * @param className className
     * @param fullName  fullName
     * @param start     start
     */
    public void autoLogin(LoginCallback callback, String className, String fullName, long start, String oid) {
        // 若存储的mtoken为空,自动登录提示登录
        if (StringUtils.isEmpty(MTokenManager.getMToken())) {
            // Fails at once with code 11002, on the caller's thread and without any network call;
            // otherwise the refresh reports back through request's callbacks.
            callback.onFailure(11002, "You have not login.Please login!");
        } else {
            refreshCookie(callback, className, fullName, start, oid);
        }
    }

    public Request buildLogoutRequest(String oid) {
        Request.Builder builder = new Request.Builder();
        builder.url(UrlUtils.logoutUrlByMToken()).headers(structHeaderForLogout(oid)).body(structBodyForLogout());
        return builder.build();
    }

    /**
     * logout()
     *
     * @param className className
     * @param fullName  fullName
     * @param start     start
     */
    public boolean logout(String className, String fullName, long start, String oid) {
        Request request = buildLogoutRequest(oid);
        requestForLogout(request, className, fullName, start);
        // The request is asynchronous, so this value says nothing about whether the server logged
        // out.
        return true;
    }

    /**
     * Hook that request calls on every successful HTTP reply, passing result on unchecked, so it
     * can be null. This default neither succeeds nor fails the callback, so subclasses must finish
     * the login here.
     */
    public void processResponse(User result, LoginCallback callback, String className,
                                String fullName, long start) {
        // do nothing
    }

    /**
     * request
     *
     * @param request
     * @param callback
     * @param className
     * @param fullName
     * @param start
     */
    public void request(Request request, final LoginCallback callback, final String className,
                        final String fullName,
                        final long start) {
        LogUtils.p("--Login--", BaseToken.class, "request url =" + request.url());
        LogUtils.p("--Login--", BaseToken.class, "request headers = " + String.valueOf(request.headers()));

        Network.post(request.url(), request.headers(), request.bodies(), new BeanCallback<User>(User.class) {
            @Override
            public void onSuccess(Map<String, String> headers, User result) {
                LogUtils.p("--Login--", BaseToken.class, "request onSuccess headers = " + String.valueOf(headers));
                // Headers are handled before the body, so protocol and domain are saved even when
                // result is null or reports an error.
                processHeader(headers);
                if (result != null) {
                    // Only a non-null result has an error code to store; the subclass hook still
                    // runs for null.
                    LoginHelper.saveLoginCode(result.getErrorCode());
                }
                BaseToken.this.processResponse(result, callback, className, fullName, start);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                LoginHelper.saveLoginCode(errorCode);
                MLog.w("Login",
                        StringUtils.formatWithDefault("LoginByToken.onResponse:code = %d,message = %s", errorCode, errorMsg));
                String tip = errorMsg;
                LoginHelper.failureCallback(callback, errorCode, tip, className, fullName, start);
                long end = System.currentTimeMillis();
                TraceUtils.trace(className, fullName, end - start);

                AppUtils.endLog("Login", "Lark.BaseToken");
            }
        });
    }

    /**
     * Shared by the login requests and the cookie refresh. The isp header is URL-encoded as UTF-8,
     * and any exception while reading or encoding it is logged and the header omitted.
     */
    public Map<String, String> structHeaderForLogin(String oid) {
        MLog.p("Login", "BaseToken.structHeaderForLogin");
        // 1,headers
        Map<String, String> params = LoginHelper.getDefaultHeaders();
        params.put("needCookie", "false");
        params.put("larkOid", oid);
        params.put("uuid", DeviceUtils.getDeviceId(AppUtils.getContext()));
        try {
            params.put("isp", URLEncoder.encode(NetUtils.getISP(), String.valueOf(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            MLog.w("Login", "LoginByToken.structHeaderForLogin", e);
        }
        return params;
    }
}
