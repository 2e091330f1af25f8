/*
 * Grid adapter that lets the user switch modules off and on, recording the switched-off ones in a
 * set while the list itself is left unchanged. getView styles each cell from that set and installs
 * a click listener that flips the item's membership and restyles the cell at once.
 * getSelectedItems and getUnelectedItems later split the list by the set, keeping list order. The
 * first item is always shown selected and cannot be toggled.
 */
package com.huawei.it.xinsheng.lib.publics.publics.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.hotspot.bean.ModuleInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.utils.ResourceUtils;

public class InitNavBarAdapter extends BaseAdapter {

    /**
     * Kept as given, not copied, so changes the caller makes to the list show up here on the next
     * redraw.
     */
    private List<ModuleInfo> allItems;

    /**
     * Membership relies on ModuleInfo's equals and hashCode, so equal items share one on/off
     * state.
     */
    private Set<ModuleInfo>  unselectedSet = new HashSet<ModuleInfo>();
    private Context          ctx;

    public InitNavBarAdapter(Context ctx, List<ModuleInfo> customItems) {
        this.ctx = ctx;
        this.allItems = customItems;
    }

    @Override
    public int getCount() {
        return allItems.size();
    }

    @Override
    public Object getItem(int position) {
        return allItems.get(position);
    }

    /**
     * Item 0 is always included, because no click can add it to the set.
     */
    public List<ModuleInfo> getSelectedItems() {
        List<ModuleInfo> list = new ArrayList<ModuleInfo>();
        for (ModuleInfo item : allItems) {
            if (!unselectedSet.contains(item)) {
                list.add(item);
            }
        }
        return list;
    }

    public List<ModuleInfo> getUnelectedItems() {
        List<ModuleInfo> list = new ArrayList<ModuleInfo>();
        for (ModuleInfo item : allItems) {
            if (unselectedSet.contains(item)) {
                list.add(item);
            }
        }
        return list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup root) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = ResourceUtils.inflate(ctx, R.layout.init_nav_bar_item);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.flag = (ImageView) convertView.findViewById(R.id.flag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ModuleInfo item = allItems.get(position);
        holder.name.setText(item.getTitle());
        // The position != 0 test forces the first cell to look selected regardless of the set.
        boolean unselected = position != 0 && unselectedSet.contains(item);
        holder.name.setTextColor(unselected ? ResourceUtils.getColor(R.color.hint_night) : Color.WHITE);
        holder.name.setBackgroundResource(unselected ? R.drawable.init_nav_bar_item_bg_unselected
                : R.drawable.init_nav_bar_item_bg_selected);
        if (position == 0) {
            holder.flag.setVisibility(View.GONE);
        } else {
            holder.flag.setVisibility(unselected ? View.INVISIBLE : View.VISIBLE);
        }

        // the first item cannot be unselected
        if (position != 0) {
            // Captured as a final local so the listener restyles the views of the cell it was
            // attached to.
            final ViewHolder h = holder;
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Restyles this cell directly instead of calling notifyDataSetChanged, so only
                    // the tapped cell is redrawn.
                    if (!unselectedSet.contains(item)) {
                        unselectedSet.add(item);
                        h.name.setTextColor(ResourceUtils.getColor(R.color.hint_night));
                        h.name.setBackgroundResource(R.drawable.init_nav_bar_item_bg_unselected);
                        h.flag.setVisibility(View.INVISIBLE);
                    } else {
                        unselectedSet.remove(item);
                        h.name.setTextColor(Color.WHITE);
                        h.name.setBackgroundResource(R.drawable.init_nav_bar_item_bg_selected);
                        h.flag.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            // Clears any listener left over from a position this recycled view showed before;
            // without this the first cell could toggle.
            convertView.setOnClickListener(null);
        }
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay stable if the list changes.
        return position;
    }

    public static class ViewHolder {
        public TextView  name;
        public ImageView flag;
    }
}
