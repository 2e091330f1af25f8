/*
 * Logs in with a face image: the image bytes are Base64-encoded into a "portrait" form field with
 * loginType "face" and posted through BaseToken's shared request routine. The processResponse
 * override treats a login value of "successed" as success. In that case it stores login type 3,
 * the user and the new mtoken before reporting success. Otherwise it passes the server's error to
 * the failure callback. The end log is written in both cases.
 */
package com.huawei.hae.mcloud.bundle.base.login.internal;

import com.huawei.hae.mcloud.bundle.base.common.Request;
import com.huawei.hae.mcloud.bundle.base.login.LoginCallback;
import com.huawei.hae.mcloud.bundle.base.login.LoginHelper;
import com.huawei.hae.mcloud.bundle.base.login.model.User;
import com.huawei.hae.mcloud.bundle.base.login.model.storage.StorageManager;
import com.huawei.hae.mcloud.bundle.base.util.AppUtils;
import com.huawei.hae.mcloud.bundle.base.util.ImageUtils;
import com.huawei.hae.mcloud.bundle.base.util.TraceUtils;
import com.huawei.hae.mcloud.bundle.base.util.UrlUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 人脸登录
 */
public class LoginByFace extends BaseToken {
    private static final String LOGIN_TYPE = "face";

    /**
     * loginType marks this as a face login; portrait holds the bytes from loginInfo.getData() as
     * Base64 text.
     */
    private Map<String, String> structBody(LoginInfo loginInfo) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("loginType", LOGIN_TYPE);
        params.put("portrait", ImageUtils.byte2Base64EncodeString(loginInfo.getData()));
        return params;
    }

    public Request buildRequest(LoginInfo loginInfo, String oid) {
        Request.Builder builder = new Request.Builder();
        builder.headers(structHeaderForLogin(oid)).body(structBody(loginInfo)).url(UrlUtils.loginUrlByMToken());
        return builder.build();
    }

    /**
     * Logs in with the face image from the login information.
     *
     * @param loginInfo The login information holding the face image.
     * @param callback  The call back.
     * @param className The caller's class name.
     * @param fullName  The caller's full name.
     * @param start     The start time, in milliseconds.
     */
    public void login(LoginInfo loginInfo, LoginCallback callback, String className, String fullName, long start, String oid) {
        Request request = buildRequest(loginInfo, oid);
        request(request, callback, className, fullName, start);
    }

    @Override
    public void processResponse(User result, LoginCallback callback, String className,
                                String fullName, long start) {
        if ("successed".equals(result.getLogin())) {
            // Type 3 marks a face login; the phone login stores 2.
            LoginHelper.saveLoginType(3);
            // The user is placed in storage before the success callback and persisted only after
            // it.
            StorageManager.getInstance().setUser(result, null);
            MTokenManager.saveMToken(result.getMtoken());
            LoginHelper.successCallback(result, callback, className, fullName, start);
            StorageManager.getInstance().saveUser();
            long end = System.currentTimeMillis();
            TraceUtils.trace(className, fullName, end - start);
        } else {
            String message = result.getErrorMessage();
            LoginHelper
                    .failureCallback(callback, result.getErrorCode(), message, className, fullName, start);
        }
        // Written after both success and failure.
        AppUtils.endLog("Login", "Lark.loginByFace");
    }
}
