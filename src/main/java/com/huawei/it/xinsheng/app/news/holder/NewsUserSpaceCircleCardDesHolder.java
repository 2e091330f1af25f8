/*
 * Binds one circle topic post to the same card layout the friend topic row uses, without the tip
 * views. The holder is typed on Object, and refreshView casts the bound data to
 * SpaceCircleThemeList. It then fills the title with flag icons, the formatted creation time, and
 * the view and reply counts into views cached by initView.
 */
package com.huawei.it.xinsheng.app.news.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.news.R;
import com.huawei.it.xinsheng.app.news.bean.SpaceCircleThemeBean;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;

import app.utils.TimeUtils;

import z.td.component.holder.base.BaseHolder;

/**
 * 好友空间，好友的圈子主题帖列表 item类
 */
public class NewsUserSpaceCircleCardDesHolder extends BaseHolder<Object> {
    public View rootView;
    public TextView titleView;
    public TextView timeView;
    public TextView viewCountView;
    public TextView commentView;

    public NewsUserSpaceCircleCardDesHolder(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        // Reuses the topic card layout, but only four of its child views are looked up and filled
        // here.
        rootView = inflate(R.layout.my_news_main_card_des_item);
        titleView = (TextView) rootView.findViewById(R.id.tv_news_title);
        timeView = (TextView) rootView.findViewById(R.id.tv_news_time);
        viewCountView = (TextView) rootView.findViewById(R.id.tv_news_viewCount);
        commentView = (TextView) rootView.findViewById(R.id.tv_news_comment);

        return rootView;
    }

    @Override
    public void refreshView() {
        // The holder's type parameter is Object, so any other bound type fails with a
        // ClassCastException at this cast.
        SpaceCircleThemeBean.SpaceCircleThemeList data = (SpaceCircleThemeBean.SpaceCircleThemeList) getData();
        // A flag that does not apply passes 0 instead of a drawable id. hide is called as the
        // receiver of equals, so it must be non-null, while isTechnicalContention may be null.
        titleView.setText(
                XsViewUtil.appenXsTitleFlagIcon(mContext, data.title, titleView,
                        "1".equals(data.isTechnicalContention) ? R.drawable.icon_technical_contend : 0,
                        data.hide.equals("1") ? R.drawable.icon_special_invisible_normal : 0,
                        data.isCircleCard() ? R.drawable.icon_synchronizer_flag : 0));
        timeView.setText(TimeUtils.formatDateString(data.cTime));
        viewCountView.setText(data.viewCount);
        commentView.setText(data.replyCount);
    }
}
