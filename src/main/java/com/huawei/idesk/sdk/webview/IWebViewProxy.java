package com.huawei.idesk.sdk.webview;

/**
 * Routes a web view's pages through the VPN tunnel.
 */
public interface IWebViewProxy {

    boolean setWebViewUseVPN(IWebView view);
}
