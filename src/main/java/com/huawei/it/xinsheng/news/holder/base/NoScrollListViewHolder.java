/*
 * List holder backed by a NoScrollListView, which is inflated from a layout during the
 * ListViewHolder constructor; subclasses supply getItemHolder.
 */
package com.huawei.it.xinsheng.news.holder.base;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.ui.NoScrollListView;

public abstract class NoScrollListViewHolder<Data> extends ListViewHolder{

        
        @Override
        protected AbsListView createListView() {
               return inflateListView();
        }
        
        public NoScrollListViewHolder(Context context) {
               super(context);
        }
        
        protected NoScrollListView inflateListView() {
            this.listView = (NoScrollListView) View.inflate(context,
            		R.layout.my_news_main_pnoscrolllistview, null);
            return this.listView;
    }
    
    /**
     * Set by inflateListView inside the superclass constructor; it has no initializer, so that
     * value stays.
     */
    private NoScrollListView listView;
}
