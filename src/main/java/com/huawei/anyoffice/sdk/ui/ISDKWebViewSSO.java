package com.huawei.anyoffice.sdk.ui;

/**
 * Single sign-on for SDK web views: whether a URL needs the host's sign-on, and the host's sign-on
 * for it (null when the wait for it timed out).
 */
public interface ISDKWebViewSSO {
    boolean shouldExcuteCallback(String url);

    void ssoCallback(String url);
}
