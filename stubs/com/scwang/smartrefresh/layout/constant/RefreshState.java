// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves.
package com.scwang.smartrefresh.layout.constant;

/** The states a pull goes through. */
public enum RefreshState {
    None,
    PullDownToRefresh,
    PullUpToLoad,
    ReleaseToRefresh,
    ReleaseToLoad,
    Refreshing,
    Loading,
    RefreshFinish,
    LoadFinish
}
