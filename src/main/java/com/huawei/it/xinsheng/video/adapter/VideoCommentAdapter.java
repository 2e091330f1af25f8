/*
 * Turns a list of VideoCommentResult items into comment rows showing the commenter, the text, the
 * date and a star rating, recycling rows through a ViewHolder kept in the view's tag, with night
 * colours from dis_mode applied once per inflated row.
 */
package com.huawei.it.xinsheng.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.lib.publics.video.bean.VideoCommentResult;
import com.huawei.it.xinsheng.video.util.VideoUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoCommentAdapter extends BaseAdapter {
	
	/**
	 * Held by reference and may be null, in which case getCount reports 0.
	 */
	private List<VideoCommentResult> videoComment;
	private Context context;
	private String dis_mode;
	
	
	public VideoCommentAdapter(Context context, ArrayList<VideoCommentResult> arrayList,String dis_mode) {
		super();
		this.context = context;
		this.videoComment = arrayList;
		this.dis_mode = dis_mode;
	}

	@Override
	public int getCount() {
		return videoComment==null?0:videoComment.size();
	}

	@Override
	public Object getItem(int position) {
		
		// Indexes the list directly, without the null check getCount makes.
		return videoComment.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.video_comment_item, null);
			holder = new ViewHolder();
			holder.nickName = (TextView) convertView.findViewById(R.id.nickname_text);
			holder.comment_text = (TextView) convertView.findViewById(R.id.comment_text);
			holder.comment_time = (TextView) convertView.findViewById(R.id.time_text);
			holder.comment_grade = (RatingBar) convertView.findViewById(R.id.ratingbar);
			holder.comment_subline = (ImageView) convertView.findViewById(R.id.video_comment_subline);
			// Night colours and the subline background are set only at inflation; dis_mode never
			// changes, so recycled rows keep them.
			if("1".equals(dis_mode)){
                convertView.setBackgroundResource(R.drawable.night_listview_selector);
                holder.comment_text.setTextColor(context.getResources().getColor(
                        R.color.comment_time));
                holder.comment_time.setTextColor(context.getResources().getColor(
                        R.color.recommend_longtime_color));
                holder.comment_subline.setBackgroundResource(R.drawable.night_listview_item_subline_bg_color);
            }
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// With a null list the row is returned with whatever its recycled views last held.
		if(videoComment!=null){
			holder.nickName.setText(videoComment.get(position).getCommentUser());
			String content = videoComment.get(position).getContent();
			holder.comment_text.setText(content);	
			holder.comment_time.setText(videoComment.get(position).getCommentDate());
			
			// Once VideoUtils.notN accepts the grade, it must be integer text, since
			// Integer.parseInt throws on values such as "3.5". Otherwise the rating is reset to 0
			// so a recycled row does not keep the previous comment's stars.
			if(VideoUtils.notN(videoComment.get(position).getGrade())){				
				holder.comment_grade.setRating(Integer.parseInt(videoComment.get(position).getGrade()));
			}else{
				holder.comment_grade.setRating(0.0F);
			}
		}
		return convertView;
	}
	class ViewHolder{
		TextView nickName;
		TextView comment_text;
		TextView comment_time;
		RatingBar comment_grade;
		ImageView comment_subline;
	}

}
