/*
 * Feeds a list of saved drafts to a list view, one row per item in the caller's list, which the
 * adapter holds and does not copy. getView inflates a row once, caches its four child views in a
 * ViewHolder stored as the row's tag, then fills the label, comment and time from the item's draft
 * result. The night colours chosen at construction apply when a row is first inflated. The int
 * mode set through changeMode decides on each bind whether the selection checkbox is shown.
 */
package com.huawei.it.xinsheng.paper.adapter;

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
import com.huawei.it.xinsheng.paper.database.bean.PaperDraftResult;
import com.huawei.it.xinsheng.paper.database.bean.PaperDraftResultItem;
import com.huawei.it.xinsheng.util.SystemUtils;

import java.util.ArrayList;

/**
 * Description:草稿箱Item的适配器
 */

public class PaperDraftBoxAdapter extends BaseAdapter{
	public static final String TAG = "DraftBoxAdapter";
	
	/**
	 * 条目集合
	 */
	private ArrayList<PaperDraftResultItem> items;
	
	/**
	 * 上下文
	 */
	private Context context;
	

	/**
	 * 填充
	 */
	private LayoutInflater inflater;
	
	/**
	 * Fixed at construction and compared with "1" in getView, so it must not be null.
	 */
	private String dis_mode;
	
	/**
	 * Read on every getView call, so a change only shows once the list redraws its rows.
	 */
	private int mode=0;//模式（0为查看，1为编辑，默认为0）

	/**
	 * @param context
	 * @param list
	 * @param dis_mode 显示模式（"1"为夜间模式）
	 */
	public PaperDraftBoxAdapter(Context context, ArrayList<PaperDraftResultItem> list,String dis_mode) {
		super();
		this.context = context;
		this.items = list;
		// Built once here so getView does not look up an inflater for every new row.
		this.inflater = LayoutInflater.from(this.context);
		this.dis_mode = dis_mode;
	}
	
	/**
	 * @param mode the mode to set
	 */
	public void changeMode(int mode) {
		// Does not refresh the list itself; rows already on screen keep their old checkbox state
		// until they are bound again.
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
		// The id is the item's hashCode widened to long, so two items with equal hash codes share
		// an id.
		return items.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// A null parent means the row's root layout params are not taken from the list.
			convertView = (LinearLayout) inflater.inflate(R.layout.draft_box_item, null);
			holder = new ViewHolder();
			holder.cb = (CheckBox) convertView.findViewById(R.id.selectedMark);
			holder.type = (TextView) convertView.findViewById(R.id.draft_type);
			holder.tv = (TextView) convertView.findViewById(R.id.draft_title);
			holder.time = (TextView)convertView.findViewById(R.id.draftbox_time);
			// Night colours are set only on new rows, and recycled rows come from this same
			// adapter, so they keep the colours.
			if(dis_mode.equals("1")){
				convertView.setBackgroundResource(R.drawable.night_listview_selector);
				holder.type.setTextColor(context.getResources().getColor(R.color.night_dark_black));
				holder.tv.setTextColor(context.getResources().getColor(R.color.night_dark_black));
				holder.time.setTextColor(context.getResources().getColor(R.color.night_ldark_black));
			}
			// Stores the holder on the row so a recycled row skips the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Reads the draft from the item's result; the checkbox below reads the checked flag from
		// the item itself.
		PaperDraftResult draft = items.get(position).getResult();
		
		// Mode 0 hides the checkbox and mode 1 shows it with the item's saved checked state; any
		// other value leaves it as the recycled row last had it.
		if (mode == 0) {
			holder.cb.setVisibility(View.GONE);
		} else if (mode == 1) {
			holder.cb.setVisibility(View.VISIBLE);
			holder.cb.setChecked(items.get(position).isCheckedStatus());
		}

		/**
		 * 设置标签类型名称和评论内容
		 */
		Log.i("tester", "类型ID ："+draft.getDraftFrom());
		// Both sources build the label as left text, then draft title, then right text; they
		// differ only in how much of the comment is shown.
		if(draft.getDraftFrom()==0){
			//标签显示草稿标题, tv显示完整评论内容
			holder.type.setText(new StringBuilder(context.getString(R.string.draft_type_comment_left)).append(draft.getDraftTitle()).append(context.getString(R.string.draft_type_comment_right)).toString());
			holder.tv.setText(draft.getComment());
		}else if(draft.getDraftFrom()==1){
			//标签显示草稿标题, tv显示评论内容的前10个字
			holder.type.setText(new StringBuilder(context.getString(R.string.draft_type_comment_left)).append(draft.getDraftTitle()).append(context.getString(R.string.draft_type_comment_right)).toString());
			// A comment of 15 characters shows its first 10; one of exactly 10 or fewer is shown
			// whole.
			if(draft.getComment().length() > 10){
				holder.tv.setText(draft.getComment().substring(0, 10));
			}else{
				holder.tv.setText(draft.getComment());
			}
			
		}
		/**
		 * 设置草稿时间
		 */
		String saveTime = SystemUtils.getSaveTime(draft.getCreateDate());
		holder.time.setText(saveTime);
		
		return convertView;
	}

	static class ViewHolder {
		CheckBox cb;
		TextView type;
		TextView tv;
		TextView time;
	}

}
