package com.huawei.it.xinsheng.news.adapter.base;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.news.holder.base.BaseHolder;

import java.util.List;

/**
 * Pages of a tab pager: one page a title, each shown by the item holder that getItemHolder gives
 * (with its data item, when there is one).
 */
public abstract class BaseDbAdapter<Data> extends PagerAdapter {

    protected final Context context;
    private final List<Data> items;
    private final List<String> titles;

    public BaseDbAdapter(Context context, List<Data> items, List<String> titles) {
        this.context = context;
        this.items = items;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles != null && position < titles.size() ? titles.get(position) : "";
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BaseHolder<Data> holder = getItemHolder(position);
        holder.setPosition(position);
        View view = holder.getView();
        if (items != null && position < items.size()) {
            holder.setData(items.get(position));
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    protected abstract BaseHolder<Data> getItemHolder(int position);
}
