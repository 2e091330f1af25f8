/*
 * Builds and configures an X5 TXWebView and loads pages into it. initView creates the view,
 * applies the settings, and installs a chrome client plus a client that opens every link in the
 * same view. initView must run before loadPage, setClient or getWebView, because webView stays
 * null until then. loadPage can replace all cookies, then loads with the caller's headers. Without
 * headers it either starts an auto-login through a WebViewLoader, when the last login is 30
 * minutes or older, or loads at once with a Cookie header.
 */
package com.huawei.it.xinsheng.lib.publics.widget.web.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.webkit.CookieManager;

import com.huawei.it.xinsheng.lib.publics.app.login.AutoLoginManager;
import com.huawei.it.xinsheng.lib.publics.login.XsCookieManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.AppConfig3;
import com.huawei.it.xinsheng.lib.publics.widget.web.TXWebView;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import z.td.component.holder.base.BaseHolder;

public class TxWebViewHolder extends BaseHolder<Object>
{
    private TXWebView       webView;

    public TxWebViewHolder(Context context)
    {
        super(context);
        // Starts X5 core preinitialisation as soon as the holder exists, before any view is
        // created.
        QbSdk.preInit(this.mContext);
    }

    @Override
    public void refreshView()
    {
    }

    @Override
    public View initView()
    {
        webView = new TXWebView(mContext);
        initWebView();
        return webView;
    }

    public void loadPage(String url, Map<String, String> cookies, Map<String, String> header)
    {
        if (cookies != null)
        {
            // Clears every existing cookie, then stores each map entry with the key as the domain
            // and the value as the cookie string, and syncs at the end.
            CookieSyncManager.createInstance(mContext);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeAllCookie();
            for (Map.Entry<String, String> entry : cookies.entrySet())
            {
                String domain = entry.getKey();
                String cookie = entry.getValue();
                cookieManager.setCookie(domain, cookie);
            }
            CookieSyncManager.getInstance().sync();
        }

        if (header != null)
        {
            webView.loadUrl(url, header);
        }
        else
        {
            // 获取当前时间 - 上次保存登录成功的时间
            long delta = System.currentTimeMillis() - AppConfig3.getLastLoginTime(mContext);
            // 是否超过半个小时
            boolean isOver = delta >= 1800000L;
            // 1800000 ms is 30 minutes. A login 20 minutes ago gives a delta of 1200000, so the
            // page loads directly; 40 minutes ago triggers a login first.
            if (isOver)
            {
                // 1.重新登录
                loadWithLogin(url);
            }
            else
            {
                // 2.直接加载
                loadWithCookie(url);
            }
        }
    }

    void loadWithCookie(String url)
    {
        // Sends the cookie string from XsCookieManager as an explicit Cookie request header for
        // this load.
        Map<String, String> header = new HashMap<String, String>();
        String cookie = XsCookieManager.getCookie();
        header.put("Cookie", cookie);
        webView.loadUrl(url, header);
    }

    private void loadWithLogin(String url)
    {
        // The loader receives this holder and the url and is handed to the login call as its
        // callback.
        WebViewLoader loader = new WebViewLoader(this, url);
        AutoLoginManager.login(mContext, false, loader);
    }

    public void setClient(WebViewClient client)
    {
        // Replaces the same-view client that initWebView installed.
        webView.setWebViewClient(client);
    }

    public TXWebView getWebView()
    {
        return webView;
    }

    private final class SameViewClient extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Loading the url here and returning true keeps every link navigation inside this
            // WebView.
            view.loadUrl(url);
            return true;
        }
    }

    private void initWebView()
    {
        configureSettings(webView.getSettings());
        webView.setWebChromeClient(new TxWebChromeClient(this));
        webView.setWebViewClient(new SameViewClient());
    }
    @SuppressLint("SetJavaScriptEnabled")
    public void configureSettings(WebSettings webSettings)
    {
        WebStorage webStorage = WebStorage.getInstance();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

}
