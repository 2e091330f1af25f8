/*
 * Supplies default answers for the safe-browser interface. Most hooks do nothing or return null,
 * false or -1. Cookie refresh, the application context and the security-warning flag come from the
 * static SDK class. Business classes extend it and override only the hooks they need.
 */
package com.huawei.mobile.idesk.browser;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.huawei.mobile.idesk.SDK;
import com.huawei.safebrowser.api.BrowserAPI;

/**
 * AnyOffice Safe Browser 功能库接口实现基类 负责处理一些基础的通用方法，具体业务实现类可继承该类
 */

public class BrowserBaseApi implements BrowserAPI {
    private static final String TAG = BrowserBaseApi.class.getSimpleName();

    @Override
    public void refreshCookie() {
        // The SSO callback is read twice. If none is registered, the refresh is skipped without
        // any error.
        if (SDK.getSsoCallback() != null) {
            SDK.getSsoCallback().getW3Cookies(true);
        }
    }

    @Override
    public void initWebViewSettingsWithPolicy(WebView webView) {
    }

    @Override
    public WebResourceResponse shouldResponseWithLocalACL(WebView mWebView, String url) {
        return null;
    }

    @Override
    public Context getApplicationContext() {
        return SDK.getApplicationContext();
    }

    @Override
    public boolean shouldShowSecurityWarnings() {
        // Security warnings are shown only while WeAccess is disabled.
        return !SDK.isWeaccessEnable();
    }

    @Override
    public void resetCookies() {
    }

    @Override
    public void openUri(String s) {
    }

    @Override
    public boolean canOpenWithNativeModule(String s) {
        return false;
    }

    @Override
    public String getWatermarkText() {
        return null;
    }

    @Override
    public int getWtatermarkZindex() {
        // Returns -1 for the z-index, to go with the null watermark text and bitmap.
        return -1;
    }

    @Override
    public Bitmap getWatermarkBitmap() {
        return null;
    }

}
