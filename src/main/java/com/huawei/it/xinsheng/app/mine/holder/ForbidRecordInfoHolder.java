/*
 * Binds one ban record to a list row. initView inflates the row and keeps its title, time and
 * summary views, and refreshView fills them from the record held by the base holder. A record
 * whose ext1 is setEstop is shown as a red ban entry with a duration title. Any other record shows
 * its description as a black title, with the summary hidden.
 */
package com.huawei.it.xinsheng.app.mine.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.app.mine.bean.ForbidRecordBean;

import app.utils.ResourceUtils;

import z.td.component.holder.base.BaseHolder;

public class ForbidRecordInfoHolder extends BaseHolder<ForbidRecordBean> {

    /**
     * 整个Item的根视图对象
     */
    public View rootView;

    /**
     * 标题
     */
    public TextView titleView;

    /**
     * 时间
     */
    public TextView timeView;

    /**
     * 简介
     */
    public TextView summaryView;

    /**
     * 解禁帖子数据
     */
    public ForbidRecordBean record;

    public ForbidRecordInfoHolder(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        rootView = inflate(R.layout.forbid_record_list_item);
        LinearLayout rootLayout = (LinearLayout) rootView.findViewById(R.id.root_layout);
        titleView = (TextView) rootView.findViewById(R.id.title);
        timeView = (TextView) rootView.findViewById(R.id.time);
        summaryView = (TextView) rootView.findViewById(R.id.summry);
        return rootView;
    }

    @Override
    public void refreshView() {
        // 从基类获取传入的数据
        record = getData();

        refreshForDayOrNight();

        timeView.setText(record.getCreateDate());
        // The null check comes first, so a record without ext1 goes to the plain branch instead of
        // calling equals on null.
        if (record.getExt1() != null && record.getExt1().equals("setEstop")) {
            titleView.setTextColor(ResourceUtils.getColor(R.color.red));
            // 解禁时间
            if (record.getEstopDay().equals("-1")) {
                titleView.setText(ResourceUtils.getString(R.string.forbid_forever));
            } else if (record.getEstopDay().equals("0")) {
                titleView.setText("");
            } else {
                titleView.setText(ResourceUtils.getFormattedString(R.string.forbid_days, record.getEstopDay()));
            }
            summaryView.setVisibility(View.VISIBLE);
            // The summary is hidden only for type 1 and stays visible for every other type. Its
            // text is set either way.
            if (record.getType() == 1) {
                summaryView.setVisibility(View.GONE);
            } else {
                summaryView.setVisibility(View.VISIBLE);
            }
            summaryView.setText(record.getDesc());
        } else {
            titleView.setTextColor(ResourceUtils.getColor(R.color.black));
            summaryView.setVisibility(View.GONE);
            titleView.setText(record.getDesc());
        }
    }

    /**
     * 兼容白天和黑夜场景
     */
    public final void refreshForDayOrNight() {
    }
}
