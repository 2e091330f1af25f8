/*
 * Binds one media service message to a row that shows its time, picture and title, and opens the
 * message's media link when tapped. createView inflates the day or night layout and keeps its
 * child views. updateViews fills those views from the bound payload and stores the payload in a
 * field, which the click and long-press listeners read later. updateViews uses the views found in
 * createView, so createView must run first.
 */
package com.huawei.it.xinsheng.news.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.util.AdvRouter;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServiceMSGPayload;
import com.huawei.it.xinsheng.news.holder.base.BaseHolder;

public class NewsServiceMediaHolder extends BaseHolder<ServiceMSGPayload>
    implements View.OnClickListener, View.OnLongClickListener {
  private TextView titleView;
  private TextView topTimeView;
  private ImageView picture;
  private ImageView typeFlag;
  private View itemView;
  /**
   * Set in updateViews and read by onClick and onLongClick, so a tap that comes before any data is
   * bound finds it null.
   */
  private ServiceMSGPayload payload;

  public NewsServiceMediaHolder(Context context) {
    super(context);
  }

  @Override
  protected void updateViews() {
    payload = getData();

    if (!TextUtils.isEmpty(payload.CreateTime)) {
      topTimeView.setVisibility(View.VISIBLE);
      // A numeric CreateTime goes through ToastUtil.formatTime. A non-numeric one is shown as its
      // raw text, so the view is not left blank.
      try {
        topTimeView.setText(ToastUtil.formatTime(Long.parseLong(payload.CreateTime)));
      } catch (NumberFormatException e) {
        e.printStackTrace();
        topTimeView.setText(payload.CreateTime);
      }

    } else {
      topTimeView.setVisibility(View.GONE);
    }

    ImageLoader imageLoader = ImageLoader.getInstance();
    imageLoader.loadImage(context, picture, payload.PicUrl);


    titleView.setText(payload.Title);
  }

  @Override
  protected View createView() {
    itemView = View.inflate(context,
        isDayMode() ? R.layout.my_news_z_widget_radiopic
            : R.layout.my_news_z_widget_radiopic_night,
        null);

    titleView = (TextView) itemView.findViewById(R.id.tv_news_title);
    topTimeView = (TextView) itemView.findViewById(R.id.tv_news_toptime);
    picture = (ImageView) itemView.findViewById(R.id.iv_news_img);
    typeFlag = (ImageView) itemView.findViewById(R.id.iv_news_type_flag);

    return itemView;
  }

  @Override
  protected void onBindFinished() {
    itemView.setOnClickListener(this);
    itemView.setOnLongClickListener(this);
  }

  @Override
  public void onClick(View v) {
    String openUrl;
    // With no MediaUrl, the tap only shows a toast saying there is no link to open.
    if (TextUtils.isEmpty(payload.MediaUrl)) {
      ToastUtil.showToast("没有可以跳转的链接唉.");
      return;
    } else {
      ToastUtil.logDebug(openUrl = payload.MediaUrl);
      openUrl = ToastUtil.resolveUrl(openUrl);

      ToastUtil.logDebug(openUrl);
      // The resolved address picks the route. Any address containing "infoId", such as
      // "...?infoId=42", opens the info detail screen; all others go to AdvRouter.openUrl.
      if (openUrl.contains("infoId")) {
        AdvRouter.openInfoDetail(context, openUrl);
      } else {
        AdvRouter.openUrl(context, openUrl);
      }
    }
  }

  @Override
  public final boolean onLongClick(View v) {
    onPayloadLongPress(payload);
    // Returning true consumes the long press, so the same gesture does not also fire onClick.
    return true;
  }

  /**
   * Hook method, for overriding.
   */
  protected void onPayloadLongPress(ServiceMSGPayload payload) {

  }


}
