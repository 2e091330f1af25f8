/*
 * Fills the shared card summary layout for a circle theme entry with the built title, post time,
 * view count and reply count. The data arrives as Object and is cast in updateViews, so binding
 * anything other than a SpaceCircleThemeBean.SpaceCircleThemeList throws ClassCastException. No
 * listeners or tip icon are set.
 */
package com.huawei.it.xinsheng.news.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.bean.SpaceCircleThemeBean;
import com.huawei.it.xinsheng.news.holder.base.BaseHolder;

public class NewsUserSpaceCircleCardDesHolder
    extends BaseHolder<Object> {
  private View rootView;
  private TextView titleView;
  private TextView timeView;
  private TextView viewCountView;
  private TextView replyCountView;

  public NewsUserSpaceCircleCardDesHolder(Context context) {
    super(context);
  }

  @Override
  protected void updateViews() {
    SpaceCircleThemeBean.SpaceCircleThemeList data = (SpaceCircleThemeBean.SpaceCircleThemeList) getData();

    String title = data.title;
    // hide must not be null. Only "1" passes true to buildTitle, and a null hide throws
    // NullPointerException before the title is set.
    titleView
        .setText(ToastUtil.buildTitle(context, title, titleView.getTextSize(), Boolean.valueOf(data.hide.equals("1")),Boolean.valueOf(data.isCircleCard())));
    timeView.setText(ToastUtil.formatPostTime(data.cTime));
    viewCountView.setText(data.viewCount);
    replyCountView.setText(data.replyCount);
  }

  @Override
  protected void onBindFinished() {

  }

  @Override
  protected View createView() {
    rootView = View.inflate(context,
        isDayMode() ? R.layout.my_news_main_card_des_item
            : R.layout.my_news_main_card_des_item_night,
        null);
    titleView = (TextView) rootView.findViewById(R.id.tv_news_title);
    timeView = (TextView) rootView.findViewById(R.id.tv_news_time);
    viewCountView = (TextView) rootView.findViewById(R.id.tv_news_viewCount);
    replyCountView = (TextView) rootView.findViewById(R.id.tv_news_comment);

    return rootView;
  }

}
