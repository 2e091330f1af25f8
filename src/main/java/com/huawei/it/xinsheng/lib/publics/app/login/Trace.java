/*
 * Records where a login request came from; each constant holds a string that the login code logs
 * and tests, either bare or wrapped with a suffix by value(suffix).
 */
package com.huawei.it.xinsheng.lib.publics.app.login;

/**
 * Trace 跟踪登录请求的入口。
 */
public enum Trace {
    INIT("Init"),
    RESTART("Restart"),

    WEB_VIEW("WebView"),
    WEB_VIEW_NETWORK_RECOVERY("WebViewNetworkRecovery"),
    COOKIE_EXPIRED("CookieExpired"),
    TOKEN_EXPIRED("TokenExpired");


    /**
     * value of the enum
     */
    private String value;

    /**
     * Get value
     *
     * @return value
     */
    public String value() {
        return this.value;
    }

    public String value(String suffix) {
        // Wraps the value with a suffix; for example, WEB_VIEW.value("Home") gives
        // "WebView(Home)".
        return String.format("%s(%s)", value, suffix);
    }

    Trace(String value) {
        this.value = value;
    }

    public boolean match(String target) {
        // Exact comparison, so "WebView(Home)" does not match WEB_VIEW, while the login code's
        // contains test on COOKIE_EXPIRED does match suffixed values.
        return value.equals(target);
    }

}
