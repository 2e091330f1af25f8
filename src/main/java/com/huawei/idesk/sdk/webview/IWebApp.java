/*
 * Contract for opening URLs in an SDK-provided web view and configuring it: callbacks for web
 * view, collection and share events, navigation bar colors and drawable names, security warnings
 * and caching. SdkInitFunction calls init on it after the VPN initialization calls, and the longer
 * iOpenUrl and iOpenUrlHW overloads add boolean flags to the shorter forms.
 */
package com.huawei.idesk.sdk.webview;

import android.content.Context;

import com.huawei.anyoffice.sdk.ui.IDeskCollectionCallback;
import com.huawei.anyoffice.sdk.ui.IDeskShareCallback;
import com.huawei.anyoffice.sdk.ui.IDeskWebViewCallback;

/**
 * WebApp
 */
public interface IWebApp {

    void setWebViewCallback(IDeskWebViewCallback webViewCallback);

    void iOpenUrl(Context context, String url);

    void iOpenUrl(Context context, String url, boolean offLine, boolean showToolbar);

    void iOpenUrlHW(Context context, String url);

    void iOpenUrlHW(Context context, String url, boolean showToolbar);

    void setNavigationBarTitleColor(int color);

    void setBackDrawbleName(String drawbleName);

    void setCloseDrawbleName(String drawbleName);

    void setMoreDrawbleName(String drawbleName);

    void setSeparatorColor(int color);

    void setNavigationBarBackgroundColor(int color);

    void setIDeskCollectionCallback(IDeskCollectionCallback callback);

    void setIDeskShareCallback(IDeskShareCallback callback);

    void iShowSecurityWarnings(boolean flag);

    void iSetUseCache(boolean isUseCache);

    void init(String RMS_SERVER_URL);
}
