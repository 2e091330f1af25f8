/*
 * Abstract base for data-bound pull-to-refresh nested lists that use BoxPNestedListViewHolder as
 * their view holder. getViewHolder builds that holder and stores its pull widget in mPullListView,
 * through which the other methods reach the inner list for selection, header counts, over-scroll
 * and intercept settings. Item click and long-click listeners are wrapped so callers receive
 * positions counted from the first data row.
 */
package z.td.component.holder;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.huawei.his.uem.sdk.UemTracker;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshNestedListView;

import java.util.List;

import z.td.R;
import z.td.component.holder.base.BasePAdapterViewHolder;

public abstract class PullNestedlListViewHolder<Data> extends BasePAdapterViewHolder<Data, BoxPNestedListViewHolder> {
    /**
     * Set only in getViewHolder. Because it has no initializer, a value assigned during the
     * superclass constructor survives.
     */
    private PullToRefreshNestedListView mPullListView;

    private AdapterView.OnItemClickListener mOnItemClickListener;

    private AdapterView.OnItemLongClickListener mOnItemLongClickListener;

    public PullNestedlListViewHolder(Context context) {
        super(context);
        // Needs mPullListView to be set by the time super(context) returns, because it is
        // dereferenced here.
        mPullListView.getRefreshableView().setSelector(R.color.rms_transparent);
    }

    public void addFooterView(View v) {
        ((ListView) getAbsListView()).addFooterView(v);
    }

    public void addHeaderView(View v) {
        ((ListView) getAbsListView()).addHeaderView(v);
    }

    public int getFooterViewsCount() {
        return ((ListView) mPullListView.getRefreshableView()).getFooterViewsCount();
    }

    public int getHeaderViewsCount() {
        return ((ListView) mPullListView.getRefreshableView()).getHeaderViewsCount();
    }

    public ListView getListView() {
        return mPullListView.getRefreshableView();
    }

    public PullToRefreshNestedListView getPullToRefreshNestedListView() {
        return mPullListView;
    }

    @Override
    public BoxPNestedListViewHolder getViewHolder() {
        BoxPNestedListViewHolder rtn = new BoxPNestedListViewHolder(mContext);
        mPullListView = (PullToRefreshNestedListView) rtn.getRootView();
        return rtn;
    }

    public void gotFirstItem() {
        ListView lv = mPullListView.getRefreshableView();
        // Selection counts header rows, so index 0 may be a header rather than the first data row.
        lv.setSelection(0);
    }

    public void gotoLastItem() {
        ListView lv = mPullListView.getRefreshableView();
        // getCount() includes headers and footers, so this selects the last row of any kind: with
        // 1 header, 5 data rows and 1 footer it selects 6.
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

    public void setOnInterceptEvnetCall(PullToRefreshBase.OnInterceptEventCall l) {
        mPullListView.setOnInterceptEvnetCall(l);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        // Called before mPullListView is read; its return value is unused.
        this.getViewHolderIntance();
        this.mOnItemClickListener = onItemClickListener;
        mPullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UemTracker.trackEvent(parent, view, position);
                // Subtracts header rows: with 1 header, position 4 becomes data index 3. Negative
                // or too-large indexes, which come from header or footer taps, never reach the
                // listener.
                int pos = position - mPullListView.getRefreshableView().getHeaderViewsCount();
                // getData() is cast to List and sized directly, so it must be a non-null List
                // whenever a click arrives.
                if (pos < ((List) getData()).size() && pos >= 0) {
                    if (PullNestedlListViewHolder.this.mOnItemClickListener != null) {
                        PullNestedlListViewHolder.this.mOnItemClickListener.onItemClick(parent, view, pos, id);
                    }
                }
            }
        });
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener onItemLongClickListener) {
        this.getViewHolderIntance();
        this.mOnItemLongClickListener = onItemLongClickListener;
        // Long clicks are registered on the inner list, not on the pull widget.
        mPullListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (PullNestedlListViewHolder.this.mOnItemLongClickListener != null) {
                    // No range check is made, so a long press on a header passes a negative index.
                    PullNestedlListViewHolder.this.mOnItemLongClickListener.onItemLongClick(parent, view, position - mPullListView.getRefreshableView().getHeaderViewsCount(), id);
                }
                // Always consumes the long press, whether or not a listener is set.
                return true;
            }
        });
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        // Reaches the pull widget through the view holder rather than through mPullListView.
        this.getViewHolderIntance().getPullView().setOnScrollListener(listener);
    }

    public void setOverScroll(boolean overScroll) {
        mPullListView.setOverScroll(overScroll);
    }

    public void setOverScrollEnable(boolean overScrollEnable) {
        mPullListView.setOverScrollEnable(overScrollEnable);
    }

    public void setSelection(int position) {
        ListView lv = mPullListView.getRefreshableView();
        position = Math.max(0, position);
        // Clamps the position into 0 to count minus 1: with 8 rows, 15 becomes 7 and -1 becomes 0.
        lv.setSelection(Math.min(lv.getCount() - 1, position));
    }
}
