package com.huawei.it.xinsheng.main.activity;

import android.content.Context;

import com.huawei.it.xinsheng.bbs.adapter.base.BaseListAdapter;
import com.huawei.it.xinsheng.bbs.adapter.base.ViewHolder;

import java.util.List;

/** The tools list: each row is bound by MyToolsActivity. */
class MyToolsAdapter extends BaseListAdapter<String> {
    private final MyToolsActivity activity;

    MyToolsAdapter(Context context, MyToolsActivity activity, List<String> items, int layoutId) {
        super(context, items, layoutId);
        this.activity = activity;
    }

    @Override
    protected void convert(ViewHolder holder, String item, int position) {
        activity.bindItem(holder, item, position);
    }
}
