/*
 * Handles the outcomes of an intranet login for an Android Context. On success it sends crash logs
 * and flags the hosting activity's cookie timeout. It saves the user name, encrypted passwords and
 * profile fields into the "mjet_preferences" SharedPreferences file. For expired passwords,
 * pending client upgrades and login or device-binding errors it shows dialogs that lead to
 * loginSuccess, a browser page, a client download, app exit or a plain notice. loginSetting must
 * be set through setLoginSetting before saveUserAndPassword runs, and loginResult is shared state
 * that dialog buttons and the network listener read at the moment they fire, not when they were
 * built.
 */
package com.huawei.mjet.login.multiform.intranet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.huawei.hae.mcloud.bundle.logbundle.utils.MLog;
import com.huawei.mjet.activity.MPActivity;
import com.huawei.mjet.activity.MPFragmentActivity;
import com.huawei.mjet.core.encode.MPEncode;
import com.huawei.mjet.core.errorlog.ErrorLogManger;
import com.huawei.mjet.login.multiform.logininterface.IDealLogin;
import com.huawei.mjet.login.multiform.model.MPBindDeviceInfo;
import com.huawei.mjet.login.multiform.model.MPClientUpgradeInfo;
import com.huawei.mjet.login.multiform.model.MPLoginErrorInfo;
import com.huawei.mjet.login.multiform.model.MPLoginResult;
import com.huawei.mjet.login.multiform.model.MPLoginSetting;
import com.huawei.mjet.login.multiform.model.MPLoginUserInfo;
import com.huawei.mjet.login.share.MPSharedClientInfo;
import com.huawei.mjet.login.share.MPSharedUtils;
import com.huawei.mjet.request.download.MPDownloadWithNoticeManager;
import com.huawei.mjet.system.AppConfiguration;
import com.huawei.mjet.upgrade.http.MPUpgradeTask;
import com.huawei.mjet.upgrade.manager.MPUpgradeManager;
import com.huawei.mjet.utility.CR;
import com.huawei.mjet.utility.Commons;
import com.huawei.mjet.utility.MPUtils;
import com.huawei.mjet.utility.NetworkUtils;
import com.huawei.mjet.utility.ServiceUrl;
import com.huawei.mjet.utility.network.INetworkStatusListener;
import com.huawei.mjet.utility.network.MPNetworkStatusManager;
import com.huawei.mjet.widget.dialog.IDialog;
import com.huawei.mjet.widget.dialog.IDialogContext;

import java.util.HashMap;

/**
 * Implements the IDealLogin callbacks, with protected hooks such as clearLastUserData,
 * saveUserAndPasswordForLocal, normalUpgrade, forceUpgrade and createDialog that subclasses can
 * override to change storage or dialogs.
 */
public class MPDealIntranetLogin implements IDealLogin {
	/**
	 * Built from the runtime class, so a subclass logs under its own simple name.
	 */
	protected final String LOG_TAG = getClass().getSimpleName();
	/**
	 * 登录设置
	 */
	private MPLoginSetting loginSetting;

	/**
	 * 登录返回结果
	 */
	private MPLoginResult loginResult;

	/**
	 * Passed as the callback handler to the normal, forced and silent downloads; browserDownload
	 * checks it for null before sending a message.
	 */
	@SuppressLint("HandlerLeak")
	private Handler upgradeClientHanlder;

	/**
	 * The runtime type of this context decides whether a cookie flag is set and whether dialogs
	 * can be built.
	 */
	private Context context;

	public MPDealIntranetLogin(Context context){
		this.context = context;
	}
	/**
	 * 登录成功后，发送崩溃日志，并根据Context类型设置Cookie超时标志
	 * 
	 * @param loginResult
	 *            MPLoginResult
	 */
	@Override
	public void loginSuccess(MPLoginResult loginResult) {
		MLog.p(LOG_TAG, "[Method:loginSuccess]");
		// Crash logs are handed off before the cookie flag is set on the hosting activity.
		sendCrashLog();

		// The two instanceof checks are independent, so a context that is neither activity type
		// gets no cookie flag at all.
		if (context instanceof MPActivity) {
			((MPActivity) context).setCookieTimeOut(true);
		}

		if (context instanceof MPFragmentActivity) {
			((MPFragmentActivity) context).setCookieTimeOut(true);
		}

	}

	protected void sendCrashLog(){
		ErrorLogManger.getInstance().sendCrashLog();
		MLog.p(LOG_TAG, "[Method:sendCrashLog]");
		// The saved upload preference decides whether ongoing error-log sending is started or
		// stopped on each successful login.
		if(Commons.getIsUploadLog(context)){
			ErrorLogManger.getInstance().startSendErrorLog();
			MLog.p(LOG_TAG, "[Method:startSendErrorLog]");
		}else {
			ErrorLogManger.getInstance().stopSendErrorLog();
		}

	}
	/**
	 * 登录成功后，保存当前用户和密码，保存对象为SharedPreferences
	 * 
	 * @param loginResult
	 *            MPLoginResult
	 */
	@Override
	public void saveUserAndPassword(MPLoginResult loginResult) {
		// loginSetting is dereferenced with no null check, so setLoginSetting must have been
		// called first or this line throws.
		MLog.p(LOG_TAG, "[Method:sendCrashLog]"+"isSaveUserAndPassword-->"+loginSetting.isSaveUserAndPassword());
		// Stored so that later dialogs and extractFlagMapFromUpgradeInfo read this result.
		setLoginResult(loginResult);
		// 保存或者清除当前用户密码
		MPLoginUserInfo userInfo = loginResult.getLoginUserInfo();

		// 判断上一次登陆用户是否和这次登陆用户一致。

		if (userInfo != null
				&& ("".equals(Commons.getAESKey(context)) || !new MPIntranetLoginManager(
						getContext(), null, null).getSavedLoginName().equals(
						userInfo.getUserName()))) {
			clearLastUserData(context, userInfo.getUserName());
		}

		// Order matters here: saveRSAPassword must read the plain userPassword before the lines
		// below replace it with its AES form, or RSA would encrypt ciphertext.
		if (loginSetting.isSaveUserAndPassword()) {

			// 密码保存
			saveRSAPassword(userInfo);
			// 用户信息保存
			if (!getLoginSetting().isRSAPassword()) {
				// Mutates the caller's userInfo in place: its password field now holds the AES
				// value made with the user's own AES key.
				String oralPassword = userInfo.getUserPassword();
				userInfo.setUserPassword(MPEncode.getAESEncryptLocal(userInfo
						.getUserAESKey(), oralPassword));
			}
			saveUserAndPasswordForLocal(userInfo);
		} else {
			// Only the saved password is cleared here; the profile fields are still written just
			// below.
			new MPIntranetLoginManager(context,null,null).clearSavedUserPassword();
		}

		// Runs in both branches, so profile data is saved even when the password is not.
		saveUserInfoForLocal(userInfo);
	}

	/**
	 * 上一次登录用户与这一次登录用户不一致时调用，子类可做扩展
	 * @param context
	 * @param userName
	 *            当前登录用户名
	 */
	protected void clearLastUserData(Context context, String userName) {
		// Default hook only logs; it runs before any new credentials are written.
		MLog.p(LOG_TAG, "[Method:clearLastUserData]"+ "changeUser");
	}

	/**
	 * 保存用户信息，做扩展用
	 * 
	 * @param context
	 *            Context 当前上下文对象
	 * @param userInfo
	 *            MPLoginUserInfo 登录用户对象
	 */
	protected void saveUserAndPasswordForShare(Context context,
			MPLoginUserInfo userInfo) {
		MLog.p(LOG_TAG, "[Method:saveUserAndPasswordForShare]");

		MPSharedClientInfo sharedClientInfo = new MPSharedClientInfo();
		MPSharedUtils.saveMEAPSharedClientInfo(context, sharedClientInfo);
	}

	/**
	 * 保存用户名和密码
	 * 
	 * @param userInfo
	 *            MPLoginUserInfo 登录用户对象
	 */
	protected void saveUserAndPasswordForLocal(MPLoginUserInfo userInfo) {
		MLog.p(LOG_TAG, "[Method:saveUserAndPasswordForLocal]");
		// With no AES key, the else branch blanks the saved name and login password instead of
		// writing them.
		String AESKey = Commons.getAESKey(getContext());
		SharedPreferences sharedPreferences = getContext()
				.getSharedPreferences(
						"mjet_preferences",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();

		if (!TextUtils.isEmpty(AESKey)) {

			// The user name is stored AES-encrypted, while current_login_user keeps the plain name
			// next to it.
			editor.putString("user_name",
					MPEncode
							.getAESEncryptLocal(AESKey, userInfo.getUserName()));
			editor.putString(
					"current_login_user",
					userInfo.getUserName());
			// Password entries are written only when isRSAPassword() returns false, the same
			// condition under which saveRSAPassword filled userLoginPassword.
			if (!getLoginSetting().isRSAPassword()) {
				// Stores the AES form of the RSA value produced by saveRSAPassword. A length of 0
				// leaves any earlier login_password_length entry in place.
				editor.putString("login_password",
						MPEncode.getAESEncryptLocal(AESKey, userInfo
								.getUserLoginPassword()));
				if (userInfo.getUserLoginPasswordLength() > 0) {
					editor.putInt(
							"login_password_length",
							userInfo.getUserLoginPasswordLength());
				}
				// user_password receives the value saveUserAndPassword already AES-encrypted, and
				// it is stored as is.
				if (!TextUtils.isEmpty(userInfo.getUserPassword())) {
					editor
							.putString(
									"user_password",
									userInfo.getUserPassword());
				}
			}
		} else {
			// Only these two keys are blanked; current_login_user, user_password and
			// login_password_length keep their old values.
			editor.putString("user_name", "");
			editor.putString("login_password", "");
		}
		// commit writes synchronously, so the entries are on disk before saveUserInfoForLocal
		// opens the same file.
		editor.commit();
	}

	/**
	 * 生成RSA加密算法密码
	 * 
	 * @param userInfo
	 *            MPLoginUserInfo 用户信息
	 */
	protected void saveRSAPassword(MPLoginUserInfo userInfo) {
		// RSA encryption happens only when isRSAPassword() returns false; with true,
		// userLoginPassword is left as the caller set it.
		if (!loginSetting.isRSAPassword()) {
			Context context = getContext();
			if (context != null) {
				// Falls back to a string resource with its first three characters dropped and then
				// passed through Commons.getKnow.
				String publicKey = Commons.getPublicRSAKey(getContext());
				if (TextUtils.isEmpty(publicKey)) {
					publicKey = context.getString(CR.getStringsId(context,
							"mjet_login_key")).substring(3);
					publicKey = Commons.getKnow(publicKey);
				}
				// Any failure while encrypting or reading the length is logged and swallowed, so
				// saving goes on with whatever login password userInfo already held.
				try {
					String userPass = userInfo.getUserPassword();
					userInfo.setUserLoginPassword(MPEncode.getRSAEncrypt(
							publicKey, userPass));
					// Records the plain password's length, e.g. an 8-character password gives 8,
					// which is later saved as login_password_length.
					userInfo.setUserLoginPasswordLength(userPass.length());
				} catch (Exception e) {
					MLog.e(LOG_TAG, "[Method:saveUserAndPassword]", e);
				}
			}
		}
	}

	/**
	 * 存储用户详细信息，preference文件名为“mjet_preferences”
	 * 
	 * @param userInfo
	 *            MPLoginUserInfo 用户信息
	 */
	protected void saveUserInfoForLocal(MPLoginUserInfo userInfo) {
		MLog.p(LOG_TAG, "[Method:saveUserInfo]");
		SharedPreferences sharedPreferences = getContext()
				.getSharedPreferences("mjet_preferences",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("userNameEN", userInfo
				.getUserNameEN());
		editor.putString("userNameZH", userInfo
				.getUserNameZH());
		editor.putString("userCN", userInfo.getUserCN());
		editor
				.putString("userType", userInfo
						.getUserType());
		editor.putString("userScope", userInfo
				.getUserScope());
		editor.commit();
	}

	/**
	 * 保存登录设置
	 * 
	 * @param loginSetting
	 *            MPLoginSetting 登录设置
	 */
	@Override
	public void saveLoginSetting(MPLoginSetting loginSetting) {
		// Only logs; the setting itself is held through setLoginSetting.
		MLog.p(LOG_TAG, "[Method:saveLoginSetting]");
	}

	/**
	 * 处理密码过期
	 * 
	 * @param loginResult
	 *            MPLoginResult
	 */
	@Override
	public void passwordExpired(MPLoginResult loginResult) {
		try {
			// The whole flow sits inside one try, so an exception here (a null result or null
			// expired info, for example) ends it with only a log entry: no dialog and no
			// loginSuccess.
			MLog.p(LOG_TAG, "[Method:passwordExpired]" + "isNeedUpgradeClient-->"+loginResult.isNeedUpgradeClient());
			setLoginResult(loginResult);
			// createExpiredDialog returns null when the context is not an IDialogContext. Login
			// then goes on as if the dialog had been cancelled.
			if (loginResult.isNeedUpgradeClient()) {
				// The flag tells the dialog's cancel button whether to go on to the upgrade dialog
				// or straight to loginSuccess.
				IDialog dialog = createExpiredDialog(loginResult
						.getAccountExpiredInfo().getExpiredInfo(), true);
				if (dialog != null) {
					dialog.show();
				} else {
					showUpgradeClientDialog(loginResult.getClientUpgradeInfo());
				}
			} else {
				IDialog dialog = createExpiredDialog(loginResult
						.getAccountExpiredInfo().getExpiredInfo(), false);
				if (dialog != null) {
					dialog.show();
				} else {
					loginSuccess(loginResult);
				}
			}
		} catch (Exception e) {
			MLog.e(LOG_TAG, "[Method:passwordExpired]", e);
		}
	}

	/**
	 * Builds the password-expired warning. Cancel resumes the login flow, while OK opens the
	 * change-password page in a browser without calling loginSuccess. Both listeners read the
	 * loginResult field at click time.
	 */
	private IDialog createExpiredDialog(String expiredInfo,
			final boolean isNeedUpgradeClient) {
		IDialog dialog = null;
		// A context that is not an IDialogContext leaves dialog null, which the caller treats as a
		// skipped dialog.
		if (!(this.context instanceof IDialogContext)) {
		} else{
			dialog = ((IDialogContext) context).getDialogFactory()
					.createMJetDialog(context);
			dialog.setTitleText(context.getString(CR.getStringsId(context,
					"mjet_alert_dialog_title_warn_error")));
			dialog.setBodyText(expiredInfo);
			dialog.setBottomVisibility(View.VISIBLE);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setLeftButton(context.getString(CR.getStringsId(context,
					"mjet_alert_dialog_cancel")),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							if (isNeedUpgradeClient) {
								showUpgradeClientDialog(loginResult
										.getClientUpgradeInfo());
							} else {
								loginSuccess(loginResult);
							}
						}
					});
			dialog.setRightButton(context.getString(CR.getStringsId(context,
					"mjet_alert_dialog_ok")),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							//判断网络
							boolean networkConnected =NetworkUtils.getAlertOfNetWork(context);
							if (networkConnected) {
								Intent browserIntent = new Intent(
										"android.intent.action.VIEW", Uri
												.parse(ServiceUrl
														.getChangePwdrUrl(getContext())));
								context.startActivity(browserIntent);
							}
						}
					});
		}
		return dialog;
	}

	/**
	 * 检查是否需要进行升级
	 * 
	 * @param loginResult
	 *            MPLoginResult
	 */
	@Override
	public void upgradeClient(MPLoginResult loginResult) {
		MLog.p(LOG_TAG, "[Method:upgradeClient]");
		// Stored for extractFlagMapFromUpgradeInfo, which the network listener calls later.
		this.loginResult = loginResult;
		// In silent mode, login completes at once and the download waits until the registered
		// listener reports a WIFI connection.
		if (AppConfiguration.getInstance().isSilentDownload()) {
			MPNetworkStatusManager.getInstance().startNetworkStatus(
					getContext(), networkStatusListener);
			loginSuccess(loginResult);
		} else {
			MPClientUpgradeInfo mpClientUpgradeInfo = loginResult
					.getClientUpgradeInfo();
			showUpgradeClientDialog(mpClientUpgradeInfo);
		}
	}

	private void showUpgradeClientDialog(
			MPClientUpgradeInfo mpClientUpgradeInfo) {
		// Dispatches on the upgrade type code to the offline, forced or normal dialog; any other
		// value does nothing, and nothing here calls loginSuccess.
		switch (mpClientUpgradeInfo.getUpgradeType()) {
		// 版本已下线
		case 65543:
			showOfflineDialog();
			break;

		// 强制升级
		case 65544:
			forceUpgrade(mpClientUpgradeInfo);
			break;

		// 普通升级
		case 1048578:
			normalUpgrade(mpClientUpgradeInfo);
			break;
		}
	}

	protected void normalUpgrade(MPClientUpgradeInfo mpClientUpgradeInfo) {
		// createDialog returns null for an invalid context, in which case no dialog is shown and
		// login is not completed here.
		IDialog mpUpgrageDialog = createDialog(context);
		if (null != mpUpgrageDialog && !mpUpgrageDialog.isShowing()) {
			String bodyStr = mpClientUpgradeInfo.getUpgradeInfo();
			// A null or empty upgrade text is replaced by the "mjet_version_alert_dialog"
			// resource.
			if ((bodyStr == null) || ("".equals(bodyStr))) {
				bodyStr = context.getText(
						CR.getStringsId(context, "mjet_version_alert_dialog"))
						.toString();
			}
			mpUpgrageDialog.setTitleText(context.getString(CR.getStringsId(
					context, "mjet_version_alert_title")));

			mpUpgrageDialog.setBodyText(bodyStr);

			mpUpgrageDialog.setBottomVisibility(View.VISIBLE);

			mpUpgrageDialog.setCancelable(true);

			mpUpgrageDialog.setCanceledOnTouchOutside(true);

			// Cancel finishes the login with the stored result; the OK button below starts a
			// download instead and does not call loginSuccess.
			mpUpgrageDialog.setLeftButton(context.getString(CR.getStringsId(
					context, "mjet_alert_update_cancel")),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							loginSuccess(loginResult);
						}
					});
			mpUpgrageDialog.setRightButton(context.getString(CR.getStringsId(
					context, "mjet_alert_update_ok")),
					new DialogInterface.OnClickListener() {
						@SuppressLint("HandlerLeak")
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							//判断网络
							boolean networkConnected =NetworkUtils.getAlertOfNetWork(context);
							if (networkConnected) {
								// The download parameters are built at click time from the
								// loginResult field, not from mpClientUpgradeInfo.
								downloadNewClient(
										extractFlagMapFromUpgradeInfo(),
										upgradeClientHanlder);
							}

						}
					});
			mpUpgrageDialog.show();
		}
	}

	/**
	 * 强制升级处理逻辑，只能选择升级
	 */
	protected void forceUpgrade(MPClientUpgradeInfo mpClientUpgradeInfo) {
		// The forced dialog cannot be cancelled or dismissed by touch, and its single button leads
		// only to a download, never to loginSuccess.
		IDialog dialog = createDialog(context);
		if (null != dialog && !dialog.isShowing()) {
			// 设置升级提示
			dialog.setTitleText(context.getString(CR.getStringsId(context,
					"mjet_version_alert_title")));
			String bodyStr = mpClientUpgradeInfo.getUpgradeInfo();
			if ((bodyStr == null) || ("".equals(bodyStr))) {
				bodyStr = context.getString(CR.getStringsId(context,
						"mjet_version_alert_dialog"));
			}
			dialog.setBodyText(bodyStr);
			dialog.setBottomVisibility(View.VISIBLE);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setMiddleButton(context.getString(CR.getStringsId(context,
					"mjet_alert_update_ok")),
					new DialogInterface.OnClickListener() {
			
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							//判断网络
							boolean networkConnected =NetworkUtils.getAlertOfNetWork(context);
							// Without a connection the dialog is still dismissed, and no download
							// starts.
							if (networkConnected) {
								downloadNewClient(
										extractFlagMapFromUpgradeInfo(),
										upgradeClientHanlder);
							}
			
						}
					});
			dialog.show();
		}
	}

	/**
	 * 通过浏览器打开升级地址
	 */
	protected void browserDownload(DialogInterface dialog) {
		// Opens the browser upgrade URL, messages the upgrade handler if one exists, then
		// dismisses the given dialog.
		Intent browserIntent = new Intent("android.intent.action.VIEW", Uri
				.parse(ServiceUrl.getBrowserUpgradeUrl(context)));
		context.startActivity(browserIntent);
		if (null != upgradeClientHanlder) {
			upgradeClientHanlder
					.sendEmptyMessage(1048581);
		}
		dialog.dismiss();
	}

	protected void showOfflineDialog() {
		IDialog dialog = createDialog(context);
		if ((null != dialog) && (!dialog.isShowing())) {
			dialog.setTitleText(context.getString(CR.getStringsId(context,
					"mjet_alert_dialog_title_warn_error")));
			
			// This English text remains if looking up the "mjet_version_offline" resource throws.
			String bodyStr = "The version is offline.";
			try {
				bodyStr = context.getString(CR.getStringsId(context,
						"mjet_version_offline"));
			} catch (Exception e) {

			}
			dialog.setBodyText(bodyStr);
			dialog.setMiddleButton(context.getString(CR.getStringsId(context,
					"mjet_alert_dialog_ok")),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Exits the app before dismissing, so this dialog has no path back
							// into the login flow.
							Commons.exit();
							dialog.dismiss();

						}
					});
			dialog.show();
		}

	}

	protected IDialog createDialog(Context context) {
		IDialog dialog = null;
		// The cast relies on checkContextIsValid having accepted the context; the error text says
		// the context must implement IDialogContext.
		if (MPUtils.checkContextIsValid(context)) {
			dialog = ((IDialogContext) context).getDialogFactory()
					.createMJetDialog(context);

			// These are base defaults: forceUpgrade turns both settings off, while normalUpgrade
			// turns touch-outside cancelling on.
			dialog.setCancelable(true);

			dialog.setCanceledOnTouchOutside(false);
		} else {
			MLog
					.e(
							"",
							"The Context must implement IDialogContext. Otherwise, the warnning dialog can not be created",
							null);
		}
		return dialog;
	}

	/**
	 * Builds the download parameters from the stored result. For example, with validity checking
	 * on, version "2.1.0" and code "210", it returns {valid=1, md5=client MD5, newVerName=2.1.0,
	 * newVer=210}; with checking off it returns valid=0 and no md5 entry.
	 */
	protected HashMap<String, String> extractFlagMapFromUpgradeInfo() {
		HashMap<String, String> extractResultMap = new HashMap<String, String>();
		MPClientUpgradeInfo mpClientUpgradeInfo = loginResult
				.getClientUpgradeInfo();
		if (loginResult.getClientUpgradeInfo().isNeedCheckValid()) {
			extractResultMap.put("valid", "1");
			extractResultMap.put("md5", mpClientUpgradeInfo.getClientMD5());
		} else {
			extractResultMap.put("valid", "0");
		}

		extractResultMap.put("newVerName", mpClientUpgradeInfo
				.getLatestVersion());
		String latestVersionCode = mpClientUpgradeInfo.getLatestVersionCode();
		extractResultMap.put("newVer", latestVersionCode);
		// Side effect on a static field: each call overwrites the version code seen by every
		// MPUpgradeTask.
		MPUpgradeTask.latestVersionCode = latestVersionCode;

		return extractResultMap;
	}

	protected void downloadNewClient(HashMap<String, String> params,
			Handler upgradeHanlder) {
		// Delegates to the MPUpgradeManager singleton, which receives the handler for its progress
		// callbacks.
		MPUpgradeManager.getInstance().downloadNewClient(context,
				upgradeHanlder, params);
	}

	/**
	 * 用户名和密码错误处理，弹出对话框提示登录失败
	 * 
	 * @param loginErrorInfo
	 *            MPLoginErrorInfo 登录错误信息
	 */
	@Override
	public void dealNameOrPasswordError(MPLoginErrorInfo loginErrorInfo) {
		MLog.p(LOG_TAG, "[Method:dealNameOrPasswordError]");

		// The message comes only from string resources; loginErrorInfo does not affect the text.
		showDialogForNotify(context.getString(CR.getStringsId(context,
				"mjet_alert_dialog_title_warn_error")), context
				.getString(CR.getStringsId(context,
						"mjet_login_toast_text_failed")));
	}

	/**
	 * 其它登录错误处理，弹出对话框提示登录失败
	 * 
	 * @param loginErrorInfo
	 *            MPLoginResult 登录结果
	 */
	@Override
	public void dealOtherError(MPLoginResult loginErrorInfo) {
		MLog.p(LOG_TAG, "[Method:dealOtherError]");
		showDialogForNotify(context.getString(CR.getStringsId(context,
				"mjet_alert_dialog_title_warn_error")), context
				.getString(CR.getStringsId(context,
						"mjet_login_dialog_text_failed_")));
	}

	/**
	 * 设备中存放的不是登录用户的设备ID，弹出对话框提示切换成功
	 * 
	 * @param loginResult
	 *            MPBindDeviceInfo 设备绑定对象
	 */
	@Override
	public void binderExchangeSuccess(MPBindDeviceInfo loginResult) {
		// Each device-binding notice reuses the same warning title and differs only in its body
		// resource.
		MLog.p(LOG_TAG, "[Method:binderExchangeSuccess]");
		showDialogForNotify(context.getString(CR.getStringsId(context,
				"mjet_alert_dialog_title_warn_error")), context
				.getString(CR.getStringsId(context,
						"mjet_login_bind_exchange")));
	}

	/**
	 * 确保设备ID正确，弹出对话框提示绑定成功
	 * 
	 * @param loginResult
	 *            MPBindDeviceInfo 设备绑定对象
	 */
	@Override
	public void bindDeviceSuccess(MPBindDeviceInfo loginResult) {
		MLog.p(LOG_TAG, "[Method:bindDeviceSuccess]");
		showDialogForNotify(context.getString(CR.getStringsId(context,
				"mjet_alert_dialog_title_warn_error")), context
				.getString(CR.getStringsId(context,
						"mjet_device_bind_success")));
	}

	/**
	 * 因为网络因素或其它未知因素，未能注册设备ID，弹出对话框提示设备绑定失败
	 * 
	 * @param loginResult
	 *            MPBindDeviceInfo 设备绑定对象
	 */
	@Override
	public void bindDeviceFailed(MPBindDeviceInfo loginResult) {
		MLog.p(LOG_TAG, "[Method:bindDeviceFailed]");
		showDialogForNotify(context.getString(CR.getStringsId(context,
				"mjet_alert_dialog_title_warn_error")), context
				.getString(CR.getStringsId(context,
						"mjet_device_bind_failed")));
	}

	/**
	 * WIFI连接时在后台静默下载新版本
	 */
	private INetworkStatusListener networkStatusListener = new INetworkStatusListener() {
		@Override
		public void getNetworkStatus(boolean connected, String networkType) {
			// Reacts only to a connected network whose type string equals "WIFI" exactly, and
			// skips the work if the app update URL is already downloading.
			if (connected && "WIFI".equals(networkType)) {
				if (!MPDownloadWithNoticeManager.getInstance().isDownloading(
						Commons.getAppUpdateUrl(getContext()), "")) {
					HashMap<String, String> params = extractFlagMapFromUpgradeInfo();
					// Marks the request as a background download, with the boolean passed as the
					// string "true".
					params.put("isBackgroudDownload", String.valueOf(true));
					MPUpgradeManager.getInstance().silentdownloadNewClient(context, 
							upgradeClientHanlder, params, null);
				}
			}
		}
	};

	/**
	 * 设置登录Setting信息
	 */
	@Override
	public void setLoginSetting(MPLoginSetting loginSetting) {
		// Must be called before saveUserAndPassword or saveRSAPassword, which read this setting
		// without a null check.
		this.loginSetting = loginSetting;
	}

	/**
	 * 获取登录设置
	 */
	public MPLoginSetting getLoginSetting() {
		return loginSetting;
	}

	/**
	 * 设置登录结果
	 */
	@Override
	public void setLoginResult(MPLoginResult loginResult) {
		this.loginResult = loginResult;
	}

	/**
	 * 获取登录结果
	 */
	public MPLoginResult getLoginResult() {
		return loginResult;
	}

	private void showDialogForNotify(String title, String body) {
		// Does nothing when the context fails the check; otherwise it shows a cancellable notice
		// whose single button only dismisses it.
		if (MPUtils.checkContextIsValid(context)) {
			IDialog dialog = ((IDialogContext) context).getDialogFactory()
					.createMJetDialog(context);
			dialog.setTitleText(title);
			dialog.setBodyText(body);

			dialog.setBottomVisibility(View.VISIBLE);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setMiddleButton(context.getString(CR.getStringsId(context,
					"mjet_alert_dialog_ok")),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			dialog.show();
		}
	}

	/**
	 * The storage methods and some URL lookups reach the context through this accessor, while the
	 * dialog code uses the field directly, so an override affects only those call sites.
	 */
	protected Context getContext() {
		return context;
	}

}
