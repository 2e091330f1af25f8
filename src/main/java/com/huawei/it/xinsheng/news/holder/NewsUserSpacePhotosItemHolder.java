/*
 * Binds one album tile in a user's photo list: a cover image, a title formatted by
 * ToastUtil.formatTitle, and a line with the photo count and the last update time. createView
 * inflates the view once and keeps its children in fields. updateViews then fills those fields on
 * each bind.
 */
package com.huawei.it.xinsheng.news.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.bean.SpacePhotosListBean.SpacePhotosListData;
import com.huawei.it.xinsheng.news.holder.base.BaseHolder;

public class NewsUserSpacePhotosItemHolder extends
               BaseHolder<SpacePhotosListData> {

       private View coverContainer;
       private ImageView coverView;
       private TextView titleView;
       private TextView describeView;

       public NewsUserSpacePhotosItemHolder(Context context) {
              super(context);
       }

       @Override
       protected void updateViews() {

              SpacePhotosListData data = getData();
           
    	   ImageLoader.getInstance().loadImage(context, this.coverView, data.coverImage);
              this.titleView.setText(ToastUtil.formatTitle(context, data.name,
                           this.titleView.getTextSize(), Boolean.valueOf(data.hide.equals("1"))));
              // A null or empty photoCount shows as "0". For example, photoCount "12" gives
              // "12张于", then the formatted mTime, then "更新".
              this.describeView.setText((TextUtils.isEmpty(data.photoCount) ? "0"
                           : data.photoCount) + "张于"+ ToastUtil.formatTime(data.mTime)+"更新");

       }

       @Override
       protected View createView() {
              this.coverContainer = View.inflate(context, isDayMode() ? R.layout.my_news_friend_userspace_photos_litem
                          : R.layout.my_news_friend_userspace_photos_litem_night, null);
              this.coverView = (ImageView) this.coverContainer
                           .findViewById(R.id.iv_news_icon);
              this.titleView = (TextView) this.coverContainer
                           .findViewById(R.id.tv_news_title);
              this.describeView = (TextView) this.coverContainer
                           .findViewById(R.id.tv_news_describe);

              return this.coverContainer;
       }

       /**
        * Left empty, so the tile sets no click listeners of its own.
        */
       @Override
       protected void onBindFinished() {
       }

}
