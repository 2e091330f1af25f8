/*
 * Binds read-history entries to list rows, each showing a title, body text, comment, click and
 * "loud" counts, and a creation time. getView inflates a row once, caches its seven child views in
 * a ViewHolder kept as the row's tag, and refills them from the item's result on every bind.
 * changeMode switches between view mode and edit mode, which shows a checkbox holding each item's
 * checked flag. Night mode, passed as "1", is applied only when a row is first inflated.
 */
package com.huawei.it.xinsheng.paper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.paper.database.bean.PaperHistoryResultItem;
import com.huawei.it.xinsheng.util.SystemUtils;

import java.util.ArrayList;

/**
* 网报-历史阅读的适配器
 */
public class PaperHistoryAdapter extends BaseAdapter{
	
	/**
	 * 条目集合
	 */
	private ArrayList<PaperHistoryResultItem> items;
	
	/**
	 * Used both to inflate rows and to read string and colour resources.
	 */
	private Context context;
	/**
	 * Compared with "1" when a row is inflated, so it must be non-null.
	 */
	private String dis_mode;
	
	/**
	 * 模式（0为查看，1为编辑），编辑模式下显示checkbox
	 */
	private int mode = 0;


	/**
	 * @param context 上下文
	 * @param list 集合
	 * @param dis_mode 显示模式（"1"为夜间模式）
	 */
	public PaperHistoryAdapter(Context context, ArrayList<PaperHistoryResultItem> list,String dis_mode) {
		super();
		this.context = context;
		this.items = list;
		this.dis_mode = dis_mode;
	}
	
	/**
	 * @param mode the mode to set
	 */
	public void changeMode(int mode) {
		// Takes effect on the next bind of each row; nothing here asks the list to redraw.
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
		// Uses the entry's hashCode as the row id, widened to long.
		return items.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		
		//参数1:单个条目文件, 参数2:指定一个父布局文件
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with no parent, so the layout's root params are not applied by the list.
			convertView = LayoutInflater.from(context).inflate(R.layout.paper_history_item_layout, null);
			
			holder.title = (TextView) convertView.findViewById(R.id.news_list_child_title);
			holder.content = (TextView) convertView.findViewById(R.id.news_list_child_content);
			holder.replyNum = (TextView) convertView.findViewById(R.id.news_list_child_reply_num);
			holder.clickNum = (TextView) convertView.findViewById(R.id.news_list_child_visitor_num);
			holder.loadNum = (TextView) convertView.findViewById(R.id.news_list_child_good_num);
			holder.createDate = (TextView) convertView.findViewById(R.id.news_paper_history_createtime);
			//是否被选中，控制该checkBox是否显示
			holder.cb = (CheckBox) convertView.findViewById(R.id.selectedMark);
			// In night mode only the background and the title colour change; the other text views
			// keep their layout colours.
			if(dis_mode.equals("1")){
				convertView.setBackgroundResource(R.drawable.night_listview_selector);
				holder.title.setTextColor(context.getResources().getColor(R.color.night_dark_black));
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Fetched before the size check, so position must already be within the list.
		PaperHistoryResultItem result = items.get(position);

		if (items != null && items.size() > 0) {
				// Mode 1 also restores the checked state, since a recycled row may carry another
				// item's check mark.
				if (mode == 0) {
					holder.cb.setVisibility(View.GONE);
				} else if (mode == 1) {
					holder.cb.setVisibility(View.VISIBLE);
					holder.cb.setChecked(items.get(position).isCheckedStatus());
				}
				
				holder.title.setText(result.getResult().getTitle());
				holder.content.setText(result.getResult().getContent());
				// Each count label is the resource text followed by the number in parentheses, for
				// example the comment label then "(3)" for three comments.
				holder.replyNum.setText(new StringBuilder(context.getResources().getString(R.string.paper_commentary)).append("(").append(result.getResult().getCommentNum()).append(")").toString());
				holder.clickNum.setText(new StringBuilder(context.getResources().getString(R.string.paper_click_num)).append("(").append(result.getResult().getClickNum()).append(")").toString());
				holder.loadNum.setText(new StringBuilder(context.getResources().getString(R.string.paper_loud)).append("(").append(result.getResult().getDingNum()).append(")").toString());
				// The raw creation date goes through SystemUtils to get the displayed time text.
				holder.createDate.setText(SystemUtils.getSaveTime(result.getResult().getCreateDate()));
			}
		
		return convertView;
	}
	/**
	 * Holder cached in each row's tag so rebinding skips the view lookups.
	 */
	static class ViewHolder {
		CheckBox cb;
		TextView title;
		TextView content;
		TextView replyNum;
		TextView clickNum;
		TextView loadNum;
		TextView createDate;
	}

}
