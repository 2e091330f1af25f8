/*
 * Runs the launch screen: it checks for a rooted device, works out how the app was started
 * (another app's extras, a QR mark, an openxinsheng deep link or a plain launch), then either
 * checks for an update and an automatic login or goes straight to a login. Control flows from
 * checkRootAndResolveLaunch into initLayout, which calls requestVersion or startUserKeyRequest.
 * VersionCallback and the update dialog listeners lead to checkSsoLogin, which starts the user-key
 * request. The home screen is opened only through enterMainView, which needs userKeyReady and sets
 * mainViewEntered, so it opens at most once, whether the key callback, the water progress, the ad
 * countdown, a tap or back calls it.
 */
package com.huawei.it.xinsheng.bbs.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.XinshengApp;
import com.huawei.it.xinsheng.bbs.activity.welcomepage.GuideActivity;
import com.huawei.it.xinsheng.bbs.listener.UserKeyListener;
import com.huawei.it.xinsheng.bbs.http.report.ErrorReporter;
import com.huawei.it.xinsheng.bbs.util.AppLog;
import com.huawei.it.xinsheng.login.LoginAdvHelper;
import com.huawei.it.xinsheng.lib.publics.app.appadv.bean.LoginAdvBean;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.download.MulThreadDownloader;
import com.huawei.it.xinsheng.main.util.AppConfig;
import com.huawei.it.xinsheng.main.util.AppInfo;
import com.huawei.it.xinsheng.main.util.LoginNavigator;
import com.huawei.it.xinsheng.main.util.NetworkUtils2;
import com.huawei.it.xinsheng.main.util.UpdateInfo;
import com.huawei.it.xinsheng.main.http.HttpParams;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.util.UserSession;
import com.huawei.it.xinsheng.news.xmppservice.IMService;
import com.huawei.it.xinsheng.lib.publics.news.im.ImMessenger;
import com.huawei.it.xinsheng.news.xmppservice.XmppServiceManager;
import com.huawei.it.xinsheng.ui.WaterProgressView;
import com.huawei.it.xinsheng.xscomponent.widget.pl.tajchert.sample.DotsTextView;
import com.huawei.mjet.core.encode.MPEncode;
import com.huawei.mjet.widget.dialog.IDialogContext;
import com.huawei.mjet.widget.dialog.MPDialogFactory;
import z.td.component.protocol.ProtocolChain;

import java.net.URLDecoder;

import org.json.JSONObject;

import z.td.component.protocol.net.callback.base.ProtocolCallback;

public class StartActivity extends BaseActivity implements IDialogContext,View.OnClickListener {
	
	private WaterProgressView waterProgress;
	private TextView versionText;
	private ImageView loginBg;
	
	UpdateInfo updateInfo = null;
	
	private BroadcastReceiver closeReceiver;
	private String fromApp = null;
	private String dataString;
	private String loginName;
	private String password;
	private boolean userKeyReady = false;
	private boolean mainViewEntered = false;
	private boolean rootWarningShown = false;

	private boolean hasAdv = false;
	private boolean isLoginType = false;
	private LoginAdvBean.AdvItem advItem;
	private View containView;
	private String myQrCodeMarkId;
	private String loginType;
	DotsTextView progressDots;
	int waitTime=0;
	TextView tvProgressDesc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate so that loginType, rootWarningShown and the launch extras are
		// set before initLayout reads them.
		checkRootAndResolveLaunch();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initViewsExtra() {
		super.initViewsExtra();
		HwaTracker.getInstance().onPageShow(R.id.login_u_tok);
	}

	private void checkRootAndResolveLaunch(){
		AppLog.log( "---login  start 1 : "  );
		// When the dialog is shown, no launch source is resolved, and rootWarningShown later stops
		// initLayout from starting the version or user-key request, so startup waits on the
		// dialog's buttons.
		if(!AppConfig.ignoreRootCheck && ToastUtil.isDeviceRooted()){
			rootWarningShown = true;
			ToastUtil.showConfirmDialog(this,"root风险提示", "检测到手机已经root,请清除root权限后使用本应用!",
					"确认", "退出", new RootExitListener(this), new RootContinueListener(this)).setCancelable(false);
		}else{
			// Other open screens are closed and an IM logout request is sent before a new login
			// begins.
			XinshengApp.getInstance().finishAllActivities();
			// xmpp
			XmppServiceManager.XmppRequest request = new XmppServiceManager.XmppRequest();
			request.type = ImMessenger.CMD_LOGOUT;
			XmppServiceManager.getInstance().sendRequest(request, null);
			loginType = getIntent().getStringExtra("loginType");
			int loginT;

			fromApp = getIntent().getStringExtra("fromApp");
			myQrCodeMarkId = getIntent().getStringExtra("myQRCodeMarkId");
			dataString = getIntent().getDataString();

			// The first matching source wins, in this order, and loginT records it as 1, 2 or 3,
			// or 0 for a plain launch. parseDeepLink runs only when both extras are empty, so
			// otherwise dataString keeps the raw intent data.
			if(!TextUtils.isEmpty(fromApp)) {
				loginT = 1;
				//其他应用调用
				handleCallFromApp();
			} else if(!TextUtils.isEmpty(myQrCodeMarkId)) {
				loginT = 2;
				UserSession.handleQrCodeMark(this, myQrCodeMarkId);
			} else if (parseDeepLink()) {
				loginT = 3;
				UserSession.handleDeepLink(this,dataString);
			} else {
				loginT = 0;
			}

			UserSession.setLoginType(this, loginT);
		}
	}
	
	@Override
	protected void initContent(Bundle savedInstanceState) {
		setContentView(R.layout.start);
		waterProgress = (WaterProgressView) findViewById(R.id.water_pv);
		versionText=(TextView)findViewById(R.id.text_version);
		loginBg = (ImageView) findViewById(R.id.iv_loginbg);
		containView = findViewById(R.id.ll_contain);
		tvProgressDesc = (TextView) findViewById(R.id.tv_progressdesc);
		progressDots=(DotsTextView) findViewById(R.id.dtv_progress);
	}
	
	@Override
	protected void initLayout() {
		// True only when the intent's loginType extra is exactly "login".
		isLoginType = "login".equals(loginType);
		versionText.setText("版本:"+ AppInfo.getVersionText(getBaseContext(), AppConfig.versionName));
		// The last argument is true when the feature is disabled or this is a login launch. A null
		// result means no ad, and the water progress is used instead.
		advItem = LoginAdvHelper.showAdv(this,loginBg,!UserSession.isFeatureEnabled(this.getApplicationContext()) || isLoginType);
		hasAdv = advItem != null;
		if (hasAdv) {
			waitTime =(int)advItem.getWait_time();
			progressDots.showAndPlay();
			// Whole tenths of a second: waitTime 3050 gives 3050/100 = 30, then 30/10f = 3.0, so
			// "3.0s" plus the skip text. Any value under 100 gives 0.0, so only the skip text
			// shows.
			tvProgressDesc.setText((waitTime / 100 / 10f == 0 ? "" : waitTime / 100 / 10f + "s") + "跳过");
			findViewById(R.id.rl_contain).setVisibility(View.INVISIBLE);
			// On a login launch the container shows a logging-in text and cannot be tapped until
			// UserKeyCallback makes it clickable.
			if (isLoginType) {
				containView.setVisibility(View.VISIBLE);
				tvProgressDesc.setText("正在登录");
				containView.setClickable(false);
			} else {
				containView.setVisibility(View.INVISIBLE);
				containView.setClickable(true);
			}
			HwaTracker.getInstance().onPageShow(R.id.loginadv_p_tok,ToastUtil.getString(R.string.loginadv_p_tag_start));
			HwaTracker.getInstance().onPageShow(R.id.loginadv_p_tok);
		} else {
			// A login launch without an ad shows no progress, and enterMainView is reached from
			// the key callback alone.
			if (!isLoginType) {
				waterProgress.setOnWaterFullListener(new ProgressCallback(this));
				waterProgress.start();
			}
		}
		if (!rootWarningShown) {
			if (isLoginType) {
				startUserKeyRequest();
			} else {
				requestVersion(); // 请求应用升级
			}
		}
		registerCloseReceiver();
	}
	
	@Override
	protected void initListeners() {
		// Tap handlers exist only with an ad. Without one, the water progress and the key callback
		// drive the exit.
		if (hasAdv) {
			containView.setOnClickListener(this);
			loginBg.setOnClickListener(this);
		}
	}

	private boolean parseDeepLink() {
		boolean status = false;

		try {
			// An empty value, or one that fails to decode, becomes "", which then fails the filter
			// below.
			dataString = !TextUtils.isEmpty(dataString)?URLDecoder.decode(dataString,"UTF-8"):"";
		} catch (Exception e) {
			dataString = "";
		}

		String filterStr = "openxinsheng://com.huawei.xinsheng.android?";
		if(!TextUtils.isEmpty(dataString) && dataString.contains(filterStr)){
			dataString = dataString.substring(dataString.indexOf("?") + 1, dataString.length());
			status = true;
		}else{
			status = false;
			dataString = "";
		}
		return status;
	}
	
	private void handleCallFromApp() {

		// The caller only gets here with a non-empty fromApp.
		if(fromApp != null) {
			//其他应用调用的处理
			loginName = getIntent().getStringExtra("LoginName");
			password = getIntent().getStringExtra("Password");
			String aesKey = getIntent().getStringExtra("AESKey");
			String magnetData = getIntent().getStringExtra("magnetData");
			// If decryption throws, the exception is swallowed and password keeps the raw extra
			// value.
			try {

				password = MPEncode.getAESDecryptLocal(aesKey,password);
			} catch (Exception e) {
			}

			UserSession.handleMagnetData(this,magnetData);
		}
	}


	private void requestVersion() {
		AppLog.log( "---login  version start 2 : "  );
		String appParam = AppInfo.getAppParam(this,AppConfig.versionName);
		String requestUrl = HttpParams.buildParams(appParam, 4, UserSession.getSessionKey(this), "心声社区");
		// The answer arrives in VersionCallback, which continues with checkSsoLogin or the update
		// dialog.
		ProtocolChain.create().with(this.getApplicationContext())
							.url(requestUrl)
							.callback(new VersionCallback(this))
							.execute();
	}
	
	//检查SSO登陆
	final void checkSsoLogin(){
		AppLog.log( "---login  sso start 4 : "  );
		// -100 is the default returned when nothing is stored, so an automatic login needs a
		// recorded earlier login type and the auto-login setting.
		if (UserSession.getLastLoginType(this,-100)!=-100 &&
				UserSession.getAutoLoginEnabled(this, false)) {
			 startUserKeyRequest();
			 HwaTracker.getInstance().onEvent(R.id.login_u_tok, R.string.login_autologin, "1");
		} else {
			LoginNavigator.openLogin(this);
		}
	}
	
	private void startUserKeyRequest() {
		AppLog.log( "---login  userkey start 6 : "  );
		UserKeyRequest request = new UserKeyRequest(this, new UserKeyCallback());
		// A login launch performs a full login. Otherwise only the user key is fetched.
		if (isLoginType) {
			request.login();
		} else {
			request.fetchUserKey();
		}
	}
	
	private class UserKeyCallback implements UserKeyListener{

		@Override
		public void onUserKeyReceived(int honorPage, String maskId, String medalId) {
			// These fields are filled before enterMainView reads them to pick the home screen.
			mainViewType = honorPage;
			StartActivity.this.maskId = maskId;
			StartActivity.this.medalId = medalId;
			userKeyReady = true;
			AppLog.log( "---login  userkey end 7 : "  );
			startService(new Intent(StartActivity.this, IMService.class));
			// Without an ad the home screen opens at once. With an ad, a login launch also opens
			// at once, while other launches reveal the skip container and start the countdown.
			if (!hasAdv) {
				enterMainView();
			} else {
				if (isLoginType) {
					containView.setClickable(true);
					tvProgressDesc.setText("跳过");
					enterMainView();
				} else {
					containView.setVisibility(View.VISIBLE);
					// The countdown only begins once the key is in, so the ad's wait time is
					// counted from that moment.
					handler.sendEmptyMessage(0);
				}
			}
		}
		
	}
	/**进入首页的标识符号*/
	private int mainViewType;
	/**
	 * maskId and medalId are passed on only to HonorGetActivity, when mainViewType is 0.
	 */
	private String maskId;
	private String medalId;

	final boolean enterMainView() {
		boolean status = true;
		AppLog.log( "---login into mainview 8 : "  );
		
		// Returns false both before the key arrives and after the first entry. Callers therefore
		// see false on any later attempt too.
		if(userKeyReady && !mainViewEntered){
			mainViewEntered = true;
			Intent intent = null;
			// Type 0 opens HonorGetActivity. Type 1 opens MainActivity when getNetworkType returns
			// 227, otherwise GuideActivity. Any other type opens MainActivity.
			switch(mainViewType){
			case 0://已有荣誉
				intent = new Intent(StartActivity.this, HonorGetActivity.class);
				intent.putExtra("maskId", maskId);
				intent.putExtra("medalId", medalId);
				startActivity(intent);
				break;
			case 1://未有荣誉
				if (NetworkUtils2.getNetworkType(this, AppConfig.versionName) == 227) {
					intent = new Intent(StartActivity.this, MainActivity.class);
					startActivity(intent);
				} else {
					startActivity(new Intent(StartActivity.this, GuideActivity.class));
				}
				break;
			default:
				intent = new Intent(StartActivity.this, MainActivity.class);
				startActivity(intent);
				break;
			}

			// The start screen closes so back from the home screen does not return to it.
			finish();
		}else{
			status = false;
		}

		return status;
	}

	@Override
	public boolean isSwipeBackEnabled() {
		return false;
	}
	
	@Override
	public void onBackPressed(){
		// Back first tries to open the home screen. Only when that returns false does the default
		// back handling run.
		if(!enterMainView()){
			super.onBackPressed();
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_contain:
			enterMainView();
			break;
		case R.id.iv_loginbg:
			// Tapping the ad works only once the key is in. It records login type 4, opens the
			// ad's url, then enters the home screen.
			if (userKeyReady && hasAdv) {
				UserSession.setLoginType(this, 4);
				UserSession.openAdvUrl(this, advItem.url);
				enterMainView();
				HwaTracker.getInstance().onEvent(R.id.loginadv_p_tok, R.string.click_eve,advItem.type ,ToastUtil.getString(R.string.url_key),advItem.url);
			}
			break;
		}
	}
	
	private void handleLoginError(String errorDetail) {
		// A null or empty detail is replaced by the generic server-connection message.
		if (TextUtils.isEmpty(errorDetail)) {
			errorDetail = ToastUtil.getString(R.string.connect_server_error);
		}
		
		ToastUtil.showToast((CharSequence) errorDetail);
		HwaTracker.getInstance().onEvent(R.id.login_u_tok, R.string.error_eve, "1");
		// The error is reported to the server only when a network is available. The login error
		// screen opens in either case.
		if (NetworkUtils2.isNetworkAvailable(this)) {
			ErrorReporter.report(this, UserSession.getUserName(this), UserSession.getSessionKey(this), "2", errorDetail);	
		}
		
		LoginNavigator.openLoginError(this);
		finish();
	}

	/**
	 * Needs updateInfo to be set first, as VersionCallback does. Type 0 is a required update; any
	 * other value is optional.
	 */
	private void showUpdateDialog(final int upgradType) {
		final Dialog dialog = new Dialog(this, R.style.setting_dialog_style);
		dialog.setContentView(R.layout.update_dialog_layout);
		TextView title_tv;
		final TextView content_tv;
		Button confirm_btn, cancel_btn;

		title_tv = (TextView) dialog.findViewById(R.id.clear_cache_content);
		content_tv = (TextView) dialog.findViewById(R.id.clear_cache_title);
		confirm_btn = (Button) dialog.findViewById(R.id.clear_cache_confirm);
		cancel_btn = (Button) dialog.findViewById(R.id.clear_cache_cancel);
		
		// The two branches differ only in the heading string.
		if(upgradType ==0){
			content_tv.setText(getString(R.string.upgrad_must));
			title_tv.setText(updateInfo.getDescription());
			confirm_btn.setText(getString(R.string.dialog_btn_update));
			cancel_btn.setText(getString(R.string.dialog_btn_cancel));
		} else {
			content_tv.setText(getString(R.string.upgrad_confirm));
			title_tv.setText(updateInfo.getDescription());
			confirm_btn.setText(getString(R.string.dialog_btn_update));
			cancel_btn.setText(getString(R.string.dialog_btn_cancel));
		}
		confirm_btn.setOnClickListener(new UpdateConfirmListener(this, dialog));
		cancel_btn.setOnClickListener(new UpdateCancelListener(this, upgradType, dialog));
		dialog.setOnCancelListener(new UpdateDismissListener(this, upgradType));
		dialog.show();
	}
	
	final void startUpdateDownload(){
		Intent intent = new Intent(StartActivity.this, MulThreadDownloader.class);
		// The downloader gets the force flag, url and version from updateInfo, and the start
		// screen closes.
		intent.putExtra("com.huawei.xinsheng.intent.extra.EXTRA_IS_FORCE_UPDATE", updateInfo.isForceUpdate());
		intent.putExtra("com.huawei.xinsheng.intent.extra.EXTRA_UPDATE_URL", updateInfo.getDownloadUrl());
		intent.putExtra("com.huawei.xinsheng.intent.extra.EXTRA_UPDATE_VERSION", updateInfo.getVersion());
		startActivity(intent);
		finish();
	}
	
	@Override
	protected void onDestroy() {
		if(closeReceiver!=null){
			unregisterReceiver(closeReceiver);
			closeReceiver = null;
		}

		loginBg.setBackgroundDrawable(null);
		loginBg.setBackgroundResource(0);
		loginBg.setImageDrawable(null);
		loginBg.setImageResource(0);
		loginBg.destroyDrawingCache();
		// Pending countdown messages are dropped so enterMainView cannot run after destruction.
		handler.removeCallbacksAndMessages(null);
		
		super.onDestroy();
	}
	
	public void registerCloseReceiver() {
		// Called from initLayout, and onDestroy unregisters the receiver.
		closeReceiver = new CloseReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.huawei.it.xinsheng.intent.action.ACTION_CLOSE_ACTIVITY");
		registerReceiver(closeReceiver, filter);
	}

	@Override
	public MPDialogFactory getDialogFactory() {
		// A new factory is returned on each call.
		return new MPDialogFactory();
	}
	
	/**
	 * Carries the ad countdown started by UserKeyCallback.
	 */
	Handler handler=new MessageHandler(this);

	/**
	 * The version check (Public/version): "update" 0 goes on to the login; another value offers
	 * the update of its "result" (type 0 when it must be taken). An error goes on to the login.
	 */
	static class VersionCallback extends ProtocolCallback<JSONObject> {
		private final StartActivity activity;

		VersionCallback(StartActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(JSONObject json) {
			// A response that arrives after the screen started finishing is ignored.
			if (activity.isFinishing()) {
				return;
			}
			JSONObject result = json.optJSONObject("result");
			// A missing "update" counts as "0". A missing "result" also skips the offer.
			if ("0".equals(json.optString("update", "0")) || result == null) {
				activity.checkSsoLogin();
				return;
			}
			UpdateInfo info = new UpdateInfo();
			info.setDescription(result.optString("description"));
			info.setDownloadUrl(result.optString("downloadServer"));
			// The download and update urls both come from "downloadServer".
			info.setUpdateUrl(result.optString("downloadServer"));
			info.setVersion(result.optString("versionName"));
			// Only the string "1" marks a required update, which maps to dialog type 0.
			info.setForceUpdate("1".equals(result.optString("force_update")));
			activity.updateInfo = info;
			activity.showUpdateDialog(info.isForceUpdate() ? 0 : 1);
		}

		@Override
		public void onFailure(int code, String errMsg) {
			if (!activity.isFinishing()) {
				activity.checkSsoLogin();
			}
		}
	}

	/** The update offer's update button: the new version is fetched. */
	class UpdateConfirmListener implements View.OnClickListener {
		private final Dialog dialog;

		UpdateConfirmListener(StartActivity activity, Dialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			// The dialog is dismissed before the download starts, because startUpdateDownload
			// finishes the activity.
			dialog.dismiss();
			startUpdateDownload();
		}
	}

	/** The update offer's cancel: a required update (type 0) closes the app, else the login goes on. */
	class UpdateCancelListener implements View.OnClickListener {
		private final int upgradeType;
		private final Dialog dialog;

		UpdateCancelListener(StartActivity activity, int upgradeType, Dialog dialog) {
			this.upgradeType = upgradeType;
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
			if (upgradeType == 0) {
				finish();
			} else {
				checkSsoLogin();
			}
		}
	}

	/** The update offer dismissed by back: as its cancel button. */
	class UpdateDismissListener implements DialogInterface.OnCancelListener {
		private final int upgradeType;

		UpdateDismissListener(StartActivity activity, int upgradeType) {
			this.upgradeType = upgradeType;
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			if (upgradeType == 0) {
				finish();
			} else {
				checkSsoLogin();
			}
		}
	}

	/** The advertisement's countdown (message 0, every 0.1 s): at its end the home screen opens. */
	class MessageHandler extends Handler {
		MessageHandler(StartActivity activity) {
			// Bound to the main looper, so the countdown text is updated on the UI thread.
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what != 0) {
				return;
			}
			// Each tick shows the remaining time and subtracts 100 ms. For example, 300 shows
			// 0.3s, 0.2s and 0.1s, then at 0 enters. A value of 250 shows 0.2s, 0.1s and 0.0s,
			// then enters at -50.
			if (waitTime <= 0) {
				enterMainView();
			} else {
				tvProgressDesc.setText(waitTime / 100 / 10f + "s跳过");
				waitTime -= 100;
				sendEmptyMessageDelayed(0, 100);
			}
		}
	}

	/** The root warning's confirm: the app's screens close, so the user can clear root first. */
	class RootExitListener implements DialogInterface.OnClickListener {
		RootExitListener(StartActivity activity) {
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			XinshengApp.getInstance().finishAllActivities();
			finish();
		}
	}

	/** The root warning's quit button: the start screen closes. */
	class RootContinueListener implements DialogInterface.OnClickListener {
		RootContinueListener(StartActivity activity) {
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			finish();
		}
	}

	/** The splash's water is full: the home screen opens once the user's key is in; until then it fills again. */
	class ProgressCallback implements WaterProgressView.OnWaterFullListener {
		ProgressCallback(StartActivity activity) {
		}

		@Override
		public boolean onWaterFull() {
			// The result of enterMainView is handed back to the view, so false until the key is
			// in, or after the screen has already been entered.
			return enterMainView();
		}
	}

	/** The home screen asks the start screen to close (ACTION_CLOSE_ACTIVITY). */
	class CloseReceiver extends BroadcastReceiver {
		CloseReceiver(StartActivity activity) {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only this activity finishes; the broadcast's contents are not read.
			finish();
		}
	}
}
