package com.huawei.it.xinsheng.lib.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** Pull to refresh around a ListView. */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Refreshes as a pull from the top would: the header shows and the refresh listener runs. */
    public void refresh() {
        currentMode = Mode.PULL_FROM_START;
        setState(State.MANUAL_REFRESHING, true);
    }

    @Override
    public ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView view = new ListView(context, attrs);
        view.setId(android.R.id.list);
        return view;
    }
}
