package z.td.componentz.holder;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import z.td.component.holder.PullListViewHolder;

/**
 * The older screens' pull-to-refresh list holder: the current PullListViewHolder under the names
 * they call (its view, its list, the loading state, a refresh, a redraw).
 */
public abstract class PullListViewHolderz<Data> extends PullListViewHolder<Data> {

    public PullListViewHolderz(Context context) {
        super(context);
    }

    public View getContentView() {
        return getRootView();
    }

    public AbsListView getListView() {
        return getAbsListView();
    }

    /** Shows or ends the loading state. */
    public void changeMode(boolean isLoading) {
        setRefresh(isLoading);
    }

    /** Pulls the list again (its request's refresh listener loads the first page). */
    public void refresh(boolean isRefreshing) {
        setRefresh(isRefreshing);
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }
}
