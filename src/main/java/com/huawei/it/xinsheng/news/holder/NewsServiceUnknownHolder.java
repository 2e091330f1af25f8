/*
 * Shows a message whose type has no dedicated layout. It displays the time when one is present and
 * the sender icon, plus a view that opens AppConfig.unknownMessageUrl when tapped. A tap on the
 * icon goes to the overridable onIconClick, which does nothing here. createView must run first,
 * because updateViews and onBindFinished use the views it finds.
 */
package com.huawei.it.xinsheng.news.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.util.AdvRouter;
import com.huawei.it.xinsheng.main.util.AppConfig;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServiceMSGPayload;
import com.huawei.it.xinsheng.news.holder.base.BaseHolder;

public class NewsServiceUnknownHolder
    extends BaseHolder<ServiceMSGPayload>
    implements View.OnClickListener {
  private TextView timeView;
  private ImageView iconView;
  private View unknownDataView;

  public NewsServiceUnknownHolder(Context context) {
    super(context);
  }

  @Override
  protected void updateViews() {
    ServiceMSGPayload data = getData();

    // An empty or null CreateTime hides the time view. A non-numeric one is shown as its raw text
    // instead of a formatted time.
    if (!TextUtils.isEmpty(data.CreateTime)) {
      timeView.setVisibility(View.VISIBLE);
      try {
        timeView.setText(ToastUtil.formatTime(Long.parseLong(data.CreateTime)));
      } catch (NumberFormatException e) {
        e.printStackTrace();
        timeView.setText(data.CreateTime);
      }

    } else {
      timeView.setVisibility(View.GONE);
    }

    ImageLoader imageLoader = ImageLoader.getInstance();

    imageLoader.loadImage(context, iconView, data.nodeIcon, 10L);
  }

  @Override
  protected View createView() {
    View view = View
        .inflate(
            context,
            isDayMode() ? R.layout.my_news_z_widget_unknown
                : R.layout.my_news_z_widget_unknown_night,
            null);


    timeView = (TextView) view.findViewById(R.id.tv_news_sendtime);
    iconView = (ImageView) view.findViewById(R.id.iv_news_icon);
    unknownDataView = view.findViewById(R.id.iv_news_unknowndata);

    return view;
  }

  @Override
  protected void onBindFinished() {
    // Runs the base class's post-bind step before this holder adds its own listeners.
    super.onBindFinished();
    iconView.setOnClickListener(this);
    unknownDataView.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    // Both listeners share this method, which dispatches on the id of the tapped view.
    switch (v.getId()) {
      case R.id.iv_news_icon:
        onIconClick();
        break;
      case R.id.iv_news_unknowndata:
        AdvRouter.openUrl(context,
            AppConfig.unknownMessageUrl);
        break;

    }
  }

  /**
   * Hook method, for overriding.
   */
  protected void onIconClick() {

  }

}
