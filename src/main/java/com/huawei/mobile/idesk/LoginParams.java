/*
 * Mutable holder for authentication inputs: an app key and secret, a fixed W3 cookie string, and
 * an optional callback that supplies the SSO cookie on demand.
 */
package com.huawei.mobile.idesk;

/**
 * 身份认证时的参数封装
 */

public class LoginParams {

    /**
     * Every field stays null until its setter runs, and no setter checks its argument.
     */
    private String appKey;

    private String appSec;

    /**
     * 启用weaccess特性的集成方可实现这个接口，将使用的w3的sso的cookie值返回
     */
    private SsoCallback ssoCallback;

    public String getW3Cookies() {
        return w3Cookies;
    }

    public void setW3Cookies(String w3Cookies) {
        this.w3Cookies = w3Cookies;
    }

    /**
     * Fixed cookie value set by the caller; unlike the callback it cannot be refreshed, and
     * nothing here chooses between the two.
     */
    private String w3Cookies;

    public String getAppSec() {
        return appSec;
    }

    public void setAppSec(String appSec) {
        this.appSec = appSec;
    }

    public interface SsoCallback {
        /**
         * 返回sso cookie
         *
         * @param forceRefresh 是否需要重新登录获取sso cookie
         * @return cookie
         */
        String getW3Cookies(boolean forceRefresh);
    }

    public SsoCallback getSsoCallback() {
        return ssoCallback;
    }

    public void setSsoCallback(SsoCallback ssoCallback) {
        this.ssoCallback = ssoCallback;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }


}
