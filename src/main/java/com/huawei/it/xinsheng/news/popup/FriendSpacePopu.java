/*
 * A dialog of actions in a friend's space: send message, permissions, follow and cancel, with the
 * layout chosen by the day or night theme. createContentView keeps the clickable views,
 * initContent routes their clicks here, and onClick reports a code and then closes. The follow
 * entry's text can be changed, and that view can be fetched through setupWindow.
 */
package com.huawei.it.xinsheng.news.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.news.dialog.SimpleDialog;
import com.huawei.it.xinsheng.news.util.ToastUtil;

public class FriendSpacePopu extends SimpleDialog implements View.OnClickListener {

	private TextView sendMsgView;
	private TextView powerView;
	private TextView followView;
	private TextView cancelView;
	private View rootLayout;
	
	/**
	 * 构造
	 * @param context 显示activity
	 */
	public FriendSpacePopu(Context context) {
		super(context);
	}


	/* (non-Javadoc)
	 * @see com.huawei.it.xinsheng.news.dialog.SimpleDialog#createContentView()
	 */
	@Override
	protected View createContentView() {
		View contentView=View.inflate(context, ToastUtil.isDayMode(context)?R.layout.my_news_friend_userspace_popup:
			R.layout.my_news_friend_userspace_popup_night, null);
		rootLayout = contentView.findViewById(R.id.fl);
		sendMsgView = (TextView) contentView.findViewById(R.id.tv_news_sendmsg);
		powerView = (TextView) contentView.findViewById(R.id.tv_news_power);
		followView = (TextView) contentView.findViewById(R.id.tv_news_follow);
		cancelView = (TextView) contentView.findViewById(R.id.tv_news_cancel);
		return contentView;
	}

	/* (non-Javadoc)
	 * @see com.huawei.it.xinsheng.news.dialog.SimpleDialog#initContent()
	 */
	@Override
	protected void initContent() {
		rootLayout.setOnClickListener(FriendSpacePopu.this);
		sendMsgView.setOnClickListener(FriendSpacePopu.this);
		powerView.setOnClickListener(FriendSpacePopu.this);
		followView.setOnClickListener(FriendSpacePopu.this);
		cancelView.setOnClickListener(FriendSpacePopu.this);
	}

	@Override
	public void onClick(View view) {
		// Codes are 1 for send message, 2 for permissions, 3 for follow, 4 for cancel and 0 for
		// the blank area. Permissions is 2 here but 1 in FriendDetailPopu, so one result handler
		// cannot assume the same mapping for both dialogs.
		switch (view.getId()) {
		case R.id.tv_news_sendmsg:
			notifyResult(1);
			break;
		case R.id.tv_news_power:
			notifyResult(2);
			break;
		case R.id.tv_news_follow:
			notifyResult(3);
			break;
		case R.id.tv_news_cancel:
			notifyResult(4);
			break;
		case R.id.fl://空白区域
			notifyResult(0);
			break;
		default:
		}
		// Every click, including one on an unmatched view, dismisses the dialog after any code is
		// reported.
		dismiss();
	}

	/**
	 * 关注或取消，显示
	 * @param result text
	 */
	public void setFollowText(String result) {
		// Works only after createContentView, since followView is set there.
		followView.setText(result);
	}
	
	/**
	 * 显示的对象
	 * @return //
	 */
	public View setupWindow() {
		return followView;
	}
	
}
