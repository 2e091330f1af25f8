/*
 * Binds one ICircleListItemable to a circle list row. initView inflates the layout and caches its
 * five views, and refreshView reads the bound item through getData. For the title, button and
 * arrow, the item fills the view and returns true to show it or false to hide it. The summary is
 * shown only when its text is not empty. So the item supplies the content and the holder sets
 * visibility from its answers. A tap on the right-hand button is passed on as a "click" event
 * through performHolderViewHandle, and visitors never see that button, whatever the item returns.
 */
package com.huawei.it.xinsheng.lib.publics.cirle.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.INeedPositionable;
import com.huawei.it.xinsheng.lib.publics.widget.roundview.RoundView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import z.td.component.bean.zinterface.base.BaseBeanAble;
import z.td.component.holder.base.BaseHolder;

/**
 * circle list item holder
 */
public class CircleListItemHolder extends BaseHolder<CircleListItemHolder.ICircleListItemable> {
    /**
     * 圈子列表的view对象
     */
    private RoundView iv_list_left_one;
    private TextView tv_list_title;
    private TextView tv_list_summary;
    private TextView tv_list_right_one;
    private ImageView iv_list_right_one;

    public CircleListItemHolder(Context context){
        super(context);
    }

    /**
     * 刷新白天和黑夜
     */
    private void refreshForDayOrNight() {
        getRootView().setBackgroundResource(R.drawable.listview_selector);
    }

    @Override
    public View initView() {
        View view = inflate(R.layout.item_circle_list_holder);
        iv_list_left_one = (RoundView) view.findViewById(R.id.iv_list_left_one);
        iv_list_left_one.setType(1);
        tv_list_title = (TextView) view.findViewById(R.id.tv_list_title);
        tv_list_summary = (TextView) view.findViewById(R.id.tv_list_summary);
        tv_list_right_one = (TextView) view.findViewById(R.id.tv_list_right_one);
        iv_list_right_one = (ImageView) view.findViewById(R.id.iv_list_right_one);
        return view;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void refreshView() {
        // getData must already hold an item, because it is used below without a null check.
        ICircleListItemable item = getData();

        refreshForDayOrNight();

        // 左侧圆形
        iv_list_left_one.setVisibility(View.VISIBLE);
        // The placeholder and the error image are the same drawable, so an empty or failing URL
        // looks the same as one that is still loading.
        RequestBuilder<Drawable> builder = Glide.with(mContext).load(item.zgetImgUrl());
        builder = builder.placeholder(z.td.R.drawable.loading_default);
        builder = builder.error(z.td.R.drawable.loading_default);
        builder.into(iv_list_left_one);

        // 标题: 名称
        if (item.zsetTitleStr(mContext, tv_list_title)) {
            tv_list_title.setVisibility(View.VISIBLE);
        } else {
            tv_list_title.setVisibility(View.GONE);
        }

        // 简介
        if (!TextUtils.isEmpty(item.zgetSummary())) {
            tv_list_summary.setVisibility(View.VISIBLE);
            tv_list_summary.setText(item.zgetSummary());
        } else {
            tv_list_summary.setVisibility(View.GONE);
        }

        // 右侧按钮
        if (item.zsetRightButtonRes(mContext, tv_list_right_one)) {
            tv_list_right_one.setVisibility(View.VISIBLE);
            // A new listener replaces the old one on every refresh. The else branch clears it so
            // that a hidden button keeps no stale handler.
            tv_list_right_one.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    performHolderViewHandle("click", tv_list_right_one);
                }
            });
        } else {
            tv_list_right_one.setVisibility(View.GONE);
            tv_list_right_one.setOnClickListener(null);
        }

        // 右侧箭头
        if (item.zsetRightImagRes(mContext, iv_list_right_one)) {
            iv_list_right_one.setVisibility(View.VISIBLE);
        } else {
            iv_list_right_one.setVisibility(View.GONE);
        }

        // The list font size is applied again on each refresh, after the item has set the title
        // text.
        tv_list_title.setTextSize(FontMode.getFontMode().getListFontSize());

        // This check runs last so it overrides the VISIBLE set above. The click listener stays
        // attached, but the view is gone.
        if (UserInfo.isVisitor()) {
            tv_list_right_one.setVisibility(View.GONE);
        }
    }

    /**
     * 适用于列表每一行的item项
     */
    public interface ICircleListItemable extends INeedPositionable, BaseBeanAble {

        /**
         * 获取头像字段
         *
         * @return 图片地址
         */
        String zgetImgUrl();

        /**
         * 列表第二行文字
         */
        String zgetSummary();

        /**
         * 右侧按钮的文字和背景
         *
         * @return true有效右侧显示文字和背景
         */
        boolean zsetRightButtonRes(Context context, TextView textView);

        /**
         * 右边箭头图片，设置是否显示箭头
         *
         * @return true 显示箭头
         */
        boolean zsetRightImagRes(Context context, ImageView imageView);

        /**
         * 标题文字
         *
         * @return true 显示标题
         */
        boolean zsetTitleStr(Context context, TextView textView);
    }
}
