/*
 * Base for widget rows that show a single text. It inflates the day or night text layout and
 * exposes its TextView as descView. Subclasses fill descView in updateViews.
 */
package com.huawei.it.xinsheng.news.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.news.holder.base.BaseHolder;

public abstract class NewsWidgetTextHolder<Data> extends BaseHolder<Data> {

       protected TextView descView;

       public NewsWidgetTextHolder(Context context) {
              super(context);
       }

       @Override
       protected View createView() {
              View view = View.inflate(context, isDayMode() ? R.layout.my_news_z_widget_textview
                   : R.layout.my_news_z_widget_textview_night, null);
              this.descView = (TextView) view.findViewById(R.id.tv_news_des);
              return view;
       }
}
