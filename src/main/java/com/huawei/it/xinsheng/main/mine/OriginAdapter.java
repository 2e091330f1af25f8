package com.huawei.it.xinsheng.main.mine;

import android.content.Context;

import com.huawei.it.xinsheng.bbs.adapter.base.BaseListAdapter;
import com.huawei.it.xinsheng.bbs.adapter.base.ViewHolder;

import java.util.List;

/** The device-origin choices: each row is bound by DeviceOriginActivity. */
class OriginAdapter extends BaseListAdapter<String> {
    private final DeviceOriginActivity activity;

    OriginAdapter(Context context, DeviceOriginActivity activity, List<String> items, int layoutId) {
        super(context, items, layoutId);
        this.activity = activity;
    }

    @Override
    protected void convert(ViewHolder holder, String item, int position) {
        activity.bindOriginItem(holder, item, position);
    }
}
