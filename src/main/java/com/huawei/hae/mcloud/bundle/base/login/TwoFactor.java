/*
 * Runs the two steps of a second-factor login: asking the server to send a verification code, and
 * then submitting the factor the user entered. Each public entry stores the oid and builds a
 * Request through buildRequest, whose URL, headers and form body all depend on the isVerify flag,
 * then posts it. The request callback passes the parsed User to processResponse, stores the login
 * code and writes the end log. The one-argument constructor fills only emailOrTel, which the code
 * request reads. The two-argument constructor fills only factorType and code, which the verify
 * request reads.
 */
package com.huawei.hae.mcloud.bundle.base.login;

import android.text.TextUtils;

import com.huawei.hae.mcloud.bundle.base.common.Callback;
import com.huawei.hae.mcloud.bundle.base.common.Request;
import com.huawei.hae.mcloud.bundle.base.login.model.User;
import com.huawei.hae.mcloud.bundle.base.login.model.storage.StorageManager;
import com.huawei.hae.mcloud.bundle.base.network.Network;
import com.huawei.hae.mcloud.bundle.base.network.callback.BeanCallback;
import com.huawei.hae.mcloud.bundle.base.util.AppUtils;
import com.huawei.hae.mcloud.bundle.base.util.DeviceUtils;
import com.huawei.hae.mcloud.bundle.base.util.NetUtils;
import com.huawei.hae.mcloud.bundle.base.util.StringUtils;
import com.huawei.hae.mcloud.bundle.base.util.UrlUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * TwoFactor class.
 */
public class TwoFactor {

    /**
     * Body key used by both request kinds; its value is the factor type.
     */
    private static final String FACTOR_TYPE = "factorType";

    private String emailOrTel;

    private String factorType;

    private String code;

    /**
     * Set by getVerifyCode or verify before the request is built, because structHeaders copies it
     * into the larkOid header.
     */
    private String oid;

    /**
     * Constructor.
     *
     * @param emailOrTel emailOrTel
     */
    public TwoFactor(String emailOrTel) {
        this.emailOrTel = emailOrTel;
    }

    /**
     * Constructor.
     *
     * @param factorType factorType
     * @param code       code
     */
    public TwoFactor(String factorType, String code) {
        this.factorType = factorType;
        this.code = code;
    }

    /**
     * isVerify picks the endpoint (the verify URL or the code-request URL) and the matching header
     * and body variants, so one instance builds a different request for each step.
     */
    private Request buildRequest(boolean isVerify) {
        Request.Builder builder = new Request.Builder();
        builder.headers(structHeaders(isVerify)).body(structBody(isVerify))
                .url(isVerify ? UrlUtils.verifyTwoFactorUrl() : UrlUtils.twoFactorUrl());
        return builder.build();
    }

    /**
     * Any non-empty text holding an '@' counts as an email: "a@b" gives true, "12345" gives false,
     * and null or "" give false.
     */
    private boolean isEmail(String content) {
        if (content == null || TextUtils.isEmpty(content)) {
            return false;
        }
        return content.contains("@");
    }

    private void printEndLog(boolean isVerify) {
        if (isVerify) {
            AppUtils.endLog("Login", "Login.verify");
        } else {
            AppUtils.endLog("Login", "Login.getVerifyCode");
        }
    }

    /**
     * Error code 0 means success. Only a successful verify persists the user and the dynamic
     * public RSA key before telling the caller; a successful code request just reports success.
     * Any other code goes to the failure callback with the server's message.
     */
    private void processResponse(User user, final Callback callback, boolean isVerify, String className,
                                 String methodName, long start, String oid) {
        String message;
        if (user.getErrorCode() == 0) {
            if (isVerify) {
                StorageManager.getInstance().saveUser();
                StorageManager.getInstance().saveLogin(user.getDynamicPublicRsaKey());

                LoginHelper.successCallback(user, callback, className, methodName, start);
            } else {
                LoginHelper.successCallback(user, callback, className, methodName, start);
            }
        } else {
            message = user.getErrorMessage();
            LoginHelper
                    .failureCallback(callback, user.getErrorCode(), message, className, methodName, start);
        }
    }

    private void request(Request request, final LoginCallback callback, final boolean isVerify,
                         final String className, final String methodName, final long start) {
        Network.post(request.url(), request.headers(), request.bodies(), new BeanCallback<User>(User.class) {
            @Override
            public void onSuccess(Map<String, String> headers, User result) {
                // A body that gives no user is reported as a failure with code 999.
                if (result == null) {
                    onFailure(999, "response data is null");
                    return;
                }
                // Response handling runs first, then the server's error code is stored and the end
                // log is written; the null-result path above reaches the same steps through
                // onFailure.
                processResponse(result, callback, isVerify, className, methodName, start, request.header("larkOid"));
                LoginHelper.saveLoginCode(result.getErrorCode());
                printEndLog(isVerify);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // Transport errors are stored as the login code too, so the last stored code
                // reflects either a server or a network failure.
                LoginHelper.saveLoginCode(errorCode);
                MLog.w("Login", StringUtils.formatWithDefault("TwoFactor.onResponse:code = %d,message = %s",
                        errorCode, errorMsg));
                String tip = errorMsg;
                LoginHelper.failureCallback(callback, errorCode, tip, className, methodName, start);
                printEndLog(isVerify);
            }
        });
    }

    /**
     * For verify, the body carries the chosen factor type and the entered code. For a code
     * request, an email gets factor type "2", and anything else is sent as phoneNumber with factor
     * type "1"; for example "+100" yields phoneNumber "+100" and factorType "1".
     */
    private Map<String, String> structBody(boolean isVerify) {
        Map<String, String> bodies = new HashMap<String, String>();
        if (isVerify) {
            bodies.put(FACTOR_TYPE, factorType);
            bodies.put("factorValue", code);
        } else {
            if (isEmail(emailOrTel)) {
                bodies.put(FACTOR_TYPE, "2");
            } else {
                bodies.put("phoneNumber", emailOrTel);
                bodies.put(FACTOR_TYPE, "1");
            }
        }
        return bodies;
    }

    private Map<String, String> structHeaders(boolean isVerify) {
        MLog.p("Login", "TwoFactor.structHeaders");
        Map<String, String> headers = LoginHelper.getDefaultHeaders();
        // There may be no stored user yet; then guid is derived from an empty login name and suid
        // is sent as "".
        User user = StorageManager.getInstance().getUser(null);

        headers.put("guid", AppUtils.getGUID(user != null ? user.getLoginName() : ""));
        headers.put("suid", user != null ? user.getSuid() : "");
        headers.put("larkOid", oid);
        headers.put("uuid", DeviceUtils.getDeviceId(AppUtils.getContext()));

        // Only the verify request carries the isp header. It is URL-encoded as UTF-8, and if
        // reading or encoding it throws, the error is logged and the header is left out instead of
        // the request failing.
        if (isVerify) {
            try {
                headers.put("isp", URLEncoder.encode(NetUtils.getISP(), String.valueOf(StandardCharsets.UTF_8)));
            } catch (Exception e) {
                MLog.w("Login", "TwoFactor.structHeaders", e);
            }
        }
        return headers;
    }

    /**
     * getVerifyCode()
     *
     * @param callback  callback
     * @param className className
     * @param fullTag   fullTag
     * @param start     start
     */
    public void getVerifyCode(LoginCallback callback, String className, String fullTag, long start, String oid) {
        // Must be assigned before buildRequest, since the headers are built from this field.
        this.oid = oid;
        Request request = buildRequest(false);
        request(request, callback, false, className, fullTag, start);
    }

    /**
     * verify()
     *
     * @param callback  callback
     * @param className className
     * @param fullTag   fullTag
     * @param start     start
     */
    public void verify(LoginCallback callback, String className, String fullTag, long start, String oid) {
        this.oid = oid;
        Request request = buildRequest(true);
        request(request, callback, true, className, fullTag, start);
    }
}
