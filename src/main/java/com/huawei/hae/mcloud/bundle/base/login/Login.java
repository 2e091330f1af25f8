/*
 * Performs login and logout against a per-group endpoint and stores the outcome. login records the
 * oid and builds headers and an encrypted body, and request posts them through Network. On
 * success, request saves server-supplied protocol, domain and suid, and processResponse decides
 * between the success and failure callbacks. logout clears stored data for the group before it
 * posts a request that carries and then drops the group's cookie. The group must be set through
 * setGroup first, because it selects the URLs, the preference keys and the group header.
 */
package com.huawei.hae.mcloud.bundle.base.login;

import com.huawei.hae.mcloud.bundle.base.common.Request;
import com.huawei.hae.mcloud.bundle.base.login.model.User;
import com.huawei.hae.mcloud.bundle.base.login.model.storage.StorageManager;
import com.huawei.hae.mcloud.bundle.base.network.Network;
import com.huawei.hae.mcloud.bundle.base.network.callback.BeanCallback;
import com.huawei.hae.mcloud.bundle.base.util.AppUtils;
import com.huawei.hae.mcloud.bundle.base.util.CookieUtils;
import com.huawei.hae.mcloud.bundle.base.util.DeviceUtils;
import com.huawei.hae.mcloud.bundle.base.util.EncryptUtils;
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

public class Login {

    public static final String LOGIN_LOGOUT = "Login.logout";
    private String userName;
    private String password;
    /**
     * The value "1" makes structBody send the password exactly as stored; any other value,
     * including null, makes it encrypt the password.
     */
    private String pubKeyFlag;
    private boolean fromMdm;
    private String suid;
    private String group;
    /**
     * Set by login and read by structHeaderForLogin as the larkOid header, so it must be assigned
     * before buildRequest runs.
     */
    private String oid;

    public Login() {
    }

    public Login(String userName, String password, String pubKeyFlag, boolean fromMdm) {
        this.userName = userName;
        this.password = password;
        this.pubKeyFlag = pubKeyFlag;
        this.fromMdm = fromMdm;
    }

    private Request buildRequest() {
        return new Request.Builder()
                .headers(structHeaderForLogin())
                .body(structBody())
                .url(UrlUtils.loginUrl(group))
                .build();
    }

    /**
     * The http and domain values are stored under keys built from the group only when
     * StringUtils.isNotEmpty accepts the pair; the values are logged either way.
     */
    private void processHeader(Map<String, String> headers) {
        if (headers != null) {
            String httpProtocol = headers.get("http");
            String domain = headers.get("domain");
            if (StringUtils.isNotEmpty(new String[]{httpProtocol, domain})) {
                SPUtils.put(AppUtils.buildKey("http", group), httpProtocol);
                SPUtils.put(AppUtils.buildKey("domain", group), domain);
            }
            MLog.p("Login", "httpProtocol:" + httpProtocol + " ;domain:" + domain);
        }
    }

    private void processLogoutResponse(User user) {
        MLog.p("Login", StringUtils.formatWithDefault("Login.processLogoutResponse result:%s", user.getLogoutResult()));
    }

    /**
     * Posts the login request; both outcomes end the log section named "Login.login" when
     * methodName equals "login", ignoring case, and "Login.autoLogin" otherwise.
     */
    private void request(Request request, final LoginCallback callback,
                         final String className, final String methodName, final long startTime) {
        String url = request.url();
        LogUtils.p("--Login--", Login.class, "request.url     = " + url);

        String headers = request.headers() + "";
        LogUtils.p("--Login--", Login.class, "request.headers = " + headers);

        Network.post(request.url(), request.headers(), request.bodies(), new BeanCallback<User>(User.class) {

            @Override
            public void onSuccess(Map<String, String> headers, User user) {
                // String concatenation turns a null user into "null", so logging cannot fail
                // before the null check below.
                String userStr = user + "";
                LogUtils.p("--Login--", Login.class, "request onSuccess user = " + userStr);
                if (user == null) {
                    MLog.w("Login", StringUtils.formatWithDefault("Login error: user == null"));
                    // An empty parse result is reported as failure code 999 with a fixed message
                    // rather than as a success.
                    LoginHelper.failureCallback(callback, 999, "登录失败，可能原因是用户名或密码错误", className, methodName, startTime);
                } else {
                    processHeader(headers);
                    LoginHelper.saveLoginCode(user.getErrorCode());
                    // The suid response header is copied onto the user before processResponse
                    // stores it; the oid passed on is the larkOid header that this request was
                    // built with.
                    suid = headers.get("suid");
                    user.setSuid(suid);
                    processResponse(user, callback, className, methodName, startTime, request.header("larkOid"));
                }
                if (methodName.equalsIgnoreCase("login")) {
                    AppUtils.endLog("Login", "Login.login");
                } else {
                    AppUtils.endLog("Login", "Login.autoLogin");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                LoginHelper.saveLoginCode(code);
                MLog.w("Login", StringUtils.formatWithDefault("Login.onResponse:code = %d,message = %s", code, msg));
                LoginHelper.failureCallback(callback, code, msg, className, methodName, startTime);
                if (methodName.equalsIgnoreCase("login")) {
                    AppUtils.endLog("Login", "Login.login");
                } else {
                    AppUtils.endLog("Login", "Login.autoLogin");
                }
            }
        });
    }

    /**
     * Logout has no caller callback, so the outcome is only logged, traced and closed with the
     * "Login.logout" log section.
     */
    private void requestForLogout(Request request, final String className, final String methodName, final long startTime) {
        Network.post(request.url(), request.headers(), request.bodies(), new BeanCallback<User>(User.class) {
            @Override
            public void onSuccess(Map headers, User user) {
                if (user != null) {
                    processLogoutResponse(user);
                }
                TraceUtils.trace(className, methodName, System.currentTimeMillis() - startTime);
                AppUtils.endLog("Login", LOGIN_LOGOUT);
            }

            @Override
            public void onFailure(int code, String msg) {
                MLog.w("Login", StringUtils.formatWithDefault("Login.onResponse:code = %d,message = %s", code, msg));
                LoginHelper.saveLoginCode(code);
                // A null callback makes failureCallback only trace and log the missing callback,
                // and the next line adds a second trace.
                LoginHelper.failureCallback(null, code, msg, className, methodName, startTime);
                TraceUtils.trace(className, methodName, System.currentTimeMillis() - startTime);
                AppUtils.endLog("Login", LOGIN_LOGOUT);
            }
        });
    }

    private Map<String, String> structBody() {
        Map<String, String> bodyMap = new HashMap<>();
        // The login name is always encrypted with the default public key and URL-encoded.
        bodyMap.put("loginName", EncryptUtils.encryptAndURLEncoder(EncryptUtils.getDefPubKey(), userName));
        bodyMap.put("Password", !"1".equals(pubKeyFlag) ? EncryptUtils.encryptAndURLEncoder(EncryptUtils.getDefPubKey(), password) : password);
        bodyMap.put("publicKeyFlag", pubKeyFlag);
        return bodyMap;
    }

    private Map<String, String> structHeaderForLogin() {

        MLog.p("Login", "Login.structHeaderForLogin");
        Map<String, String> defaultHeaders = LoginHelper.getDefaultHeaders();
        defaultHeaders.put("needCookie", "false");
        defaultHeaders.put("larkOid", oid);
        defaultHeaders.put("uuid", DeviceUtils.getDeviceId(AppUtils.getContext()));
        defaultHeaders.put("appName", AppUtils.getAppName());
        defaultHeaders.put("buildCode", AppUtils.getVersionCode());
        defaultHeaders.put("lang", "zh");
        defaultHeaders.put("nflag", "1");
        try {
            // String.valueOf of the charset gives its name, as the two-argument encode requires;
            // if encoding throws, the failure is logged and the isp header is left out.
            defaultHeaders.put("isp", URLEncoder.encode(NetUtils.getISP(), String.valueOf(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            MLog.w("Login", "LoginProcess.structHeaderForLogin", e);
        }
        if (StringUtils.isNotEmpty(group)) {
            defaultHeaders.put("group", group);
        }
        return defaultHeaders;
    }

    private Map<String, String> structHeaderForLogout(String oid) {
        Map<String, String> defaultHeaders = LoginHelper.getDefaultHeaders();
        if (StringUtils.isNotEmpty(group)) {
            defaultHeaders.put("group", group);
        }
        defaultHeaders.put("needCookie", Boolean.FALSE.toString());
        defaultHeaders.put("larkOid", oid);
        // The cookie held for the login URL is attached first and then all cookies for the group
        // are removed, so it is sent with this logout only.
        String cookie = CookieUtils.getCookie(UrlUtils.loginUrl(group));
        if (StringUtils.isNotEmpty(new String[]{cookie})) {
            defaultHeaders.put("cookie", cookie);
            CookieUtils.removeAllCookie(group);
        }
        return defaultHeaders;
    }

    public Request buildLogoutRequest(String oid) {
        return new Request.Builder()
                .url(UrlUtils.logoutUrl(group))
                .headers(structHeaderForLogout(oid))
                .build();
    }

    public String getGroup() {
        return this.group;
    }

    public String getPassword() {
        return password;
    }

    public String getPubKeyFlag() {
        return pubKeyFlag;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isFromMdm() {
        return fromMdm;
    }

    /**
     * Storing the oid before buildRequest matters because the login headers read it.
     */
    public void login(LoginCallback callback, String className, String methodName, long startTime, String oid) {
        this.oid = oid;
        request(buildRequest(), callback, className, methodName, startTime);
    }

    public void logout(String className, String methodName, long startTime, String oid) {
        // Stored data for the group is cleared before the request is sent, so it is gone even if
        // the server call fails.
        StorageManager.getInstance().clear(group);
        requestForLogout(buildLogoutRequest(oid), className, methodName, startTime);
    }

    public void processResponse(User user, LoginCallback callback,
                                String className, String methodName, long startTime, String oid) {
        String login = "successed";
        // Only the exact status "successed" counts as success; any other value sends the user's
        // own error code and message to the failure callback.
        if (login.equals(user.getLogin())) {
            LoginHelper.saveLoginType(0);
            StorageManager.getInstance().setUser(user, group);
            StorageManager.getInstance().setLogin(this);
            // The caller hears of success before anything is persisted, and persistence happens
            // only when no second factor is pending, using the user's dynamic RSA key.
            LoginHelper.successCallback(user, callback, className, methodName, startTime);
            if (!user.needTwoFactor()) {
                StorageManager.getInstance().saveUser();
                StorageManager.getInstance().saveLogin(user.getDynamicPublicRsaKey());
            }
        } else {
            LoginHelper.failureCallback(callback, user.getErrorCode(), user.getErrorMessage(), className, methodName, startTime);
        }
    }

    public void setFromMdm(boolean fromMdm) {
        this.fromMdm = fromMdm;
    }

    /**
     * Returns this so the group can be set in the same expression as construction.
     */
    public Login setGroup(String group) {
        this.group = group;
        return this;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPubKeyFlag(String pubKeyFlag) {
        this.pubKeyFlag = pubKeyFlag;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
