/*
 * Keeps one WebView in a static field, shared by whichever screen attaches it.
 */
package com.huawei.it.xinsheng.app.login;

import android.webkit.WebView;

/**
 * @description 共享 WebView 持有者
 */
public abstract class SharedWebViewHolder {
    public static WebView sharedWebView;

    public static WebView getSharedWebView() {
        return sharedWebView;
    }
}
