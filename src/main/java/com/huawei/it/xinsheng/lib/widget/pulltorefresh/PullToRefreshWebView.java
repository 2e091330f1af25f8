/*
 * Wraps a WebView in the pull-to-refresh container so that pulling down reloads the page, and the
 * refresh state ends once the page reports full load progress. Both constructors install
 * RELOAD_LISTENER and chromeClient, which closes the loop from pull, to reload, to
 * onRefreshComplete. Edge checks compare the WebView's scroll position with its scaled content
 * height. On Gingerbread or later, an inner WebView subclass also forwards over-scroll deltas to
 * OverscrollHelper. Saved state stores the WebView's own history alongside the base class state in
 * one Bundle.
 */
package com.huawei.it.xinsheng.lib.widget.pulltorefresh;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.huawei.it.xinsheng.lib.widget.R;
import com.huawei.safebrowser.view.SafeWebView;


import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase.OnRefreshListener;

/**
 * An implementation of {@link PullToRefreshBase} to wrap WebView
 *
 */
public class PullToRefreshWebView extends PullToRefreshBase<WebView> {
    /**
     * Shared by every instance. It holds no state and only asks the view passed in to reload its
     * current page.
     */
    public static final OnRefreshListener<WebView> RELOAD_LISTENER = new OnRefreshListener<WebView>() {
        @Override
        public void onRefresh(PullToRefreshBase<WebView> refreshView) {
            refreshView.getRefreshableView()
                    .reload();
        }
    };
    public final WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Only a value of 100 ends the refresh, so intermediate progress leaves the header
            // showing. Replacing this client through setWebChromeClient stops refreshes from being
            // completed here.
            if (newProgress == 100) {
                onRefreshComplete();
            }
        }
    };

    public PullToRefreshWebView(Context context) {
        super(context);
        setOnRefreshListener(RELOAD_LISTENER);
        refreshableView.setWebChromeClient(chromeClient);
    }

    public PullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(RELOAD_LISTENER);
        refreshableView.setWebChromeClient(chromeClient);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    public WebView createRefreshableView(Context context, AttributeSet attrs) {
        WebView webView;
        // Only from Gingerbread on is the inner subclass with over-scroll forwarding used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            webView = new InternalWebViewSDK9(context, attrs);
        } else {
            webView = new SafeWebView(context, attrs);
        }
        webView.setId(R.id.webview);
        return webView;
    }

    @Override
    public boolean isReadyForPullUp2() {
        // getContentHeight is in unscaled units, so it is multiplied by the zoom scale. For
        // example, content of 1000 at scale 1.5 gives 1500 px, and with an 800 px tall view,
        // pulling up is allowed once scrollY reaches 700.
        final double exactContentHeight = Math.floor(refreshableView.getContentHeight() * refreshableView.getScale());
        return refreshableView.getScrollY() >= (exactContentHeight - refreshableView.getHeight());
    }

    @Override
    public boolean isReadyForPullDown2() {
        // Pull-down is only offered when the page is scrolled exactly to its top.
        return refreshableView.getScrollY() == 0;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the page history after the base class has read its own entries from the same
        // Bundle.
        refreshableView.restoreState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle saveState) {
        super.onSaveInstanceState(saveState);
        refreshableView.saveState(saveState);
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public final class InternalWebViewSDK9 extends SafeWebView {

        public InternalWebViewSDK9(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public final int getMaxScrollY() {
            // Largest vertical scroll, never negative. With 1500 px of scaled content, an 800 px
            // height and no padding it is 700; content shorter than the padded viewport gives 0.
            return (int) Math.max(0, Math.floor(PullToRefreshWebView.this.refreshableView.getContentHeight()
                    * PullToRefreshWebView.this.refreshableView.getScale())
                    - (getHeight() - getPaddingBottom() - getPaddingTop()));
        }

        @Override
        public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                    int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            // The WebView performs its normal over-scroll first, and its result is returned
            // unchanged. The helper call only adds the pull-to-refresh reaction using the computed
            // limit.
            final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
                    scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);

            OverscrollHelper.overScrollBy(PullToRefreshWebView.this, deltaX, scrollX, deltaY, scrollY, getMaxScrollY(), 2, 1.5f,
                    isTouchEvent);

            return returnValue;
        }
    }

}
