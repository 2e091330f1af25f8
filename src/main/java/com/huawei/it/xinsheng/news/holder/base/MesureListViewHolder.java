/*
 * List holder backed by a MesureListView inflated from a layout. createListView is called from the
 * ListViewHolder constructor and stores the view in a typed field, so getMesureListView returns it
 * without a cast.
 */
package com.huawei.it.xinsheng.news.holder.base;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.news.widget.MesureListView;

public abstract class MesureListViewHolder<Data> extends ListViewHolder{

        
        @Override
        protected AbsListView createListView() {
               return inflateListView();
        }
        
        public MesureListViewHolder(Context context) {
               super(context);
        }
        
        protected MesureListView inflateListView() {
            this.listView = (MesureListView) View.inflate(context,
            		R.layout.my_news_main_mesurellistview, null);
            return this.listView;
    }
    
    public MesureListView getMesureListView() {
    	return listView;
    }
    /**
     * Assigned during the superclass constructor; because it has no initializer, that value is
     * kept.
     */
    private MesureListView listView;
}
