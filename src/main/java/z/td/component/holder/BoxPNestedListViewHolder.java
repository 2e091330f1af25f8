/*
 * Same pattern as the pull list holder, but for a nested list. initView inflates the
 * pull-to-refresh nested list once and disables fast scroll and header and footer dividers on its
 * inner NestedListView. The remaining methods forward to that widget.
 */
package z.td.component.holder;

import android.content.Context;
import android.view.View;

import com.huawei.it.xinsheng.lib.widget.newrefresh.NestedListView;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshNestedListView;

import z.td.R;
import z.td.component.holder.base.HolderAdapter;

public class BoxPNestedListViewHolder extends BoxPAdapterHolder<NestedListView> {

    public PullToRefreshNestedListView pullNestedListView;

    public BoxPNestedListViewHolder(Context context) {
        super(context);
    }

    @Override
    public void setAdapter(HolderAdapter adapter) {
        // Requires initView to have run first. The adapter is attached to the outer widget and
        // registered as recycler listener on the inner list.
        pullNestedListView.setAdapter(adapter);
        pullNestedListView.getRefreshableView().setRecyclerListener(adapter);
    }

    @Override
    public void setRefreshing(boolean refresh) {
        pullNestedListView.setRefreshing(refresh);
    }

    @Override
    public View initView() {
        if (pullNestedListView == null) {
            pullNestedListView = (PullToRefreshNestedListView) inflate(R.layout.my_main_ppulnestedllistview);
            pullNestedListView.getRefreshableView().setFastScrollEnabled(false);
            pullNestedListView.getRefreshableView().setHeaderDividersEnabled(false);
            pullNestedListView.getRefreshableView().setFooterDividersEnabled(false);
        }
        return pullNestedListView;
    }

    @Override
    public PullToRefreshNestedListView getPullView() {
        return pullNestedListView;
    }
}
