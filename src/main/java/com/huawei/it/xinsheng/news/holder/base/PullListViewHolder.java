package com.huawei.it.xinsheng.news.holder.base;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshAdapterViewBase;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshListView;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.news.util.ToastUtil;

public abstract class PullListViewHolder<Data> extends PullBaseViewHolder{
    
        
        @Override
        protected PullToRefreshAdapterViewBase createPullListView() {
               return inflateListView();
        }
        
        public PullListViewHolder(Context context) {
               super(context);
        }
        
        /**
         * Runs from the base constructor, so listView must keep no initializer or this assignment
         * is lost.
         */
        protected PullToRefreshListView inflateListView() {
            this.listView = (PullToRefreshListView) View.inflate(context,
            		R.layout.my_news_main_ppulllistview, null);
            ((ListView)this.listView.getRefreshableView()).setFastScrollEnabled(false);
            return this.listView;
    }
    
        public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
            // Stores the listener for the forwarder attached below. After ensureListView the list
            // is guaranteed to exist.
            ensureListView();
            this.itemClickListener = itemClickListener;
            this.listView.setOnItemClickListener(new ItemClickForwarder(this));
    }

        public void scrollToBottom() {
            final ListView view = (ListView) this.listView.getRefreshableView();
            // The count already includes header rows: 12 items with 2 headers selects 11. With no
            // rows and no headers, the index is -1.
            view.setSelection(view.getCount() - 1);
    }

        public void scrollToPosition(int pos) {
            final ListView view = (ListView) this.listView.getRefreshableView();
            // Clamps to 0..count-1. With 20 rows, -3 selects 0 and 50 selects 19.
            pos = Math.max(0, pos);
            view.setSelection(Math.min(view.getCount() - 1, pos));
    }

        public void updateBackground() {
               // Reads the theme at call time, not the dayMode captured at construction.
               if (ToastUtil.isDayTheme(context)) {
                      listView.setBackgroundResource(R.color.white);
               } else {
                      listView.setBackgroundResource(R.color.night);
               }
        }

        /** The pull list itself (its mode, and the ListView it holds). */
        public PullToRefreshListView getPullListView() {
            ensureListView();
            return this.listView;
        }

        /** Empties the rows shown. */
        public void clearList() {
            if (getData() instanceof java.util.List) {
                ((java.util.List<?>) getData()).clear();
                notifyAdapterChanged();
            }
        }

        /** The view to place on the screen: the list with its loading, empty and error views. */
        public View getContentView() {
            return getView();
        }

        
        PullToRefreshListView listView;
        AdapterView.OnItemClickListener itemClickListener;

        /** Hands a row click on to the holder's listener, with the row's place in the data (header rows left out). */
        static class ItemClickForwarder implements AdapterView.OnItemClickListener {
            private final PullListViewHolder<?> owner;

            ItemClickForwarder(PullListViewHolder<?> owner) {
                this.owner = owner;
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int headers = ((ListView) owner.listView.getRefreshableView()).getHeaderViewsCount();
                if (owner.itemClickListener != null && position >= headers) {
                    owner.itemClickListener.onItemClick(parent, view, position - headers, id);
                }
            }
        }
}
