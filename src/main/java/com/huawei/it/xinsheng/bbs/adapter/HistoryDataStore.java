package com.huawei.it.xinsheng.bbs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.bean.HistoryItem;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PersonalResult;

import java.util.List;

/**
 * The read history's rows (forum cards, videos, circle threads): title, section, class, replies
 * and views, time, and in edit mode (1) the selection mark.
 */
public class HistoryDataStore extends BaseAdapter {

	private final List<HistoryItem> items;
	private final LayoutInflater inflater;
	private final Context context;
	private boolean nightMode;
	private int editMode;

	public HistoryDataStore(Context context, List<HistoryItem> items, boolean nightMode) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.nightMode = nightMode;
	}

	public void setEditMode(int editMode) {
		this.editMode = editMode;
	}

	public void setNightMode(boolean nightMode) {
		this.nightMode = nightMode;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.history_layout, parent, false);
		}
		HistoryItem item = items.get(position);
		PersonalResult result = item.getPersonalResult();
		TextView title = (TextView) view.findViewById(R.id.tvw_cardtitle);
		title.setText(result.getTitle());
		title.setTextColor(context.getResources().getColor(nightMode ? R.color.night_dark_black : R.color.black));
		((TextView) view.findViewById(R.id.tvw_module_name)).setText(result.getSectionName());
		((TextView) view.findViewById(R.id.tvw_theme_name)).setText(result.getTclassName());
		((TextView) view.findViewById(R.id.tvw_tip)).setText(result.getCommentCount() + "/" + result.getViewCount());
		String time = result.getcTime() == null ? "" : result.getcTime();
		((TextView) view.findViewById(R.id.tvw_time)).setText(time.length() > 16 ? time.substring(0, 16) : time);
		CheckBox mark = (CheckBox) view.findViewById(R.id.selectedMark);
		mark.setVisibility(editMode == 1 ? View.VISIBLE : View.GONE);
		mark.setChecked(item.isSelected());
		return view;
	}
}
