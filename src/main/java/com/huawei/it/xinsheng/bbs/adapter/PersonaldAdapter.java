/*
 * Shows a list of personal post results, each row giving title, section name, class name, comment
 * and view counts, and time. The caller supplies the list, inflater and night-mode flag, and rows
 * are recycled through a ViewHolder tag.
 */
package com.huawei.it.xinsheng.bbs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PersonalResult;

import java.util.ArrayList;

public class PersonaldAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private ArrayList<PersonalResult> resultList = new ArrayList<PersonalResult>();
	private Context context;
	private String dis_mode;

	/**
	 * 构造函数
	 */
	public PersonaldAdapter(LayoutInflater inflater,
			ArrayList<PersonalResult> m_resultList, Context context, String dis_mode) {

		// A null list becomes an empty one, so getCount returns 0 instead of throwing; a non-null
		// list is kept by reference.
		if (null != m_resultList) {
			resultList = m_resultList;
		}
		this.inflater = inflater;
		this.context = context;
		this.dis_mode = dis_mode;
	}

	@Override
	public int getCount() {

		return resultList.size();
	}

	@Override
	public Object getItem(int position) {

		return resultList.get(position);
	}

	/**
	 * Ids are plain positions, so they shift when the list changes.
	 */
	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		
		if (convertView == null) {
			
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_personal, null);
			viewHolder.tvw_title = (TextView) convertView
					.findViewById(R.id.tvw_cardtitle);
			viewHolder.tvw_module_name = (TextView) convertView
					.findViewById(R.id.tvw_module_name);
			viewHolder.tvw_theme_name = (TextView) convertView
					.findViewById(R.id.tvw_theme_name);
			viewHolder.tvw_tips = (TextView) convertView
					.findViewById(R.id.tvw_tip);
			viewHolder.tvw_time = (TextView) convertView
					.findViewById(R.id.tvw_time);
			// Night styling is applied only at inflation, which is enough because dis_mode is
			// fixed per adapter; dis_mode must be non-null, since equals is called on it.
			if (dis_mode.equals("1")) {
				convertView
						.setBackgroundResource(R.drawable.night_listview_selector);
				viewHolder.tvw_title.setTextColor(context.getResources().getColor(R.color.night_dark_black));
			}
			convertView.setTag(viewHolder);

		} else {

			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.tvw_title.setText((resultList.get(position).getTitle()));
		viewHolder.tvw_module_name.setText(resultList.get(position).getSectionName());
		viewHolder.tvw_theme_name.setText(resultList.get(position).getTclassName());
		// The tip joins comment and view counts, so 3 comments and 40 views show as 3/40.
		viewHolder.tvw_tips.setText((resultList.get(position).getCommentCount()) + "/"
				+ (resultList.get(position).getViewCount()));
		viewHolder.tvw_time.setText((resultList.get(position).getcTime()));

		return convertView;
	}

	static class ViewHolder {

		public TextView tvw_title;
		public TextView tvw_module_name;
		public TextView tvw_theme_name;
		public TextView tvw_tips;
		public TextView tvw_time;
	}

}
