/*
 * LinearLayout that renders CommentDraft items as inflated rows. Each row shows a time, the
 * comment text prefixed with a mask tag, and a nested ReplayListView for its replies. setComments
 * clears the existing rows and rebuilds them. When the source type equals ActionType.REPLY,
 * tapping a row opens the shared ReplyInputPopup for that comment. The night-mode flag, read from
 * the styled attributes, picks the row layouts and the progress dialog variant.
 */
package com.huawei.it.xinsheng.dynamic.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.bean.TNickListResult;
import com.huawei.it.xinsheng.dynamic.ActionType;
import com.huawei.it.xinsheng.dynamic.bean.DynamicBean.CommentDraft;
import com.huawei.it.xinsheng.main.db.TNickListAdapter;
import com.huawei.it.xinsheng.main.helper.ChannelUpdateHelper;
import com.huawei.it.xinsheng.main.util.TimeUtil;
import com.huawei.it.xinsheng.main.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.widget.cardview.SelectableTextView;
import com.huawei.it.xinsheng.ui.UploadProgressDialog;
import com.huawei.it.xinsheng.ui.ReplyInputPopup;

import java.util.ArrayList;

/**
 * 评论列表ListView
 */
public class CommentsListView extends LinearLayout {

	/**
	 * Replaced by the list passed to setComments; replyToComment reads from it using the position
	 * field.
	 */
	ArrayList<CommentDraft> comments = new ArrayList<CommentDraft>();

	public ReplyInputPopup commentPopup;
	String sourceType = "";
	/** The text of the reply being sent (CommentSendListener). */
	String replyContent;
	private TNickListAdapter nickAdapter;
	
	UploadProgressDialog progressDialog;
	String topicId;
	int position;

	private LayoutInflater inflater;
	/**
	 * Holds the most recently inflated row, so after renderComments it is the last comment's row,
	 * and showPopup anchors the popup to it.
	 */
	private View itemView;
	boolean nightMode = false;

	public CommentsListView(Context context) {
		this(context, null);
		// Chains to the three-argument constructor, which already calls initView; each further
		// initView call replaces the popup, dialog and adapter with new instances.
		initView(context);
	}

	@TargetApi(11)
	public CommentsListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		initView(context);
	}

	@SuppressLint("NewApi")
	public CommentsListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.CommentsListView);

		// Read before initView so initProgressDialog already sees the night-mode value; when attrs
		// is null the default false applies.
		nightMode = array.getBoolean(0, false);

		array.recycle();

		initView(context);
	}

	private void initView(Context context) {

		inflater = LayoutInflater.from(getContext());

		// itemListener is a field initializer, which runs right after super() in the
		// three-argument constructor, so it is set before this line.
		commentPopup = new ReplyInputPopup(getContext(), itemListener);

		initProgressDialog();

		nickAdapter = new TNickListAdapter(getContext());

	}

	private ReplyInputPopup.OnReplySendListener itemListener = new CommentSendListener(this);

	void replyToComment(TNickListResult result) {
		// The comment is picked by the position field, not by an argument.
		CommentDraft draft = comments.get(position);
		ChannelUpdateHelper.update(getContext(), draft.id, topicId, 
				new ReplyCallback(this, result));
	}

	public void setComments(ArrayList<CommentDraft> comments, String sourceType) {
        // Views are removed even when comments is null; in that case the old list and sourceType
        // stay, but no rows are shown.
        this.removeAllViews();
		if (comments != null) {
			this.comments = comments;
			this.sourceType = sourceType;
			renderComments();
		}
	}

	private void initProgressDialog() {
		if (nightMode) 
		    progressDialog = UploadProgressDialog.createNightDialog(getContext());
		else 
		    progressDialog = UploadProgressDialog.createDialog(getContext());
		progressDialog.setLoadingText("发送中...");
		progressDialog.setCanceledOnTouchOutside(false);
	}

	private void renderComments() {

		for (int i = 0; i < comments.size(); i++) {
			
			if(nightMode){
				itemView = inflater.inflate(
						R.layout.main_comment_item_layout_dynamic_night, null);
			}else{
				itemView = inflater.inflate(
						R.layout.main_comment_item_layout_dynamic, null);
			}
			TextView timeView = (TextView) itemView
					.findViewById(R.id.comment_time);
			SelectableTextView contentView = (SelectableTextView) itemView
					.findViewById(R.id.comment_content);
			
			ReplayListView replayListView = (ReplayListView) itemView.findViewById(R.id.comment_lv);
			// The tag and the setReplies call both carry the comment index i.
			replayListView.setTag(i);
			replayListView.setNightMode(nightMode);

			CommentDraft comment = comments.get(i);
			timeView.setText(TimeUtil.formatTime(comment.time));
			
			contentView.setHighlightColor(0);
			// The text is the mask tag built from maskId and maskName, followed by ": " and the
			// comment body.
			contentView.setTextAtFaceUrl(
					new StringBuffer(ContentHandleManager.buildMaskTag(comment.maskId,comment.maskName,comment.maskId))
					.append(": ").append(comment.content).toString());
			contentView.replaceXsClickSpan(new ContentHandlerImpl(this));
			
			if (comment.replies != null && comment.replies.size() > 0){
				replayListView.setVisibility(View.VISIBLE);
				replayListView.setReplies(comment.replies, i, this);
			}else{
				replayListView.setVisibility(View.GONE);
			}
			

			// Click listeners are attached only for the REPLY source type; other rows do not
			// respond to taps here.
			if (sourceType.equals(ActionType.REPLY)) {
				contentView.setOnClickListener(new CommentClickListener(i,
						comment.maskId));
				itemView.setOnClickListener(new CommentClickListener(i, comment.maskId));
			}
			
			// On the last row only, the view_last child is hidden if the layout contains it.
			if(i == comments.size()-1){
				View v=itemView.findViewById(R.id.view_last);
				if(null!=v){
					v.setVisibility(View.GONE);
				}	
			} 

			addView(itemView);
		}

		requestLayout();
	}

	
	public void showPopup(int position,String maskId){
		commentPopup
		.show(itemView, 80, 0, 0, position, maskId);
	}
	public class CommentClickListener implements View.OnClickListener{
		
		private int position;
		private String maskId;
		public CommentClickListener(int position,String maskId) {
			this.position = position;
			this.maskId = maskId;
		}
		
		@Override
		public void onClick(View v) {
			showPopup(position, maskId);
		}
		
	}
}
