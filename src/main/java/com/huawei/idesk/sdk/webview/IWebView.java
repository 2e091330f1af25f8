package com.huawei.idesk.sdk.webview;

/**
 * A web view of the iDesk SDK (iDeskWebView2), which can route its pages through the VPN.
 */
public interface IWebView {
}
