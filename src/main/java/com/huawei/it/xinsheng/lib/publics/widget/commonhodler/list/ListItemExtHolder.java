/*
 * Reuses a ListItemHolder built on the common_list_tmp layout, taking that holder's root view as
 * its own. After the inner holder binds an item, it applies the description line again from
 * zsetDescStr, showing tv_list_desc only when that call returns true.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

import z.td.component.holder.base.BaseHolder;

public class ListItemExtHolder extends BaseHolder<ListItemExtHolder.IListItemExtable> {
    private ListItemHolder listItemHolder;

    private TextView tv_list_desc; //简单描述 一行，无则可隐藏


    public ListItemExtHolder(Context mContext) {
        super(mContext);
        listItemHolder = new ListItemHolder(mContext,R.layout.common_list_tmp);
        listItemHolder.setNotFixedHeight(false);
    }
    /**
     * Declares zsetDescStr again, so items bound here state the description hook explicitly.
     */
    public interface IListItemExtable extends BaseListItemHolder.IListItemable {
        @Override
        public boolean zsetDescStr(Context mContext, TextView tv_list_desc);
    }

    @Override
    public void initListener() {
        // Listener setup is delegated to the inner holder that owns the views.
        listItemHolder.initListener();
    }

    @Override
    public View initView() {
        View view = listItemHolder.getRootView();
        tv_list_desc = (TextView) view.findViewById(R.id.tv_list_desc); //描述
        return view;
    }

    @Override
    public void refreshView() {
        IListItemExtable  data = getData();
        listItemHolder.setData(data);

        if (data.zsetDescStr(mContext, tv_list_desc)) {//扩展点
            tv_list_desc.setVisibility(View.VISIBLE);
        } else {
            tv_list_desc.setVisibility(View.GONE);
        }
    }
}
