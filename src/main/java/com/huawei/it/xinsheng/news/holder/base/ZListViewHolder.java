/*
 * Supplies the list-holder base with a ListView inflated from a layout. createListView goes
 * through createListView2, so a subclass that overrides createListView2 changes both paths.
 */
package com.huawei.it.xinsheng.news.holder.base;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.huawei.it.xinsheng.R;

public abstract class ZListViewHolder<Data> extends ListViewHolder {
	private ListView listView;

	/**
	 *  构造
	 * @param context 当前activity
	 */
	public ZListViewHolder(Context context) {
		super(context);
	}

	/**
	 * 初始化ListView
	 * @return //
	 */
	protected ListView createListView2() {
		listView = (ListView) View.inflate(context,R.layout.my_news_main_listview,null);
		return listView;
	}
	
	@Override
	protected AbsListView createListView() {
		return createListView2();
	}
}
