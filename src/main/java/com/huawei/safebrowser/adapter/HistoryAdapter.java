/*
 * Feeds an expandable list of browsing history, with one group per title string in parentList and
 * that group's entries stored in a map under the same string. Group rows show the title, prefixed
 * with a today or yesterday label chosen from the age of the group's last entry. Child rows show
 * an entry's name and URL, plus an icon decoded from its image path or drawn from its first
 * letter. Both row kinds reuse recycled views through a holder stored as a view tag. Calling
 * historyClear drops both lists, so the group count falls to zero.
 */
package com.huawei.safebrowser.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.safebrowser.R;
import com.huawei.safebrowser.activity.BrowserHistoryActivity;
import com.huawei.safebrowser.activity.ClearHistoryListener;
import com.huawei.safebrowser.entity.HistoryEntity;
import com.huawei.safebrowser.log.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HistoryAdapter extends BaseExpandableListAdapter implements View.OnClickListener,
        ClearHistoryListener {
    private Context context;
    private BrowserHistoryActivity activity;
    /**
     * Index i holds a map whose key parentList.get(i) leads to that group's entries, so the two
     * lists must stay aligned by position.
     */
    private List<Map<String, ArrayList<HistoryEntity>>> data = new ArrayList<>();
    private List<String> parentList;

    public HistoryAdapter(Context context, List<Map<String, ArrayList<HistoryEntity>>> data, List<String> parentList) {
        this.context = context;
        // The context must be a BrowserHistoryActivity, or this cast throws ClassCastException
        // when the adapter is built.
        activity = (BrowserHistoryActivity) context;
        this.data = data;
        this.parentList = parentList;
    }

    /**
     * 父项布局
     */
    private void loadParentView(View convertView, TimeViewHolder timeViewHolder, String current, int groupPosition) {
        if (timeViewHolder == null) {
            Log.i("BrowserHistoryAdapter", "timeViewHolder is null");
            return;
        }
        timeViewHolder.historyTimeTv = (TextView) convertView.findViewById(R.id.history_time);
        Long localTime = System.currentTimeMillis();
        // The group's last child decides the label; with data null, getChildrenCount gives 0 and
        // getChild returns null, so the text is left unchanged.
        HistoryEntity historyEntity = (HistoryEntity) getChild(groupPosition, getChildrenCount(groupPosition) - 1);
        if (historyEntity != null && localTime != 0) {
            // 86400000 ms is 24 hours and 172800000 ms is 48 hours; because the difference is
            // absolute, an entry 30 hours old or 30 hours ahead gets the yesterday label, and one
            // 50 hours away shows the bare title.
            if (Math.abs(localTime - historyEntity.getTime()) <= 86400000L) {
                timeViewHolder.historyTimeTv.setText(context.getResources().getString(R.string.browser_today) + " " + current);
            } else if (Math.abs(localTime - historyEntity.getTime()) <= 172800000L) {
                timeViewHolder.historyTimeTv.setText(context.getResources().getString(R.string.browser_yesterday) + " " + current);
            } else {
                timeViewHolder.historyTimeTv.setText(current);
            }
        }
    }

    /**
     * 子项布局
     */
    private void loadChildView(View convertView, HistoryViewHolder historyViewHolder, HistoryEntity historyItem, int id, int position) {
        if (historyViewHolder == null) {
            Log.i("BrowserHistoryAdapter", "historyViewHolder is null");
            return;
        }
        historyViewHolder.historyName = (TextView) convertView.findViewById(R.id.history_name);
        historyViewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
        historyViewHolder.historyUrl = (TextView) convertView.findViewById(R.id.history_url);
        historyViewHolder.historyName.setText(historyItem.getName());
        historyViewHolder.historyUrl.setText(historyItem.getUrl());
        loadChildHeadIcon(historyViewHolder, historyItem);
    }

    /**
     * 显示子条目头像
     */
    private void loadChildHeadIcon(HistoryViewHolder viewHolder, HistoryEntity item) {
        // Prefers the stored image file; decodeFile returns null when the path is missing or
        // unreadable, and a letter icon drawn from the name is used instead.
        Bitmap bit = BitmapFactory.decodeFile(item.getImagePath());
        if (bit != null) {
            viewHolder.icon.setBackground(new BitmapDrawable(bit));
        } else {
            Bitmap bitmap = loadIcon(item.getName());
            if (bitmap != null) {
                viewHolder.icon.setBackground(new BitmapDrawable(bitmap));
            }
        }
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Setting a head icon in the case of bitmap is null
     */
    private Bitmap loadIcon(String name) {
        // Takes the first character of the name; an empty name makes substring throw
        // StringIndexOutOfBoundsException.
        String subName = name.substring(0, 1);
        // Builds a 24 by 24 pixel square filled with the background color, then draws the letter
        // in 12px bold text at x 6 with its baseline at y 18.
        Bitmap headPhoto = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(headPhoto);
        canvas.drawColor(context.getResources().getColor(R.color.browser_web_head_background));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG
                | Paint.DEV_KERN_TEXT_FLAG);
        paint.setTextSize(12f);
        Typeface font = Typeface.DEFAULT_BOLD;
        paint.setTypeface(font);
        paint.setColor(context.getResources().getColor(R.color.browser_menu_item_text_color));
        canvas.drawText(subName, 6, 18, paint);
        canvas.save();
        canvas.restore();
        return headPhoto;
    }


    /**
     * No observer is stored, so notifyDataSetChanged from the base class reaches no registered
     * list view.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public int getGroupCount() {
        // Returns 0 after historyClear, so the list shows no groups.
        return parentList == null ? 0 : parentList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Finds the group's map by index and then its entry list by the group's title; a map
        // without that key makes size() throw NullPointerException.
        return data == null ? 0 : data.get(groupPosition).get(parentList.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return parentList == null ? null : parentList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data == null ? null : data.get(groupPosition).get(parentList.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions within a group, so the same child id occurs in every group that has
        // that many children.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // This new holder is kept only when a row is inflated; for a recycled row it is replaced
        // by the holder stored under the tag.
        TimeViewHolder timeViewHolder = new TimeViewHolder();
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.browser_history_time_item, null);
            // A keyed tag keeps the time holder apart from the history holder, which uses its own
            // id.
            convertView.setTag(R.id.browser_time_holder, timeViewHolder);
        } else {
            timeViewHolder = (TimeViewHolder) convertView.getTag(R.id.browser_time_holder);
        }
        loadParentView(convertView, timeViewHolder, (String) getGroup(groupPosition), groupPosition);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        HistoryViewHolder childViewHolder = new HistoryViewHolder();
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.browser_history_item, null);
            convertView.setTag(R.id.browser_history_holder, childViewHolder);
        } else {
            childViewHolder = (HistoryViewHolder) convertView.getTag(R.id.browser_history_holder);
        }
        loadChildView(convertView, childViewHolder, (HistoryEntity) getChild(groupPosition, childPosition),
                groupPosition, childPosition);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public void historyClear() {
        // Drops both lists without notifying the view; getGroupCount then reports 0 and getChild
        // returns null.
        data = null;
        parentList = null;
    }

    /**
     * Holds one child row's icon, name and URL views, and is stored as that row's tag.
     */
    private static class HistoryViewHolder {
        private ImageView icon;
        private TextView historyName;
        private TextView historyUrl;
    }

    private static class TimeViewHolder {
        private TextView historyTimeTv;
    }
}
