/*
 * Fixes ListViewHolder's two type arguments to String[] and NoScrollListView; subclasses supply
 * everything else.
 */
package com.huawei.it.xinsheng.news.holder.base;

import android.content.Context;

import com.huawei.it.xinsheng.ui.NoScrollListView;

public abstract class PullToZoomListView  extends ListViewHolder<String[], NoScrollListView> {
	
	/**
	 *  构造
	 * @param context activity
	 */
	public PullToZoomListView(Context context) {
		super(context);
	}

}
