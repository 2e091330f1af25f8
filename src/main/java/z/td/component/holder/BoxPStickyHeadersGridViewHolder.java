/*
 * Holds a pull-to-refresh sticky-header grid. initView inflates it once, setAdapter and
 * setRefreshing forward to it, and getGridView exposes the inner grid, which is also the view
 * clearRecycler in the base class reaches.
 */
package z.td.component.holder;

import android.content.Context;
import android.view.View;

import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshStickyGridHeadersGridView;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.StickyGridHeadersGridView;

import z.td.R;
import z.td.component.holder.base.HolderAdapter;

public class BoxPStickyHeadersGridViewHolder extends BoxPAdapterHolder<StickyGridHeadersGridView> {

    public PullToRefreshStickyGridHeadersGridView pullStickyGridView;

    public BoxPStickyHeadersGridViewHolder(Context context) {
        super(context);
    }

    @Override
    public void setAdapter(HolderAdapter adapter) {
        // Needs initView to have run first, because pullStickyGridView is dereferenced without a
        // null check.
        pullStickyGridView.setAdapter(adapter);
        pullStickyGridView.getRefreshableView().setRecyclerListener(adapter);
    }

    @Override
    public void setRefreshing(boolean refresh) {
        pullStickyGridView.setRefreshing(refresh);
    }

    @Override
    public View initView() {
        if (pullStickyGridView == null) {
            // Unlike the list holders, no fast-scroll or divider settings are applied here.
            pullStickyGridView = (PullToRefreshStickyGridHeadersGridView) inflate(R.layout.my_main_ppullstickygridview);
        }
        return pullStickyGridView;
    }

    @Override
    public PullToRefreshStickyGridHeadersGridView getPullView() {
        return pullStickyGridView;
    }

    public StickyGridHeadersGridView getGridView() {
        return pullStickyGridView.getRefreshableView();
    }
}
