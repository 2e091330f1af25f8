package com.huawei.it.xinsheng.lib.publics.video.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.huawei.it.xinsheng.app.video.holder.UploadListItemHolder;
import com.huawei.it.xinsheng.lib.publics.publics.bean.UploadTrackResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the upload list, one UploadListItemHolder (thumbnail, title, size, progress, state) per
 * upload track.
 */
public class UploadAdapter extends BaseAdapter {
    private final Context context;
    private final List<UploadTrackResult> data = new ArrayList<>();

    public UploadAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<UploadTrackResult> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UploadListItemHolder holder;
        if (convertView == null) {
            holder = new UploadListItemHolder(context);
            convertView = holder.getRootView();
            convertView.setTag(holder);
        } else {
            holder = (UploadListItemHolder) convertView.getTag();
        }
        holder.setData(data.get(position));
        return convertView;
    }
}
