package com.huawei.safebrowser.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * What the host app gives the safe browser: its context, cookies, access rules and watermark.
 */
public interface BrowserAPI {
    void refreshCookie();

    void initWebViewSettingsWithPolicy(WebView webView);

    WebResourceResponse shouldResponseWithLocalACL(WebView webView, String url);

    Context getApplicationContext();

    boolean shouldShowSecurityWarnings();

    void resetCookies();

    void openUri(String uri);

    boolean canOpenWithNativeModule(String uri);

    String getWatermarkText();

    int getWtatermarkZindex();

    Bitmap getWatermarkBitmap();
}
