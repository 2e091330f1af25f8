package com.huawei.it.xinsheng.news.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.huawei.it.xinsheng.news.holder.base.BaseHolder;

import java.util.List;

/**
 * Rows of a holder's list: each row is an item holder, reused for a recycled row when
 * isSameHolder says so, else made anew by getItemHolder.
 */
public abstract class ItemAdapter<Data> extends BaseAdapter {

    protected final Context context;
    private List<Data> items;

    public ItemAdapter(Context context, List<Data> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<Data> items) {
        this.items = items;
    }

    public List<Data> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Data getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder<Data> holder = null;
        if (convertView != null && convertView.getTag() instanceof BaseHolder) {
            BaseHolder<Data> prev = (BaseHolder<Data>) convertView.getTag();
            if (isSameHolder(position, prev)) {
                holder = prev;
            } else {
                prev.onRecycled();
            }
        }
        if (holder == null) {
            holder = getItemHolder(position);
        }
        holder.setPosition(position);
        // The row's views are made before its data is bound to them.
        View view = holder.getView();
        holder.setData(getItem(position));
        return view;
    }

    protected abstract BaseHolder<Data> getItemHolder(int position);

    protected abstract boolean isSameHolder(int position, BaseHolder<Data> prevHolder);
}
