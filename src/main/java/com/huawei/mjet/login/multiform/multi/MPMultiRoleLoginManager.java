/*
 * Multi-role login manager that reads and writes the current user's name, display names, type,
 * scope, encrypted password and AES key in the "mjet_preferences" store. loginOnSubThread posts
 * the credentials to the login servlet, or to the URL in the login setting, and parses the reply
 * with MPMultiRoleLoginTask. It then hands the result to dealLoginResult. Several inherited hooks
 * here do nothing or return null. logout clears the password, SSO cookie, AES key and RSA public
 * key in turn.
 */
package com.huawei.mjet.login.multiform.multi;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.mjet.core.encode.MPEncode;
import com.huawei.mjet.datastorage.MPPreferences;
import com.huawei.mjet.login.multiform.MPLoginManager;
import com.huawei.mjet.login.multiform.logininterface.IDealLogin;
import com.huawei.mjet.login.multiform.model.MPLoginResult;
import com.huawei.mjet.login.multiform.model.MPLoginSetting;
import com.huawei.mjet.request.MPHttpRequest;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.error.MPHttpErrorHandler;
import com.huawei.mjet.request.receiver.MPHttpResult;
import com.huawei.mjet.utility.Commons;
import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.mjet.utility.ServiceUrl;

import java.util.HashMap;

public class MPMultiRoleLoginManager extends MPLoginManager{

	public MPMultiRoleLoginManager(Context context, IDealLogin iDealLogin) {
		super(context, iDealLogin);
	}

	public MPMultiRoleLoginManager(Context context,
			IDealLogin iDealLogin, IHttpErrorHandler iHttpErrorHandler) {
		super(context, iDealLogin, iHttpErrorHandler);
	}
	
	/**
	 * The static SSO cookie helpers delegate to the local cookie storage in MPLoginManager.
	 */
	public static void saveSSOCookie(Context cxt, String cookie){
		saveAsLocalCookie(cxt, cookie);
	}
	
	public static String getSSOCookie(Context cxt) {
		return getLocalCookie(cxt);
	}
	
	public static void clearSSOCookie(Context cxt) {
		MPLoginManager.clearLocalCookie(cxt);
	}

	/**
	 * The key lives under "AES_KEY_SAVE". Clearing it writes "" rather than removing the entry, so
	 * getAESKey then returns "" and logs an error.
	 */
	public static void saveAESKey(Context cxt, String key) {
		MPPreferences.save(cxt, "mjet_preferences", "AES_KEY_SAVE", key);
	}

	public static void clearAESKey(Context context){
		MPPreferences.save(context, "mjet_preferences", "AES_KEY_SAVE", "");
	}

	public static String getAESKey(Context cxt) {
		String key = MPPreferences.read(cxt, "mjet_preferences", "AES_KEY_SAVE", "");
		// An empty value means no key is saved. It is logged but still returned to the caller.
		if (key.equals("")) {
			LogTools.e("MPMultiRoleLoginManager","[Method:getAESKey] key is null......");
		}
		return key;
	}


	@Override
	public HashMap<String, String> getLoginRequestParams(Context cxt,
			String name, String psw) {
		// Returns null, and loginOnSubThread posts that value as its request params.
		return null;
	}


	@Override
	public void loginOnSubThread(String userName, String userPassword,
			MPLoginSetting loginSetting) {

		// When LOGIN1090 is false, the repeated-1090 error is reported through the error handler,
		// which must be an MPHttpErrorHandler for the cast to work. No request is made in that
		// case.
		if (!MPLoginManager.LOGIN1090) {
			((MPHttpErrorHandler)super.getHttpErrorHandler()).handleError_repeat_1090("");
	      LogTools.e(LOG_TAG,"[Method:loginOnSubThread] Login failed,Please go to the main thread Login!");
			return;
		}
		// The setting is stored on both the manager and the login interface before the request, so
		// result handling sees the same setting.
		setLoginSetting(loginSetting);
		if(getLoginInterface() != null)
		getLoginInterface().setLoginSetting(loginSetting);
		
		HashMap<String, String> params = getLoginRequestParams(getContext(),userName, userPassword);
		
		// The default URL is built from the proxy address. A non-null loginUrl in the setting
		// replaces it.
		String loginUrl = ServiceUrl.getProxy(getContext())+ "/m/Service/LoginServlet?";
		if(loginSetting != null){
			if(loginSetting.getLoginUrl() != null){
				loginUrl = loginSetting.getLoginUrl();
			}
		}
		
		MPHttpResult httpResult = MPHttpRequest.requestPost(getContext(), loginUrl, params, getHttpErrorHandler());

		// If the request returns null, dealLoginResult receives null. Otherwise the reply is
		// parsed by a task built without an error handler or message handler, used only for its
		// parser.
		MPLoginResult loginResult = null;
		if (httpResult != null) {
			MPMultiRoleLoginTask multiRoleLoginTask = new MPMultiRoleLoginTask(getContext(), null, null);
			loginResult = multiRoleLoginTask.parseRequestResult(httpResult, httpResult.getJSONResult());
		}
		dealLoginResult(loginResult);
	}


	/**
	 * 登陆操作，在主线程完成
	 * */
	@Override
	public void loginOnUIThread(String userName, String userPassword,
			MPLoginSetting loginSetting) {
		// The superclass login runs first, then the setting is applied. loginSetting must be
		// non-null here because isShowProgressDialog is read from it. The private overload called
		// below has an empty body.
		super.loginOnUIThread(userName,userPassword, loginSetting);
		
		setLoginSetting(loginSetting);
		if(getLoginInterface() != null)
		getLoginInterface().setLoginSetting(loginSetting);
		loginOnUIThread(userName, userPassword, loginSetting.isShowProgressDialog());
	}
	
	private void loginOnUIThread(String userName, String userPassword,
			boolean isShowProgressDialog) {
	}

	@Override
	public HashMap<String, Object> getLoginOptions() {
		return null;
	}


	@Override
	public void saveLoginOptions(HashMap<String, Object> options,
			boolean isClearCache) {
		// This override stores nothing.
		return;
	}

	@Override
	public void saveLoginName(String userName) {
		return;
	}

	@Override
	public String getSavedLoginENName() {
		return getContext().getSharedPreferences("mjet_preferences", Context.MODE_PRIVATE)
		.getString("userNameEN","");
	}
	
	@Override
	public String getSavedLoginZHName() {
		return getContext().getSharedPreferences("mjet_preferences", Context.MODE_PRIVATE)
		.getString("userNameZH","");
	}

	@Override
	public String getSavedLoginCNName() {
		return getContext().getSharedPreferences("mjet_preferences", Context.MODE_PRIVATE)
				.getString("userCN","");
	}

    @Override
    public String getCurrentUserNum() {
        // Takes the second space-separated part of the saved userCN. For example, "Name a123"
        // gives "a123" and "Name a b" gives "a". A value with no space, including the empty
        // default, gives null.
        String name = getSavedLoginCNName();
        if(name!=null){
            String[] nameParts = name.split(" ");
            if(nameParts!=null && nameParts.length > 1){
                return nameParts[1];
            }
        }
        return null;
    }

	@Override
	public void saveLoginENName(String name) {
		MPPreferences.save(getContext(), "mjet_preferences",
				"userNameEN", name);
	}
	
	@Override
	public void saveLoginZHName(String name) {
		MPPreferences.save(getContext(), "mjet_preferences",
				"userNameZH", name);
	}
	
	@Override
	public void saveLoginCNName(String name) {
		MPPreferences.save(getContext(), "mjet_preferences",
				"userCN", name);
	}

	@Override
	public String getSavedLoginName() {
		return getContext().getSharedPreferences("mjet_preferences", Context.MODE_PRIVATE)
				.getString("current_login_user","");
	}

	@Override
	public void clearSavedUserName() {
		// The user name and stored password are blanked together in one commit.
		SharedPreferences.Editor edit = getContext().getSharedPreferences("mjet_preferences", Context.MODE_PRIVATE).edit();
		edit.putString("current_login_user", "");
		edit.putString("user_password", "");
		edit.commit();
	}

	@Override
	public void clearSavedUserPassword() {
		Commons.clearSavedUserPassword(getContext());
	}

	@Override
	public String getSavedUserPasswordEncrypt() {
		return getContext().getSharedPreferences("mjet_preferences", Context.MODE_PRIVATE)
		.getString("user_password","");
		}


	@Override
	public String getSavedUserPassword() {
		// The stored value is decrypted with the AES key from Commons. An empty stored value skips
		// decryption. Any decryption exception is logged, and the result is "".
		String decryptSource = getSavedUserPasswordEncrypt();
		String result = "";
		if (decryptSource != null && !decryptSource.equals("")) {
			try {
				String key = Commons.getAESKey(getContext());
				result =  MPEncode.getAESDecryptLocal(key, decryptSource);
			} catch (Exception e) {
				LogTools.e(LOG_TAG,"",e);
				result = "";
			}
		}
		
		return result; 
	}

	@Override
	public void saveUserPassword(String userPassword) {
		return;
	}

	@Override
	public String getLoginUserType() {
		return getContext().getSharedPreferences("mjet_preferences", Context.MODE_PRIVATE)
		        .getString("userType","");
	}

	@Override
	public void saveLoginUserType(String userType) {
		MPPreferences.save(getContext(), "mjet_preferences",
				"userType", userType);
	}

	@Override
	public String getLoginUserScope() {
		return getContext().getSharedPreferences("mjet_preferences", Context.MODE_PRIVATE)
		        .getString("userScope","");
	}

	@Override
	public void saveLoginUserScope(String userScope) {
		MPPreferences.save(getContext(), "mjet_preferences",
				"userScope", userScope);
	}

	/**
	 * Opens nothing.
	 */
	@Override
	public void openLoginActivity(HashMap<String, Object> loginModes,
			boolean isForceLogin) {
		return;
	}
	
	@Override
	public void binderExchange(String accountNumber, String accountPassword) {
		super.binderExchange(accountNumber, accountPassword);
	}
	@Override
	public void bindDevice(String accountNumber, String accountPassword) {
		super.bindDevice(accountNumber, accountPassword);
	}
	
	/**
	 * 注销操作 清除本地保存的密码、Cookie 和密钥
	 * */
	@Override
  public void logout() {
		// Clears the password, SSO cookie, AES key and RSA public key in that order, then passes
		// an empty option map with the cache-clear flag to saveLoginOptions.
		clearSavedUserPassword();
      clearSSOCookie(getContext());
      clearAESKey(getContext());
      Commons.clearPublicRSAKey(getContext());
      HashMap<String, Object> loginModes = new HashMap<String, Object>();
      saveLoginOptions(loginModes, true);
  }

}
