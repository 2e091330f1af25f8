package com.huawei.it.xinsheng.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.it.xinsheng.circle.http.CircleAdminMessageResult;

import java.util.List;

/** A circle's administrators, one name a row, in the day ("0") or night ("1") colours. */
public class AdminListAdapter extends BaseAdapter {
    private final Context context;
    private final List<CircleAdminMessageResult> admins;
    private String themeMode;

    public AdminListAdapter(Context context, List<CircleAdminMessageResult> admins, String themeMode) {
        this.context = context;
        this.admins = admins;
        this.themeMode = themeMode;
    }

    public void setThemeMode(String themeMode) {
        this.themeMode = themeMode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return admins.size();
    }

    @Override
    public Object getItem(int position) {
        return admins.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setText(admins.get(position).getAdminName());
        row.setTextColor("1".equals(themeMode) ? Color.LTGRAY : Color.BLACK);
        return row;
    }
}
