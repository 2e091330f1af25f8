/*
 * Full-screen prompt telling the user that the account was signed in from elsewhere, with a choice
 * to sign in again or exit. The static isDialogShowing flag is set when the content is built and
 * cleared on finish or on either button, so other code can check it. Back presses are ignored and
 * swipes are disabled, so only the buttons close it. The exit button ("退出") signs the user out
 * completely; the other button only asks the messaging service to reconnect.
 */
package com.huawei.it.xinsheng.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.XinshengApp;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.main.util.LoginNavigator;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.util.UserSession;
import com.huawei.it.xinsheng.lib.publics.news.im.ImMessenger;
import com.huawei.it.xinsheng.news.xmppservice.XmppServiceManager;

public class DialogActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Static and shared by all instances: true from initContent until finish or a button click.
	 */
	public static boolean isDialogShowing = false;

	private Button cancelButton;
	private Button confirmButton;
	private TextView contentText;

	/**
	 * Adds FLAG_ACTIVITY_NEW_TASK for contexts that are not activities, which Android requires
	 * when starting an activity from them.
	 */
	public static void launch(Context context) {
		Intent intent = new Intent(context, DialogActivity.class);
		if (!(context instanceof Activity)) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void initContent(Bundle savedInstanceState) {
		isDialogShowing = true;

		View view = View.inflate(this, ToastUtil.isDayMode(this) ? 
				R.layout.clear_cache_dialog_layout : R.layout.clear_cache_dialog_layout_night,
				null);

		setContentView(view);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		// The dialog is three quarters of the screen width and centred; 1080 px gives 810. Root
		// views without frame layout params keep their own size.
		if (lp != null && lp instanceof FrameLayout.LayoutParams) {
			lp.width = dm.widthPixels * 3 / 4;
			lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			((FrameLayout.LayoutParams) lp).gravity = Gravity.CENTER;
		}

		cancelButton = (Button) findViewById(R.id.clear_cache_cancel);
		confirmButton = (Button) findViewById(R.id.clear_cache_confirm);
		contentText = (TextView) findViewById(R.id.clear_cache_content);
	}

	@Override
	protected void initLayout() {
		contentText.setText("心声社区提醒您，您的账号在别处登录,如非本人操作,则密码可能已泄露");
		confirmButton.setText("重新登录");
		cancelButton.setText("退出");
	}

	@Override
	protected void initListeners() {
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public boolean isSwipeForwardEnabled() {
		return false;
	}

	@Override
	public boolean isSwipeBackEnabled() {
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Exit: finish this screen, open login, clear the stored session, send a logout request to
		// the messaging service, then finish every activity the app tracks.
		case R.id.clear_cache_cancel:
			finish();
			LoginNavigator.navigateToLogin(DialogActivity.this);
			UserSession.clearUserSession(this);
			XmppServiceManager.XmppRequest request = new XmppServiceManager.XmppRequest();
			request.type = ImMessenger.CMD_LOGOUT;
			XmppServiceManager.getInstance().sendRequest(request, null);
			XinshengApp.getInstance().finishAllActivities();

			break;
		// Sign in again: only a connect request is sent, and the current session is kept.
		case R.id.clear_cache_confirm:
			finish();
			XmppServiceManager.XmppRequest request1 = new XmppServiceManager.XmppRequest();
			request1.type = ImMessenger.CMD_CONNECT;
			XmppServiceManager.getInstance().sendRequest(request1, null);
			break;

		}
		isDialogShowing = false;
	}

	@Override
	public void finish() {
		super.finish();
		isDialogShowing = false;
	}

	@Override
	public void onBackPressed() {
	}

}
