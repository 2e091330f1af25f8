/*
 * Shows live-video comments as rows of nickname, message and time from a VideoCommentResult list
 * held by reference. getView inflates video_comment_item only when no recycled row is given, keeps
 * its views in a ViewHolder tag, and rebinds the text on each call. When dis_mode is "1", newly
 * inflated rows get the night background, text colors and divider.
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

public class VideoLiveCommentAdapter extends BaseAdapter {
	
	// 上下文对象
	private Context context;

	// 评论内容
	private List<VideoCommentResult> videoComment;
	
	private String dis_mode;
	
	public VideoLiveCommentAdapter(Context context,
			ArrayList<VideoCommentResult> comments,String dis_mode) {
		super();
		this.context = context;
		this.videoComment = comments;
		this.dis_mode=dis_mode;

	}

	@Override
	public int getCount() {
		if (videoComment == null) {
			return 0;
		}
		return videoComment.size();
	}

	@Override
	public Object getItem(int position) {
		// Expects a non-null list and a position below getCount().
		return videoComment.get(position);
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
					R.layout.video_comment_item, null);
			holder = new ViewHolder();
			holder.nickName = (TextView) convertView
					.findViewById(R.id.nickname_text);
			holder.chatMessage = (TextView) convertView
					.findViewById(R.id.comment_text);
			holder.chatTime = (TextView) convertView
					.findViewById(R.id.time_text);
			holder.comment_grade = (RatingBar) convertView
					.findViewById(R.id.ratingbar);
			holder.comment_subline=(ImageView) convertView.findViewById(R.id.video_comment_subline);
			// Hidden on every inflated row; the grade is still written into it on each bind below.
			holder.comment_grade.setVisibility(View.GONE);
			
			// Night styling is applied only at inflation; recycled rows already carry it, and in
			// other modes the layout's own colors remain.
			if("1".equals(dis_mode)){
				convertView.setBackgroundResource(R.drawable.night_listview_selector);
				holder.chatMessage.setTextColor(context.getResources().getColor(R.color.comment_time));
				holder.chatTime.setTextColor(context.getResources().getColor(R.color.recommend_longtime_color));
				
				holder.comment_subline.setBackgroundResource(R.drawable.night_listview_item_subline_bg_color);
			}
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (videoComment != null) {
			holder.nickName.setText(videoComment.get(position)
					.getNickName());
			holder.chatMessage.setText(videoComment.get(position)
					.getChatMessage());
			holder.chatTime.setText(videoComment.get(position).getChatTime());
			// 评论的等级
			if (VideoUtils.notN(videoComment.get(position).getGrade())) {
				holder.comment_grade.setProgress(Integer.parseInt(videoComment
						.get(position).getGrade()));
			} else {
				holder.comment_grade.setProgress(0);
			}
		}
		return convertView;
	}

	class ViewHolder {
		TextView nickName;
		TextView chatMessage;
		TextView chatTime;
		RatingBar comment_grade;
		ImageView comment_subline;
	}
}
