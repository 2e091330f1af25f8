/*
 * Abstract base for data-bound pull-to-refresh sticky-header grids. getViewHolder creates a
 * BoxPStickyHeadersGridViewHolder and keeps its pull widget in pullStickyGridView, which the
 * remaining setters forward to.
 */
package z.td.component.holder;

import android.content.Context;

import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshStickyGridHeadersGridView;

import z.td.component.holder.base.BasePAdapterViewHolder;

public abstract class PullStickyGridViewHolder<Data> extends BasePAdapterViewHolder<Data, BoxPStickyHeadersGridViewHolder> {
    /**
     * Assigned in getViewHolder. Every setter dereferences it, so the holder must exist before any
     * of them is called.
     */
    public PullToRefreshStickyGridHeadersGridView pullStickyGridView;

    public PullStickyGridViewHolder(Context context) {
        super(context);
    }

    @Override
    public BoxPStickyHeadersGridViewHolder getViewHolder() {
        BoxPStickyHeadersGridViewHolder rtn = new BoxPStickyHeadersGridViewHolder(mContext);
        pullStickyGridView = (PullToRefreshStickyGridHeadersGridView) rtn.getRootView();
        return rtn;
    }

    public void setOnInterceptEvnetCall(PullToRefreshBase.OnInterceptEventCall l) {
        pullStickyGridView.setOnInterceptEvnetCall(l);
    }

    public void setOverScrollEnable(boolean overScrollEnable) {
        pullStickyGridView.setOverScrollEnable(overScrollEnable);
    }

    public void setNumColumns(int numColumns) {
        // The column count is set on the inner grid, not on the pull widget.
        pullStickyGridView.getRefreshableView().setNumColumns(numColumns);
    }
}
