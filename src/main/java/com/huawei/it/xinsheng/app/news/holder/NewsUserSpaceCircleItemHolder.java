/*
 * Binds one circle a friend belongs to (SpaceCircleCircleResult) to a grid item showing its logo,
 * name, member count and topic count. initView caches the views, and refreshView casts the Object
 * data and fills them.
 */
package com.huawei.it.xinsheng.app.news.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.news.R;
import com.huawei.it.xinsheng.app.news.bean.SpaceCircleCircleBean;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;

import z.td.component.holder.base.BaseHolder;

/**
 * 好友空间，好友的圈子 item类
 */
public class NewsUserSpaceCircleItemHolder extends BaseHolder<Object> {
    public View rootView;
    public ImageView iconView;
    public TextView titleView;
    public TextView subjectView;
    public TextView membersView;

    public NewsUserSpaceCircleItemHolder(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        rootView = inflate(R.layout.my_news_friend_userspace_circle_gitem);
        iconView = (ImageView) rootView.findViewById(R.id.iv_news_icon);
        titleView = (TextView) rootView.findViewById(R.id.tv_news_title);
        subjectView = (TextView) rootView.findViewById(R.id.tv_news_subject);
        membersView = (TextView) rootView.findViewById(R.id.tv_news_memer);

        return rootView;
    }

    @Override
    public void refreshView() {
        // The holder is declared on Object, so anything other than SpaceCircleCircleResult bound
        // here fails with a ClassCastException.
        SpaceCircleCircleBean.SpaceCircleCircleResult data = (SpaceCircleCircleBean.SpaceCircleCircleResult) getData();
        // The logo is loaded asynchronously by the shared ImageLoader into iconView, using the
        // logo string as its source.
        ImageLoader.getInstance().loadImage(mContext, iconView, data.logo);
        titleView.setText(data.name);
        membersView.setText(data.members);
        // topicNum is an object whose value field supplies the text, so topicNum must be non-null
        // for this row to bind.
        subjectView.setText(data.topicNum.value);
    }
}
