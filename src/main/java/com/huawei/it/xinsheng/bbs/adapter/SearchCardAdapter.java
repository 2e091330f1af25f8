/*
 * Binds search results to list rows: each row shows a result's title, its summary with expression
 * spans applied, board name, class name, mask name and time, plus a strip of icons for some sign
 * codes. The constructor keeps the result list, a sign-to-drawable map from Values and a display
 * mode string. getView reuses recycled rows through a ViewHolder kept in the view tag, so child
 * views are looked up only once per inflated row. Mode "1" adds night colours and a night
 * selector. The mode is fixed for the adapter's life, so every recycled row gets the same styling.
 */
package com.huawei.it.xinsheng.bbs.adapter;

import com.huawei.it.xinsheng.lib.publics.widget.face.ExpressionManager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.bean.SearchResult;
import com.huawei.it.xinsheng.util.Values;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchCardAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	/**
	 * Starts as an empty list, so getCount returns 0 when the constructor is given null. A
	 * non-null list is kept by reference, so the caller's later changes show once the view is
	 * notified.
	 */
	private ArrayList<SearchResult> resultList = new ArrayList<SearchResult>();
	private HashMap<String, Integer> mapSign = null;
	private Context context;
	private String dis_mode;

	public SearchCardAdapter(LayoutInflater inflater,
			ArrayList<SearchResult> m_resultList, Context context,
			String dis_mode) {
		this.inflater = inflater;
		if (m_resultList != null) {
			this.resultList = (m_resultList);
		}
		// Maps a sign code string to a drawable resource id; getView reads it to build the icon
		// strip.
		mapSign = Values.getSignMapImage();
		this.dis_mode = dis_mode;
		this.context = context;
	}

	@Override
	public int getCount() {
		return resultList.size();
	}

	@Override
	public Object getItem(int position) {
		return resultList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_search, null);
			viewHolder = new ViewHolder();
			viewHolder.tvw_title = (TextView) convertView
					.findViewById(R.id.tvw_title);
			viewHolder.tvw_content = (TextView) convertView
					.findViewById(R.id.tvw_content);
			viewHolder.tvw_module_name = (TextView) convertView
					.findViewById(R.id.tvw_module_name);
			viewHolder.tvw_module_theme = (TextView) convertView
					.findViewById(R.id.tvw_theme_name);
			viewHolder.tvw_tip_name = (TextView) convertView
					.findViewById(R.id.tvw_tip_name);
			viewHolder.tvw_time = (TextView) convertView
					.findViewById(R.id.tvw_time);
			viewHolder.lly_sign = (LinearLayout) convertView
					.findViewById(R.id.lly_sign);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tvw_title.setText(resultList.get(position).getTitle());
		viewHolder.tvw_content.setText(ExpressionManager.handleFaceSpanable(
				inflater.getContext(), resultList.get(position).getSummary()));
		viewHolder.tvw_module_name.setText(resultList.get(position)
				.getBoardName());
		viewHolder.tvw_module_theme.setText(resultList.get(position)
				.getTclassName());
		viewHolder.tvw_tip_name.setText(resultList.get(position).getMaskName());
		viewHolder.tvw_time.setText(resultList.get(position).getcTime());
		// dis_mode must not be null, because equals is called on it; any value other than "1"
		// keeps the layout's own colours.
		if (dis_mode.equals("1")) {
			convertView
					.setBackgroundResource(R.drawable.night_listview_selector);
			viewHolder.tvw_title.setTextColor(context.getResources().getColor(
					R.color.night_dark_black));
			viewHolder.tvw_content.setTextColor(context.getResources()
					.getColor(R.color.night_ldark_black));
		}
		// Recycled rows still hold the previous item's icons, so the strip is cleared first;
		// without this, icons would pile up as rows scroll.
		viewHolder.lly_sign.removeAllViews();
		// getSign must not be null. For example, "1,7,23" yields icons for 1 and 23 only, and only
		// if the map has those keys, because 7 is not in the accepted set below.
		String[] lstSign = resultList.get(position).getSign().split(",");
		for (String sign : lstSign) {
			if (mapSign.containsKey(sign)
					&& (sign.equals("1") || sign.equals("2") || sign
							.equals("5") || sign.equals("28")
							|| sign.equals("24") || sign.equals("23"))) {
				ImageView image = new ImageView(convertView.getContext());
				image.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				// The containsKey check above ensures get returns a value, so unboxing it to an
				// int resource id cannot hit null; the 5-pixel right padding spaces adjacent
				// icons.
				image.setImageResource(mapSign.get(sign));
				image.setPadding(0, 0, 5, 0);
				viewHolder.lly_sign.addView(image);
			}
		}
		return convertView;
	}

	/**
	 * Holds the row's child views found once at inflate time, so rebinding a recycled row skips
	 * findViewById.
	 */
	static class ViewHolder {
		public TextView tvw_title;
		public TextView tvw_content;
		public TextView tvw_module_name;
		public TextView tvw_module_theme;
		public TextView tvw_tip_name;
		public TextView tvw_time;
		public LinearLayout lly_sign;
	}
}
