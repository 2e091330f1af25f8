/*
 * Static helpers shared by the login code. They read and write account, RSA password and user info
 * in preferences, either under global keys or scoped by a group name, and they record the last
 * login code and login type. They build fresh default header maps for requests. They also deliver
 * success or failure to an optional callback while tracing elapsed time; when the callback is null
 * they trace the fact that it is missing.
 */
package com.huawei.hae.mcloud.bundle.base.login;

import android.os.Build;

import com.huawei.hae.mcloud.bundle.base.common.Callback;
import com.huawei.hae.mcloud.bundle.base.login.model.User;
import com.huawei.hae.mcloud.bundle.base.util.AppUtils;
import com.huawei.hae.mcloud.bundle.base.util.NetUtils;
import com.huawei.hae.mcloud.bundle.base.util.SPUtils;
import com.huawei.hae.mcloud.bundle.base.util.TraceUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;

import java.util.HashMap;
import java.util.Map;

public class LoginHelper {

    private static final String LOCAL_AREA_ACCOUNT = "localAreaAccount";
    private static final String LOCAL_AREA_RSA_PASSWORD = "localAreaRsaPassword";
    private static final String CALLBACK_IS_NULL = "callback is null.";

    /**
     * Blanks the three global entries and sets the login type to 0; group-scoped entries are left
     * unchanged.
     */
    public static void clear() {
        MLog.p("Login", "StorageUtils.clear");
        saveLocalAreaAccount("");
        saveLocalAreaRsaPassword("");
        saveUserInfo("");
        saveLoginType(0);
    }

    public static String getLocalAreaAccount() {
        // An empty string is returned when nothing is stored, and the cast assumes a String value
        // was saved under this key.
        return (String) SPUtils.get("localAreaAccount", "");
    }

    public static String getLocalAreaRsaPassword() {
        return (String) SPUtils.get("localAreaRsaPassword", "");
    }

    public static String getUserInfo() {
        return (String) SPUtils.get("userInfo", "");
    }

    public static void saveLocalAreaAccount(String mcloudId) {
        SPUtils.put("localAreaAccount", mcloudId);
    }

    public static void saveLocalAreaRsaPassword(String password) {
        SPUtils.put("localAreaRsaPassword", password);
    }

    public static void saveUserInfo(String userString) {
        SPUtils.put("userInfo", userString);
    }

    public static String getLocalAreaAccount(String group) {
        // The group overloads pass the group to SPUtils, so their values are kept apart from the
        // global entries with the same key.
        return (String) SPUtils.get(group, "localAreaAccount", "");
    }

    public static String getLocalAreaRsaPassword(String group) {
        return (String) SPUtils.get(group, "localAreaRsaPassword", "");
    }

    public static String getUserInfo(String group) {
        return (String) SPUtils.get(group, "userInfo", "");
    }

    public static void saveLocalAreaAccount(String mcloudId, String groupName) {
        SPUtils.put(groupName, "localAreaAccount", mcloudId);
    }

    public static void saveLocalAreaRsaPassword(String password, String groupName) {
        SPUtils.put(groupName, "localAreaRsaPassword", password);
    }

    public static void saveUserInfo(String userString, String groupName) {
        SPUtils.put(groupName, "userInfo", userString);
    }


    /**
     * The code argument is ignored, and the call behaves exactly like clear().
     */
    public static void clear(Long code) {
        clear();
    }

    /**
     * Blanks only the group's entries; unlike clear(), it does not reset the login type.
     */
    public static void clear(String groupName) {
        MLog.p("Login", "StorageUtils.clear");
        saveLocalAreaAccount("", groupName);
        saveLocalAreaRsaPassword("", groupName);
        saveUserInfo("", groupName);
    }

    /**
     * A private constructor prevents instantiation, because every member is static.
     */
    private LoginHelper() {
    }

    public static void failureCallback(Callback callback, int code,
                                       String message, String className,
                                       String methodName, long startTime) {
        // With no callback, only the trace and a warning record the call; the "Lark.LoginHelper"
        // log section is ended only when a callback was invoked.
        if (callback == null) {
            TraceUtils.trace(className, methodName, System.currentTimeMillis() - startTime, CALLBACK_IS_NULL);
            MLog.w("Login", CALLBACK_IS_NULL);
        } else {
            callback.onFailure(code, message);
            TraceUtils.trace(className, methodName, System.currentTimeMillis() - startTime, message);
            AppUtils.endLog("Login", "Lark.LoginHelper");
        }
    }

    public static Map<String, String> getDefaultHeaders() {
        // A new map is built on every call, so callers such as Login can add their own headers
        // without affecting other requests.
        Map<String, String> headers = new HashMap<>();
        headers.put("deviceName", AppUtils.getDeviceName());
        headers.put("mflag", "0");
        headers.put("networkType", NetUtils.getNetworkType());
        headers.put("osTarget", "0");
        headers.put("osVersion", String.valueOf(Build.VERSION.SDK_INT));
        headers.put("mCloudSdkVersion", "2.3.1");

        return headers;
    }

    public static Map<String, String> getDefaultHeadersForToken(String oid) {
        Map<String, String> headers = new HashMap<>();
        headers.put("deviceName", AppUtils.getDeviceName());
        headers.put("appName", AppUtils.getAppName());
        headers.put("buildCode", AppUtils.getVersionCode());
        headers.put("appVersion", AppUtils.getVersionName());
        headers.put("osTarget", "0");
        headers.put("osVersion", String.valueOf(Build.VERSION.SDK_INT));
        return headers;
    }

    /**
     * Stores the most recent result code, whether it came from the server response or from a
     * network failure.
     */
    public static void saveLoginCode(int code) {
        SPUtils.put("loginCode", code);
    }

    public static void saveLoginType(int loginType) {
        SPUtils.put("login_type", loginType);
    }

    public static void successCallback(User user, Callback callback,
                                       String className, String methodName, long startTime) {
        // Mirrors failureCallback: success is traced without a message, and a missing callback is
        // traced with the CALLBACK_IS_NULL text instead.
        if (callback == null) {
            MLog.w("Login", CALLBACK_IS_NULL);
            TraceUtils.trace(className, methodName, System.currentTimeMillis() - startTime, CALLBACK_IS_NULL);
        } else {
            callback.onSuccess(user);
            TraceUtils.trace(className, methodName, System.currentTimeMillis() - startTime);
            AppUtils.endLog("Login", "Lark.LoginHelper");
        }
    }
}
