/*
 * Makes requests flagged with a needCookie header carry a session cookie. It logs in automatically
 * when the local cookie is expired or the server answers with magRequestStatus 1000, then sends
 * the request again. Logins go through the synchronized autoLogin(group), which starts an
 * asynchronous login with this object as LoginCallback and waits on LOCK until onSuccess or
 * onFailure clears isAutoLogin. A stored loginCode of 1103 cuts every login path short with a
 * synthetic code-1000 response. After each real exchange that is not cache-only, cookies from
 * successful responses are saved for the request's group.
 */
package com.huawei.hae.mcloud.bundle.base.network.okhttp.interceptor;

import android.text.TextUtils;

import com.huawei.hae.mcloud.bundle.base.Lark;
import com.huawei.hae.mcloud.bundle.base.login.Login;
import com.huawei.hae.mcloud.bundle.base.login.LoginCallback;
import com.huawei.hae.mcloud.bundle.base.login.model.User;
import com.huawei.hae.mcloud.bundle.base.login.model.storage.StorageManager;
import com.huawei.hae.mcloud.bundle.base.util.AppUtils;
import com.huawei.hae.mcloud.bundle.base.util.CookieUtils;
import com.huawei.hae.mcloud.bundle.base.util.SPUtils;
import com.huawei.hae.mcloud.bundle.base.util.StringUtils;
import com.huawei.hae.mcloud.bundle.base.util.UrlUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;
import com.huawei.hae.mcloud.bundle.log.OidManager;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Okhttp拦截器,处理COOKIE过期,自动发起登录
 * 
 */
public final class CookieInterceptor implements Interceptor, LoginCallback {

    /**
     * Holds each URL's needCookie header value while its request is in flight, because the header
     * is stripped before sending.
     */
    private final Map<String, String> mNeedCookies = Collections.synchronizedMap(new HashMap<String, String>());

    /**
     * Monitor for the wait/notify handshake between the blocked request thread and the login
     * callbacks; static, so every instance shares it.
     */
    private static final Object LOCK = new Object();

    /**
     * Start time of the last login actually started; it begins at 0, so the first call always
     * passes the 6-second throttle.
     */
    private long mLastAutoLoginTime;

    /**
     * True from the moment a login starts until a LoginCallback result arrives; getResponse and
     * waitAutoLogin also read it to decide whether to wait.
     */
    private boolean isAutoLogin;

    public static final String AUTO_LOGIN = "autoLogin";

    /**
     * Synchronized on this, so concurrent requests start at most one login at a time. A call
     * within 6,000 ms of the last started login (say 4 s later) returns at once without waiting.
     * Otherwise the flag is raised before the login starts, and the while loop re-checks it so
     * that a result delivered before wait() or a spurious wakeup is handled. An interrupt is
     * logged and the wait goes on.
     */
    private synchronized void autoLogin(String group) {
        long currentTimeMillis = System.currentTimeMillis();
        if (mLastAutoLoginTime != -1 && (currentTimeMillis - mLastAutoLoginTime <= (3 * 2 * 1000))) {
            // 登录间隔时间小于3*2秒,不重新发起登录
            MLog.p("Network", "skip autoLogin");
        } else {
            mLastAutoLoginTime = currentTimeMillis;
            MLog.p("Network", "autoLogin");
            isAutoLogin = true;
            autoLogin(group, this);
            synchronized (LOCK) {
                while (isAutoLogin) {
                    try {
                        LOCK.wait();
                    } catch (InterruptedException e) {
                        MLog.w("Network", "", e);
                    }
                }
            }
        }
    }

    /**
     * Tries the group auto-login first; on failure it falls back to the Login stored for the
     * group, and reports 11002 if there is none. Every outcome ends at callback, which releases
     * the waiting thread.
     */
    private void autoLogin(final String group, final LoginCallback callback) {
        final long startTime = System.currentTimeMillis();
        AppUtils.startLog("Login", "CookieInterceptor.autoLogin");
        Lark.autoLogin(group, new LoginCallback() {
            @Override
            public void onSuccess(User user) {
                callback.onSuccess(user);
            }

            @Override
            public void onFailure(int code, String msg) {
                // 先尝试本地缓存登录,再依据用户输入的账号密码登录
                Login login = StorageManager.getInstance().getLogin(group);
                if (login == null) {
                    callback.onFailure(11002, "You have not login.Please login!");
                    return;
                }
                login.setGroup(group).login(callback, Lark.class.getName(), "autoLogin", startTime, MLog.getOid());
            }
        });
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        String url = request.url().toString();

        Headers headers = request.headers();

        final String group = headers.get("group");

        // A larkOid header, if present, becomes the current oid so this interceptor's logs share
        // it.
        if (!TextUtils.isEmpty(request.header("larkOid"))) {
            OidManager.getInstance().put(request.header("larkOid"));
        }
        // Cache-only requests skip both the pre-send login and the cookie saving below.
        boolean onlyIfCached = AppUtils.onlyIfCached(request);
        Request.Builder builder = request.newBuilder();

        Response response = getResponse(chain, request, url, headers, group, onlyIfCached, builder);
        return response;
    }

    /**
     * The pre-send stage runs only for needCookie requests that are not /FreeProxyFor and not
     * cache-only. A 1103 password state yields a synthetic 1000. Otherwise an expired local cookie
     * triggers a blocking login and the current cookie is added to the builder. If this stage
     * produced a response, it is returned without touching the network.
     */
    private Response getResponse(Chain chain, Request request, String url, Headers headers, String group, boolean onlyIfCached, Request.Builder builder)
            throws IOException {

        boolean needCookie = AppUtils.needCookie(headers);

        boolean isFreeProxyInterface = url.contains("/FreeProxyFor");

        Response response = null;
        // 在无COOKIE的情况下，拦截需要COOKIE的请求，调用自动登录，并重发请求
        if (needCookie && !isFreeProxyInterface && !onlyIfCached) {
            if (isModifiedPasswordError()) {
                // 直接返回用户修改密码错误,不请求COOKIE
                response = buildResponse(chain, 1000, "You may be modified password.");
            } else {
                // 需要COOKIE的请求在本地COOKIE过期时要阻塞，调用自动登录。
                response = getResponse(chain, group, null, CookieUtils.localCookieIsExpired(group));
                // Runs after any login wait has ended, so it reads the cookie as it stands at that
                // point.
                addCookie(url, builder, group);
            }
        }

        if (response == null) {
            // Recorded before the header is removed; the re-login decision below reads the
            // original request headers.
            mNeedCookies.put(url, headers.get("needCookie"));
            // The needCookie header is removed before the request goes out.
            builder.removeHeader("needCookie");

            response = chain.proceed(builder.build());

            // A server-side expiry is signalled by the magRequestStatus header equal to "1000",
            // not by the HTTP status.
            if (isResponseCookieExpired(response.headers()) && !onlyIfCached) {
                if ("true".equalsIgnoreCase(headers.get("needCookie"))) {
                    // The stale response is closed before a new one replaces it, in both branches.
                    response.close();
                    // 1、如果是会话超时，且needCookie=true，登录后重发请求
                    response = getResponseFromLogin(chain, request, url, group);

                } else {
                    // 2、如果是会话超时，且needCookie不为true，则不重发请求，返回错误响应
                    String errorMsg = "this url need cookies,please set 'needCookie' to true.";
                    response.close();
                    response = buildResponse(chain, 1000, errorMsg);
                }
            }
            // 仅从缓存读取的请求不需要更新cookie
            if (!onlyIfCached) {
                saveCookie(url, response, group);
            }
            mNeedCookies.remove(url);
        }

        return response;
    }

    private void addCookie(String url, Request.Builder builder, String group) {
        String cookie = StringUtils.null2String(CookieUtils.getCookie(url, group));
        MLog.p("Network", "add cookie");
        // 添加COOKIE
        builder.addHeader("cookie", cookie);
    }

    /**
     * 构造带错误码和错误信息的响应
     */
    private Response buildResponse(Chain chain, int loginMagErrorCode, String msg) {

        // The given code becomes the HTTP status (for example 1000), so isSuccessful is false and
        // callers treat it as a failure code. The protocol comes from the connection when there is
        // one, else HTTP/1.1.
        Response newResponse = new Response.Builder().request(chain.request())
                .protocol(chain.connection() != null ? chain.connection().protocol() : Protocol.HTTP_1_1).code(loginMagErrorCode)
                .message(msg).body(ResponseBody.create(MediaType.parse("application/text; charset=utf-8"), msg)).build();

        return newResponse;
    }

    /**
     * Blocks on a login, then resends the original request with a fresh cookie header and
     * needCookie set to true. If startLogin built the password response, it is returned. If the
     * login left loginCode at 1103, a synthetic 1000 is returned instead.
     */
    private Response getResponseFromLogin(Chain chain, Request request, String url, String group) throws IOException {
        Response response;
        response = startLogin(chain, group);
        // 首次登录成功
        if (response == null && !isModifiedPasswordError()) {
            // 更新重发请求最新的COOKIE
            Request.Builder builder = request.newBuilder();
            addCookie(url, builder, group);
            builder.addHeader("needCookie", "true");
            response = chain.proceed(builder.build());
        } else if (response == null) {
            response = buildResponse(chain, 1000, "You may be modified password.");
        }
        return response;
    }

    private boolean isModifiedPasswordError() {
        // loginCode is read from shared preferences with default 0; only 1103 counts as a changed
        // password.
        Integer loginCode = (Integer) SPUtils.get("loginCode", 0);
        return loginCode != null && 1103 == loginCode;
    }

    private boolean isResponseCookieExpired(Headers headers) {
        boolean isCookieExpired = false;
        if (headers != null) {
            String errorCode = headers.get("magRequestStatus");
            if (String.valueOf(1000).equals(errorCode)) {
                isCookieExpired = true;
            }
        }
        return isCookieExpired;
    }

    /**
     * Reads the value recorded for url in mNeedCookies: true only for a case-insensitive "true",
     * false when nothing is recorded.
     */
    private boolean needCookie(String url) {
        boolean needCookie = false;
        String recorded = mNeedCookies.get(url);
        if (recorded != null) {
            needCookie = "true".equalsIgnoreCase(recorded);
        }
        return needCookie;
    }

    private void saveCookie(String url, Response response, String group) {
        // Only successful responses to non-logout URLs store their Set-Cookie values, so the
        // synthetic 1000 responses never do.
        if (response != null && response.isSuccessful() && !UrlUtils.isLogout(url)) {
            // 请求成功返回时保存cookie
            CookieUtils.saveCookie(url, response.headers("Set-Cookie"), group);
        }
    }

    /**
     * Clears the flag under LOCK and wakes every waiter. onFailure does the same, so a failed
     * login still releases the blocked request, which then goes on with whatever cookie exists.
     */
    @Override
    public void onSuccess(User user) {
        MLog.p("Network", "autoLogin success");
        synchronized (LOCK) {
            isAutoLogin = false;
            LOCK.notifyAll();
        }
    }

    @Override
    public void onFailure(int error, String msg) {
        MLog.p("Network", "autoLogin failure:" + msg);
        synchronized (LOCK) {
            isAutoLogin = false;
            LOCK.notifyAll();
        }
    }

    /**
     * Reads isAutoLogin once. If a login is already running, it only waits. If the cookie is
     * expired and no login is running, it starts one (which itself blocks until done) and then
     * waits. It returns the response passed in, replaced only by startLogin's password response;
     * null means go on and send.
     */
    private Response getResponse(Chain chain, String group, Response response, boolean forceLogin) {
        boolean isAutoLogin = this.isAutoLogin;
        if (isAutoLogin || forceLogin) {
            if (!isAutoLogin && forceLogin) {
                MLog.p("Network", "local cookie expired.");
                response = startLogin(chain, group);
            }
            // 等待登录结束
            waitAutoLogin();
        }
        return response;
    }

    /**
     * Polls isAutoLogin every 100 ms for at most 6,000 ms without holding any lock, so a longer
     * login is not waited for past that limit.
     */
    private void waitAutoLogin() {
        // 自动登录等待,每隔100毫秒自动检测一次
        long startTime = System.currentTimeMillis();
        MLog.p("Network", "waitAutoLogin");
        while (System.currentTimeMillis() - startTime < 3 * 2 * 1000 && isAutoLogin) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                MLog.w("Network", "", e);
            }
        }
        MLog.p("Network", "waitAutoLogin, continue");
    }

    /**
     * Synchronized on this like autoLogin. It returns non-null only for the 1103 password state;
     * otherwise it blocks in autoLogin and returns null.
     */
    private synchronized Response startLogin(Chain chain, String group) {
        Response response = null;

        // 判断用户有无修改密码(LOGIN==1103时)，发起登录
        if (isModifiedPasswordError()) {
            response = buildResponse(chain, 1000, "You may be modified password.");
        } else {
            autoLogin(group);
        }
        return response;
    }

}
