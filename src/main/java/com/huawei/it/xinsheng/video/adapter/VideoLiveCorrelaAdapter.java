/*
 * Lists live channels by name, each row showing a play icon, with the row at light_index shown
 * with a playing icon instead. The channel list and highlight index are fixed by the constructor.
 * Rows are inflated once, cached in a ViewHolder tag and rebound on each getView call, with night
 * background and text color applied to new rows when dis_mode is "1".
 */
package com.huawei.it.xinsheng.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.lib.publics.video.bean.VideoCorrelaResult;

import java.util.List;

public class VideoLiveCorrelaAdapter extends BaseAdapter {
	
	// 上下文对象
	private Context context;

	// 直播频道
	private List<VideoCorrelaResult> videoLiveCorrelation;
	
	//直播下标
	private int light_index = 0;
	
	/**
	 * "1" selects night styling for newly inflated rows; any other value keeps the layout
	 * defaults.
	 */
	private String dis_mode;
	
	public VideoLiveCorrelaAdapter(Context context,
			List<VideoCorrelaResult> videoCorrelation,int light_index,String dis_mode) {
		super();
		this.context = context;
		this.videoLiveCorrelation = videoCorrelation;
		this.light_index=light_index;
		this.dis_mode=dis_mode;

	}

	@Override
	public int getCount() {
		if (videoLiveCorrelation == null) {
			return 0;
		}
		return videoLiveCorrelation.size();
	}

	@Override
	public Object getItem(int position) {
		// Expects a non-null list and a position below getCount().
		return videoLiveCorrelation.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.video_live_correlation_item, null);
			holder = new ViewHolder();
			holder.live_img = (ImageView) convertView
					.findViewById(R.id.live_img);
			holder.live_chanel = (TextView) convertView
					.findViewById(R.id.live_chanel);
			
			// Applied only at inflation, so recycled rows keep the styling they were created with.
			if("1".equals(dis_mode)){
				convertView.setBackgroundResource(R.drawable.night_listview_selector);
				holder.live_chanel.setTextColor(context.getResources().getColor(R.color.night_ldark_black));
			}
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		if (videoLiveCorrelation != null&&videoLiveCorrelation.size()>0) {
			// Reset to the play icon first because a recycled row may still show the playing icon
			// from the highlighted position.
			holder.live_img.setImageResource(R.drawable.video_live_play);//play
			// At most one position matches; a light_index outside 0..size-1, such as -1, leaves
			// every row with the play icon.
			if(light_index==position){
				holder.live_img.setImageResource(R.drawable.video_live_playing);//playing
			}
			holder.live_chanel.setText(videoLiveCorrelation.get(position)
					.getChanName());
			

		}

		return convertView;
	}

	class ViewHolder {
		ImageView live_img;
		TextView live_chanel;
	}

}
