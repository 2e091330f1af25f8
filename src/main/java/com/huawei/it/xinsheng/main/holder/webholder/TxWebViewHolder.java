/*
 * Hosts a TXWebView in a holder: createView builds the view, applies one fixed settings profile
 * and installs the chrome and link clients, and loadUrl then loads pages into it. Before loading,
 * loadUrl can replace all cookies in the CookieManager with a caller's map. It then sends the
 * caller's headers, or, when there are none, either loads with the SSO cookie header or first
 * refreshes the login if the last login is at least thirty minutes old. The webView field is set
 * only by createView, so loadUrl, setClient and getWebView need createView to have run first.
 */
package com.huawei.it.xinsheng.main.holder.webholder;


import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.webkit.CookieManager;

import com.huawei.it.xinsheng.lib.publics.app.login.AutoLoginManager;
import com.huawei.it.xinsheng.news.holder.base.BaseHolder;
import com.huawei.it.xinsheng.news.util.UserSession;
import com.huawei.it.xinsheng.lib.publics.widget.web.TXWebView;
import com.huawei.mjet.utility.Commons;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TxWebViewHolder extends BaseHolder<Object> {

    private TXWebView webView;

    public TxWebViewHolder(Context context) {
        super(context);
        // The SDK pre-initialisation starts when the holder is built, ahead of createView creating
        // the view.
        QbSdk.preInit(this.context);
    }

    @Override
    protected void updateViews() {
    }

    @Override
    protected View createView() {
        webView = new TXWebView(context);
        initWebView();
        return webView;
    }

    public void loadUrl(String url, Map<String, String> cookie, Map<String, String> head) {
        if (cookie != null) {
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // Every existing cookie is removed first, so after the call only this map's entries
            // are set; each key is passed as the URL and its value as the cookie string.
            cookieManager.removeAllCookie();

            Iterator<String> cookieIterator = cookie.keySet().iterator();
            while (cookieIterator.hasNext()) {
                String key = cookieIterator.next();
                cookieManager.setCookie(key, cookie.get(key));
            }
            CookieSyncManager.getInstance().sync();
        }

        if (head != null) {
            webView.loadUrl(url, head);
        } else {
            long lastLoginTime = UserSession.getLastLoginTime(context);
            // 30 * 60 * 1000 is 1,800,000 ms; e.g. a last login 31 minutes ago goes through
            // loadAfterLoginRefresh, while one 10 minutes ago loads at once with the SSO cookie.
            if (System.currentTimeMillis() - lastLoginTime >= 30 * 60 * 1000) {
                loadAfterLoginRefresh(url);
            } else {
                loadWithSsoCookie(url);
            }
        }
    }

    void loadWithSsoCookie(String url) {
        Map<String, String> newHead = new HashMap<String, String>();
        // The SSO cookie goes out as a Cookie request header on this one load, not through the
        // CookieManager.
        newHead.put("Cookie", Commons.getSSOCookie(context));
        webView.loadUrl(url, newHead);
    }

    private void loadAfterLoginRefresh(String url) {
        // The url is handed to LoginRefreshCallback; this method itself loads nothing.
        AutoLoginManager.login(context, false, new LoginRefreshCallback(this, url));
    }

    public void setClient(WebViewClient client) {
        webView.setWebViewClient(client);
    }

    public TXWebView getWebView() {
        return webView;
    }

    /**
     * 初始化 配置
     */
    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        configureSettings(webSettings);
        webView.setWebChromeClient(new TxWebChromeClient(this));
        webView.setWebViewClient(new UrlOverrideClient());
    }

    /**
     * 公共的 WebView Settings 配置
     *
     * @param settings the web view's settings
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void configureSettings(WebSettings settings) {
        WebStorage.getInstance();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(true);
        settings.setLoadWithOverviewMode(true);

        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // Set last, this mode makes loads go to the network instead of using cached responses.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    private final class UrlOverrideClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Each link is loaded in this same view; returning true tells the WebView that the
            // host has handled it, so it does not handle the link itself.
            view.loadUrl(url);
            return true;
        }
    }
}
