/*
 * Binds browsing-history entries (PersonalResultItem wrapping a PersonalResult) to list rows. Each
 * row shows the title, section name, class name, a "comments/views" count pair and a time trimmed
 * to 16 characters. As in the draft list, child views are cached in a ViewHolder, and the mode
 * field set by changeMode hides (0) or shows (1) a selection checkbox holding each item's checked
 * state. Night styling, chosen when dis_mode is "1", is applied only when a row is first inflated.
 */
package com.huawei.it.xinsheng.bbs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PersonalResult;
import com.huawei.it.xinsheng.bbs.bean.PersonalResultItem;

import java.util.ArrayList;

/**
 * 浏览记录 适配器
 * 
 */
public class HistoryAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<PersonalResultItem> items;
	private LayoutInflater inflater;
	private String dis_mode ;

	public HistoryAdapter(Context context, ArrayList<PersonalResultItem> items,String dis_mode) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);
		this.dis_mode = dis_mode ;
	}

	/**
	 * 0 hides the checkbox and 1 shows it; any other value leaves the recycled row's visibility
	 * unchanged. The new value reaches only rows bound after changeMode is called.
	 */
	private int mode = 0;

	public void changeMode(int mode) {
		this.mode = mode;

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Derived from the item's hashCode, so items with equal hash codes share an id.
		return items.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.history_layout, null);
			holder = new ViewHolder() ;
			holder.tvw_title = (TextView) convertView
					.findViewById(R.id.tvw_cardtitle); // 卡片主题
			holder.tvw_module_name = (TextView) convertView
					.findViewById(R.id.tvw_module_name); // 模块
			holder.tvw_theme_name = (TextView) convertView
					.findViewById(R.id.tvw_theme_name); // 主题
			holder.tvw_tips = (TextView) convertView.findViewById(R.id.tvw_tip); // 底部回复信息
			holder.tvw_time = (TextView) convertView
					.findViewById(R.id.tvw_time); // 最新回复时间
			holder.cb = (CheckBox) convertView.findViewById(R.id.selectedMark);
			// Applied only at inflation, so a recycled row keeps the styling it was created with.
			if (dis_mode.equals("1")) {
				convertView.setBackgroundResource(R.drawable.night_listview_selector);
				holder.tvw_title.setTextColor(context.getResources().getColor(R.color.night_dark_black)) ;
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag() ;
		}

		// With an empty list the row is returned without any data bound to it.
		if ( null == items  ||  0 >= items.size()) {
			return convertView ;
		}

		PersonalResult result = items.get(position).getResult();

		if (mode == 0) { // 普通模式
			holder.cb.setVisibility(View.GONE);
		} else if (mode == 1) { // 编辑模式
			holder.cb.setVisibility(View.VISIBLE);
			// The checked state is read from the item on every bind, so recycled rows do not keep
			// a stale check.
			holder.cb.setChecked(items.get(position).isCheckedStatus());
		}

		holder.tvw_title.setText(result.getTitle()); // 回复卡片标题
		holder.tvw_module_name.setText(result.getSectionName()); // 模块
		holder.tvw_theme_name.setText(result.getTclassName()); // 主题
		// Builds the text as the comment count, a slash and the view count; for example, 3
		// comments and 120 views give "3/120".
		holder.tvw_tips.setText(new StringBuilder(String.valueOf(result.getCommentCount()))
				.append("/").append(result.getViewCount()).toString()); // 显示回复量/阅读量
		// Keeps the first 16 characters, which for a timestamp in the form yyyy-MM-dd HH:mm:ss
		// drops the ":ss" seconds. Strings of 16 characters or fewer are shown whole.
		if (result.getcTime().length() > 16) {
			holder.tvw_time.setText(result.getcTime().substring(0, 16)); // 最新回复时间
		} else {
			holder.tvw_time.setText(result.getcTime());
		}

		return convertView;
	}

	static class ViewHolder {
		public TextView tvw_title, // 标题
				tvw_module_name, // 模块
				tvw_theme_name, // 主题
				tvw_tips, // 底部回复信息
				tvw_time; // 回复时间
		public CheckBox cb; // 选择标记
	}
}
