/*
 * Pull-to-refresh holder backed by a PullToRefreshGridView inflated from a layout.
 * createPullListView runs from the PullBaseViewHolder constructor and keeps the view in a typed
 * field for this class.
 */
package com.huawei.it.xinsheng.news.holder.base;

import android.content.Context;
import android.view.View;

import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshAdapterViewBase;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshGridView;
import com.huawei.it.xinsheng.R;

public abstract class PullGridViewHolder<Data> extends PullBaseViewHolder{
    
        
        @Override
        protected PullToRefreshAdapterViewBase createPullListView() {
               return inflateGridView();
        }
        
        public PullGridViewHolder(Context context) {
               super(context);
        }
        
        protected PullToRefreshGridView inflateGridView() {
            this.gridView = (PullToRefreshGridView) View.inflate(context,
            		R.layout.my_news_main_ppullgridview, null);
            return this.gridView;
    }
    
    /**
     * Assigned during the superclass constructor; it has no initializer, so that value is kept.
     */
    private PullToRefreshGridView gridView;
}
