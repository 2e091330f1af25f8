/*
 * Builds an empty full-width view whose height comes from the home_header_size dimension; it shows
 * no data, so refreshView is empty and the bound item type goes unused.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.lib.publics.R;

import app.utils.ResourceUtils;

import z.td.component.holder.base.BaseHolder;

public class RecyclerViewHeadHolder extends BaseHolder<ListItemHolder.IListItemable> {

    public RecyclerViewHeadHolder(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        View view = new View(mContext);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the next line replaces the height with the
        // dimension.
        view.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        view.getLayoutParams().height = ResourceUtils.getResources().getDimensionPixelOffset(R.dimen.home_header_size);
        return view;
    }

    @Override
    public void refreshView() {

    }


}
