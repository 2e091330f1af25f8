/*
 * Binds a special topic row: a title, a background image, a summary, a time, an info line and a
 * divider. initView inflates topic_list_item and keeps the views. refreshView reads the
 * IListSpecial from getData() and fills each view in turn. The title, the time and the divider
 * flag come from zsetTitleStr, zgetTime and isCloseLine, which this file uses but does not
 * declare.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;

import z.td.component.holder.base.BaseHolder;
import z.td.component.utils.TimeFormat;

public class SpecialListItemHolder extends BaseHolder<SpecialListItemHolder.IListSpecial> {

    private int layoutId = R.layout.topic_list_item;
    private View rootView;
    private ImageView ivSpecialBg;
    private TextView tvSpecailTitle;
    private TextView tvSpecialSummary;
    private TextView tvSpecialInfo;
    private TextView tvTime;
    private View viewLine;

    /**
     * Adds image, jump URL, summary, info and title methods to IListItemBaseable.
     */
    public interface IListSpecial extends IListItemBaseable {
        String zgetImgUrl();

        String zgetJumpUrl();

        String zgetSpecicalSummary();

        String zgetSpecialInfo();

        boolean zgetSpecialTitle(Context context, TextView textView);
    }


    public SpecialListItemHolder(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        rootView = inflate(layoutId);
        ivSpecialBg = rootView.findViewById(R.id.iv_special_bg);
        tvSpecailTitle = rootView.findViewById(R.id.tv_special_title);
        tvSpecialSummary = rootView.findViewById(R.id.tv_special_summary);
        tvSpecialInfo = rootView.findViewById(R.id.tv_special_info);
        tvTime = rootView.findViewById(R.id.tv_time);
        viewLine = rootView.findViewById(R.id.view_line);
        return rootView;
    }

    @Override
    public void refreshView() {
        IListSpecial iListSpecial = getData();
        // An empty title clears the text but keeps the view, unlike the summary and the time,
        // which are hidden when empty.
        if (!iListSpecial.zsetTitleStr(mContext, tvSpecailTitle)) {
            tvSpecailTitle.setText("");
        }
        ImageLoader.getInstance().loadImage(mContext, ivSpecialBg, iListSpecial.zgetImgUrl());
        // The summary getter is called twice, once to test and once to set.
        if (!TextUtils.isEmpty(iListSpecial.zgetSpecicalSummary())) {
            tvSpecialSummary.setVisibility(View.VISIBLE);
            tvSpecialSummary.setText(iListSpecial.zgetSpecicalSummary());
        } else {
            tvSpecialSummary.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(iListSpecial.zgetTime())) {
            tvTime.setVisibility(View.VISIBLE);
            // The time is reformatted with TimeFormat only when it is non-empty, using the
            // yy_MM_dd and yyyy_MM_dd formats.
            tvTime.setText(TimeFormat.yy_MM_dd.toString(iListSpecial.zgetTime(), TimeFormat.yyyy_MM_dd));
        } else {
            tvTime.setVisibility(View.GONE);
        }
        // Set without any check, so an empty info leaves the view visible with no text.
        tvSpecialInfo.setText(iListSpecial.zgetSpecialInfo());
        // The divider is shown when isCloseLine() is true and hidden otherwise.
        viewLine.setVisibility(iListSpecial.isCloseLine() ? View.VISIBLE : View.GONE);
    }
}
