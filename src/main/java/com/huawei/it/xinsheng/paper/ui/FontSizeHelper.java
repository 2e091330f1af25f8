package com.huawei.it.xinsheng.paper.ui;

import android.webkit.WebView;

/** The article page's text size, as a percentage of the page's own. */
public class FontSizeHelper {
    private final WebView webView;

    public FontSizeHelper(WebView webView) {
        this.webView = webView;
    }

    public void setTextZoom(int percent) {
        webView.getSettings().setTextZoom(percent);
    }
}
