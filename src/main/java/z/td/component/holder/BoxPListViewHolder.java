/*
 * Holds a pull-to-refresh ListView. initView inflates it once and turns off fast scroll and header
 * and footer dividers on the inner list. setAdapter and setRefreshing then forward to that widget,
 * and getPullView, getListView and getPullListView all return the same field.
 */
package z.td.component.holder;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshListView;

import z.td.R;
import z.td.component.holder.base.HolderAdapter;

public class BoxPListViewHolder extends BoxPAdapterHolder<ListView> {

    public PullToRefreshListView pullListView;

    public BoxPListViewHolder (Context context) {
        super(context);
    }

    @Override
    public void setAdapter(HolderAdapter adapter) {
        // Unlike the plain list holders, this has no null check, so initView must have run first.
        // The adapter also becomes the inner list's recycler listener.
        pullListView.setAdapter(adapter);
        pullListView.getRefreshableView().setRecyclerListener(adapter);
    }

   @Override
    public void setRefreshing(boolean refresh) {
        pullListView.setRefreshing(refresh);
    }

    @Override
    public View initView() {
        if (pullListView == null) {
            pullListView = (PullToRefreshListView) inflate(R.layout.my_main_ppulllistview);
            pullListView.getRefreshableView().setFastScrollEnabled(false);
            pullListView.getRefreshableView().setHeaderDividersEnabled(false);
            pullListView.getRefreshableView().setFooterDividersEnabled(false);
        }
        return pullListView;
    }

    @Override
    public PullToRefreshListView getPullView() {
        return pullListView;
    }

    public PullToRefreshListView getListView() {
        return pullListView;
    }

    public PullToRefreshListView getPullListView() {
        return pullListView;
    }


}
