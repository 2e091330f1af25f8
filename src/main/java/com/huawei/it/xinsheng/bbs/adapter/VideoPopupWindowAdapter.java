/*
 * Shows video label names in a popup list, highlighting one selected position. The caller supplies
 * a row layout containing R.id.tvw_name. setListData and setPopupWindowIndex only store values, so
 * a redraw is needed before either change shows. Mode "0" uses day colours with the module default
 * background; any other value uses night colours.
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
import com.huawei.it.xinsheng.video.bean.VideoLabel;

import java.util.ArrayList;

public class VideoPopupWindowAdapter extends BaseAdapter {
	private ArrayList<VideoLabel> listData = null;
	private LayoutInflater inflater = null;
	private int index = 0;
	private int layout_id;
	private String dis_mode = "0";

	public VideoPopupWindowAdapter(ArrayList<VideoLabel> listData,
			LayoutInflater inflater, int layout_id,
			String mode) {
		super();
		this.listData = listData;
		this.inflater = inflater;
		this.layout_id = layout_id;
		this.dis_mode = mode;
	}
	/**
	 * Replaces the list without calling notifyDataSetChanged, so the caller must do that; null is
	 * allowed and gives a count of 0.
	 */
	public void setListData(ArrayList<VideoLabel> listData){
		this.listData = listData;
	}

	@Override
	public int getCount() {
		return listData == null ? 0 : listData.size();
	}

	@Override
	public Object getItem(int position) {
		// No null check here, unlike getCount, so this throws when listData is null.
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(layout_id, null);
			// The layout passed to the constructor must contain R.id.tvw_name, or textView is null
			// and the bind below throws.
			viewHolder.textView = (TextView) convertView
					.findViewById(R.id.tvw_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Out-of-range or null data leaves the row's previous text in place.
		if (listData != null && listData.size() > position) {
			VideoLabel obj = listData.get(position);
			viewHolder.textView.setText(obj.getName());
		}

		// Base colours are reapplied on every bind, so a recycled row that was highlighted does
		// not keep the selected colour.
		Resources re = convertView.getResources();
		if (dis_mode.equals("0")) {
			viewHolder.textView.setTextColor(re
					.getColor(R.color.module_item_word_default_bg));
			convertView.setBackgroundColor(re.getColor(R.color.module_item_default_bg));
		} else {
			viewHolder.textView.setTextColor(re
					.getColor(R.color.card_reply_tip_bg));
			convertView.setBackgroundColor(re
					.getColor(R.color.night_module_item_word_select_bg));
		}
		// Only the row equal to index gets the selected colour. The starting index is 0, so the
		// first label is highlighted until a caller sets another.
		if (position == index) {
			if (dis_mode.equals("0")) {
				viewHolder.textView.setTextColor(re
						.getColor(R.color.module_item_word_select_bg));

			} else {
				viewHolder.textView.setTextColor(re
						.getColor(R.color.night_module_item_word_select_color));

			}

		}
		return convertView;
	}

	public void setPopupWindowIndex(int index) {
		this.index = index;
	}

	static final class ViewHolder {
		public ImageView imageView;
		public TextView textView;
	}
}
