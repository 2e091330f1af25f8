/*
 * Serves unite intranet login, where identity data is read from a shared store (ShareStoreData)
 * instead of being saved by this manager, so most save* overrides do nothing and the name, type
 * and scope getters read the shared MPLoginUserInfo and fall back to "". Login itself is handed to
 * another app through an Intent (openLoginActivity), and the options passed there are cached under
 * the key "loginOptions" via MPCache. The static saveSSOCookie overloads let the base class save
 * the cookie, then copy the value from getLocalCookie into the shared store. logout clears the
 * password, cookie, AES key and cached options in turn.
 */
package com.huawei.mjet.login.multiform.intranet.unite;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.huawei.mjet.activity.MPWelcomeActivity;
import com.huawei.mjet.core.cache.MPCache;
import com.huawei.mjet.login.multiform.MPLoginManager;
import com.huawei.mjet.login.multiform.logininterface.IDealLogin;
import com.huawei.mjet.login.multiform.model.MPLoginSetting;
import com.huawei.mjet.login.multiform.model.MPLoginUserInfo;
import com.huawei.mjet.login.share.MPSharedUtils;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.method.MPHttpMethod;
import com.huawei.mjet.system.AppConfiguration;
import com.huawei.mjet.utility.Commons;
import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.mjet.utility.ShareStoreData;
import com.huawei.mjet.utility.W3Constants;

import java.net.HttpURLConnection;
import java.util.HashMap;

import org.apache.http.HttpResponse;

/**
 * Manage unite intranet login info
 *
 */
public class MPIntranetUniteLoginManager extends MPLoginManager {
	/**
	 * Both constructors only forward to MPLoginManager; the second also passes the handler for
	 * HTTP errors.
	 */
	public MPIntranetUniteLoginManager(Context context,IDealLogin dealLogin) {
		super(context, dealLogin);
	}
	
	public MPIntranetUniteLoginManager(Context context,IDealLogin iDealLogin,IHttpErrorHandler iHttpErrorHandler) {
		super(context, iDealLogin, iHttpErrorHandler);
	}
	
	/**
	 * No-op: the password is not kept locally in unite login.
	 */
	@Override
	public void saveUserPassword(String userPassword) {
		
	}

	@Override
	public String getSavedLoginName() {
		return ShareStoreData.getInstance().getSharedUserName(getContext());
	}

	@Override
	public void clearSavedUserName() {

	}

	@Override
	public void saveLoginName(String loginName) {

	}

	/**
	 * Always "", so callers never get null here.
	 */
	@Override
	public String getSavedUserPassword() {
		return "";
	}

	@Override
	public String getSavedUserPasswordEncrypt() {
		return "";
	}

	@Override
	public void clearSavedUserPassword() {
		MPSharedUtils.clearUserPassword(getContext());
	}

	@Override
	public void saveLoginENName(String loginENName) {

	}

	/**
	 * Each shared-info getter returns "" when no MPLoginUserInfo is shared, and otherwise returns
	 * the stored field as is.
	 */
	@Override
	public String getSavedLoginZHName() {
		MPLoginUserInfo loginUserInfo = ShareStoreData.getInstance().getSharedUserLoginInfo(getContext());
		if (loginUserInfo != null) {
			return loginUserInfo.getUserNameZH();
		} else {
			return "";
		}
	}

	@Override
	public String getSavedLoginENName() {
		MPLoginUserInfo loginUserInfo = ShareStoreData.getInstance().getSharedUserLoginInfo(getContext());
		if (loginUserInfo != null) {
			return loginUserInfo.getUserNameEN();
		} else {
			return "";
		}
	}

	@Override
	public String getSavedLoginCNName() {
		MPLoginUserInfo loginUserInfo = ShareStoreData.getInstance().getSharedUserLoginInfo(getContext());
		if (loginUserInfo != null) {
			return loginUserInfo.getUserCN();
		} else {
			return "";
		}
	}

	@Override
	public void saveLoginZHName(String loginZHName) {

	}

	@Override
	public void saveLoginCNName(String loginCNName) {

	}

	@SuppressWarnings("unchecked")
	@Override
	public HashMap<String, Object> getLoginOptions() {
		// An entry that is not a HashMap would make the unchecked cast throw ClassCastException.
		Object options = MPCache.readCache("loginOptions", getContext());
		if (options != null) {
			return (HashMap<String, Object>) options;
		}
		// Null means nothing is cached yet.
		return null;
	}

	@Override
	public void saveLoginOptions(HashMap<String, Object> loginOptions, boolean isSaved) {
		// With isSaved false, any previously cached options are left as they were.
		if (isSaved) {
			MPCache.saveCache(loginOptions, "loginOptions", getContext());
		}
	}

	@Override
	public String getCurrentUserNum() {
		String userNumAndName = this.getSavedLoginCNName();
		if (userNumAndName != null) {
			// Splits on single spaces and takes the second token, e.g. "Alpha 12345" gives "12345"
			// and "Alpha Beta 7" gives "Beta"; an empty CN splits to one token and yields null.
			String[] names = userNumAndName.split(" ");
			if (names != null && names.length > 1) {
				return names[1];
			}
		}
		return null;
	}

	@Override
	public void saveLoginUserType(String currentUserType) {
		
	}

	@Override
	public String getLoginUserType() {
		MPLoginUserInfo loginUserInfo = ShareStoreData.getInstance().getSharedUserLoginInfo(getContext());
		if (loginUserInfo != null) {
			return loginUserInfo.getUserType();
		} else {
			return "";
		}
	}

	@Override
	public void saveLoginUserScope(String currentUserScope) {
		
	}

	@Override
	public String getLoginUserScope() {
		MPLoginUserInfo loginUserInfo = ShareStoreData.getInstance().getSharedUserLoginInfo(getContext());
		if (loginUserInfo != null) {
			return loginUserInfo.getUserScope();
		} else {
			return "";
		}
	}

	@Override
	public void openLoginActivity(HashMap<String, Object> loginWay1Options, boolean isSaved) {
		LogTools.p(LOG_TAG, "[Method:openLoginActivity]");
		// The options are cached only after the Intent is started; when the app is not installed,
		// a dialog is shown and nothing is cached.
		if (Commons.isInstalledW3(getContext())) {
			Intent loginTW3Intent = new Intent(Intent.ACTION_VIEW);
			// The new-task flag is needed because getContext() may not be an Activity.
			loginTW3Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			loginTW3Intent.setData(Uri.parse(W3Constants.getW3FireURI()));
			loginTW3Intent.putExtra("target", "loginw3");
			loginTW3Intent.putExtra("loginOptions", loginWay1Options);
			// Only a welcome-screen context adds the app access URI as the "url" extra.
			if (getContext() instanceof MPWelcomeActivity) {
				loginTW3Intent.putExtra("url", AppConfiguration.getInstance().getAppAccessUri());
				LogTools.p(LOG_TAG, "[Method:openLoginActivity]-->MPWelcomeActivity");
			}
			getContext().startActivity(loginTW3Intent);
			saveLoginOptions(loginWay1Options, isSaved);
		} else {
			Commons.openW3NotInstalledDialog(getContext());
		}
	}

	@Override
	public void logout() {
		clearSavedUserPassword();
		clearSSOCookie(getContext());
		clearAESKey(getContext());
		// isSaved is true so the empty map is not skipped and is written over the cached
		// "loginOptions".
		saveLoginOptions(new HashMap<String, Object>(), true);
	}

	/**
	 * The bind and login entry points are no-ops in unite login.
	 */
	@Override
	public void binderExchange(String userName, String userPwd) {
	}

	@Override
	public void bindDevice(String userName, String userPwd) {
	}

	@Override
	public void loginOnUIThread(String userName, String userPwd, MPLoginSetting loginSetting) {
	}

	@Override
	public void loginOnSubThread(String userName, String userPwd, MPLoginSetting loginSetting) {
	}

	/**
	 * Get the saved cookie
	 */
	public static String getSSOCookie(Context context) {
		return ShareStoreData.getInstance().getShareSSOCookie(context);
	}

	/**
	 * Clear saved cookies
	 */
	public static void clearSSOCookie(Context context) {
		MPSharedUtils.clearCookie(context);
	}

	/**
	 * Save cookies
	 */
	public static void saveSSOCookie(Context context, HttpURLConnection httpConn) {
		// Runs after the base-class save, so the shared store gets whatever getLocalCookie returns
		// once that save is done; the other two overloads follow the same order.
		MPLoginManager.saveSSOCookie(context, httpConn);
		saveSSOCookie(context, getLocalCookie(context));
	}

	/**
	 * Save cookies
	 */
	public static void saveSSOCookie(Context context, MPHttpMethod request) {
		MPLoginManager.saveSSOCookie(context, request);
		saveSSOCookie(context, getLocalCookie(context));
	}

	/**
	 * Save cookies
	 */
	public static void saveSSOCookie(Context context, HttpResponse httpResp) {
		MPLoginManager.saveSSOCookie(context, httpResp);
		saveSSOCookie(context, getLocalCookie(context));
	}

	// 保存到统一认证cookie中
	public static void saveSSOCookie(Context context, String cookie) {
		// Overload that the three overloads above end in.
		ShareStoreData.getInstance().saveAsShareSSOCookies(context, cookie);
	}

	/**
	 * Get AES key
	 */
	public static String getAESKey(Context context) {
		return ShareStoreData.getInstance().getShareAESKey(context);
	}

	/**
	 * Does nothing for unite login
	 */
	public static void saveAESKey(Context context, String aesKey) {
	}

	/**
	 * Clear AES Key
	 */
	public static void clearAESKey(Context context) {
		// Clearing works by saving an empty string through MPSharedUtils; getAESKey reads through
		// ShareStoreData.
		MPSharedUtils.saveAESKey(context, "");
	}
}
