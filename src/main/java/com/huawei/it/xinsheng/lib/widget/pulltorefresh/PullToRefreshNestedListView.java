package com.huawei.it.xinsheng.lib.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import com.huawei.it.xinsheng.lib.widget.newrefresh.NestedListView;

/** Pull to refresh around a NestedListView. */
public class PullToRefreshNestedListView extends PullToRefreshAdapterViewBase<NestedListView> {

    public PullToRefreshNestedListView(Context context) {
        super(context);
    }

    public PullToRefreshNestedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public NestedListView createRefreshableView(Context context, AttributeSet attrs) {
        NestedListView view = new NestedListView(context, attrs);
        view.setId(android.R.id.list);
        return view;
    }
}
