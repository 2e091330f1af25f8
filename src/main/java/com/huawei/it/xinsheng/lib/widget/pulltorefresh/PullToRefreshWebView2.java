/*
 * A variant whose edge checks are answered by the loaded page instead of by scroll metrics. It
 * registers a bridge object under the JavaScript name "ptr" and asks page functions whether a pull
 * up or down may start. The answers are kept in two atomic flags shared between the bridge and the
 * pull logic.
 */
package com.huawei.it.xinsheng.lib.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * An implementation of {@link PullToRefreshBase} to wrap a WebView instance.
 *
 */
public class PullToRefreshWebView2 extends PullToRefreshWebView {
    /**
     * Atomic so that a value written from the JavaScript bridge thread is seen by the UI thread.
     */
    public final AtomicBoolean readyForPullDown = new AtomicBoolean(false);
    public final AtomicBoolean readyForPullUp = new AtomicBoolean(false);

    public PtrJsBridge jsBridge;

    public PullToRefreshWebView2(Context context) {
        super(context);
    }

    public PullToRefreshWebView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public WebView createRefreshableView(Context context, AttributeSet attrs) {
        WebView webView = super.createRefreshableView(context, attrs);
        // jsBridge has no field initializer, so this assignment survives even when the call
        // happens during the superclass constructor.
        webView.addJavascriptInterface(jsBridge = new PtrJsBridge(), "ptr");
        return webView;
    }

    @Override
    public boolean isReadyForPullUp2() {
        // loadUrl only queues the page function. The flag read right after holds whatever was last
        // stored, so the answer can lag behind the page.
        getRefreshableView().loadUrl("javascript:isReadyForPullUp();");
        return readyForPullUp.get();
    }

    @Override
    public boolean isReadyForPullDown2() {
        getRefreshableView().loadUrl("javascript:isReadyForPullDown();");
        return readyForPullDown.get();
    }


    /**
     * 以 "ptr" 名称注册到页面的 JavaScript 接口
     *
     */
    public final class PtrJsBridge {
    }
}
