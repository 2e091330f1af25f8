/*
 * Shows only the title of a PaperReplyDispBean in one TextView sized by the list font setting.
 * initView must come before refreshView, which stores getData() in bean and sets the text.
 */
package com.huawei.it.xinsheng.app.mine.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.app.mine.bean.PaperReplyDispBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;

import z.td.component.holder.base.BaseHolder;

public class PaperTitleHolder extends BaseHolder<PaperReplyDispBean> {

    public TextView titleView;

    /**
     * Holds the data from the latest refreshView call.
     */
    public PaperReplyDispBean bean;

    public PaperTitleHolder(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        View converView = inflate(R.layout.paper_reply_title_layout);
        titleView = converView.findViewById(R.id.tv_title);
        titleView.setTextSize(FontMode.getFontMode().getListFontSize());
        return converView;
    }

    @Override
    public void refreshView() {
        bean = getData();
        titleView.setText(bean.getTitle());
    }
}
