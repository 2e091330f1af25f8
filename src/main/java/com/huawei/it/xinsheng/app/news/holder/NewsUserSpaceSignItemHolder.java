/*
 * Binds one friend signature entry (SpaceSignResult) to a row with a round avatar, mask name, rich
 * content text and formatted time. initView inflates the layout and caches the views. refreshView
 * pulls each value through the bean's getters.
 */
package com.huawei.it.xinsheng.app.news.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.news.R;
import com.huawei.it.xinsheng.app.news.bean.SpaceSignBean;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.IXsSpanOnclick;
import com.huawei.it.xinsheng.lib.publics.widget.cardview.SelectableTextView;
import com.huawei.it.xinsheng.lib.publics.widget.roundview.RoundView;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import app.utils.TimeUtils;

import z.td.component.holder.base.BaseHolder;

/**
 * 好友空间，好友签名 item类
 */
public class NewsUserSpaceSignItemHolder extends BaseHolder<SpaceSignBean.SpaceSignResult> {
    public RoundView imageView;
    public TextView titleView;
    public SelectableTextView contentView;
    public TextView timeView;

    public NewsUserSpaceSignItemHolder(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        // The root view is kept only as a local, because the base holder receives it as the return
        // value and no other method here needs it.
        View rootView = inflate(R.layout.my_news_friend_userspace_sign_item);
        imageView = (RoundView) rootView.findViewById(R.id.iv_news_list_view_item_image);
        titleView = (TextView) rootView.findViewById(R.id.tv_news_list_view_item_title);
        contentView = (SelectableTextView) rootView.findViewById(R.id.tv_news_content);
        timeView = (TextView) rootView.findViewById(R.id.tv_news_list_view_item_time);
        return rootView;
    }

    @Override
    public void refreshView() {
        SpaceSignBean.SpaceSignResult data = getData();
        // The view type is reset before each image load, so a recycled row always gets type 0
        // again.
        imageView.setType(0);
        ImageLoader.getInstance().loadImage(mContext, imageView, data.getFaceurl());
        titleView.setText(data.getMaskName());
        // setTextAtFaceUrl is used rather than setText, so the content goes through
        // SelectableTextView's own rich-text handling.
        contentView.setTextAtFaceUrl(data.getContent());
        timeView.setText(TimeUtils.formatDateString(data.getCTime()));

        contentView.replaceXsClickSpan(new IXsSpanOnclick() {
            @Override
            public void onclick(int type, String id) {

            }
        });
    }
}
