/*
 * Abstract base for data-bound no-scroll lists: getViewHolder builds a BoxNoscrollListViewHolder
 * without keeping a list reference, and onErrorRefresh does nothing.
 */
package z.td.component.holder;

import android.content.Context;

import z.td.component.holder.base.BaseAdapterViewHolder;

public abstract class ZNoscrollListViewHolder<Data> extends BaseAdapterViewHolder<Data, BoxNoscrollListViewHolder> {

    public ZNoscrollListViewHolder(Context context) {
        super(context);
    }

    @Override
    public BoxNoscrollListViewHolder getViewHolder() {
        return new BoxNoscrollListViewHolder(mContext);
    }

    @Override
    public void onErrorRefresh(boolean empty) {}
}
