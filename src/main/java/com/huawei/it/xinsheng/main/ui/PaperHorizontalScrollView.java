/*
 * Calls an optional listener after every scroll-offset change but passes it no positions, so the
 * listener must read the scroll state itself.
 */
package com.huawei.it.xinsheng.main.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class PaperHorizontalScrollView extends HorizontalScrollView {
    public interface ScrollListener {
        void onScrolled();
    }

    private ScrollListener listener;

    public PaperHorizontalScrollView(Context context) {
        super(context);
    }

    public PaperHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PaperHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set there is no callback; setOnScrollListener replaces the previous
        // listener, and passing null turns callbacks off.
        if (null != listener) {
            listener.onScrolled();
        }
    }

    public void setOnScrollListener(ScrollListener listener) {
        this.listener = listener;
    }
}
