/*
 * Handles phone-based login: requesting an SMS code, logging in with phone and SMS code, and
 * logging in with phone and password. Each entry starts from LoginHelper.getDefaultHeadersForToken
 * and adds network, language, needCookie and larkOid values. The SMS-code request uses its own
 * callback, while both logins go through BaseToken.request into the processResponse override. That
 * override is gated by a static failed flag shared by every instance: once a reply asks for the
 * extra registration, later replies are ignored until setFailed(false).
 */
package com.huawei.hae.mcloud.bundle.base.login.internal;

import com.google.gson.JsonObject;
import com.huawei.hae.mcloud.bundle.base.common.Callback;
import com.huawei.hae.mcloud.bundle.base.common.Request;
import com.huawei.hae.mcloud.bundle.base.login.Login;
import com.huawei.hae.mcloud.bundle.base.login.LoginCallback;
import com.huawei.hae.mcloud.bundle.base.login.LoginHelper;
import com.huawei.hae.mcloud.bundle.base.login.model.User;
import com.huawei.hae.mcloud.bundle.base.login.model.storage.StorageManager;
import com.huawei.hae.mcloud.bundle.base.network.Network;
import com.huawei.hae.mcloud.bundle.base.network.callback.NetworkCallback;
import com.huawei.hae.mcloud.bundle.base.util.AppUtils;
import com.huawei.hae.mcloud.bundle.base.util.EncryptUtils;
import com.huawei.hae.mcloud.bundle.base.util.NetUtils;
import com.huawei.hae.mcloud.bundle.base.util.StringUtils;
import com.huawei.hae.mcloud.bundle.base.util.TraceUtils;
import com.huawei.hae.mcloud.bundle.base.util.UrlUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * LoginByToken class.
 */
public class LoginByToken extends BaseToken {

    public static final String FALSE = "false";

    public static final String LARK_GET_SMSCODE = "Lark.getSMSCode";

    // 是否登录失败
    private static boolean failed;

    private String mobile;

    private String password;

    /**
     * "1" means the password is sent unchanged; any other value, including null, makes the
     * password login encrypt it with the default public key.
     */
    private String pubKeyFlag;

    /**
     * LoginByToken
     */
    public LoginByToken() {
    }

    /**
     * LoginByToken
     *
     * @param mobile  mobile
     * @param password password
     * @param publicKeyFlag publicKeyFlag
     */
    public LoginByToken(String mobile, String password, String publicKeyFlag) {
        this.mobile = mobile;
        this.password = password;
        this.pubKeyFlag = publicKeyFlag;
    }


    /**
     * Reads the static flag that processResponse sets, so it reflects replies on every instance,
     * not just this one.
     */
    public static boolean isFailed() {
        return failed;
    }

    /**
     * Posts the JSON string body and hands the raw result object straight to the caller's
     * callback. Both outcomes record a trace time and write the SMS-code end log; failure traces
     * also carry the error message.
     */
    private void requestSMS(Request request, final Callback callback, final String className,
                            final String fullName, final long start) {
        Network.post(request.url(), request.headers(), request.body(), new NetworkCallback<Object>() {
            @Override
            public boolean isMainThread() {
                return false;
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                MLog.w("Login",
                        StringUtils.formatWithDefault("LoginByToken.onResponse:code = %d,message = %s", errorCode, errorMsg));
                callback.onFailure(errorCode, errorMsg);
                long end = System.currentTimeMillis();
                TraceUtils.trace(className, fullName, end - start, errorMsg);

                AppUtils.endLog("Login", LARK_GET_SMSCODE);
            }

            @Override
            public void onSuccess(Map<String, String> headers, Object result) {
                callback.onSuccess(result);
                long end = System.currentTimeMillis();
                TraceUtils.trace(className, fullName, end - start);
                AppUtils.endLog("Login", LARK_GET_SMSCODE);
            }
        });
    }

    public static void setFailed(boolean failed) {
        LoginByToken.failed = failed;
    }

    /**
     * 获取短信验证码
     *
     * @param mobile    mobile
     * @param lan       lan
     * @param callback  callback
     * @param className className
     * @param fullName  fullName
     * @param start     start
     */
    public void getSMSCode(String mobile, String lan, Callback callback, String className, String fullName, long start, String oid) {
        // Headers are built before the mobile check, but nothing is sent when mobile is empty.
        Map<String, String> headers = LoginHelper.getDefaultHeadersForToken(mobile);

        //指定语言
        if (StringUtils.isNotEmpty(lan)) {
            // Sent as "lang" here, whereas both logins use "Accept-Language".
            headers.put("lang", lan);
        }
        headers.put("needCookie", FALSE);
        headers.put("larkOid", oid);

        JsonObject params = new JsonObject();
        if (StringUtils.isNotEmpty(mobile)) {
            params.addProperty("mobile", mobile);
        } else {
            // An empty mobile fails at once with code 11004, and this branch writes the end log
            // and trace itself because no request follows.
            callback.onFailure(11004, "Mobile can not empty");

            AppUtils.endLog("Login", LARK_GET_SMSCODE);
            long end = System.currentTimeMillis();
            TraceUtils.trace(className, fullName, end - start, "Mobile can not empty");
            return;
        }
        Request.Builder builder = new Request.Builder();
        builder.headers(headers).body(params.toString()).url(UrlUtils.getSMSUrl());
        requestSMS(builder.build(), callback, className, fullName, start);
    }

    public void loginByTelAndCode(String mobile, String sms, String lang,
                                  LoginCallback callback, String className, String fullName, long start, String oid) {
        Map<String, String> headers = LoginHelper.getDefaultHeadersForToken(mobile);
        try {
            headers.put("isp", URLEncoder.encode(NetUtils.getISP(), String.valueOf(StandardCharsets.UTF_8)));
        } catch (UnsupportedEncodingException e) {
            MLog.w("Login", "LoginProcess.loginByTelAndCode", e);
        }
        headers.put("networkType", NetUtils.getNetworkType());
        headers.put("needCookie", FALSE);

        headers.put("larkOid", oid);

        if (StringUtils.isNotEmpty(lang)) {
            headers.put("Accept-Language", lang);
        }

        HashMap<String, String> params = new HashMap<String, String>();
        // A plus sign is sent in URL-encoded form so it is not read as a space; for example "+123"
        // becomes "%2b123".
        params.put("loginName", mobile.replace("+", "%2b"));
        params.put("smscode", sms);

        Request.Builder builder = new Request.Builder();
        builder.headers(headers).body(params).url(UrlUtils.loginUrlBySMS());
        request(builder.build(), callback, className, fullName, start);
    }

    /**
     * 密码方式登录
     *
     * @param lan       lan
     * @param callback  callback
     * @param className className
     * @param fullName  fullName
     * @param start     start
     */
    public void loginByTelAndPassword(String lan, LoginCallback callback, String className, String fullName,
                                      long start, String oid) {
        // Reads the phone, password and key flag set by the three-argument constructor, so it must
        // run on an instance built that way.
        Map<String, String> headers = LoginHelper.getDefaultHeadersForToken(this.mobile);
        try {
            headers.put("isp", URLEncoder.encode(NetUtils.getISP(), String.valueOf(StandardCharsets.UTF_8)));
        } catch (UnsupportedEncodingException e) {
            MLog.w("Login", "LoginProcess.loginByTelAndCode", e);
        }

        headers.put("networkType", NetUtils.getNetworkType());
        headers.put("mflag", "1");
        headers.put("larkOid", oid);

        //指定语言
        if (StringUtils.isNotEmpty(lan)) {
            headers.put("Accept-Language", lan);
        }
        headers.put("needCookie", FALSE);

        HashMap<String, String> params = new HashMap<String, String>();
        // The login name is always encrypted with the default public key and URL-encoded. Only the
        // password depends on the key flag: with "1" it is sent as given, and otherwise it is
        // encrypted the same way.
        params.put("loginName", EncryptUtils.encryptAndURLEncoder(EncryptUtils.getDefPubKey(), this.mobile));
        String enPassword = "1".equals(this.pubKeyFlag) ? this.password : EncryptUtils.encryptAndURLEncoder(EncryptUtils.getDefPubKey(), this.password);
        params.put("password", enPassword);
        params.put("publicKeyFlag", this.pubKeyFlag);

        Request.Builder builder = new Request.Builder();
        builder.headers(headers).body(params).url(UrlUtils.loginUrlByMToken());
        request(builder.build(), callback, className, fullName, start);
    }

    @Override
    public void processResponse(User user, LoginCallback callback, String className, String fullName,
                                long start) {
        // Once an earlier reply has set the flag, every later reply on any instance is dropped
        // here, with no callback and no end log.
        if (failed) {
            return;
        }
        // A needSFReg value of "1" ends the login as failure code -1 and sets the flag; this path
        // also skips the end log.
        if (user != null && user.getNeedSFReg() != null && user.getNeedSFReg().equals("1")) {
            failed = true;
            callback.onFailure(-1, "welink授权登录失败");
            return;
        }
        String message;
        // Success is the literal login value "successed". Login type 2, the user, the new mtoken
        // and a fresh Login are stored before the success callback, and the user is persisted
        // after it.
        if (user != null && "successed".equals(user.getLogin())) {
            LoginHelper.saveLoginType(2);
            StorageManager.getInstance().setUser(user, null);
            MTokenManager.saveMToken(user.getMtoken());
            StorageManager.getInstance().setLogin(new Login());
            LoginHelper.successCallback(user, callback, className, fullName, start);
            StorageManager.getInstance().saveUser();
            long end = System.currentTimeMillis();
            TraceUtils.trace(className, fullName, end - start);
        } else if (user != null) {
            message = user.getErrorMessage();
            LoginHelper
                    .failureCallback(callback, user.getErrorCode(), message, className, fullName, start);
        }

        AppUtils.endLog("Login", "Lark.LoginByToken");
    }
}
