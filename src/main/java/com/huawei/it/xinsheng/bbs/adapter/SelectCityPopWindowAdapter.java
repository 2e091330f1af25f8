/*
 * Shows city names in a popup list and highlights one selected position. setPopupWindowIndex only
 * stores the position; getView reads it on each bind, so the list must be redrawn for a change to
 * show. Mode "0" picks the day layout and colours, and any other value picks the night ones. The
 * SelectCityPoputWindow passed to the constructor is not stored.
 */
package com.huawei.it.xinsheng.bbs.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.ui.SelectCityPoputWindow;

import java.util.ArrayList;

public class SelectCityPopWindowAdapter extends BaseAdapter {
	private ArrayList<String> lstCitys = null;
	private LayoutInflater inflater = null;
	/**
	 * Selected position, 0 at first, so the first row is highlighted until it is set. A value
	 * outside 0..count-1 highlights no row.
	 */
	private int index = 0;
	private String dis_mode = "0";

	public SelectCityPopWindowAdapter(SelectCityPoputWindow pWindow,
			ArrayList<String> lstCitys, LayoutInflater inflater, String mode) {
		super();
		this.lstCitys = lstCitys;
		this.inflater = inflater;
		this.dis_mode = mode;
	}

	@Override
	public int getCount() {
		return lstCitys == null ? 0 : lstCitys.size();
	}

	@Override
	public Object getItem(int position) {
		return lstCitys.get(position);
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
			// The layout is chosen only when a row is first inflated. Recycled rows keep it, which
			// holds because dis_mode never changes after construction.
			if (dis_mode.equals("0")) {
				convertView = inflater.inflate(R.layout.item_theme, null);
			} else {
				convertView = inflater.inflate(R.layout.night_item_theme, null);
			}
			viewHolder.tvw_city = (TextView) convertView
					.findViewById(R.id.tvw_item_theme);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// If the list is null or shorter than position, the text is left as it was, so a recycled
		// row would keep its old city.
		if (lstCitys != null && lstCitys.size() > position) {
			String city = lstCitys.get(position);
			viewHolder.tvw_city.setText(city);
		}

		// Base colours are set on every bind, before the highlight, so a recycled row that was
		// highlighted goes back to normal when it shows another position.
		Resources re = convertView.getResources();
		if (dis_mode.equals("0")) {
			viewHolder.tvw_city.setTextColor(re
					.getColor(R.color.module_item_word_default_bg));
			convertView.setBackgroundColor(re.getColor(R.color.white));
		} else {
			viewHolder.tvw_city.setTextColor(re
					.getColor(R.color.card_reply_tip_bg));
			convertView.setBackgroundColor(re
					.getColor(R.color.night_module_item_word_select_bg));
		}

		if (position == index) {
			if (dis_mode.equals("0")) {
				viewHolder.tvw_city.setTextColor(re
						.getColor(R.color.module_item_word_select_bg));
			} else {
				viewHolder.tvw_city.setTextColor(re
						.getColor(R.color.night_module_item_word_select_color));
			}

		}
		return convertView;
	}

	public void setPopupWindowIndex(int index) {
		this.index = index;
	}

	static final class ViewHolder {
		public TextView tvw_city;
	}
}
