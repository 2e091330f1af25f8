/*
 * Fills a popup list with the user's accounts, each row showing an avatar, a name and an optional
 * badge. While binding, the row whose status is 1 is coloured as selected and its mask id is
 * stored, and getCurrentMaskId returns that id. The value stays empty until such a row has been
 * bound, then holds the last one bound.
 */
package com.huawei.it.xinsheng.bbs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.bean.TNickListResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class NickNamePopupWindowAdapter extends BaseAdapter {

	private ArrayList<TNickListResult> nickNameData;
	private LayoutInflater inflater;
	private Context context;
	private String dis_mode;
	private String currentMaskId = "";
	private DisplayImageOptions options;// 界面显示相关参数
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public String getCurrentMaskId() {
		return currentMaskId;
	}

	/**
	 * The list is kept by reference; dis_mode may be null here, because it is only compared
	 * through "1".equals.
	 */
	public NickNamePopupWindowAdapter(Context context,
			ArrayList<TNickListResult> data, String dis_mode) {
		this.context = context;
		this.nickNameData = data;
		this.inflater = LayoutInflater.from(context);
		this.dis_mode = dis_mode;
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.forum_loading_default)
				.showImageOnFail(R.drawable.forum_loading_default)
				.showImageOnLoading(R.drawable.loading).cacheInMemory(true)
				.cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(10))
				.build();
	}

	@Override
	public int getCount() {
		return nickNameData.size();
	}

	@Override
	public Object getItem(int position) {
		return nickNameData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return nickNameData.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Night background and text colour are set only when a view is first inflated; recycled
		// views keep them, and unselected rows are recoloured below anyway.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.nick_name_item, null);
			holder = new ViewHolder();
			holder.iv = (ImageView) convertView
					.findViewById(R.id.nickname_iv);
			holder.tv = (TextView) convertView
					.findViewById(R.id.nickname_tv);
			holder.mark = (ImageView) convertView.findViewById(R.id.nick_block_truename_mark);
			if ("1".equals(dis_mode)) {
				convertView
						.setBackgroundResource(R.drawable.night_listview_selector);
				holder.tv.setTextColor(context.getResources().getColor(R.color.night_dark_black));
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A null or empty list binds nothing and returns the bare row.
		if (nickNameData != null && nickNameData.size() > 0) {
			
			TNickListResult item = nickNameData.get(position);
			String status = item.getStatus();
			imageLoader.displayImage(item.getFaceurl(), holder.iv,
					options);// 加载头像
			// A true name counts only when non-null and non-empty; then the switch value is shown
			// as the name with the authentication badge.
			if(item.getTrueName() != null && !"".equals(item.getTrueName())){
				holder.tv.setText(item.getSwitchMaskBtn());
				holder.mark.setImageResource(R.drawable.authentication);
	        	holder.mark.setVisibility(View.VISIBLE);
			} else {
	            holder.tv.setText(item.getMaskName().toString().trim());
	            if("1".equals(item.getIsPubUser())){
	    			holder.mark.setImageResource(R.drawable.authentication_publish);
	            	holder.mark.setVisibility(View.VISIBLE);
	            } else {
	            	holder.mark.setVisibility(View.GONE);
	            }
			}
			// status must be an integer string, because parseInt throws otherwise. Unselected rows
			// always get their text colour reset, so a recycled view that was highlighted does not
			// stay highlighted.
			if (Integer.parseInt(status) == 1) {// 如果状态为1，则该昵称设为当前选中
				holder.tv.setTextColor(context.getResources()
						.getColorStateList(R.color.tab_text_color_selected));
				currentMaskId = item.getMaskId();
			} else {// 否则为未选中
				if ("1".equals(dis_mode)) {
					holder.tv.setTextColor(context.getResources().getColorStateList(
							R.color.night_dark_black));
				} else {
					holder.tv.setTextColor(context.getResources().getColorStateList(
							R.color.black));
				}
			}
		}
		return convertView;
	}

	static class ViewHolder {
		ImageView iv;
		TextView tv;
		ImageView mark;
	}
}
