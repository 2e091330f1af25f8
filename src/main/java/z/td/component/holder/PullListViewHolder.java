/*
 * Abstract base for data-bound pull-to-refresh lists that use BoxPListViewHolder as their view
 * holder. getViewHolder builds that holder and keeps its pull widget in mPullListView, which the
 * other methods use to reach the inner ListView. Click and long-click listeners are wrapped so
 * callers get positions counted from the first data row rather than from the first header. The
 * header, footer, divider and selector helpers cast the base class's list view to ListView.
 */
package z.td.component.holder;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.huawei.his.uem.sdk.UemTracker;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshListView;

import java.util.List;

import z.td.R;
import z.td.component.holder.base.BasePAdapterViewHolder;

public abstract class PullListViewHolder<Data> extends BasePAdapterViewHolder<Data, BoxPListViewHolder> {

    /**
     * Assigned only in getViewHolder. Because the field has no initializer, a value set while the
     * superclass constructor runs is kept.
     */
    private PullToRefreshListView mPullListView;

    private AdapterView.OnItemClickListener mOnItemClickListener;

    private AdapterView.OnItemLongClickListener mOnItemLongClickListener;

    public PullListViewHolder(Context context) {
        super(context);
        // Dereferences mPullListView, so getViewHolder must already have run by the time
        // super(context) returns.
        mPullListView.getRefreshableView().setSelector(R.color.rms_transparent);
    }

    public void addFooterView(View v) {
        ((ListView) getAbsListView()).addFooterView(v);
    }

    public void addHeaderView(View v) {
        ((ListView) getAbsListView()).addHeaderView(v);
    }

    public int getFooterViewsCount() {
        return mPullListView.getRefreshableView().getFooterViewsCount();
    }

    public int getHeaderViewsCount() {
        return mPullListView.getRefreshableView().getHeaderViewsCount();
    }

    @Override
    public BoxPListViewHolder getViewHolder() {
        BoxPListViewHolder rtn = new BoxPListViewHolder(mContext);
        mPullListView = (PullToRefreshListView) rtn.getRootView();
        return rtn;
    }

    public void gotoLastItem() {
        ListView lv = mPullListView.getRefreshableView();
        // getCount() includes header rows: with 2 headers and 10 data rows the count is 12, so
        // this selects 11.
        lv.setSelection(lv.getCount() - 1);
    }

    public void removeHeaderView(View v) {
        ((ListView) getAbsListView()).removeHeaderView(v);
    }

    public void setListViewDivider(int resId, int dividerHeight) {
        ListView lv = ((ListView) getAbsListView());
        lv.setDivider(mContext.getResources().getDrawable(resId));
        lv.setDividerHeight(dividerHeight);
    }

    public void setListViewDivider(int resId) {
        ListView lv = ((ListView) getAbsListView());
        lv.setDivider(mContext.getResources().getDrawable(resId));
        lv.setDividerHeight(1);
    }

    public void setListViewSelector(int resId) {
        ((ListView) getAbsListView()).setSelector(resId);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        // Called before mPullListView is read; its return value is not used.
        this.getViewHolderIntance();
        this.mOnItemClickListener = onItemClickListener;
        mPullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UemTracker.trackEvent(parent, view, position);
                // The position counts header rows. With 2 headers, a tap at position 3 becomes
                // data index 1. A header tap gives a negative index and a footer tap gives an
                // index at or past the data size, and both are dropped.
                int pos = position - mPullListView.getRefreshableView().getHeaderViewsCount();
                // getData() must be a List whenever it is not null; a null data set drops every
                // click.
                if (getData() != null && pos < ((List) getData()).size() && pos >= 0) {
                    if (PullListViewHolder.this.mOnItemClickListener != null) {
                        PullListViewHolder.this.mOnItemClickListener.onItemClick(parent, view, pos, id);
                    }
                }
            }
        });
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener onItemLongClickListener) {
        this.getViewHolderIntance();
        this.mOnItemLongClickListener = onItemLongClickListener;
        // Registered on the inner list, whereas the click listener goes on the pull widget.
        mPullListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (PullListViewHolder.this.mOnItemLongClickListener != null) {
                    // Unlike clicks, this index is not range-checked, so header rows arrive as
                    // negative positions.
                    PullListViewHolder.this.mOnItemLongClickListener.onItemLongClick(parent, view, position - mPullListView.getRefreshableView().getHeaderViewsCount(), id);
                }
                // Returns true even when no listener is set, so every long press counts as
                // handled.
                return true;
            }
        });
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        this.getViewHolderIntance().getPullView().setOnScrollListener(listener);
    }


    public void setSelection(int position) {
        ListView lv = mPullListView.getRefreshableView();
        // Clamps the position into the range 0 to count minus 1: with 12 rows, 20 becomes 11 and
        // -3 becomes 0.
        position = Math.max(0, position);
        lv.setSelection(Math.min(lv.getCount() - 1, position));
    }
}
