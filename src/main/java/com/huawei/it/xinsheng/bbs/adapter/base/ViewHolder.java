package com.huawei.it.xinsheng.bbs.adapter.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/** One list row: its views looked up once by id and kept. */
public class ViewHolder {
    private final View convertView;

    private final SparseArray<View> views = new SparseArray<View>();

    public ViewHolder(View convertView) {
        this.convertView = convertView;
    }

    public View getConvertView() {
        return convertView;
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }
}
