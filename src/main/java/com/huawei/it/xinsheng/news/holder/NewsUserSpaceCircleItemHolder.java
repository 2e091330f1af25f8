/*
 * Shows one circle in a user's space: its logo loaded through ImageLoader, its name, its member
 * count and its topic count. getData returns Object and is cast, so only a
 * SpaceCircleCircleBean.SpaceCircleCircleResult can be bound; any other type throws
 * ClassCastException. No listeners are attached.
 */
package com.huawei.it.xinsheng.news.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import com.huawei.it.xinsheng.news.bean.SpaceCircleCircleBean;
import com.huawei.it.xinsheng.news.holder.base.BaseHolder;

public class NewsUserSpaceCircleItemHolder
    extends BaseHolder<Object> {

  private View rootView;
  private ImageView logoView;
  private TextView nameView;
  private TextView membersView;
  private TextView subjectView;

  public NewsUserSpaceCircleItemHolder(Context context) {
    super(context);
  }

  @Override
  protected void updateViews() {
    SpaceCircleCircleBean.SpaceCircleCircleResult data = (SpaceCircleCircleBean.SpaceCircleCircleResult) getData();

    ImageLoader imageLoader = ImageLoader.getInstance();
    imageLoader.loadImage(context, logoView, data.logo);
    nameView.setText(data.name);
    membersView.setText(data.members);
    // topicNum must not be null, because the text shown is read from its value field.
    subjectView.setText(data.topicNum.value);
  }

  @Override
  protected void onBindFinished() {

  }

  /**
   * The member and topic views are found under ids that differ from the field names, so match them
   * by id when editing the layout.
   */
  @Override
  protected View createView() {
    rootView = View
        .inflate(
            context,
            isDayMode() ? R.layout.my_news_friend_userspace_circle_gitem
                : R.layout.my_news_friend_userspace_circle_gitem_night,
            null);
    logoView = (ImageView) rootView.findViewById(R.id.iv_news_icon);
    nameView = (TextView) rootView.findViewById(R.id.tv_news_title);
    subjectView = (TextView) rootView.findViewById(R.id.tv_news_subject);
    membersView = (TextView) rootView.findViewById(R.id.tv_news_memer);

    return rootView;
  }


}
