/*
 * Offers three ways to add contacts: a friend-search popup, the service-account screen and a QR
 * code scanner, with the intent's optype deciding whether the last two are shown. The scanner
 * returns its text under request code 1, and onActivityResult sorts it. The two profile-link
 * prefixes give a mask id for LoginNavigator, other URLs go to AdvRouter, and anything else is
 * shown in a toast. Request code 333 carries a follow change into the search popup while it is
 * open. While the popup is shown the content slides up over the title area, and
 * SearchDismissCallback slides it back.
 */
package com.huawei.it.xinsheng.news.activity;

import android.widget.PopupWindow;
import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.main.util.AdvRouter;
import com.huawei.it.xinsheng.main.util.LoginNavigator;
import com.huawei.it.xinsheng.news.popup.SerachFriendPopu;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.util.UserSession;

public class AddUserActivity extends BaseActivity implements OnClickListener {

	private View searchFriendView;
	private View searchServiceView;
	private View qrCodeView;
	private SerachFriendPopu searchPopup;
	private int opType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate so it is already set if the base creation builds the content,
		// because initContent reads it; a missing extra counts as 1.
		opType = getIntent().getIntExtra("optype", 1);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void applyTitleBarTheme(boolean auto) {
		super.applyTitleBarTheme(auto);
		setTitleRes(R.string.news_addfriend);
	}


	@Override
	@TargetApi(11)
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_news_addfriend:
			View vv = getWindow().getDecorView().findViewById(android.R.id.content);
			int actionBarHeight = getActionBarSafe().getHeight();
			int statusBarHeight = ToastUtil.getStatusBarHeight(this);
			int top = actionBarHeight + statusBarHeight;
			searchPopup = new SerachFriendPopu(AddUserActivity.this);
			// The popup is anchored to the service-search row, and the dismiss listener is
			// attached right after it is shown.
			searchPopup.showAtBottom(searchServiceView);
			searchPopup.setOnDismissListener(new SearchDismissCallback(AddUserActivity.this, vv, top));
			// Content moves from y = top, the action bar plus status bar height, up to 0.
			ObjectAnimator.ofObject(vv, "y", new FloatEvaluator(), top, 0.0F).start();
			HwaTracker.getInstance().onEvent(R.id.addf_ud_tok, R.string.csearch_eve, "1");
			break;
		case R.id.ll_news_searchservice:
			startActivity(new Intent(this, AddServiceActivity.class));
			break;
		case R.id.ll_news_qrcode:
			ToastUtil.logMessage("二维码扫描！");
			Intent intent = new Intent();
			intent.setClass(this, QrCodeCaptureActivity.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.btn_left:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				if (data != null) {
					Bundle bundle = data.getExtras();
					String result = bundle.getString("result");
					ToastUtil.logMessage(result);
					if (TextUtils.isEmpty(result)) {
						ToastUtil.showToast("二维码信息不正确哦");
						return;
					}
					if (result.startsWith("openxinsheng://myQRCodeMarkId=")) {
						String maskIdStr = result.substring("openxinsheng://myQRCodeMarkId=".length());
						if (TextUtils.isEmpty(maskIdStr)) {
							ToastUtil.showToast("二维码信息不正确哦");
							return;
						} else {
							// When the feature check fails, the mask id is passed to
							// LoginNavigator. Otherwise launchLoginNavigator launches it without one.
							if (!UserSession.isFeatureEnabled(this)) {
								LoginNavigator.launch(this, maskIdStr);
							} else {
								launchLoginNavigator();
							}
						}
					} else if (result.startsWith(MyQrCodeActivity.QR_URL_PREFIX)) {
						// Same handling as the branch above, for text starting with
						// MyQrCodeActivity.QR_URL_PREFIX.
						String maskIdStr = result.substring(MyQrCodeActivity.QR_URL_PREFIX.length());
						if (TextUtils.isEmpty(maskIdStr)) {
							ToastUtil.showToast("二维码信息不正确哦");
							return;
						} else {
							if (!UserSession.isFeatureEnabled(this)) {
								LoginNavigator.launch(this, maskIdStr);
							} else {
								launchLoginNavigator();
							}
						}
					} else if (ToastUtil.isUrl(result)) {
						AdvRouter.route(this, result);
					} else {
						ToastUtil.showToast("扫描到的结果是:  " + result);
					}

				}
			}
			break;
		case 333:
			// Unlike request 1, the result code is not checked here; only a non-empty info string
			// with the popup still showing is forwarded.
			if (null != data) {
				String item = data.getStringExtra("info");
				if (!TextUtils.isEmpty(item) && searchPopup != null && searchPopup.isShowing()) {
					searchPopup.updateFollowStatus(item);
				}
			}
			break;
		default:
			break;
		}
	}

	private void launchLoginNavigator() {
		LoginNavigator.launch(this);
	}

	@Override
	protected void initLayout() {

	}

	@Override
	protected void initListeners() {
		setLeftClickListener(this);
		searchFriendView.setOnClickListener(this);
		searchServiceView.setOnClickListener(this);
		qrCodeView.setOnClickListener(this);
	}

	@Override
	protected void initContent(Bundle savedInstanceState) {
		boolean isDayMode = ToastUtil.isDayMode(getApplicationContext());
		int resId = isDayMode ? R.layout.my_news_addfriend : R.layout.my_news_addfriend_night;
		setContentView(resId);
		searchFriendView = findViewById(R.id.ll_news_addfriend);
		searchServiceView = findViewById(R.id.ll_news_searchservice);
		qrCodeView = findViewById(R.id.ll_news_qrcode);

		// Only 0 hides the service and QR rows; 1, the default, and any other value show all
		// three.
		if (opType != 1) {
			if (opType == 0) {
				searchServiceView.setVisibility(View.GONE);
				qrCodeView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onDisplayModeChanged(boolean isDayMode) {
		// The open popup is reskinned first, then the page is rebuilt from a fresh layout, so the
		// listeners must be attached again to the new views.
		if (searchPopup != null) {
			searchPopup.applySkin();
		}
		initContent(null);
		initTitleBar();
		initLayout();
		initListeners();
		boolean isNightMode = isNightMode();
		updateOverlay(isNightMode);
	}

	@Override
	protected void initViewsExtra() {
		super.initViewsExtra();
		HwaTracker.getInstance().onPageShow(R.id.addf_ud_tok);
	}

	/** When the search closes, the page slides back under the title bar. */
	static class SearchDismissCallback implements PopupWindow.OnDismissListener {
		private final View contentView;
		private final int top;

		SearchDismissCallback(AddUserActivity activity, View contentView, int top) {
			this.contentView = contentView;
			this.top = top;
		}

		@Override
		public void onDismiss() {
			// Moves the content from y = 0 back down to top, undoing the animation started in
			// onClick.
			ObjectAnimator.ofObject(contentView, "y", new FloatEvaluator(), 0.0F, top).start();
		}
	}
}
