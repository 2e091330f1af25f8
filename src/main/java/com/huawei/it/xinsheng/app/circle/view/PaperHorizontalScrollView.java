/*
 * A HorizontalScrollView that only forwards its three constructors and onScrollChanged to the
 * superclass. setScrollViewListener takes a listener but does nothing with it, and
 * ScrollViewListener declares no methods.
 */
package com.huawei.it.xinsheng.app.circle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class PaperHorizontalScrollView extends HorizontalScrollView {

    public PaperHorizontalScrollView(Context context) {
        super(context);
    }

    public PaperHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PaperHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }
    public static interface ScrollViewListener {

    }
}
