/*
 * Hosts a single NewsFragment in the menu_frame container and wires the title bar's two right
 * buttons to the service-account screen and the friend list. initContent creates the fragment and
 * passes it the commonNumStr intent extra as an argument. updateOverlay later sets a list type on
 * that same fragment, so the list type only takes effect once initContent has run. Both buttons
 * check the network first, and when offline they show a prompt toast instead of navigating.
 */
package com.huawei.it.xinsheng.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import app.utils.NetworkUtils;
import com.huawei.it.xinsheng.news.activity.AddServiceActivity;
import com.huawei.it.xinsheng.news.activity.FriendListActivity;
import com.huawei.it.xinsheng.news.util.ToastUtil;

public class NewsActivity extends BaseActivity implements OnClickListener {

	private NewsFragment newsFragment;
	private String listType;

	@Override
	protected void applyTitleBarTheme(boolean auto) {
		super.applyTitleBarTheme(auto);
		setTitleText(ToastUtil.getString(R.string.slidemenu_left_news));

		// Passing null clears the left button's listener, while both right buttons go to this
		// activity's onClick, which tells them apart by view id.
		setLeftClickListener((OnClickListener) null);
		this.setRightClickListener(this);
		this.setRightTwoClickListener(this);
	}

	@Override
	protected void initLayout() {
	}

	@Override
	protected void initListeners() {
	}

	@Override
	protected void updateOverlay(boolean nightMode) {
		super.updateOverlay(nightMode);

		if (nightMode) {
			rightTwoButton.setBackgroundResource(skinManager.getSkinDrawableId("action_add_selector"));
			rightButton.setBackgroundResource(skinManager.getSkinDrawableId("title_button_list_selector"));
		} else if (!nightMode) {
			rightTwoButton.setBackgroundResource(skinManager.getSkinDrawableId("action_add_night_selector"));
			rightButton.setBackgroundResource(skinManager.getSkinDrawableId("title_button_list_selector_night"));
		}

		// Guarded because the fragment exists only after initContent; nightMode true gives list
		// type "0" and false gives "1".
		if (null != newsFragment) {
			listType = nightMode ? "0" : "1";
			newsFragment.setListType(listType);
		}

	}

	@Override
	protected void initContent(Bundle savedInstanceState) {
		setContentView(R.layout.menu_frame);
		FragmentTransaction mFragementTransaction = getSupportFragmentManager().beginTransaction();
		newsFragment = new NewsFragment();
		// The extra is copied through unchanged, so if the intent lacks it the fragment's argument
		// holds null.
		String commonNumStr = getIntent().getStringExtra("commonNumStr");
		Bundle bundle = new Bundle();
		bundle.putString("commonNumStr", commonNumStr);
		newsFragment.setArguments(bundle);
		mFragementTransaction.add(R.id.menu_frame, newsFragment);
		mFragementTransaction.show(newsFragment);
		mFragementTransaction.commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_right_two:
			// Each button checks the network at tap time, and when offline the toast replaces the
			// navigation entirely.
			if (!NetworkUtils.isNetworkAvailable(this)) {
				ToastUtil.showToastRes(R.string.no_connection_prompt);
			} else {
				startActivity(new Intent(this, AddServiceActivity.class));
			}

			break;
		case R.id.btn_right:
			if (!NetworkUtils.isNetworkAvailable(this)) {
				ToastUtil.showToastRes(R.string.no_connection_prompt);
			} else {
				startActivity(new Intent(this, FriendListActivity.class));
			}

			break;

		default:
			break;
		}

	}

	@Override
	protected void initViewsExtra() {
		super.initViewsExtra();
		HwaTracker.getInstance().onPageShow(R.id.message_u_tok);
	}

}
