/*
 * Extends ScrollView to pass every scroll position change on to one optional OnScrollListener,
 * which is set through setScrollViewListener.
 */
package com.huawei.it.xinsheng.lib.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class OnScrollScrollView extends ScrollView {
    public OnScrollListener scrollListener;

    public OnScrollScrollView(Context context) {
        super(context);
    }

    public OnScrollScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public OnScrollScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Calls the listener after the framework has handled the change, passing the new left and
        // top first and the old ones after; a null listener is skipped.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public void setScrollViewListener(OnScrollListener scrollViewListener) {
        this.scrollListener = scrollViewListener;
    }

    public interface OnScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
