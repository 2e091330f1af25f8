package com.huawei.safebrowser.api;

import android.webkit.WebView;

/**
 * The host's proxy: which hosts are intranet ("special access"), and through which gateway they go.
 */
public interface ProxyAPI {
    boolean isSpecialAccess(String url);

    String getProxyType();

    String getCurrentProxyServer();

    void setProxy(WebView webView);
}
