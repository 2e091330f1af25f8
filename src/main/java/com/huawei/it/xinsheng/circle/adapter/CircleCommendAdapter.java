/*
 * Lists circles as rows with a picture, a name and member and topic counts, styled for night or
 * day mode as each row is bound. The list may be replaced, appended to or cleared, and every
 * change calls notifyDataSetChanged. Row views are reused through a CommendViewHolder stored in
 * each view's tag. A row whose picture URL is null or empty gets a default icon that matches the
 * current mode.
 */
package com.huawei.it.xinsheng.circle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.circle.bean.CircleBean;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import com.huawei.it.xinsheng.news.util.ToastUtil;

import java.util.ArrayList;

public class CircleCommendAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * May become null through the two-argument constructor or setCircles; getCount, getCircle,
	 * getItemId and clearCircles each check for null first.
	 */
	private ArrayList<CircleBean> circleList = new ArrayList<CircleBean>();

	public CircleCommendAdapter(Context context) {
		this.context = context;
	}
	
	public CircleCommendAdapter(Context context,ArrayList<CircleBean> arrayList) {
		this.context = context;
		this.circleList = arrayList;
	}

	public void addCircles(ArrayList<CircleBean> arrayList) {
		// A null or empty batch returns early, skipping the refresh.
		if (arrayList == null || arrayList.isEmpty()) {
			return;
		}
		if (circleList == null) {
			circleList = new ArrayList<CircleBean>();
		}
		circleList.addAll(arrayList);
		notifyDataSetChanged();
	}

	public void setCircles(ArrayList<CircleBean> arrayList) {
		this.circleList = arrayList;
		notifyDataSetChanged();
	}

	public int getCount() {
		return circleList != null ? circleList.size() : 0;
	}

	public CircleBean getCircle(int location) {
		return circleList != null ? circleList.get(location) : null;
	}

	public long getItemId(int position) {
		// The ID is the bean's hashCode, so two equal beans give rows the same ID.
		return circleList != null ? circleList.get(position).hashCode() : 0;
	}

	

	@Override
	public Object getItem(int position) {
		return getCircle(position);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		CommendViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new CommendViewHolder();
			convertView = View.inflate(context, R.layout.circle_commendadapter_2, null);
			viewHolder.picView = (ImageView) convertView.findViewById(R.id.commend_pic);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.commend_title);
			viewHolder.memberCountView = (TextView) convertView.findViewById(R.id.circle_num);
			viewHolder.topicCountView = (TextView) convertView.findViewById(R.id.circle_topic);
			viewHolder.topLine = convertView.findViewById(R.id.line1);
			viewHolder.bottomLine = convertView.findViewById(R.id.line2);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CommendViewHolder) convertView.getTag();
		}
		int circlePicDefault = R.drawable.add_pic_icon;
		// The mode is read on every bind, so reused rows switch style after a mode change; only
		// "1" counts as night.
		if(this.isNightMode().equals("1"))  	
		{
			convertView.setBackgroundResource(R.color.night);
			viewHolder.titleView.setTextAppearance(context, R.style.CircleNightTitleStyle);
			viewHolder.topLine.setBackgroundResource(R.color.night_tab_subline);
			viewHolder.bottomLine.setBackgroundResource(R.color.night_tab_subline);
			circlePicDefault = R.drawable.add_pic_icon_night;
		}
		else
		{
			convertView.setBackgroundResource(R.color.white);
			viewHolder.titleView.setTextAppearance(context, R.style.CircleTitleStyle);
			viewHolder.topLine.setBackgroundResource(R.color.sug_list_subline_color);
			viewHolder.bottomLine.setBackgroundResource(R.color.sug_list_subline_color);	
		}
		
		// Odd rows hide their top line and even rows show it; a reused row needs both branches
		// because it keeps its last visibility.
		if (position%2!=0) {
			viewHolder.topLine.setVisibility(View.GONE);
		}else {
			viewHolder.topLine.setVisibility(View.VISIBLE);
		}
		
		CircleBean circle = getCircle(position);
		viewHolder.titleView.setText(circle.getName());
		viewHolder.memberCountView.setText("成员"+circle.getMemberCount());
		viewHolder.topicCountView.setText("话题"+circle.getTopicCount());
		String picUrl = circle.getPicUrl();
		// A null or empty URL gives the default icon, which was switched to the night version
		// above when needed.
		if((picUrl != null)&&(!picUrl.isEmpty()))
		{
			ImageLoader.getInstance().loadImage(context, viewHolder.picView, picUrl);
		}
		else
		{
			viewHolder.picView.setImageResource(circlePicDefault);
		}
		
		return convertView;
	}
	
	private String isNightMode()
    {
        return ToastUtil.getNightMode(context);
    }

	public void clearCircles() {
		if (circleList != null) {
			circleList.clear();
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Caches the row's child views so that a reused row skips findViewById.
	 */
	public class CommendViewHolder {
		private ImageView picView;
		private TextView titleView;
		private TextView memberCountView;
		private TextView topicCountView;
		private View topLine;
		public View bottomLine;
	}
}
