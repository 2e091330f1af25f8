/*
 * Builds the endpoint URLs for login, logout, SMS, two-step checks and upgrades by appending a
 * path to the host URL from AppUtils. It also classifies request URLs as login or logout by
 * substring. Most builders pass the result through convert2Https; upgradeAppUrl, upgradePluginUrl
 * and upgradeUrl do not, so they keep whatever scheme the host URL has.
 */
package com.huawei.hae.mcloud.bundle.base.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * http相关url地址拼接
 */
public class UrlUtils {

    /**
     * mToken登录获取cookie
     *
     * @return url url地址
     */
    public static String getCookieByMToken() {
        return convert2Https(AppUtils.getHostUrl() + "/LoginByMTokenV2");
    }

    public static String getSMSUrl() {
        return convert2Https(AppUtils.getHostUrl() + "/GetSMSCode");
    }

    /**
     * 是否是登录的url
     *
     * @param url 请求url
     */
    public static boolean isLogin(String url) {
        // url must be non-null, unlike isLogout, which gives false for null. Matching is by
        // substring, so any path under /mcloud/mag/ or /mcloud/umag/ that begins with Login, such
        // as LoginAndGetMToken, counts.
        boolean isMag = url.contains("/mcloud/mag/LoginWithSF") || url.contains("/mcloud/umag/LoginWithSF");
        boolean isUmag = url.contains("/mcloud/mag/Login") || url.contains("/mcloud/umag/Login");
        return isMag || isUmag;
    }

    /**
     * 是退出的url
     *
     * @param url 请求url
     */
    public static boolean isLogout(String url) {
        return (url != null) && (url.contains("/mcloud/mag/Logout") || url.contains("/mcloud/umag/Logout"));
    }

    /**
     * 登录url
     *
     * @param token 登录token
     */
    public static String loginUrl(String token) {
        // The host depends on the token, via AppUtils.getHostUrl(token), unlike the builders that
        // take no argument.
        return convert2Https(AppUtils.getHostUrl(token) + "/LoginWithSF");
    }

    /**
     * 带mToken登录url
     *
     * @return url地址
     */
    public static String loginUrlByMToken() {
        return convert2Https(AppUtils.getHostUrl() + "/LoginAndGetMToken");
    }

    public static String loginUrlBySMS() {
        return convert2Https(AppUtils.getHostUrl() + "/LoginBySMSCode");
    }

    /**
     * 登出Url
     *
     * @param token 登录token
     */
    public static String logoutUrl(String token) {
        return convert2Https(AppUtils.getHostUrl(token) + "/Logout");
    }

    /**
     * 利用mtoken注销的url地址
     *
     * @return url地址
     */
    public static String logoutUrlByMToken() {
        return convert2Https(AppUtils.getHostUrl() + "/MTokenLogout");
    }

    /**
     * 两步用户认证的url
     */
    public static String twoFactorUrl() {
        return convert2Https(AppUtils.getHostUrl() + "/GetSFBySuid");
    }

    /**
     * 包升级URL
     *
     * @param appId       AppId
     * @param version     当前版本
     * @param serviceName 服务名
     * @param platform    平台
     */
    public static String upgradeAppUrl(String appId, String version, String serviceName, String platform) {
        // Path segments go in the order appId, platform, serviceName, version, not the parameter
        // order, and are appended as given. Example: A, 1.0, S, android gives
        // host/FreeProxyForText/westoreService/free/checkMyVersion/A/android/S/1.0.
        StringBuilder builder = new StringBuilder().append(AppUtils.getHostUrl());
        builder.append("/FreeProxyForText/westoreService/free/checkMyVersion/");
        builder.append(appId).append("/");
        builder.append(platform).append("/");
        builder.append(serviceName).append("/");
        builder.append(version);
        return builder.toString();
    }

    /**
     * 插件升级URL
     *
     * @param appId       AppId
     * @param version     当前版本
     * @param serviceName 服务名
     * @param platform    平台
     */
    public static String upgradePluginUrl(String appId, String version, String serviceName, String platform) {
        //补丁信息
        JSONObject json = new JSONObject();
        try {
            // Builds {"paras":[{"aliasName":"xsh5plugin","ver":"0"}]}. A JSONException is only
            // printed, leaving json with whatever was put before it.
            JSONArray arr = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("aliasName", "xsh5plugin");
            jsonObject.put("ver", "0");
            arr.put(jsonObject);
            json.put("paras", arr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StringBuilder builder = new StringBuilder().append(AppUtils.getHostUrl());
        builder.append("/FreeProxyForText/westoreService/free/checkVersions/");
        builder.append(appId).append("/");
        builder.append(platform).append("/");
        builder.append(serviceName).append("/");
        builder.append(version);
        // The JSON text is appended as is as the installParas query value, after the same path
        // segments as upgradeAppUrl.
        builder.append("?installParas=" + json);
        return builder.toString();
    }

    /**
     * 升级接口URL
     */
    public static String upgradeUrl() {
        return AppUtils.getHostUrl() + "/UnionStoreApi";
    }

    /**
     * 验证两步用户认证的url
     */
    public static String verifyTwoFactorUrl() {
        return convert2Https(AppUtils.getHostUrl() + "/ConfirmSFBySuid");
    }

    private static String convert2Https(String url) {
        String httpsUrl = url;
        if (!httpsUrl.startsWith("https:")) {
            httpsUrl = httpsUrl.replaceFirst("http:", "https:");
        }
        return httpsUrl;
    }
}
