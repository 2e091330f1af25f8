package com.huawei.it.xinsheng.circle.newcircle.view;

import android.content.Context;
import android.util.AttributeSet;

import com.huawei.it.xinsheng.circle.newcircle.activity.ScrollListener;

import app.circle.common.base.ui.view.listener.OnViewChangeListener;

/**
 * The older circle home's sticky header (the current circle home's StickyLayout): its scroll
 * listener hears the header's visible height as it shrinks and grows (0: the header is gone), and
 * the list pages it holds are handed the layout (StickyCallback) so that it follows their lists.
 */
public class StickyLayout extends com.huawei.it.xinsheng.app.circle.view.StickyLayout {

    /** A page whose list the header follows. */
    public interface StickyCallback {
        void bindStickyLayout(StickyLayout stickyLayout);
    }

    public StickyLayout(Context context) {
        super(context);
    }

    public StickyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollListener(final ScrollListener listener) {
        setOnViewChange(new OnViewChangeListener() {
            @Override
            public void onHeaderHeightChanged(int headerHeight) {
                listener.onScroll(headerHeight);
            }
        });
    }
}
