/*
 * Binds ModuleInfo items into the custom_nav_bar_item layout for the dialog's unselected grids:
 * each cell shows the item title in the hint colour on the default cell background, with its
 * delete view hidden.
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

public class CustomNavBarAdapter extends BaseListAdapter {

    public CustomNavBarAdapter(Context context, List<ModuleInfo> items) {
        super(context, items);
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

    @Override
    public void setViewValue(BaseListAdapter.ViewHolder holder, int position) {
        // The cast assumes the constructor list holds only ModuleInfo; the delete view is
        // INVISIBLE rather than GONE, so cells keep the same size as in the drag adapter.
        ModuleInfo item = (ModuleInfo) getItem(position);
        TextView tv = (TextView) holder.getCachedView(R.id.name);
        tv.setText(item.getTitle());
        tv.setTextColor(ResourceUtils.getColor(R.color.hint_night));
        tv.setTextColor(ResourceUtils.getColor(R.color.hint_night));
        tv.setBackgroundResource(R.drawable.custom_nav_bar_item_bg_default);

        View view = holder.getCachedView(R.id.delete);
        view.setVisibility(View.INVISIBLE);
    }
}
