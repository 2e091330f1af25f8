/*
 * Static entry point for login, logout, session checks, ObreVo token and cookie calls, app and
 * plugin upgrade checks, and file downloads. Most public methods follow one pattern: record a
 * start time, create and register an operation id through OidManager, open a log section, validate
 * arguments, and then hand the work to a worker object such as Login, LoginByToken, LoginByFace,
 * TwoFactor, CheckAppVersion, CheckPluginVersion, or the Download and ObreVoManager singletons.
 * The class name, method name, start time and oid are passed along so each worker's trace reports
 * against the entry point that started it. init(Context) stores the Context in AppUtils, and
 * autoLogin later reads it. The two static flags set here change how w3Login behaves for every
 * later auto login.
 */
package com.huawei.hae.mcloud.bundle.base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.huawei.hae.mcloud.bundle.base.common.Callback;
import com.huawei.hae.mcloud.bundle.base.download.Download;
import com.huawei.hae.mcloud.bundle.base.download.DownloadCallback;
import com.huawei.hae.mcloud.bundle.base.login.Login;
import com.huawei.hae.mcloud.bundle.base.login.LoginCallback;
import com.huawei.hae.mcloud.bundle.base.login.LoginHelper;
import com.huawei.hae.mcloud.bundle.base.login.TwoFactor;
import com.huawei.hae.mcloud.bundle.base.login.internal.BaseToken;
import com.huawei.hae.mcloud.bundle.base.login.internal.LoginByFace;
import com.huawei.hae.mcloud.bundle.base.login.internal.LoginByToken;
import com.huawei.hae.mcloud.bundle.base.login.internal.LoginInfo;
import com.huawei.hae.mcloud.bundle.base.login.internal.MTokenManager;
import com.huawei.hae.mcloud.bundle.base.login.model.User;
import com.huawei.hae.mcloud.bundle.base.login.model.storage.StorageManager;
import com.huawei.hae.mcloud.bundle.base.upgrade.CheckAppVersion;
import com.huawei.hae.mcloud.bundle.base.upgrade.CheckPluginVersion;
import com.huawei.hae.mcloud.bundle.base.upgrade.callback.MamAppCallback;
import com.huawei.hae.mcloud.bundle.base.upgrade.callback.MamPluginCallback;
import com.huawei.hae.mcloud.bundle.base.upgrade.callback.W3AppCallback;
import com.huawei.hae.mcloud.bundle.base.upgrade.callback.WeLinkAppCallback;
import com.huawei.hae.mcloud.bundle.base.upgrade.callback.WeLinkPluginCallback;
import com.huawei.hae.mcloud.bundle.base.util.AppUtils;
import com.huawei.hae.mcloud.bundle.base.util.CookieUtils;
import com.huawei.hae.mcloud.bundle.base.util.LogUtils;
import com.huawei.hae.mcloud.bundle.base.util.SPUtils;
import com.huawei.hae.mcloud.bundle.base.util.StringUtils;
import com.huawei.hae.mcloud.bundle.base.util.TraceUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;
import com.huawei.hae.mcloud.bundle.log.OidManager;
import com.huawei.hae.mcloud.obrevo.ObreVoManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Mcloud server top API.
 */
public class Lark {
    /**
     * Log section name that both username and password login overloads pass to AppUtils.startLog
     * and endLog.
     */
    public static final String LARK_LOGIN = "Lark.login";
    public static final String LARK_LOGIN_BY_TEL_AND_PASSWORD = "Lark.loginByTelAndPassword";
    public static final String LARK_LOGIN_BY_TEL_AND_CODE = "Lark.loginByTelAndCode";
    public static final String AUTO_LOGIN = "autoLogin";
    /**
     * Evaluates to "Lark.autoLogin". autoLogin uses it as its log section, and every early exit in
     * w3Login closes that section with it.
     */
    public static final String LARK_AUTO_LOGIN = "Lark." + AUTO_LOGIN;
    public static final String LOGOUT_STR = "logout";
    public static final String LOGIN_STR = "login";
    /**
     * The download methods pass these two messages to StringUtils.illegalArgument when the url or
     * callback is missing.
     */
    public static final String THE_PARAMS_OF_CALLBACK_CAN_NOT_BE_NULL = "The params of callback can not be null";
    public static final String THE_PARAMS_OF_URL_CAN_NOT_BE_NULL = "The params of url can not be null";
    /**
     * Combined with XINSHENG into the directory chain under the app's files dir that init(Context)
     * gives to MLog.
     */
    private static final String HUAWEI_SYSTEM = "HuaweiSystem";
    /**
     * Filled once at class load from getFileDownloadPath. That method reads no other static field,
     * so field order does not matter here.
     */
    private static final String XINSHENG = getFileDownloadPath();
    /**
     * Only w3Login reads this flag and isJustVerified. If either is true, auto login skips the
     * cookie shortcut and calls the login server. Within this class, only the setters change them.
     */
    private static boolean isForceReLogin = false;
    private static boolean isJustVerified = false;

    public static boolean isIsJustVerified() {
        return isJustVerified;
    }

    public static void setIsJustVerified(boolean isJustVerified) {
        Lark.isJustVerified = isJustVerified;
    }

    public static void setIsForceReLogin(boolean isForceReLogin) {
        Lark.isForceReLogin = isForceReLogin;
    }

    /**
     * Every member is static, so the class is never instantiated.
     */
    private Lark() {

    }

    /**
     * Login with user name and password.
     *
     * @param userName
     * @param password
     * @param callback
     */
    public static void login(String userName, String password,
                             LoginCallback callback) {
        long startTime = System.currentTimeMillis();
        // The oid is generated and registered before the arguments are checked, so a call that is
        // rejected still uses up a registered oid.
        String oid = getAndSetOid();
        AppUtils.startLog("Login", LARK_LOGIN);
        // On empty input the callback gets 11001 synchronously, then the trace and endLog close
        // the section here, and no Login object is created.
        if (StringUtils.isEmpty(userName, password)) {
            callback.onFailure(11001, "UserName or password is empty");
            TraceUtils.trace(Lark.class.getName(), LOGIN_STR, System.currentTimeMillis() - startTime,
                    "UserName or password is empty");
            AppUtils.endLog("Login", LARK_LOGIN);
            return;
        }

        // Login receives the class name, LOGIN_STR, the start time and the oid, so its trace is
        // tied to this call.
        new Login(userName, password, "0", false).login(callback, Lark.class.getName(),
                LOGIN_STR, startTime, oid);
    }

    /**
     * Login with user name and password for the given group.
     *
     * @param group
     * @param userName
     * @param password
     * @param callback
     */
    public static void login(String group, String userName, String password, LoginCallback callback) {
        long startTime = System.currentTimeMillis();
        String oid = getAndSetOid();
        AppUtils.startLog("Login", LARK_LOGIN);
        // Same checks as the two-argument overload, but this path closes the log section before
        // tracing.
        if (StringUtils.isEmpty(userName, password)) {
            callback.onFailure(11001, "UserName or password is empty");
            AppUtils.endLog("Login", LARK_LOGIN);
            TraceUtils.trace(Lark.class.getName(), LOGIN_STR, System.currentTimeMillis() - startTime,
                    "UserName or password is empty");
            return;
        }

        // The only difference from the overload without a group is setGroup(group), which picks
        // the stored account entry. The literal "login" equals LOGIN_STR.
        new Login(userName, password, "0", false).setGroup(group)
                .login(callback, Lark.class.getName(), "login", startTime, oid);
    }

    /**
     * Auto login.
     *
     * @param callback
     */
    public static void autoLogin(LoginCallback callback) {
        // Delegates with a null group, the same value that getUser() and logout() pass for the
        // default entry.
        autoLogin(null, callback);
    }

    /**
     * Auto login.
     *
     * @param group
     * @param callback
     */
    public static void autoLogin(String group, LoginCallback callback) {
        long startTime = System.currentTimeMillis();
        String oid = getAndSetOid();
        AppUtils.startLog("Login", LARK_AUTO_LOGIN);
        int loginType = 1;
        try {
            // If SPUtils.get throws, for example because the stored value is not an Integer,
            // loginType keeps its initial value of 1 and the ObreVo branch runs. A stored -1 means
            // no type was saved, and then the "function_preferences" file decides.
            loginType = (int) SPUtils.get("login_type", -1);
            if (loginType == -1) {
                //no login type saved: use obrevo login if the shared preferences mark it, else W3 login
                loginType = isObrevoLogin(AppUtils.getContext()) ? 1 : 0;
            }
        } catch (Exception e) {
            LogUtils.w("Login", Lark.class, AUTO_LOGIN, e.getMessage());
        }
        // Stored login types: 0 is W3, 1 is ObreVo, 2 is token and 3 is face. Any other value, for
        // example a stored 5, falls to default and runs w3Login the same way 0 does.
        switch (loginType) {
            case 0: // W3
                LogUtils.p("--Login--", Lark.class, "0--LOGIN_BY_W3");
                LogUtils.p("Login", Lark.class, AUTO_LOGIN, "w3Login");
                w3Login(group, callback, startTime, oid);
                break;
            case 1: // ObreVo
                LogUtils.p("--Login--", Lark.class, "1--LOGIN_BY_OBREVO");
                // A non-empty MToken lets ObreVo auto login go straight to token login. Without
                // one, the cookie refresh flow runs.
                if (!TextUtils.isEmpty(MTokenManager.getMToken())) {
                    //login with Token directly.
                    LogUtils.p("Login", Lark.class, AUTO_LOGIN, "LoginByToken (obrevo)");
                    new LoginByToken().autoLogin(callback, Lark.class.getName(), AUTO_LOGIN,
                            startTime, oid);
                } else {
                    LogUtils.p("Login", Lark.class, AUTO_LOGIN, "obrevoLogin");
                    // Only the callback is passed on. The group, start time and oid of this call
                    // are not used in this branch, and toRefreshCookie always reads the user with
                    // a null group.
                    toRefreshCookie(callback);
                }
                break;
            case 2: // token
                LogUtils.p("--Login--", Lark.class, "2--LOGIN_BY_TOKEN----");
                // Unlike case 1, token auto login here runs without first checking whether an
                // MToken exists.
                new LoginByToken().autoLogin(callback, Lark.class.getName(), AUTO_LOGIN, startTime,
                        oid);
                break;
            case 3: // face
                LogUtils.p("Login", Lark.class, AUTO_LOGIN, "LoginByFace");
                new LoginByFace().autoLogin(callback, Lark.class.getName(), AUTO_LOGIN, startTime,
                        oid);
                break;
            default:
                w3Login(group, callback, startTime, oid);
                break;
        }
    }

    /**
     * Get local user info.
     */
    public static User getUser() {
        long start = System.currentTimeMillis();
        // Reads the stored user for the default entry, and the trace records only the time taken
        // by this read.
        User user = StorageManager.getInstance().getUser(null);
        TraceUtils.trace(Lark.class.getName(), "getUser", System.currentTimeMillis() - start);
        return user;
    }

    /**
     * Get local user info. If contains group, get user located by group info.
     *
     * @param group
     */
    public static User getUser(String group) {
        long start = System.currentTimeMillis();
        User user = StorageManager.getInstance().getUser(group);
        TraceUtils.trace(Lark.class.getName(), "getUser", System.currentTimeMillis() - start);
        return user;
    }

    /**
     * logout MCloud server.
     */
    public static boolean logout() {
        return logout(null);
    }

    /**
     * logout MCloud server.
     */
    public static boolean logout(String group) {
        long startTime = System.currentTimeMillis();
        String oid = getAndSetOid();
        AppUtils.startLog("Login", "Lark.logout");
        // The token session is logged out only when an MToken is present. The Login logout below
        // runs in every case.
        if (StringUtils.isNotEmpty(MTokenManager.getMToken())) {
            new BaseToken().logout(Lark.class.getName(), "logout", startTime, oid);
        }

        new Login().setGroup(group).logout(Lark.class.getName(), "logout", startTime, oid);
        // The result is always true, so callers cannot learn from it whether either logout
        // succeeded.
        return true;
    }

    public static void init(Context context) {
        // Stores the Context so that later calls, such as autoLogin's preference lookup, can reach
        // it without a parameter.
        AppUtils.setContext(context);
        MLog.init(context);
        // Builds a path of the form <filesDir>/<HUAWEI_SYSTEM>/<XINSHENG>/log/<yyyy-MM-dd>/mlog.
        // The date is formatted once, here, so all logging in this process goes into the folder of
        // the day init ran.
        MLog.setParentPath(context.getFilesDir().getPath() + File.separator + HUAWEI_SYSTEM + File.separator + XINSHENG
                + File.separator + "log" + File.separator + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + File
                .separator + "mlog");
    }

    /**
     * set the runtime env.
     */
    public static void init(Context context, String env, boolean isUniportal) {
        // Runs the base init first, so the Context and log path are set before env and the
        // uniportal flag are stored.
        init(context);
        AppUtils.setEnv(env);
        AppUtils.setIsUniportal(isUniportal);
    }

    /**
     * @param context
     * @param env
     * @param isUniportal
     * @param needTF      是否需要两步验证
     */
    public static void init(Context context, String env, boolean isUniportal, boolean needTF) {
        init(context, env, isUniportal);
        // Stores the two-step verification flag last, after the env and uniportal setup from the
        // three-argument init.
        AppUtils.setNeedTF(needTF);
    }

    public static void initObrevo(String wAgentId, String wCorpId) {
        // This method and the next four ObreVo wrappers delegate straight to the ObreVoManager
        // singleton, with no oid, log section or trace.
        ObreVoManager.getInstance().initObrevo(wAgentId, wCorpId);
    }

    public static void getToken(String appId, Callback callback) {
        ObreVoManager.getInstance().getToken(appId, callback);
    }

    public static void handleIntent(Intent intent, Callback callback) {
        ObreVoManager.getInstance().handleIntent(intent, callback);
    }

    public static void refreshCookie(Callback callback) {
        LogUtils.p("Login", Lark.class, "refreshCookie");
        // When the local cookie is still valid, this reports success at once, without contacting
        // ObreVo. The result map then holds only "code" = 0.
        if (CookieUtils.localCookieIsExpired(null)) {
            ObreVoManager.getInstance().refreshCookie(callback);
        } else {
            Map<String, Object> results = new HashMap<>();
            results.put("code", 0);
            callback.onSuccess(results);
        }
    }

    public static void refreshToken(String ObreVoUserCode, Callback callback) {
        ObreVoManager.getInstance().refreshToken(ObreVoUserCode, callback);
    }

    public static int auth() {
        // Returns ObreVoManager's auth result unchanged.
        return ObreVoManager.getInstance().auth();
    }

    public static void getSMSCode(String userName, Callback callback) {
        // Delegates with a null group, like the other group-less overloads.
        getSMSCode(userName, null, callback);
    }

    public static void getSMSCode(String userName, String group, Callback callback) {
        long startTime = System.currentTimeMillis();
        String oid = getAndSetOid();
        AppUtils.startLog("Login", "Lark.getSMSCode");
        // Only uniportal mode is supported. Otherwise the callback gets 11003 and the section
        // closes, with no trace call, unlike the username and password login.
        if (!AppUtils.isUniportal()) {
            callback.onFailure(11003, "It is noly support uniportal!");
            AppUtils.endLog("Login", "Lark.getSMSCode");
            return;
        }

        new LoginByToken().getSMSCode(userName, group, callback, Lark.class.getName(), "getSMSCode", startTime, oid);
    }

    public static void loginByTelAndCode(String telNumber, String SMSCode, LoginCallback callback) {
        loginByTelAndCode(telNumber, SMSCode, null, callback);
    }

    public static void loginByTelAndCode(String telNumber, String SMSCode, String group, LoginCallback callback) {
        long startTime = System.currentTimeMillis();
        String oid = getAndSetOid();
        AppUtils.startLog("Login", "Lark.loginByTelAndCode");
        // The uniportal check runs first, so a non-uniportal call with an empty phone number gets
        // 11003, not 11005.
        if (!AppUtils.isUniportal()) {
            callback.onFailure(11003, "It is noly support uniportal!");
            AppUtils.endLog("Login", "Lark.loginByTelAndCode");
            return;
        }

        if (StringUtils.isEmpty(telNumber, SMSCode)) {
            callback.onFailure(11005, "UserName or smsCode is empty");
            AppUtils.endLog("Login", "Lark.loginByTelAndCode");
            return;
        }

        new LoginByToken()
                .loginByTelAndCode(telNumber, SMSCode, group, callback, Lark.class.getName(),
                        "loginByTelAndCode", startTime, oid);
    }

    public static void loginByFace(byte[] picData, LoginCallback callback) {
        long startTime = System.currentTimeMillis();
        String oid = getAndSetOid();
        AppUtils.startLog("Login", "Lark.loginByFace");
        // A null array and a zero-length array are rejected alike with 11006, before any LoginInfo
        // is built.
        if (picData == null || picData.length == 0) {
            callback.onFailure(11006, "Face path is empty");
            AppUtils.endLog("Login", "Lark.loginByFace");
            return;
        }

        // The image bytes are wrapped in LoginInfo, which is the form LoginByFace.login takes.
        LoginInfo loginInfo = new LoginInfo(picData);
        new LoginByFace().login(loginInfo, callback, Lark.class.getName(), "login", startTime,
                oid);
    }

    public static void loginByTelAndPassword(String telNumber, String password, LoginCallback callback) {
        loginByTelAndPassword(telNumber, password, null, callback);
    }

    public static void loginByTelAndPassword(String telNumber, String password, String group, LoginCallback callback) {
        long startTime = System.currentTimeMillis();
        String oid = getAndSetOid();
        AppUtils.startLog("Login", "Lark.loginByTelAndPassword");
        if (!AppUtils.isUniportal()) {
            callback.onFailure(11003, "It is noly support uniportal!");
            AppUtils.endLog("Login", "Lark.loginByTelAndPassword");
            return;
        }

        // Same precedence as loginByTelAndCode: 11003 for non-uniportal is reported before the
        // empty-credential code 11001.
        if (StringUtils.isEmpty(telNumber, password)) {
            callback.onFailure(11001, "UserName or password is empty");
            AppUtils.endLog("Login", "Lark.loginByTelAndPassword");
            return;
        }

        // Here the credentials go into the LoginByToken constructor. The group goes to the method
        // call instead.
        new LoginByToken(telNumber, password, "0").loginByTelAndPassword(group,
                callback, Lark.class.getName(), "loginByTelAndPassword", startTime, oid);
    }

    /**
     * Checks run in a fixed order: a missing stored Login fails with 11002, the force flags
     * trigger a server login, a valid cookie for the matching account succeeds from storage, and
     * anything else triggers a server login.
     */
    private static void w3Login(String group, LoginCallback callback, long startTime, String oid) {
        Login login = StorageManager.getInstance().getLogin(group);
        if (login == null) {
            LogUtils.p("--Login--", Lark.class, "w3Login", "login is null");
            callback.onFailure(11002, "You have not login.Please login!");
            TraceUtils.trace(Lark.class.getName(), AUTO_LOGIN, System.currentTimeMillis() - startTime,
                    "You have not login.Please login!");
            AppUtils.endLog("Login", LARK_AUTO_LOGIN);
            return;
        }

        // The flags are checked before the cookie, so a valid cookie does not skip the server call
        // while either flag is set.
        if (isForceReLogin || isJustVerified) {
            LogUtils.p("--Login--", Lark.class, "桌面重启 = " + isForceReLogin);
            LogUtils.p("--Login--", Lark.class, "刚输入验证码绑定 = " + isJustVerified);
            LogUtils.p("--Login--", Lark.class, "请求登录接口...");
            login.setGroup(group).login(callback, Lark.class.getName(), AUTO_LOGIN, startTime, oid);
            return;
        }

        // Both conditions must hold: the group's cookie is not expired, and the stored user name
        // equals LoginHelper.getLocalAreaAccount(). Then the stored User is returned without any
        // network call.
        if (!CookieUtils.localCookieIsExpired(group) && login.getUserName().equals(LoginHelper.getLocalAreaAccount())) {
            //Login information is still valid. Do not need to re-login.
            LogUtils.p("--Login--", Lark.class, "不用登录，直接 callback.onSuccess");
            callback.onSuccess(StorageManager.getInstance().getUser(group));
            TraceUtils.trace(Lark.class.getName(), AUTO_LOGIN, System.currentTimeMillis() - startTime);
            AppUtils.endLog("Login", LARK_AUTO_LOGIN);
            return;
        }

        // This value is recomputed only for the log line. The login below runs whether it is true
        // or false; for example, a valid cookie for a different account reaches this point with
        // false.
        boolean localCookieIsExpired = CookieUtils.localCookieIsExpired(group);
        LogUtils.p("--Login--", Lark.class, "localCookieIsExpired = " + localCookieIsExpired);
        login.setGroup(group).login(callback, Lark.class.getName(), AUTO_LOGIN, startTime, oid);
    }

    private static void toRefreshCookie(final LoginCallback callback) {
        refreshCookie(new Callback() {

            @Override
            public void onSuccess(Object result) {
                // The result is assumed to be a Map. refreshCookie's local path supplies one with
                // "code" set to the Integer 0.
                Map<String, Object> results = (Map<String, Object>) result;
                Object code = results.get("code");
                // Comparing through toString lets both an Integer 0 and a String "0" count as
                // success. A missing code or any other value becomes failure 11013.
                if (code != null && "0".equals(code.toString())) {
                    User user = StorageManager.getInstance().getUser(null);
                    callback.onSuccess(user);
                } else {
                    callback.onFailure(11013, "obrevo auto login failed, pls call initObrevo method.");
                }
            }

            @Override
            public void onFailure(int code, String errMsg) {
                // Failures from the cookie refresh are passed to the login callback unchanged.
                callback.onFailure(code, errMsg);
            }
        });
    }

    private static String getAndSetOid() {
        // Each call creates a new id and registers it with OidManager before returning it, so
        // every entry point that uses this method gets its own oid.
        String oid = OidManager.getInstance().generateOid();
        OidManager.getInstance().put(oid);
        return oid;
    }

    private static boolean isObrevoLogin(Context context) {
        // The preference file is read with MODE_APPEND. Only the exact value "obrevo" selects
        // ObreVo login.
        SharedPreferences preferences = context.getSharedPreferences("function_preferences", Context.MODE_APPEND);
        // A missing key reads as "", which does not match "obrevo" and so selects W3 login.
        String type = preferences.getString("login_type", "");
        return "obrevo".equals(type);
    }

    /**
     * login for uniportal, get the verify code by phone(for login and verify)
     *
     * @param accout account for login
     * @param cb     login call back
     */
    public static void getVerifyCode(String accout, LoginCallback cb) {
        long startTime = System.currentTimeMillis();
        String oid = getAndSetOid();
        AppUtils.startLog("Login", "Lark.getVerifyCode");
        // No argument check happens here. TwoFactor receives the account, and its result comes
        // back through the callback.
        new TwoFactor(accout).getVerifyCode(cb, Lark.class.getName(), "getVerifyCode", startTime,
                oid);
    }

    /**
     * login for uniportal, verify phone by code
     *
     * @param accout account for login
     * @param code   sms verify code
     * @param cb     login call back
     */
    public static void verify(String accout, String code, LoginCallback cb) {
        long startTime = System.currentTimeMillis();
        String oid = getAndSetOid();
        AppUtils.startLog("Login", "Lark.verify");
        // TwoFactor is built with both the account and the code. As with getVerifyCode, there is
        // no local validation.
        new TwoFactor(accout, code).verify(cb, Lark.class.getName(), "verify", startTime, oid);
    }

    /**
     * check whethre the update the app.
     *
     * @param appId
     * @param version
     * @param fullUrl
     * @param packageName
     * @param callback
     */
    public static void checkMamAppVersion(String appId, String version, String fullUrl,
                                          String packageName, final MamAppCallback callback) {
        long startTime = System.currentTimeMillis();
        // An oid is generated and registered but not kept. CheckAppVersion receives only the names
        // and the start time. The other upgrade checks below do the same.
        OidManager.getInstance().put(OidManager.getInstance().generateOid());
        AppUtils.startLog("Upgrade", "Lark.checkMamAppVersion");
        new CheckAppVersion().checkMamAppVersion(appId, version, fullUrl, packageName, callback,
                Lark.class.getName(), "checkMamAppVersion", startTime);
    }

    /**
     * check whethre the update the app, this method apply to the W3 and Obrevo server.
     *
     * @param appId
     * @param version
     * @param appName
     * @param fullUrl
     * @param W3Url
     * @param callback
     */
    public static void checkW3AppVersion(String appId, String version, String appName,
                                         String fullUrl, String W3Url, final W3AppCallback callback) {
        long startTime = System.currentTimeMillis();
        // Same pattern as checkMamAppVersion, but it passes the app name and W3Url to
        // checkW3AppVersion.
        OidManager.getInstance().put(OidManager.getInstance().generateOid());
        AppUtils.startLog("Upgrade", "Lark.checkW3AppVersion");
        new CheckAppVersion().checkW3AppVersion(appId, version, appName, fullUrl, W3Url, callback,
                Lark.class.getName(), "checkW3AppVersion", startTime);
    }

    /**
     * check whethre the update the app, this method apply to the Obrevo server.
     *
     * @param appId
     * @param version
     * @param fullUrl
     * @param packageName
     * @param callback
     */
    public static void checkObreVoAppVersion(String appId, String version, String fullUrl,
                                             String packageName, final WeLinkAppCallback callback) {
        long startTime = System.currentTimeMillis();
        OidManager.getInstance().put(OidManager.getInstance().generateOid());
        // Same pattern, but the result goes to a WeLinkAppCallback through checkObreVoAppVersion.
        AppUtils.startLog("Upgrade", "Lark.checkObreVoAppVersion");
        new CheckAppVersion().checkObreVoAppVersion(appId, version, fullUrl, packageName, callback,
                Lark.class.getName(), "checkObreVoAppVersion", startTime);
    }

    /**
     * check whether the update the plugin.
     *
     * @param appId
     * @param version
     * @param params
     * @param appName
     * @param fullUrl
     * @param callback
     */
    public static void checkMamPluginVersion(String appId, String version,
                                             List<Map<String, String>> params,
                                             String appName,
                                             String fullUrl,
                                             final MamPluginCallback callback) {
        long startTime = System.currentTimeMillis();
        OidManager.getInstance().put(OidManager.getInstance().generateOid());
        AppUtils.startLog("Upgrade", "Lark.checkMamPluginVersion");
        // The params list of name-value maps is passed through to CheckPluginVersion unchanged.
        new CheckPluginVersion().checkMamPluginVersion(appId, version, params, appName, fullUrl, callback,
                Lark.class.getName(), "checkMamPluginVersion", startTime);
    }

    /**
     * check whether the update the plugin, it apply to Obrevo server.
     *
     * @param appId
     * @param version
     * @param params
     * @param packageName
     * @param fullUrl
     * @param callback
     */
    public static void checkObreVoPluginVersion(String appId, String version,
                                                List<Map<String, String>> params,
                                                String packageName,
                                                String fullUrl,
                                                final WeLinkPluginCallback callback) {
        long startTime = System.currentTimeMillis();
        OidManager.getInstance().put(OidManager.getInstance().generateOid());
        AppUtils.startLog("Upgrade", "Lark.checkObreVoPluginVersion");
        // Same pattern as checkMamPluginVersion, with the package name in place of the app name.
        new CheckPluginVersion().checkObreVoPluginVersion(appId, version, params, packageName, fullUrl,
                callback, Lark.class.getName(), "checkObreVoPluginVersion", startTime);
    }

    /**
     * Continue download by url.
     *
     * @param url
     */
    public static void resume(String url, DownloadCallback callback) {
        long startTime = System.currentTimeMillis();
        // StringUtils.isEmpty is used here, while pause and cancel check the url with
        // TextUtils.isEmpty.
        if (StringUtils.isEmpty(url)) {
            StringUtils.illegalArgument(THE_PARAMS_OF_URL_CAN_NOT_BE_NULL);
        }

        if (callback == null) {
            StringUtils.illegalArgument(THE_PARAMS_OF_CALLBACK_CAN_NOT_BE_NULL);
        }

        // Unlike download, resume registers no oid and puts no tracing keys into a map.
        MLog.p("Download", AppUtils.buildStart(Lark.class, "resume", url));
        Download.getInstance().resume(url, callback);
        // The measured time covers only the call to Download.resume, not the transfer itself.
        TraceUtils.trace(Lark.class.getName(), "resume", System.currentTimeMillis() - startTime);
    }

    /**
     * Download by url.
     *
     * @param url
     * @param paramMap
     * @param callback
     */
    public static String download(String url, Map<String, Object> paramMap,
                                  DownloadCallback callback) {
        long startTime = System.currentTimeMillis();
        if (StringUtils.isEmpty(url)) {
            StringUtils.illegalArgument(THE_PARAMS_OF_URL_CAN_NOT_BE_NULL);
        }

        if (callback == null) {
            StringUtils.illegalArgument(THE_PARAMS_OF_CALLBACK_CAN_NOT_BE_NULL);
        }

        // A null map is replaced, so the tracing keys below always have a map to go into.
        if (paramMap == null) {
            paramMap = new HashMap<>();
        }

        // An oid the caller already put under "larkOid" is kept. Otherwise a new one is generated
        // and registered.
        if (!paramMap.containsKey("larkOid")) {
            paramMap.put("larkOid", getAndSetOid());
        }

        // These three keys are written on every call, so any caller values under className,
        // methodName or startTime are replaced, in the caller's own map object.
        paramMap.put("className", Lark.class.getName());
        paramMap.put("methodName", "download");
        paramMap.put("startTime", startTime);
        MLog.p("Download", AppUtils.buildStart(Lark.class, "download", url, paramMap));
        // Both download entry points call Download.downloadBySinglethread. Only the methodName
        // value differs: "download" here, and "downloadBySinglethread" in the next method. The
        // returned String is passed back unchanged.
        return Download.getInstance().downloadBySinglethread(url, paramMap, callback);
    }

    /**
     * Download by url in a single thread.
     *
     * @param url
     * @param paramMap
     * @param callback
     */
    public static String downloadBySinglethread(String url,
                                                Map<String, Object> paramMap,
                                                DownloadCallback callback) {
        long startTime = System.currentTimeMillis();
        if (StringUtils.isEmpty(url)) {
            StringUtils.illegalArgument(THE_PARAMS_OF_URL_CAN_NOT_BE_NULL);
        }

        if (callback == null) {
            StringUtils.illegalArgument(THE_PARAMS_OF_CALLBACK_CAN_NOT_BE_NULL);
        }

        if (paramMap == null) {
            paramMap = new HashMap<>();
        }

        // Same oid rule as download: a caller-supplied "larkOid" is kept.
        if (!paramMap.containsKey("larkOid")) {
            paramMap.put("larkOid", getAndSetOid());
        }

        paramMap.put("className", Lark.class.getName());
        paramMap.put("methodName", "downloadBySinglethread");
        paramMap.put("startTime", startTime);
        MLog.p("Download", AppUtils.buildStart(Lark.class, "downloadBySinglethread", url,
                paramMap));
        // Same call as download, so the two entry points differ only in their recorded method
        // name.
        return Download.getInstance().downloadBySinglethread(url, paramMap, callback);
    }

    /**
     * Pause download by url.
     *
     * @param url
     */
    public static void pause(String url) {
        long startTime = System.currentTimeMillis();
        // Pause has no callback, so only the url is checked before Download.pause runs.
        if (TextUtils.isEmpty(url)) {
            StringUtils.illegalArgument(THE_PARAMS_OF_URL_CAN_NOT_BE_NULL);
        }
        MLog.p("Download", AppUtils.buildStart(Lark.class, "pause", url));
        Download.getInstance().pause(url);
        TraceUtils.trace(Lark.class.getName(), "pause", System.currentTimeMillis() - startTime);
    }

    /**
     * Cancel download by url.
     *
     * @param url
     */
    public static void cancel(String url) {
        long startTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(url)) {
            StringUtils.illegalArgument(THE_PARAMS_OF_URL_CAN_NOT_BE_NULL);
        }
        MLog.p("Download", AppUtils.buildStart(Lark.class, "cancel", url));
        // Cancels through the Download singleton. No oid is registered, matching pause and resume.
        Download.getInstance().cancel(url);
        TraceUtils.trace(Lark.class.getName(), "cancel", System.currentTimeMillis() - startTime);
    }

    /**
     * Supplies the fixed segment stored in XINSHENG, which is used only in the log path built by
     * init(Context).
     */
    private static String getFileDownloadPath() {
        return "xinsheng";
    }
}
