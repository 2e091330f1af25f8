/*
 * Shows theme names in a popup list and highlights one selected position. The caller supplies the
 * row layout, which must contain R.id.tvw_item_theme. setPopupWindowIndex only stores the
 * selection, and getView applies it on the next bind. Mode "0" gives day colours and any other
 * value gives night ones.
 */
package com.huawei.it.xinsheng.bbs.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;

import java.util.List;

public class ThemePopupWindowAdapter extends BaseAdapter {
	private List<String> lstTheme = null;
	private LayoutInflater inflater = null;
	private int index = 0;
	/**
	 * Inflated for every new row. If the layout lacks R.id.tvw_item_theme, textView is null and
	 * the first setText throws.
	 */
	private int layout_id;
	private String dis_mode = "0";

	public ThemePopupWindowAdapter(List<String> lstTheme,
			LayoutInflater inflater, int layout_id, String mode) {
		super();
		this.lstTheme = lstTheme;
		this.inflater = inflater;
		this.layout_id = layout_id;
		this.dis_mode = mode;
	}

	@Override
	public int getCount() {
		return lstTheme == null ? 0 : lstTheme.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount, this has no null check and throws if lstTheme is null.
		return lstTheme.get(position);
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
			viewHolder.textView = (TextView) convertView
					.findViewById(R.id.tvw_item_theme);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if (lstTheme != null && lstTheme.size() > position) {
			String itemName = lstTheme.get(position);
			viewHolder.textView.setText(itemName);
		}

		// Colours are reset on every bind before the highlight check, so recycled rows drop an old
		// highlight.
		Resources re = convertView.getResources();
		if (dis_mode.equals("0")) {
			viewHolder.textView.setTextColor(re
					.getColor(R.color.module_item_word_default_bg));
			convertView.setBackgroundColor(re.getColor(R.color.white));
		} else {
			viewHolder.textView.setTextColor(re
					.getColor(R.color.card_reply_tip_bg));
			convertView.setBackgroundColor(re
					.getColor(R.color.night_module_item_word_select_bg));
		}
		// With index 2, the third row gets the selected colour and every other row keeps the base
		// colour set just above.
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
		public TextView textView;
	}
}
