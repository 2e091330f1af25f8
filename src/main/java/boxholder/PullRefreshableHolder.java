package boxholder;

import android.widget.AbsListView;

import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshAdapterViewBase;

/** A list holder whose list can be pulled to refresh and to load more. */
public interface PullRefreshableHolder {
    PullToRefreshAdapterViewBase<? extends AbsListView> getPullView();

    void setRefreshing(boolean refresh);
}
