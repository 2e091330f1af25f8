/*
 * Serves list rows either from its own List of items or by forwarding each call to a wrapped
 * BaseAdapter, and the wrapped adapter wins whenever one is set. The list constructor stores the
 * application context and replaces a null list with an empty one; the wrapper constructor keeps
 * the given context and leaves items null. Without a wrapped adapter getView returns null, so this
 * class builds no row views in list mode.
 */
package com.huawei.mjet.widget.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器 </br>
 * 
 */
public class MPListAdapter<T> extends BaseAdapter {
	public final String LOG_TAG = getClass().getSimpleName();
	private List<T> items = null;
	private Context context = null;
	private BaseAdapter adapter = null;

	public MPListAdapter(Context context, List<T> items) {
		// The application context is kept instead of the caller's own context.
		this.context = context.getApplicationContext();
		this.items = items;
		if (this.items == null) {
			this.items = new ArrayList<T>();
		}
	}

	public MPListAdapter(Context context, BaseAdapter adapter) {
		this.context = context;
		this.adapter = adapter;
	}

	/**
	 * 获取上下文对象
	 * 
	 * @return
	 */
	public Context getContext() {
		return context;
	}

	@Override
	public int getCount() {
		if (adapter != null) {
			return adapter.getCount();
		} else if (items != null) {
			return items.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if (adapter != null) {
			return adapter.getItem(position);
		}
		// In list mode an out-of-range position throws from List.get.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		if (adapter != null) {
			return adapter.getItemId(position);
		}
		return position;
	}

	/**
	 * 获取列表中的数据项
	 * 
	 * @return
	 */
	public List<T> getListItems() {
		return items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (adapter != null) {
			return adapter.getView(position, convertView, parent);
		}
		return null;
	}

	/**
	 * 设置适配器用到的上下文对象
	 * 
	 * @param context
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 *  设置列表数据项.
	 * 
	 * @param items
	 */
	public void setItems(List<T> items) {
		// Unlike updateListData, this accepts null and does not call notifyDataSetChanged, so
		// attached views refresh only on the next notification.
		this.items = items;
	}

	/**
	 * 动态刷新列表视图.
	 * 
	 * @param items
	 */
	public void updateListData(List<T> items) {
		// A null list is ignored and the current items stay in place.
		if (items != null) {
			this.items = items;
			this.notifyDataSetChanged();
		}
	}
}
