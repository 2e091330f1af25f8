/*
 * Fills a forum post summary card. It shows a title built by ToastUtil.buildTitle, the post time,
 * the reply and view counts, and a corner tip that XsViewUtil sets from the post's sign.
 * onBindFinished is empty, so no listeners are attached.
 */
package com.huawei.it.xinsheng.news.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.bean.SpaceBbsBean;
import com.huawei.it.xinsheng.news.holder.base.BaseHolder;

public class NewsUserSpaceCardDesHolder extends BaseHolder<SpaceBbsBean.SpaceBbsResult> {
  private View rootView;
  private TextView titleView;
  private TextView timeView;
  private TextView viewCountView;
  private TextView replyCountView;
  private TextView tipView;
  private ImageView tipIconView;

  public NewsUserSpaceCardDesHolder(Context context) {
    super(context);
  }

  @Override
  protected void updateViews() {
    SpaceBbsBean.SpaceBbsResult data = getData();

    String title = data.title;
    titleView
        .setText(ToastUtil.buildTitle(context, title, titleView.getTextSize(), Boolean.valueOf(data.hide.equals("1")),Boolean.valueOf(data.isCircleCard())));
    timeView.setText(ToastUtil.formatPostTime(data.cTime));
    replyCountView.setText(data.replyCount);
    // Only the reply count is made long-clickable on this card.
    replyCountView.setLongClickable(true);
    viewCountView.setText(data.viewCount);

    String sign = data.sign;
    // A missing sign becomes the empty string before it reaches XsViewUtil.
    if (sign == null) {
      sign = "";
    }
    XsViewUtil.setBbsListItemRightTopIcon(context, tipIconView, tipView, sign,
        "2");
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
    tipView = (TextView) rootView.findViewById(R.id.tip_tv);
    tipIconView = (ImageView) rootView.findViewById(R.id.tip_iv);


    return rootView;
  }
}
