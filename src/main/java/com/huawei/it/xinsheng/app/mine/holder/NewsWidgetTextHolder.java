/*
 * Abstract base for holders whose view is a single description text, inflated from
 * my_news_z_widget_textview; subclasses supply whatever BaseHolder leaves abstract, such as
 * filling in the text.
 */
package com.huawei.it.xinsheng.app.mine.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.mine.R;

import z.td.component.holder.base.BaseHolder;

public abstract class NewsWidgetTextHolder<Data> extends BaseHolder<Data> {

    public NewsWidgetTextHolder(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        View view = inflate(R.layout.my_news_z_widget_textview);
        TextView newsDes = (TextView) view.findViewById(R.id.tv_news_des);
        return view;
    }
}
