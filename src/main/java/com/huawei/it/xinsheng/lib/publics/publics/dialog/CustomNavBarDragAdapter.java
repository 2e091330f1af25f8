/*
 * Adapter for the selected, draggable grid: it shows the focus module in orange on the focus
 * background, draws the fixed item at position 0 with no background, and shows delete marks only
 * in edit mode and never at position 0.
 */
package com.huawei.it.xinsheng.lib.publics.publics.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import ui.adapter.BaseListAdapter;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.hotspot.bean.ModuleInfo;

import java.util.List;

import app.utils.ResourceUtils;

public class CustomNavBarDragAdapter extends BaseListAdapter {

    private ModuleInfo focusItem;
    private boolean isEditable;

    public CustomNavBarDragAdapter(Context context, List<ModuleInfo> items, ModuleInfo focusItem) {
        super(context, items);
        this.focusItem = focusItem;
    }

    @Override
    public int getLayoutId() {
        return R.layout.custom_nav_bar_item;
    }

    @Override
    public void initView(BaseListAdapter.ViewHolder holder) {
        holder.cacheView(R.id.name);
        holder.cacheView(R.id.delete);
    }

    /**
     * Neither setter redraws the grid; the dialog calls notifyDataSetChanged afterwards so the new
     * flag or focus appears.
     */
    public void setEditable(boolean editable) {
        isEditable = editable;
    }

    public void setFocusItem(ModuleInfo focusItem) {
        this.focusItem = focusItem;
    }

    @Override
    public void setViewValue(BaseListAdapter.ViewHolder holder, int position) {
        ModuleInfo item = (ModuleInfo) getItem(position);
        TextView tv = (TextView) holder.getCachedView(R.id.name);
        tv.setText(item.getTitle());
        // Focus is matched with equals rather than by position, so the highlight follows the item
        // when the list shifts; focus styling also wins over the position-0 style, as when focus
        // falls back to index 0.
        if (item.equals(focusItem)) {
            tv.setTextColor(ResourceUtils.getColor(R.color.xsorange));
            tv.setBackgroundResource(R.drawable.custom_nav_bar_item_bg_focus);
        } else {
            if (position == 0) {
                tv.setTextColor(ResourceUtils.getColor(R.color.hint_night));
                tv.setBackgroundColor(0);
            } else {
                tv.setTextColor(ResourceUtils.getColor(R.color.hint_night));
                tv.setBackgroundResource(R.drawable.custom_nav_bar_item_bg_default);
            }
        }
        View view = holder.getCachedView(R.id.delete);
        view.setVisibility(isEditable && position != 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
