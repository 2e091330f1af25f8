/*
 * Fills the shared card summary layout for a reply in a circle with the built title, post time,
 * view count and reply count. The data is cast from Object to
 * SpaceCircleReplayBean.SpaceCircleReplayResult, so binding another type throws
 * ClassCastException. No listeners are set.
 */
package com.huawei.it.xinsheng.news.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.bean.SpaceCircleReplayBean;
import com.huawei.it.xinsheng.news.holder.base.BaseHolder;

public class NewsUserSpaceCircleReplayCardDesHolder
    extends BaseHolder<Object> {
  private View rootView;
  private TextView titleView;
  private TextView timeView;
  private TextView viewCountView;
  private TextView replyCountView;

  public NewsUserSpaceCircleReplayCardDesHolder(Context context) {
    super(context);
  }

  @Override
  protected void updateViews() {
    SpaceCircleReplayBean.SpaceCircleReplayResult data =
        (SpaceCircleReplayBean.SpaceCircleReplayResult) getData();

    String title = data.title;
    // hide must not be null. Only "1" passes true as the first flag, and isCircleCard supplies the
    // second.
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
