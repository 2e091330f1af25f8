package com.huawei.it.xinsheng.news.activity.pushmsg;

import android.content.Context;

import com.huawei.it.xinsheng.bbs.adapter.base.BaseListAdapter;
import com.huawei.it.xinsheng.bbs.adapter.base.ViewHolder;
import com.huawei.it.xinsheng.news.activity.pushmsg.bean.PushMsgBean;

import java.util.List;

/** The push-message list: each row is bound by the message screen that shows it. */
class PushMsgListAdapter extends BaseListAdapter<PushMsgBean> {
    private final BasePushMsgActivity activity;

    PushMsgListAdapter(Context context, BasePushMsgActivity activity, List<PushMsgBean> items, int layoutId) {
        super(context, items, layoutId);
        this.activity = activity;
    }

    @Override
    protected void convert(ViewHolder holder, PushMsgBean item, int position) {
        activity.bindItem(holder, item);
    }
}
