// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves:
// the members the project calls, with a plain working pull-to-refresh behind them.
package com.scwang.smartrefresh.layout.api;

/** The refresh container as headers and listeners see it. */
public interface RefreshLayout {

    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishLoadMore(boolean success);
}
