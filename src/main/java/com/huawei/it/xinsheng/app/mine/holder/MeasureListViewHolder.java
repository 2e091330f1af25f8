/*
 * Abstract adapter holder whose view holder is a BoxMeasureListViewHolder built from this holder's
 * context, leaving the data type and binding to subclasses.
 */
package com.huawei.it.xinsheng.app.mine.holder;

import android.content.Context;

import z.td.component.holder.BoxMeasureListViewHolder;
import z.td.component.holder.base.BaseAdapterViewHolder;
import z.td.component.view.MeasureListView;

/**
 * @类描述：带箱子背景的listview 的holder
 */
public abstract class MeasureListViewHolder<Data>
        extends BaseAdapterViewHolder<Data, BoxMeasureListViewHolder> {

    public MeasureListViewHolder(Context context) {
        super(context);
    }

    @Override
    public BoxMeasureListViewHolder getViewHolder() {
        // Each call creates a new box holder; nothing is cached here.
        BoxMeasureListViewHolder boxMeasureListViewHolder = new BoxMeasureListViewHolder(mContext);
        MeasureListView mv = (MeasureListView) boxMeasureListViewHolder.getRootView();
        return boxMeasureListViewHolder;
    }
}
