/*
 * Shows one row per NewsPaperMoreCommentResult with the author, text, time and a bravo count, in
 * night colours when dis_mode is "1". A tap on the bravo label sends a reputation request through
 * one shared AddMoreCommentReputationRequest. A tap on the second label calls back into the host
 * MoreCommentDetailsActivity. The context must be that activity, since the constructor and both
 * handlers cast it.
 */
package com.huawei.it.xinsheng.paper.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.paper.activity.MoreCommentDetailsActivity;
import com.huawei.it.xinsheng.paper.bean.CommentReputaionBean;
import com.huawei.it.xinsheng.paper.bean.NewsPaperMoreCommentResult;
import com.huawei.it.xinsheng.paper.http.AddMoreCommentReputationRequest;

import java.util.ArrayList;

/**
 * 更多评论的Adapter
 */
public class MoreCommentAdapter extends BaseAdapter {
	
	private ArrayList<NewsPaperMoreCommentResult> listNewsPaperMoreCommentResult = null;
	private Context context = null;
	/**
	 * Passed as the first argument of every requestAddReputationResult call.
	 */
	private final int DING_COMMENT = 2;
	
	private String dis_mode;
	
	private LayoutInflater inflater; // 得到一个LayoutInfalter对象用来导入布局
	private AddMoreCommentReputationRequest request;

	public MoreCommentAdapter(Context context, ArrayList<NewsPaperMoreCommentResult> list,String dis_mode) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.listNewsPaperMoreCommentResult = list;
		this.dis_mode = dis_mode;
		// One request object serves all rows; each bravo tap rebinds it to the tapped view and
		// comment before sending.
		request = new AddMoreCommentReputationRequest((MoreCommentDetailsActivity)context);
	}

	@Override
	public int getCount() {
		return listNewsPaperMoreCommentResult.size();
	}

	@Override
	public Object getItem(int position) {
		return listNewsPaperMoreCommentResult.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold viewHold = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.paper_item_more_comment, null);
			viewHold = new ViewHold();
			
			viewHold.imageIcon = (ImageView) convertView.findViewById(R.id.ivw_user_head_icon);
			viewHold.userName = (TextView) convertView.findViewById(R.id.tvw_user_name);
			viewHold.commentContent = (TextView) convertView.findViewById(R.id.tvw_detail_commit_content);
			viewHold.commentTime = (TextView) convertView.findViewById(R.id.tvw_detail_commit_time);
			viewHold.dingClick = (TextView) convertView.findViewById(R.id.tvw_click_good);
			viewHold.adductionClick = (TextView) convertView.findViewById(R.id.tvw_click_adduction);
			
			// Night colours are applied only when a view is inflated, and recycled views keep
			// them; a null dis_mode throws here.
			if(dis_mode.equals("1")){
				convertView.setBackgroundResource(R.drawable.night_listview_selector);
				viewHold.userName.setTextColor(context.getResources().getColor(R.color.paper_title_night_color));
				viewHold.commentContent.setTextColor(context.getResources().getColor(R.color.content_text_color));
			}
			convertView.setTag(viewHold);
		}else {
			viewHold = (ViewHold) convertView.getTag();
		}
		
		if(listNewsPaperMoreCommentResult != null){
			Resources res = context.getResources();
			NewsPaperMoreCommentResult result = listNewsPaperMoreCommentResult.get(position);
			
			viewHold.userName.setText(result.getCommentUser());
			viewHold.commentContent.setText(result.getComment());
			viewHold.commentTime.setText(result.getCreateDate());
			// The label is the left string, the raw bravo value, then the right string.
			StringBuilder strDing = new StringBuilder(res.getString(R.string.ding_per_left));
			strDing.append(result.getCommentBravo()).append(res.getString(R.string.ding_per_right));
			viewHold.dingClick.setText(strDing.toString());
			viewHold.dingClick.setOnClickListener(new OnClickListener(result));
			
			// The tag carries the parsed count and the comment id; a bravo value that does not
			// parse (null, empty, non-numeric) leaves the count at 0 because the exception is
			// swallowed, e.g. "12" gives 12 and "" gives 0.
			CommentReputaionBean bean = new CommentReputaionBean();
			bean.commentBravo = 0;
			try {
				bean.commentBravo = Integer.valueOf(result.getCommentBravo());
			} catch (Exception e) {
			}
			bean.commentId = result.getCommentId();
			viewHold.dingClick.setTag(bean);
			
			viewHold.adductionClick.setOnClickListener(new OnClickListener(result));

			// Visibility is set in both branches because a recycled row may carry the previous
			// comment's state.
			if(result.getIsHideContent() == 1){
				viewHold.adductionClick.setVisibility(View.GONE);
			}else {
				viewHold.adductionClick.setVisibility(View.VISIBLE);
			}
		}
		return convertView; 
	}
	

	private class ViewHold {
		public ImageView imageIcon;
		public TextView userName;
		public TextView commentTime;
		public TextView dingClick;
		public TextView adductionClick;
		public TextView commentContent;
	}
	
	/**
	 * One class serves both labels and picks the action from the tapped view's id; any other id
	 * does nothing.
	 */
	private class OnClickListener implements View.OnClickListener{

		private NewsPaperMoreCommentResult result;
		
		public OnClickListener(NewsPaperMoreCommentResult result) {
			this.result = result;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tvw_click_good:
				onClickAddReputation(result, v);
				break;
			case R.id.tvw_click_adduction:
				onClickAdduction(result);
				break;
			default:
				break;
			}
		}
		
		private void onClickAddReputation(NewsPaperMoreCommentResult result,View v){
			// The tapped label and its comment are handed to the request before it is sent, along
			// with the activity's user id and info id.
			request.setCommentReputationView((TextView) v, result);
			request.requestAddReputationResult(DING_COMMENT, 
					((MoreCommentDetailsActivity)context).getUserId_2(), 
					result.getCommentId(), 
					((MoreCommentDetailsActivity)context).getInfoId());
		}
		
		private void onClickAdduction(NewsPaperMoreCommentResult result){
			// Only the comment id is passed back to the activity.
			int commentId = result.getCommentId();
			((MoreCommentDetailsActivity)context).onClickAdduction(commentId);
		}
		
	}
	
}
