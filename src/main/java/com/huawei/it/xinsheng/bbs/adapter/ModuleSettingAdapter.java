/*
 * Lists TBoardBlockResult boards, each with a name and a SlipButton toggle whose changes are
 * written back into the list as nState (on is 0, off is 1). getView attaches a fresh listener
 * holding the current position on every bind, so a recycled row updates the right board. dis_mode
 * "0" gives day styling; anything else gives night styling. setListResult swaps the list and
 * redraws.
 */
package com.huawei.it.xinsheng.bbs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.TBoardBlockResult;
import com.huawei.it.xinsheng.main.listener.OnToggleChangeListener;
import com.huawei.it.xinsheng.ui.SlipButton;

import java.util.ArrayList;

public class ModuleSettingAdapter extends ArrayAdapter<TBoardBlockResult>{
	private ArrayList<TBoardBlockResult> lstResult = null;

	private LayoutInflater inflater = null;
	private Context context = null;
	private String dis_mode="0";

	public ModuleSettingAdapter(LayoutInflater inflater, ArrayList<TBoardBlockResult> lstResult,String mode) {
		// Resource id 0 is passed because getView inflates its own layout.
		super(inflater.getContext(), 0 , lstResult);
		this.inflater = inflater;
		this.context = inflater.getContext();
		this.lstResult = lstResult;
		this.dis_mode=mode;
	}
	
	public void setListResult(ArrayList<TBoardBlockResult> lstResult){
		this.lstResult = lstResult;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
		return (lstResult == null) ? 0 : lstResult.size();
	}

	@Override
	public TBoardBlockResult getItem(int position) {
		return lstResult.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * item类的复用，ViewHolder方式
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_module_setting, null);
			holder = new ViewHolder();
			holder.tvw_module_name = (TextView) convertView.findViewById(R.id.tvw_module_name);
			holder.ivw_push_position = (ImageView)convertView.findViewById(R.id.ivw_push_position);
			holder.slipButton = (SlipButton) convertView.findViewById(R.id.slipButton);
			// The toggle images are loaded once, when the row is first inflated.
			holder.slipButton.loadBitmaps(R.drawable.board_setting_on,R.drawable.board_setting_off,R.drawable.board_setting_head);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 复用的行需绑定当前位置
		holder.slipButton.setOnChangedListener(new OnSlipeChangedListener(position));
		
		if(dis_mode.equals("0")){
			convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
			holder.tvw_module_name.setTextAppearance(context, R.style.ModuleSettingWordStyle);
			holder.ivw_push_position.setImageDrawable(context.getResources().getDrawable(R.drawable.setting_logo));
		}else{
			convertView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.night_listview_selector));
			holder.tvw_module_name.setTextAppearance(context, R.style.night_ModuleSettingWordStyle);
			holder.ivw_push_position.setImageDrawable(context.getResources().getDrawable(R.drawable.setting_logo_night));	
		}

		// nState 0 shows the toggle as on; any other value shows it as off.
		if (lstResult != null) {
			int state = lstResult.get(position).getnState();
			holder.tvw_module_name.setText(lstResult.get(position).getfName());	
			holder.slipButton.setCheckedAndRefresh(state == 0);
		}
		return convertView;
	}

	static class ViewHolder {
		public TextView tvw_module_name;
		public SlipButton slipButton;
		public ImageView ivw_push_position;
	}
	private class OnSlipeChangedListener implements OnToggleChangeListener
	{
		private int position;
		public OnSlipeChangedListener(int position)
		{
			this.position = position;
		}
		@Override
		public void onToggleChanged(boolean CheckState)
		{
			// Mirrors the binding in getView: on is stored as 0 and off as 1.
			int state = (CheckState ? 0 : 1);
			// Skips positions past the end, such as when setListResult has swapped in a shorter
			// list before a stale listener fires.
			if(lstResult != null && lstResult.size() > position)
			{
				lstResult.get(position).setnState(state);
			}
		}
		
	}
}
