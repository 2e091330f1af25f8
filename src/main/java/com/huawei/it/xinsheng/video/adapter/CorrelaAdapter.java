package com.huawei.it.xinsheng.video.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.lib.publics.video.bean.VideoCorrelaResult;

import java.util.List;

/**
 * The full-screen player's related list (videos of the album, or live channels): one title a row,
 * the one playing (currentId, its info or channel id) marked in the selected colour.
 */
public class CorrelaAdapter extends BaseAdapter {
    private final Context context;

    private final List<VideoCorrelaResult> items;

    private final String currentId;

    public CorrelaAdapter(Context context, List<VideoCorrelaResult> items, String themeMode, String videoTitle,
        String currentId) {
        this.context = context;
        this.items = items;
        this.currentId = currentId;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources()
            .getDisplayMetrics());
        row.setPadding(pad, pad, pad, pad);
        VideoCorrelaResult item = items.get(position);
        row.setText(item.getTitle());
        boolean current = currentId != null && (currentId.equals(item.getInfoId()) || currentId.equals(item.getChanId()));
        row.setTextColor(context.getResources().getColor(current ? R.color.tab_text_color_selected : R.color.white));
        return row;
    }
}
