/*
 * Hosts at most one custom view handed over through a WebChromeClient.CustomViewCallback. show
 * adds the view and keeps its callback, hide removes it and notifies that callback, and isShowing
 * reports the flag both of them keep.
 */
package com.huawei.safebrowser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

/**
 * 视频View
 */
public class VideoView extends FrameLayout {

    // 是否正在显示
    private boolean isShowing;
    
    /**
     * The hosted view and its callback are set together in show and cleared together in hide.
     */
    private View xCustomView;
    
    private WebChromeClient.CustomViewCallback xCustomViewCallback;

    /**
     * VideoView
     * @param context 上下文
     */
    public VideoView(Context context) {
        this(context, null);
    }

    /**
     * VideoView
     * @param context 上下文
     * @param attrs 属性
     */
    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * VideoView
     * @param context 上下文
     * @param attrs 属性
     * @param defStyleAttr defStyleAttr
     */
    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        isShowing = false;
    }

    /**
     * 显示
     * @param view 视频View
     * @param callback 回调
     */
    public void show(View view, WebChromeClient.CustomViewCallback callback) {
        // While a view is already hosted, the incoming one is turned away: its callback hears at
        // once that the view is hidden, it is never added, and the flag stays true for the view
        // already shown.
        if (xCustomView != null) {
            callback.onCustomViewHidden();
            isShowing = true;
        } else {
            addView(view);
            xCustomView = view;
            xCustomViewCallback = callback;
            isShowing = true;
        }
    }
    
    /**
     * 隐藏
     */
    public void hide() {
        // With nothing hosted, hide only clears the flag and invokes no callback.
        if (xCustomView == null) {
            isShowing = false;
        } else {
            removeView(xCustomView);
            xCustomView = null;
            // The stored callback is told the view is gone only after the view has been removed
            // from this layout.
            xCustomViewCallback.onCustomViewHidden();
            xCustomViewCallback = null;
            isShowing = false;
        }
    }

    /**
     * 获取是否正在显示
     * 
     * @return 是否正在显示
     */
    public boolean isShowing() {
        return isShowing;
    }
}
