/*
 * Shows a popup list of text labels, each read from the "str_string" key of a map, and highlights
 * the row at index. The caller supplies the row layout, which must contain a tvw_name TextView,
 * and chooses day mode with "0"; any other mode string uses night colours. setListData and
 * setPopupWindowIndex only store values, so the caller must call notifyDataSetChanged for changes
 * to show.
 */
package com.huawei.it.xinsheng.bbs.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;

import java.util.ArrayList;
import java.util.HashMap;

public class PopupWindowAdapter extends BaseAdapter {

	private ArrayList<HashMap<String, Object>> listData = null;
	private LayoutInflater inflater = null;
	/**
	 * Highlighted row; 0 by default, so the first row is highlighted until set.
	 */
	private int index = 0;
	private String dis_mode = "0";
	private int layout_id;

	public PopupWindowAdapter(ArrayList<HashMap<String, Object>> listData,
			LayoutInflater inflater, int layout_id, String mode) {
		this.listData = listData;
		this.inflater = inflater;
		this.layout_id = layout_id;
		this.dis_mode = mode;
	}

	public void setListData(ArrayList<HashMap<String, Object>> listData) {
		this.listData = listData;
	}

	@Override
	public int getCount() {

		// A null list counts as empty.
		return listData == null ? 0 : listData.size();
	}

	@Override
	public Object getItem(int position) {

		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;

		if (null == convertView) {

			viewHolder = new ViewHolder();
			convertView = inflater.inflate(layout_id, null);
			viewHolder.textView = (TextView) convertView
					.findViewById(R.id.tvw_name);

			convertView.setTag(viewHolder);
		} else {

			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Text is bound only when the list covers this position.
		if (null != listData && listData.size() > position) {

			HashMap<String, Object> hashMap = listData.get(position);

			viewHolder.textView.setText((String) hashMap.get("str_string"));
		}

		Resources re = convertView.getResources();

		// Colours and background are set on every bind, so a recycled row never keeps another
		// row's highlight; mode must be non-null, since equals is called on it.
		if (dis_mode.equals("0")) {// 白天模式
			if (position == index) {
				viewHolder.textView.setTextColor(
						re.getColor(R.color.module_item_word_select_bg));
			} else {
				viewHolder.textView.setTextColor(
						re.getColor(R.color.module_item_word_default_bg));
			}
			convertView
					.setBackgroundColor(re.getColor(R.color.white));
		} else {
			if (position == index) {
				viewHolder.textView.setTextColor(
						re.getColor(R.color.night_module_item_word_select_color));
			} else {
				viewHolder.textView.setTextColor(
						re.getColor(R.color.card_reply_tip_bg));
			}
			convertView
					.setBackgroundColor(re.getColor(R.color.night_module_item_word_select_bg));
		}

		return convertView;
	}

	public void setPopupWindowIndex(int index) {
		this.index = index;
	}

	final static class ViewHolder {

		public TextView textView;
		public ImageView imageView;

	}
}
