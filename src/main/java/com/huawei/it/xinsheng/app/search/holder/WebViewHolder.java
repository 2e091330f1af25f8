/*
 * Shows a search result's HTML body in a WebView, with its title above and a spinner until loading
 * ends. refreshView loads the bean's content. The client callbacks show the spinner when a page
 * starts. The first time progress reaches 100 they hide it, push the current font size into the
 * page through its changeFontSize script, and add a viewport meta tag that turns off user scaling.
 * Links the user follows are not opened here but passed to a separate web screen. While the view
 * is attached to a window, the holder listens for font-mode broadcasts and re-applies the size.
 */
package com.huawei.it.xinsheng.app.search.holder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.search.R;
import com.huawei.it.xinsheng.app.search.bean.SearchResultCustomBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.manager.sensors.SensorsHelper;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;

import z.td.component.holder.base.BaseHolder;

/**
 * 详情页-网页
 */
public class WebViewHolder extends BaseHolder<SearchResultCustomBean> {

    public final String TAG = getClass().getSimpleName();
    public WebView webView;
    public ProgressBar progress;
    public TextView web_title;
    public SearchResultCustomBean webBean;
    /**
     * Makes the finish work run once per load; onPageStarted resets it to false.
     */
    public boolean isPageLoadFinished = false;

    public WebViewHolder(Context mContext) {
        super(mContext);
    }

    @Override
    public View initView() {
        View view = inflate(R.layout.holder_web_view);
        progress = view.findViewById(R.id.loading);
        webView = view.findViewById(R.id.web_view);
        web_title = view.findViewById(R.id.web_title);

        SensorsHelper.Companion.showUpWebView(mContext, webView);
        webView.getSettings().setLoadWithOverviewMode(true);
        // The WebView takes no focus, in normal mode or in touch mode.
        webView.setFocusable(false);
        webView.setFocusableInTouchMode(false);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView mWebView, int newProgress) {
                super.onProgressChanged(mWebView, newProgress);
                // Progress can report 100 more than once for a load; the flag stops the scripts
                // from being injected again.
                if (newProgress == 100 && !isPageLoadFinished) {
                    isPageLoadFinished = true;
                    progress.setVisibility(View.GONE);
                    // The size sent is the font mode's value plus one, so a value of 2 becomes
                    // changeFontSize('3').
                    int value = FontMode.getFontMode().getValue() + 1;
                    webView.loadUrl("javascript:changeFontSize('" + value + "')");
                    String js = "var meta = document.createElement('meta'); " +
                            "meta.setAttribute('name', 'viewport'); " +
                            "meta.setAttribute('content', 'width=device-width, user-scalable=no'); " +
                            "document.getElementsByTagName('head')[0].appendChild(meta);";

                    // The script's result is not used, so the callback is empty.
                    webView.evaluateJavascript(js, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                        }
                    });
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progress.setVisibility(View.VISIBLE);
                isPageLoadFinished = false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Null or empty URLs are dropped, but true is still returned in every case, so the
                // WebView never navigates by itself.
                if (url != null && url.length() != 0) {
                    ShowWebActivity.start(mContext, url);
                }
                return true;
            }
        });

        return view;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // Registering on attach and unregistering on detach keeps the receiver active only while
        // the view is on screen.
        FontMode.listen(onFontModeChanged);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        FontMode.unListen(onFontModeChanged);
    }


    @Override
    public void refreshView() {
        webBean = getData();
        webView.loadData(webBean.getContent(), (MimeTypeMap.getSingleton().getMimeTypeFromExtension("html") + ";charset=UTF-8"), "UTF-8");
        // The base and history URLs are null, and the content is sent as HTML in UTF-8, with the
        // MIME type looked up from the html extension.
        webView.loadDataWithBaseURL(null, webBean.getContent(), MimeTypeMap.getSingleton().getMimeTypeFromExtension("html") + ";charset=UTF-8", "UTF-8", null);
        web_title.setText(webBean.title);
    }

    /**
     * Repeats the changeFontSize call of the load-finished path, so an open page follows font
     * changes without a reload.
     */
    public BroadcastReceiver onFontModeChanged = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int value = FontMode.getFontMode().getValue() + 1;
            webView.loadUrl("javascript:changeFontSize('" + value + "')");
        }
    };
}
