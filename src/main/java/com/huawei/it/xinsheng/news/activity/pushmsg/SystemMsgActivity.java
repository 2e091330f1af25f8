/*
 * Shows system notifications as plain text rows under the category key "system". Each row has the
 * info text as its title, the time, and the source title as its content. No image, span or click
 * listener is set, and onItemClick is empty, so tapping a row does nothing.
 */
package com.huawei.it.xinsheng.news.activity.pushmsg;

import com.huawei.it.xinsheng.news.activity.pushmsg.PushMsgView;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.adapter.base.ViewHolder;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.news.activity.pushmsg.bean.PushMsgBean;

public class SystemMsgActivity extends BasePushMsgActivity implements PushMsgView{

    @Override
    protected String getPageTitle() {
        return "系统消息";
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.push_msg_system_list_item_layout;
    }

    @Override
    protected void bindItem(ViewHolder viewHolder, PushMsgBean item) {
        TextView tv = (TextView) viewHolder.getView(R.id.push_msg_title_tv);
        // The title comes from info, not from the sender name the other screens show.
        tv.setText(item.info);
        TextView tvTime = (TextView) viewHolder.getView(R.id.push_msg_time_tv);
        tvTime.setText(item.cTime);
        TextView tvContent = (TextView) viewHolder.getView(R.id.push_msg_content_tv);
        tvContent.setText(item.source.sourceTitle);
    }

    @Override
    protected String getMsgCategory() {
        return "system";
    }

    @Override
    protected void onItemClick(View view, int position, PushMsgBean item) {

    }

    @Override
    protected void initViewsExtra() {
        super.initViewsExtra();
        // Records the page view for this screen after the base setup.
        HwaTracker.getInstance().onPageShow(R.id.sysmessage_um_tok);
    }
}
