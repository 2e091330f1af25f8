/*
 * A dialog of actions on a friend, built from a day or night layout chosen by the theme.
 * createContentView inflates the layout and keeps its five clickable views. initContent makes this
 * dialog their click handler, and onClick reports a numeric code for the choice and then closes.
 * Callers can change the delete entry's text or get that view.
 */
package com.huawei.it.xinsheng.news.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.news.dialog.SimpleDialog;
import com.huawei.it.xinsheng.news.util.ToastUtil;

public class FriendDetailPopu extends SimpleDialog implements View.OnClickListener {

	private TextView powerView;
	private TextView deleteView;
	private TextView returnIndexView;
	private TextView cancelView;
	private View rootLayout;

	/**
	 * 构造
	 * @param context 显示activity
	 */
	public FriendDetailPopu(Context context) {
		super(context);
	}


	/* (non-Javadoc)
	 * @see com.huawei.it.xinsheng.news.dialog.SimpleDialog#createContentView()
	 */
	@Override
	protected View createContentView() {
		View contentView=View.inflate(context, ToastUtil.isDayMode(context)?R.layout.my_news_addfriend_userdetail_popup:
			R.layout.my_news_addfriend_userdetail_popup_night, null);
		rootLayout = contentView.findViewById(R.id.fl);
		powerView = (TextView) contentView
				.findViewById(R.id.tv_news_power);
		deleteView = (TextView) contentView.findViewById(R.id.tv_news_delfriend);
		returnIndexView = (TextView) contentView.findViewById(R.id.tv_news_returnindex);
		cancelView = (TextView) contentView.findViewById(R.id.tv_news_cancel);
		return contentView;
	}

	/* (non-Javadoc)
	 * @see com.huawei.it.xinsheng.news.dialog.SimpleDialog#initContent()
	 */
	@Override
	protected void initContent() {
		// Relies on createContentView having stored these views; before that, each field is null
		// and these calls would throw NullPointerException.
		rootLayout.setOnClickListener(FriendDetailPopu.this);
		powerView.setOnClickListener(FriendDetailPopu.this);
		deleteView.setOnClickListener(FriendDetailPopu.this);
		returnIndexView.setOnClickListener(FriendDetailPopu.this);
		cancelView.setOnClickListener(FriendDetailPopu.this);
	}

	@Override
	public void onClick(View view) {
		// Codes are 1 for the permission entry, 2 for delete, 3 for return to home, 4 for cancel
		// and 0 for the blank area. Any other view reports nothing but still closes the dialog.
		switch (view.getId()) {
		case R.id.tv_news_power://权限查询
			notifyResult(1);
			break;
		case R.id.tv_news_delfriend://删除好友
			notifyResult(2);
			break;
		case R.id.tv_news_returnindex://回到首页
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
		dismiss();
	}

	/**
	 * 设置删除显示文字
	 * @param result text
	 */
	public void setDeleteText(String result) {
		// Works only after createContentView, since deleteView is null until then.
		deleteView.setText(result);
	}
	
	/**
	 * 显示内容
	 * @return //
	 */
	public TextView setupWindow() {
		return deleteView;
	}
	
}
