package com.huawei.anyoffice.sdk.ui;

/**
 * The host's hooks for SDK web views: a local copy of a resource (resourceType is
 * SDKWebview2.MAIN_FLAG or CHILD_FLAG), and what to do when the session cookie is no longer valid
 * (true when handled).
 */
public interface IDeskWebViewCallback {
    String onGetLocalStorage(String url, String resourceType);

    boolean onCookieInvalid();
}
