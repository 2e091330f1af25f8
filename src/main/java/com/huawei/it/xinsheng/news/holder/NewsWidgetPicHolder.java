/*
 * Binds one picture tile in a widget: it rounds the image corners and loads the large image source
 * into the view. The description text view is blanked on every bind.
 */
package com.huawei.it.xinsheng.news.holder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.bean.SpacePhotosPicListBean.SpacePhotosPicListData;
import com.huawei.it.xinsheng.news.holder.base.BaseHolder;

public class NewsWidgetPicHolder extends BaseHolder<SpacePhotosPicListData> {

       private ImageView imageView;
       private TextView descView;

       public NewsWidgetPicHolder(Context context) {
              super(context);
       }

       @Override
       protected void updateViews() {

              SpacePhotosPicListData data = getData();
           
       	// Casts the context to Activity, so this holder must be built with an Activity. The radius
       	// of 5 is applied again on every bind, before the image loads.
       	ToastUtil.setImageRadius((Activity) context,
                           imageView, 5);
       	ImageLoader.getInstance().loadImage(context, this.imageView, data.imgsrcL);
              this.descView.setText("");

       }

       @Override
       protected View createView() {
              View view = View.inflate(context, isDayMode() ? R.layout.my_news_z_widget_pic
                   : R.layout.my_news_z_widget_pic_night, null);

              this.imageView = (ImageView) view.findViewById(R.id.iv_news_img);
              this.descView = (TextView) view.findViewById(R.id.tv_news_des);

              return view;
       }

}
