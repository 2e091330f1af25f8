/*
 * Binds one friend-space topic post (SpaceBbsResult) to a card row. initView inflates the card
 * layout and keeps its six child views in public fields. refreshView reads those fields, so
 * initView must have run first. It fills the title with flag icons, the formatted creation time,
 * the reply and view counts, and the top-right sign icon.
 */
package com.huawei.it.xinsheng.app.news.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.news.R;
import com.huawei.it.xinsheng.app.news.bean.SpaceBbsBean;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;

import app.utils.TimeUtils;

import z.td.component.holder.base.BaseHolder;

/**
 * 好友空间，好友最新主题帖 item类
 */
public class NewsUserSpaceCardDesHolder extends BaseHolder<SpaceBbsBean.SpaceBbsResult> {
    public View rootView;
    public TextView titleView;
    public TextView timeView;
    public TextView viewCountView;
    public TextView commentView;
    public TextView tipView;
    public ImageView tipIconView;

    public NewsUserSpaceCardDesHolder(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        rootView = inflate(R.layout.my_news_main_card_des_item);
        titleView = (TextView) rootView.findViewById(R.id.tv_news_title);
        timeView = (TextView) rootView.findViewById(R.id.tv_news_time);
        viewCountView = (TextView) rootView.findViewById(R.id.tv_news_viewCount);
        commentView = (TextView) rootView.findViewById(R.id.tv_news_comment);
        tipView = (TextView) rootView.findViewById(R.id.tip_tv);
        tipIconView = (ImageView) rootView.findViewById(R.id.tip_iv);

        return rootView;
    }

    @Override
    public void refreshView() {
        SpaceBbsBean.SpaceBbsResult data = getData();
        // Each flag is tested against the string "1", and a flag that does not apply passes 0 in
        // place of a drawable id. For example, isTechnicalContention "1" with hide "0" passes the
        // technical-contention icon and then 0. isTechnicalContention may be null because the
        // literal is the receiver, but hide is dereferenced, so it must be non-null here.
        titleView.setText(XsViewUtil.appenXsTitleFlagIcon(mContext, data.title, titleView,
                "1".equals(data.isTechnicalContention) ? R.drawable.icon_technical_contend : 0,
                data.hide.equals("1") ? R.drawable.icon_special_invisible_normal : 0,
                data.isCircleCard() ? R.drawable.icon_synchronizer_flag : 0));
        timeView.setText(TimeUtils.formatDateString(data.cTime));
        commentView.setText(data.replyCount);
        commentView.setLongClickable(true);
        viewCountView.setText(data.viewCount);

        // A null sign becomes an empty string, so the helper below always receives a non-null
        // value.
        String signImage = data.sign == null ? "" : data.sign;
        // Both the icon view and the text view are handed over, so the helper decides what each of
        // them shows.
        XsViewUtil.setBbsListItemRightTopIcon(mContext, tipIconView, tipView, signImage, "2");
    }
}
