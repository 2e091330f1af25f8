/*
 * List holder typed to a NoScrollGridView; subclasses supply createListView and getItemHolder.
 */
package com.huawei.it.xinsheng.news.holder.base;

import android.content.Context;

import com.huawei.it.xinsheng.news.widget.NoScrollGridView;

public abstract class NoScrollGridViewHolder<Data> extends ListViewHolder<Data, NoScrollGridView>{
    
        public NoScrollGridViewHolder(Context context) {
            super(context);
        }
}
