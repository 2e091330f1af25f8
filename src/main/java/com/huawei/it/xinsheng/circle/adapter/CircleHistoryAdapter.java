package com.huawei.it.xinsheng.circle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.bean.HistoryItem;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PersonalResult;

import java.util.ArrayList;

/**
 * The circle threads read (the history's circle tab): each thread's title, circle, class, replies
 * and views, and time; in edit mode (1) whether the row is selected.
 */
public class CircleHistoryAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<HistoryItem> items;
    private boolean nightMode;
    private int editMode;

    public CircleHistoryAdapter(Context context, ArrayList<HistoryItem> items, boolean nightMode) {
        this.context = context;
        this.items = items;
        this.nightMode = nightMode;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    public void setEditMode(int editMode) {
        this.editMode = editMode;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.history_layout, parent, false);
        }
        HistoryItem item = items.get(position);
        PersonalResult result = item.getPersonalResult();
        CheckBox mark = (CheckBox) convertView.findViewById(R.id.selectedMark);
        mark.setVisibility(editMode == 1 ? View.VISIBLE : View.GONE);
        mark.setChecked(item.isSelected());
        mark.setClickable(false);
        TextView title = (TextView) convertView.findViewById(R.id.tvw_cardtitle);
        title.setText(result.getTitle());
        title.setTextColor(context.getResources().getColor(nightMode ? R.color.night_dark_black : R.color.black));
        ((TextView) convertView.findViewById(R.id.tvw_module_name)).setText(result.getSectionName());
        ((TextView) convertView.findViewById(R.id.tvw_theme_name)).setText(result.getTclassName());
        ((TextView) convertView.findViewById(R.id.tvw_tip)).setText(result.getCommentCount() + "/" + result.getViewCount());
        String time = result.getcTime() == null ? "" : result.getcTime();
        ((TextView) convertView.findViewById(R.id.tvw_time)).setText(time.length() > 16 ? time.substring(0, 16) : time);
        return convertView;
    }
}
