/*
 * Abstract base for data-bound plain lists: getViewHolder builds a BoxListViewHolder and exposes
 * its root as listView, and error refreshes are ignored.
 */
package z.td.component.holder;

import android.content.Context;
import android.widget.ListView;

import z.td.component.holder.base.BaseAdapterViewHolder;

public abstract class ZListViewHolder<Data> extends BaseAdapterViewHolder<Data, BoxListViewHolder> {
    public ListView listView;
    public ZListViewHolder(Context context) {
        super(context);
    }
    @Override
    public BoxListViewHolder getViewHolder() {
        BoxListViewHolder rtn = new BoxListViewHolder(mContext);
        // The root view must be the ListView, or this cast throws.
        listView = (ListView) rtn.getRootView();
        return rtn;
    }

    @Override
    public void onErrorRefresh(boolean empty) {}
}
