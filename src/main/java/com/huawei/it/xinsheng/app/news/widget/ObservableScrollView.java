/*
 * A ScrollView that tracks how far it has moved and forwards each scroll change to one optional
 * listener. Each onScrollChanged call works out the step from the old and new offsets and adds it
 * to running totals. It then reports the current offsets together with that step.
 */
package com.huawei.it.xinsheng.app.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

    public OnScrollChangedListener scrollListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Running sums of every horizontal and vertical step; nothing in this class resets them.
     */
    public int totalDx;
    public int totalDy;
    @Override
    public void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // The step is the new offset minus the old one. Scrolling from y 120 to y 150 gives dy 30,
        // and scrolling back gives -30.
        final int dx = x - oldx;
        final int dy = y - oldy;
            totalDx += dx;
            totalDy += dy;


            // A null listener is allowed, and the totals still update.
            if (scrollListener != null) {
                scrollListener.onScrollChanged2(ObservableScrollView.this, getScrollX() , getScrollY(), dx, dy);
            }


    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    public void setOnScrollChangedListener(OnScrollChangedListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface OnScrollChangedListener {
        void onScrollChanged2(ScrollView scrollView, int x, int y, int dx, int dy);
    }
}
