/*
 * Shows the data items of the first list entry in a CircleHomeBean as a grid of round images with
 * titles, where tapping a cell opens that item's URL through XsPage. initView inflates the layout
 * and keeps the GridView, which refreshView then relies on. Each refresh builds a new GridAdapter
 * around the bound bean, and every adapter method reads the same first list entry.
 */
package com.huawei.it.xinsheng.app.circle.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.bean.CircleHomeBean;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsPage;
import com.huawei.it.xinsheng.lib.publics.widget.roundview.RoundView;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;

import z.td.component.holder.base.BaseHolder;

public class MyClassListHolder extends BaseHolder<CircleHomeBean> {

    public GridView gridView;
    public GridAdapter adapter;

    public MyClassListHolder(final Context context) {
        super(context);
    }

    @Override
    public View initView() {
        View v = inflate(R.layout.fragment_my_class_list_holder);
        gridView = v.findViewById(R.id.grid_view);
        return v;
    }

    @Override
    public void refreshView() {
        CircleHomeBean d = getData();
        // A new adapter is built on every refresh rather than updating the old one, so the grid
        // always reads the bean bound at this call.
        adapter = new GridAdapter();
        adapter.setBean(d);
        gridView.setAdapter(adapter);

    }

    public class GridAdapter extends BaseAdapter {

        public CircleHomeBean bean;

        public void setBean(CircleHomeBean bean) {
            this.bean = bean;
        }

        @Override
        public int getCount() {
            // Count, item and cell all read only element 0 of the bean's list, so that list must
            // be non-empty and its data present or these calls throw.
            return bean.getList().get(0).getData().size();
        }

        @Override
        public Object getItem(int position) {
            return bean.getList().get(0).getData().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GridItemHolder holder;
            View view;
            // New cells are inflated and store their GridItemHolder as the view tag, while
            // recycled cells get it back from the tag, so the child views are looked up once per
            // cell view.
            if (convertView == null) {
                holder = new GridItemHolder();
                view = inflate(R.layout.fragment_my_class_list_holder_item);
                holder.name = view.findViewById(R.id.tv_name);
                holder.header = view.findViewById(R.id.iv_header);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (GridItemHolder) view.getTag();
            }
            holder.header.setType(1);
            CircleHomeBean.CircleHomeItemBean r = bean.getList().get(0).getData().get(position);
            holder.name.setText(r.getTitle());
            ImageLoader.getInstance().loadImage(mContext, holder.header, r.getImg());
            // A fresh listener replaces the old one on every bind, so a recycled cell opens the
            // URL of its current position and not the one it showed before.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    XsPage.Companion.skip(mContext, r.getUrl());
                }
            });
            return view;
        }

        public class GridItemHolder {
            public RoundView header;
            public TextView name;
        }
    }
}
