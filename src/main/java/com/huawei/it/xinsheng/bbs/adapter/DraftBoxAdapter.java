/*
 * Binds a list of DraftResultItem entries to list rows. Each row shows a label for the draft's
 * kind, a title or the opening of its text, and a save time formatted from a millisecond string.
 * Rows are inflated once, and their child views are cached in a ViewHolder stored as the row's
 * tag, so recycled rows skip the view lookups. The mode field, set through changeMode, decides
 * when a row is bound whether its selection checkbox is hidden (0) or shown with the item's
 * checked state (1). The display-mode string given to the constructor is read only when a row is
 * first inflated.
 */
package com.huawei.it.xinsheng.bbs.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.lib.publics.mine.bean.DraftResult;
import com.huawei.it.xinsheng.bbs.bean.DraftResultItem;
import com.huawei.it.xinsheng.util.MyLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DraftBoxAdapter extends BaseAdapter{
	public static final String TAG = "DraftBoxAdapter" ;
	private Context context;
	private ArrayList<DraftResultItem> items;// 储存不同类型的item的list
	private LayoutInflater inflater;
	/**
	 * Compared with "1" only when a new row is inflated, so a recycled row keeps whatever styling
	 * it got at creation.
	 */
	private String dis_mode;
	/**
	 * 0 hides the checkbox and 1 shows it; any other value leaves the visibility the recycled row
	 * already had.
	 */
	private int mode = 0;
	
	public DraftBoxAdapter(Context context, ArrayList<DraftResultItem> items,String dis_mode) {
		this.context = context;
		// Kept by reference, so changes the caller makes to this list show up in the next getCount
		// and getView calls.
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);
		this.dis_mode = dis_mode;
	}
	

	/**
	 * Does not refresh the list itself, so the new mode reaches only rows bound after this call.
	 */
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
		// Derived from the item's hashCode, so two items with equal hash codes get the same id.
		return items.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated with no parent, so the layout parameters declared on the XML root are not
			// applied here.
			convertView = (LinearLayout) inflater.inflate(R.layout.draft_box_item, null);
			holder = new ViewHolder();
			holder.cb = (CheckBox) convertView.findViewById(R.id.selectedMark);
			holder.type = (TextView) convertView.findViewById(R.id.draft_type);
			holder.tv = (TextView) convertView.findViewById(R.id.draft_title);
			holder.time = (TextView) convertView.findViewById(R.id.draftbox_time);

			if (dis_mode.equals("1")) {
				convertView.setBackgroundResource(R.drawable.night_listview_selector);
				holder.type.setTextColor(context.getResources().getColor(R.color.night_dark_black));
				holder.tv.setTextColor(context.getResources().getColor(R.color.night_dark_black));
				holder.time.setTextColor(context.getResources().getColor(R.color.night_ldark_black));
			}

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DraftResult draft = items.get(position).getResult();
		if (mode == 0) { // 普通模式
			holder.cb.setVisibility(View.GONE);
		} else if (mode == 1) { // 编辑模式
			holder.cb.setVisibility(View.VISIBLE);
			// The checked state is read from the item on every bind, so a reused row does not
			// carry over the previous item's check.
			holder.cb.setChecked(items.get(position).isCheckedStatus());
		}

		Log.i("henry", "类型ID ："+draft.getType());
		// Type 0 shows the title. Type 1 shows the content cut to 10 characters: a 12-character
		// content "abcdefghijkl" becomes "abcdefghij". For any other type both texts keep what the
		// recycled row last showed.
		if ( Integer.parseInt(draft.getType()) == 0 ) {
			holder.type.setText(context.getResources().getString(R.string.draft_type_write_card));
			holder.tv.setText(draft.getTitle());
			
		} else if ( Integer.parseInt(draft.getType()) == 1 ) {
			holder.type.setText(context.getResources().getString(R.string.draft_type_reply_card));
			if (draft.getContent().length() > 10) {
				holder.tv.setText(draft.getContent().substring(0, 10));
			} else {
				holder.tv.setText(draft.getContent());
			}
		}

		
		String saveTime = getSaveTime(draft.getcTime()) ;
		holder.time.setText(saveTime);

		return convertView;
	}

	@SuppressLint("SimpleDateFormat")
	private String getSaveTime(String milliTime) {
		String currentTime = "" ;
		try {
			long milliTimeNum = Long.parseLong(milliTime) ;
			Date date = new Date(milliTimeNum) ;//得到毫秒单位的时间数据
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			currentTime = sdf.format(date);
		} catch (NumberFormatException e) {
			MyLog.i(TAG, e.toString()) ;
			e.printStackTrace();
		}
		
		return currentTime ;
	}
	

	/**
	 * Caches the four child views of a row so that getView can rebind them without calling
	 * findViewById again.
	 */
	static class ViewHolder {
		CheckBox cb;
		TextView type;
		TextView tv;
		TextView time;
	}
	
}
