/*
 * Plugs WeAccess into the browser's proxy interface. URLs are classified by the WeAccess filter
 * singleton, and the server address and proxy setup come from Weaccess static methods.
 */
package com.huawei.mobile.idesk.browser;

import android.webkit.WebView;

import com.huawei.mobile.weaccess.policy.WeaccessFilter;
import com.huawei.mobile.weaccess.sdk.Weaccess;
import com.huawei.safebrowser.api.ProxyAPI;

/**
 * WeAccess过滤、setproxy的接口实现
 */

public class WeAccessProxyAPI implements ProxyAPI {
    @Override
    public boolean isSpecialAccess(String url) {
        return WeaccessFilter.getInstance().isWeAccess(url);
    }

    @Override
    public String getProxyType() {
        return "WeAccess";
    }

    @Override
    public String getCurrentProxyServer() {
        return Weaccess.getWeAccessServer();
    }

    @Override
    public void setProxy(WebView webView) {
        // The webView argument is ignored. The proxy is applied through the Weaccess application
        // context.
        Weaccess.setProxyKitKat(Weaccess.getApplicationContext());
    }
}
