/*
 * Holder whose bound data is a list, shown through an AbsListView that the subclass creates, with
 * item holders chosen per position. The list view is made in the constructor, right after
 * BaseHolder sets context, and createView returns it as is. The first setData creates and attaches
 * the adapter; later binds swap its items in place.
 */
package com.huawei.it.xinsheng.news.holder.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.huawei.it.xinsheng.news.adapter.base.ItemAdapter;

import java.util.List;

public abstract class ListViewHolder<Data, LISTVIEW extends AbsListView >
		extends BaseHolder<List<Data>>{

	private LISTVIEW listView;
	private ItemAdapter<Data> adapter;

	public ListViewHolder(Context context){
		super(context);
		// Calls createListView during construction. A subclass field assigned there must not have
		// an initializer, or the initializer would overwrite it.
		initListView();
	}

	@SuppressLint("NewApi")
	@Override
	protected void updateViews() {
		// On the first bind, or the first bind after resetAdapter, a new adapter is built and
		// attached. Otherwise the same adapter gets the new list and a refresh.
		if(this.adapter == null){
			this.adapter = new BaseDbAdapter(this, context, getData());///外界设置
			listView.setAdapter(adapter);
			
		}else{
			adapter.setItems(getData());
			adapter.notifyDataSetChanged();
		}
	}

	protected boolean isSameHolder(int position, BaseHolder<Data> prevHolder) {
		// A spare holder is built only to learn the class for this position. Reuse also needs the
		// old holder's captured theme to match the current one.
		BaseHolder<Data> nextHolder = getItemHolder(position);
		return nextHolder.getClass().equals(prevHolder.getClass()) && isDayMode() == prevHolder.getDayMode();
	}

	protected abstract BaseHolder<Data> getItemHolder(int position);
	
	@Override
	protected View createView() {
		return listView;
	}

	protected abstract LISTVIEW createListView();

	private void initListView() {
		if (listView == null) {
			listView =  createListView();
		}
	}
	public LISTVIEW getListView(){
		return listView;
	}
	public void resetAdapter(){
		this.adapter = null;
	}

	/** The rows of this holder's list, each made by getItemHolder. */
	static class BaseDbAdapter<Data> extends ItemAdapter<Data> {
		private final ListViewHolder<Data, ?> owner;

		BaseDbAdapter(ListViewHolder<Data, ?> owner, Context context, List<Data> items) {
			super(context, items);
			this.owner = owner;
		}

		@Override
		protected BaseHolder<Data> getItemHolder(int position) {
			return owner.getItemHolder(position);
		}

		@Override
		protected boolean isSameHolder(int position, BaseHolder<Data> prevHolder) {
			return owner.isSameHolder(position, prevHolder);
		}
	}
}
