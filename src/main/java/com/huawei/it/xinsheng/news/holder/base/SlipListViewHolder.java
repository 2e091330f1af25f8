/*
 * Builds a list whose rows can slide open a menu and hands it to the list-holder base through both
 * creation hooks. It then forwards item clicks, menu creation and menu clicks to that list. The
 * forwarding methods use the stored list, so they work only after one of the creation hooks has
 * run.
 */
package com.huawei.it.xinsheng.news.holder.base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.huawei.it.xinsheng.news.widget.SwipeMenuCreator;
import com.huawei.it.xinsheng.news.widget.SwipeMenuListView;

public abstract class SlipListViewHolder<Data> extends ZListViewHolder {

	private SwipeMenuListView swipeListView;

	/**
	 * 构造
	 * @param context 当前activity
	 */
	public SlipListViewHolder(Context context) {
		super(context);
	}

	/**
	 * 滑动listview初始化
	 * @return //
	 */
	protected SwipeMenuListView initListView() {
		// Every call makes a new list and overwrites the field, so later setters reach only the
		// most recent one. The transparent divider with zero height removes the row separators.
		swipeListView = new SwipeMenuListView(context);
		swipeListView.setDivider(new ColorDrawable(0));
		swipeListView.setDividerHeight(0);
		return swipeListView;
	}

	@Override
	protected AbsListView createListView() {
		return initListView();
	}

	@Override
	protected ListView createListView2() {
		return initListView();
	}

	/**
	 * Item的点击事件
	 * @param listener //
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		swipeListView.setOnItemClickListener(listener);
	}

	/**
	 * 设置滑动显示内容
	 * @param creator //
	 */
	public void setMenuCreator(SwipeMenuCreator creator) {
		swipeListView.setMenuCreator(creator);
	}

	/**
	 * Item的侧滑View的点击事件
	 * @param onMenuItemClickListener //
	 */
	public void setOnMenuItemClickListener(SwipeMenuListView.OnMenuItemClickListener onMenuItemClickListener) {
		swipeListView.setOnMenuItemClickListener(onMenuItemClickListener);
	}

}
