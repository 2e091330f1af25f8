/*
 * Adapter that shows each ShareMode in a list as one cell with an icon and a label, and recycles
 * cells through a ViewHolder kept in the view tag.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.share.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.ShareMode;

import java.util.ArrayList;

import app.utils.ResourceUtils;

/**
 * 数据适配器
 */
public class ShareAdapter extends BaseAdapter {

    private Context mContext;

    private ArrayList<ShareMode> listShareMode;

    public ShareAdapter(final Context context, final ArrayList<ShareMode> listShareMode) {
        mContext = context;
        this.listShareMode = listShareMode;
    }


    @Override
    public int getCount() {
        // The list passed to the constructor must be non-null. Its order sets each cell's
        // position.
        return listShareMode.size();
    }

    @Override
    public Object getItem(final int position) {
        return listShareMode.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the stable id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // Inflation and findViewById run only for new cells. A recycled cell reuses the holder
        // stored in its tag.
        if (convertView == null) {

            convertView = ResourceUtils.inflate(mContext, R.layout.item_xinsheng_share);

            viewHolder = new ViewHolder();
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.share_image);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.share_name);
            convertView.setTag(viewHolder);

        } else {

            viewHolder = (ViewHolder) convertView.getTag();

        }


        ShareMode item = (ShareMode) getItem(position);
        // A null item leaves the recycled cell's old icon and label in place.
        if (item != null) {
            viewHolder.imageView.setImageResource(item.getImageValue());
            viewHolder.textView.setText(ResourceUtils.getString(item.getStringValue()));
        }

        // The color is set on every bind, so the label stays black however the cell was styled
        // before.
        viewHolder.textView.setTextColor(ResourceUtils.getColor(R.color.black));
        return convertView;
    }


    public class ViewHolder {
        public ImageView imageView;
        public TextView textView;
    }

}
