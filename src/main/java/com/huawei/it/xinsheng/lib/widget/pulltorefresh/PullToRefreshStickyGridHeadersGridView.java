package com.huawei.it.xinsheng.lib.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;


/** Pull to refresh around a StickyGridHeadersGridView. */
public class PullToRefreshStickyGridHeadersGridView extends PullToRefreshAdapterViewBase<StickyGridHeadersGridView> {

    public PullToRefreshStickyGridHeadersGridView(Context context) {
        super(context);
    }

    public PullToRefreshStickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public StickyGridHeadersGridView createRefreshableView(Context context, AttributeSet attrs) {
        StickyGridHeadersGridView view = new StickyGridHeadersGridView(context, attrs);
        view.setId(android.R.id.list);
        return view;
    }
}
