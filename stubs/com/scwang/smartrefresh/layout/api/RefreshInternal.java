// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/** What the layout asks of its header and footer. */
public interface RefreshInternal {

    View getView();

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    /** Called when refreshing or loading ends; returns how long (ms) the end state stays shown. */
    int onFinish(RefreshLayout layout, boolean success);
}
