/*
 * Binds one recent-conversation summary to a list row showing the avatar, name, a message preview
 * rendered through ContentHandleManager, the time and an unread badge. The time is formatted when
 * msgTime parses as a long; otherwise the raw string is shown. The badge is hidden at zero and its
 * text is capped at 99+.
 */
package com.huawei.it.xinsheng.news.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import com.huawei.it.xinsheng.main.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.news.bean.NearChatBean;
import com.huawei.it.xinsheng.news.holder.base.BaseHolder;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.w3m.widget.comment.common.imageview.CircleImageView;

public class NewsItemHolder extends BaseHolder<NearChatBean> {
    private View rootView;
    private CircleImageView avatarView;
    private TextView nameView;
    private TextView contentView;
    private TextView timeView;
    private TextView unreadView;

    public NewsItemHolder(Context context) {
        super(context);
    }

    @Override
    protected void updateViews() {
        NearChatBean bean = getData();
        ImageLoader.getInstance().loadImage(context, avatarView, bean.getFaceUrl());
        nameView.setText(bean.getMaskName());
        contentView.setText(ContentHandleManager.buildSpannable(context, bean.getContent()));
        try {
            timeView.setText(ToastUtil.formatTimestamp(Long.parseLong(bean.getMsgTime())));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            timeView.setText(bean.getMsgTime());
        }
        // A sum of zero gives empty text and an invisible badge that still keeps its space. The
        // max check then turns any sum above 99 into 99+, so 5 shows 5, 99 shows 99 and 150 shows
        // 99+.
        String str = bean.getMsgSum() == 0 ? "" : "" + bean.getMsgSum();
        unreadView.setVisibility(bean.getMsgSum() == 0 ? View.INVISIBLE : View.VISIBLE);
        str = Math.max(bean.getMsgSum(),99)>99?"99+":str;
        unreadView.setText(str);
    }

    @Override
    protected View createView() {
        // The day or night layout is chosen only once, when the view is created.
        rootView = View.inflate(context, isDayMode() ? R.layout.my_news_main_list_item : R.layout.my_news_main_list_item_night, null);
        avatarView = (CircleImageView) rootView.findViewById(R.id.iv_news_list_view_item_image);
        nameView = (TextView) rootView.findViewById(R.id.tv_news_list_view_item_title);
        contentView = (TextView) rootView.findViewById(R.id.tv_news_list_view_item_detailed);
        timeView = (TextView) rootView.findViewById(R.id.tv_news_list_view_item_time);
        unreadView = (TextView)rootView.findViewById(R.id.unreader_msg_num);
        return rootView;
    }
}
