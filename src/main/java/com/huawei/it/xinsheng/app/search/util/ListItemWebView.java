/*
 * A WebView for use inside a list that passes its touches on instead of handling them, so taps and
 * scrolls act on the surrounding list rather than on the page.
 */
package com.huawei.it.xinsheng.app.search.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.huawei.safebrowser.view.SafeWebView;

/**
 * 嵌在ListView中的 WebView
 *
 */
public class ListItemWebView extends SafeWebView {
    public ListItemWebView(Context context) {
        super(context);
    }

    public ListItemWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListItemWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 不拦截触摸事件
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 触摸事件交给父布局处理
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            // Hands the event to the parent's own onTouchEvent and returns its result, so the page
            // never gets the touch. The web view handles the event itself only when it has no
            // ViewGroup parent.
            return ((ViewGroup) parent).onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }
}
