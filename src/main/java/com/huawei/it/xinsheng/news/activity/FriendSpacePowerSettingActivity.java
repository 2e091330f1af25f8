/*
 * Shows the friend-permission settings screen: two SlipButton switches that share the same on, off
 * and handle images, and a back button that closes the screen. onDisplayModeChanged re-runs the
 * setup steps in order, and initContent has to come first because initListeners uses the switches
 * it finds.
 */
package com.huawei.it.xinsheng.news.activity;

import com.huawei.it.xinsheng.main.listener.OnToggleChangeListener;
import android.os.Bundle;
import android.view.View;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.ui.SlipButton;

public class FriendSpacePowerSettingActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Bound to sbt_medynamic, while heSwitch is bound to sbt_hedynamic; both are found again each
	 * time initContent runs.
	 */
	private SlipButton dynamicSwitch;
	private SlipButton heSwitch;

	/**
	 * 重新初始化标题栏背景和标题
	 */
	@Override
	protected void applyTitleBarTheme(boolean dayMode) {
		super.applyTitleBarTheme(dayMode);
		setTitleText("设置好友权限");
	}

	/**
	 * 重新初始化backgroun以及theme
	 * 
	 * @param dayMode
	 *            theme; ps:true：day mode ;false：night mode
	 */
	@Override
	public void onDisplayModeChanged(boolean dayMode) {
		// Re-running initContent swaps the layout, so the switches are new objects and
		// initListeners must attach to them again.
		initContent(null);
		initTitleBar();
		initLayout();
		initListeners();
		updateOverlay(isNightMode());
	}

	/**
	 * 界面控件的点击事件监听方法
	 * 
	 * @param v
	 *            the view that has been clicked.
	 */
	@Override
	public void onClick(View v) {
		// Only the left title button is handled, and it closes the screen; other ids fall through.
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 设置和填充页面的控件
	 */
	@Override
	protected void initLayout() {

	}

	/**
	 * 挂载事件Listener
	 */
	@Override
	protected void initListeners() {
		setLeftClickListener(this);
		dynamicSwitch.setOnChangedListener(new OnToggleChangeListener() {

			@Override
			public void onToggleChanged(boolean checkState) {
			}
		});
		heSwitch.setOnChangedListener(new OnToggleChangeListener() {
			@Override
			public void onToggleChanged(boolean checkState) {

			}
		});

	}

	/**
	 * 页面控件及变量初始化
	 * 
	 * @param savedInstanceState
	 *            the state of the instance.
	 */
	@Override
	protected void initContent(Bundle savedInstanceState) {
		setContentView(R.layout.my_news_friend_userspace_powersetting);
		dynamicSwitch = (SlipButton) findViewById(R.id.sbt_medynamic);
		heSwitch = (SlipButton) findViewById(R.id.sbt_hedynamic);
		// The images are passed in the order on, off, handle, and the second switch gets the same
		// three.
		dynamicSwitch.loadBitmaps(R.drawable.board_setting_on_post,
				R.drawable.board_setting_off_post,R.drawable.board_setting_head);
		heSwitch.loadBitmaps(R.drawable.board_setting_on_post,
				R.drawable.board_setting_off_post, R.drawable.board_setting_head);

	}

}
