/*
 * Shows a list through a HolderAdapter placed on the box holder that the base class creates.
 * Subclasses supply one item holder per position with getHolder and may vary the view type, the
 * type count and the headers; the adapter built in refreshView sends each of those calls back to
 * this object. The first refresh builds the adapter from the current list and sets it on the box
 * holder. Later refreshes hand the new list to that same adapter and notify it.
 */
package z.td.component.holder.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import callback.HolderCreater;

import z.td.component.holder.BoxAdapterHolder;

public abstract class BaseAdapterViewHolder<Data, ADAPTERHOLDER extends BoxAdapterHolder> extends BaseViewHolder<List<Data>, ADAPTERHOLDER> {

    public BaseAdapterViewHolder(Context context) {
        super(context);
    }

    /**
     * Stores the adapter and passes it to the box holder at once when one exists. refreshView then
     * reuses it instead of building its own.
     */
    public BaseAdapterViewHolder<?, ?> setAdapter(HolderAdapter adapter) {
        this.mAdapter = adapter;
        if (holder != null)
            holder.setAdapter(adapter);
        return this;
    }

    public HolderAdapter getAdapter() {
        return mAdapter;
    }

    public abstract BaseHolder getHolder(int position);

    public int getHolderType(int position) {
        return 0;
    }

    /**
     * Asks getHolder for a holder at this position and compares runtime classes. An existing item
     * holder is reused only when the classes match exactly; a subclass does not count.
     */
    public boolean canMultiplexing(int position, BaseHolder<Data> selfHolder) {
        Class<? extends BaseHolder> aClass = getHolder(position).getClass();
        return aClass.equals(selfHolder.getClass());
    }

    public int getHolderTypeCount() {
        return 1;
    }

    public long getHeaderId(int position) {
        return 0;
    }

    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    /**
     * Null until setAdapter or the first refreshView runs.
     */
    private HolderAdapter mAdapter;
    private HolderCreater mCreater;

    @Override
    public void refreshView() {
        // When refreshView is reached through setData, the list is non-null, because setData
        // rejects null.
        if (this.mAdapter == null) {
            this.mAdapter = new HolderAdapter(mContext, getData()) {
                @Override
                public BaseHolder getHolder(int position) {
                    return BaseAdapterViewHolder.this.getHolder(position);
                }

                @Override
                public boolean canMultiplexing(int position, BaseHolder selfHolder) {
                    return BaseAdapterViewHolder.this.canMultiplexing(position, selfHolder);
                }

                @Override
                public long getHeaderId(int position) {
                    return BaseAdapterViewHolder.this.getHeaderId(position);
                }

                @Override
                public View getHeaderView(int position, View convertView, ViewGroup parent) {
                    return BaseAdapterViewHolder.this.getHeaderView(position, convertView, parent);
                }

                @Override
                public int getItemViewType(int position) {
                    return BaseAdapterViewHolder.this.getHolderType(position);
                }

                @Override
                public int getViewTypeCount() {
                    return BaseAdapterViewHolder.this.getHolderTypeCount();
                }
            };
            holder.setAdapter(mAdapter);
        } else {
            this.mAdapter.setData(getData());
            this.mAdapter.notifyDataSetChanged();
        }
    }

    public void notifyDataSetChanged() {
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    public void notifyDataSetInvalidated() {
        if (mAdapter != null)
            mAdapter.notifyDataSetInvalidated();
    }

    /**
     * True for a null or empty list, so setStateLoading shows the loading animation only while
     * there is nothing to display yet.
     */
    public boolean isShowLoadingView() {
        List<Data> data = getData();
        return (data == null || data.isEmpty());
    }

    @Override
    public void hideContentView() {
        super.hideContentView();
        // The empty list goes through setData and refreshView, so the adapter is emptied and
        // notified before the empty, no-network or error panel is switched in.
        setData(Collections.<Data>emptyList());
    }

    @SuppressWarnings("unchecked")
    @Override
    public View initView() {
        if (mAdapter == null)
            holder.setAdapter(new PlaceholderAdapter(mContext, Collections.emptyList()));
        // Without an adapter set earlier, a placeholder adapter with an empty list is set before
        // the root view is built, so the list has an adapter until the first refresh. An adapter
        // set earlier is set once the box holder's root view is built, since the no-scroll box
        // holders drop an adapter set before their list exists.
        View rootView = super.initView();
        if (mAdapter != null)
            holder.setAdapter(mAdapter);
        return rootView;
    }

    /******
     * 适配旧切换模式 重新初始化adapter
     */
    public void notifyDataSetChangedForce(boolean isDay) {
        // Does nothing until an adapter exists. Otherwise it gives the box holder a fresh empty
        // list, clears the adapter, and then passes the day or night flag on to the state view.
        if (mAdapter != null) {
            ((ADAPTERHOLDER) getViewHolderIntance()).setData(new ArrayList<Data>());
            mAdapter.clear();
            BaseAdapterViewHolder.this.onDismodeChange(isDay);
        }
    }
}
