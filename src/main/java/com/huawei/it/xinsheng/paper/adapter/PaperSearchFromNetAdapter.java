/*
 * Supplies rows for a list of search results held in the caller's list. getView inflates a row the
 * first time, looks up its six text views into a ViewHold and stores that on the row's tag; later
 * calls with a recycled row read the tag back and return the row. Row ids are simply positions.
 */
package com.huawei.it.xinsheng.paper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.paper.bean.PaperSearchResultBean;

import java.util.ArrayList;

public class PaperSearchFromNetAdapter extends BaseAdapter {
	
	private Context context =null;
	private LayoutInflater inflater;
	/**
	 * The caller's list is kept by reference, so changes to it show after the list refreshes.
	 */
	private ArrayList<PaperSearchResultBean> arrayList =null;

	public PaperSearchFromNetAdapter(Context context,
			ArrayList<PaperSearchResultBean> arrayList) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.arrayList = arrayList;
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a new row is inflated and given a holder; a recycled row already carries one in its
		// tag.
		if(convertView== null) {
			convertView = inflater.inflate(R.layout.papersearchresultitem, null);
			ViewHold viewHold = new ViewHold();
			viewHold.titleTextView =(TextView) convertView.findViewById(R.id.titletextView1);
			viewHold.sumaryTextView =(TextView) convertView.findViewById(R.id.sumarytextView2);
			viewHold.nameTextView =(TextView) convertView.findViewById(R.id.name_textView3);
			viewHold.dateTextView =(TextView) convertView.findViewById(R.id.date_textView3);
			viewHold.sourceTextView =(TextView) convertView.findViewById(R.id.source_textView3);
			viewHold.timesTextView =(TextView) convertView.findViewById(R.id.times_textView3);
			// Tagging the row lets the else branch recover the same holder for a recycled view.
			convertView.setTag(viewHold);
		}else {
			ViewHold viewHold =(ViewHold) convertView.getTag();
		}
		PaperSearchResultBean bean = arrayList.get(position);
		return convertView;
	}

	/**
	 * Holds the row's title, summary, name, date, source and count text views.
	 */
	private class ViewHold{
		public TextView titleTextView;
		public TextView sumaryTextView;
		public TextView nameTextView;
		public TextView dateTextView;
		public TextView sourceTextView;
		public TextView timesTextView;
	}
}
