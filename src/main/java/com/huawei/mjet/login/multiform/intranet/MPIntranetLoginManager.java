/*
 * Runs the intranet login flow on top of the base login manager and keeps the logged-in user's
 * state on the device. Login calls go to executeLogin, and openLoginActivity starts either a login
 * screen named in the configuration or the default MPLoginActivity. Names, user type, scope and
 * the encrypted password live in the "mjet_preferences" shared preferences, and login options live
 * in MPCache. The AES key that decrypts the saved password is stored in the same preferences.
 * Logout clears the local credentials and keys first and then asks the login bundle service to log
 * out asynchronously. A main-looper handler shows a network warning and then reopens the login
 * screen.
 */
package com.huawei.mjet.login.multiform.intranet;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import com.huawei.hae.mcloud.bundle.logbundle.utils.MLog;
import com.huawei.hae.mcloud.rt.mbus.access.CallbackResults;
import com.huawei.hae.mcloud.rt.mbus.access.IMBusAccessCallback;
import com.huawei.mjet.LoginBundleService;
import com.huawei.mjet.ToolBundle;
import com.huawei.mjet.core.cache.MPCache;
import com.huawei.mjet.core.encode.MPEncode;
import com.huawei.mjet.datastorage.MPPreferences;
import com.huawei.mjet.login.multiform.MPLoginManager;
import com.huawei.mjet.login.multiform.logininterface.IDealLogin;
import com.huawei.mjet.login.multiform.model.MPLoginResult;
import com.huawei.mjet.login.multiform.model.MPLoginSetting;
import com.huawei.mjet.login.ui.MPLoginActivity;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.receiver.MPHttpResult;
import com.huawei.mjet.utility.Commons;
import com.huawei.mjet.utility.Contant;
import com.huawei.mjet.utility.MPUtils;
import com.huawei.mjet.utility.StringUtils;
import com.huawei.mjet.widget.dialog.IDialog;
import com.huawei.mjet.widget.dialog.IProgressDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Title: 内跑登陆管理器</p>
 * <p>Description: 内跑登陆管理器,用于登陆的方法进行封装</p>
 */
public class MPIntranetLoginManager extends MPLoginManager {

	/**进度对话框*/
	private IProgressDialog mIProgressDialog = null;

	/**登录服务*/
	private LoginBundleService mLoginBundleService = null;

	/**工具模块接口*/
	private ToolBundle mToolBundle = null;

	private HashMap<String, String> resultMap ;

    /**
     * 上下文
     */
    private Context mContext;
    
    /**
     * Set only by the three-argument constructor; with the two-argument constructor it stays null.
     */
    private IHttpErrorHandler mErrorHandler = null ;
    
    /**
     * Read by the main-thread handler through getDialog; when it is null the handler shows a toast
     * instead of a dialog.
     */
    private volatile IDialog dialog;
    
    private String mLoginName = null ;
    
    private String mLoginPwd = null ;
	
	private String downloadUrl = "";
	
	private boolean isW3 = false;
	
	private boolean isNotifyByView = true;
	
	private String params = "";
		
	private boolean isBackgroundUpgrade = true;
    
    /**
     * 构造方法
     *
     * @param context    上下文
     * @param controller IDealLogin
     */
    public MPIntranetLoginManager(Context context,
                                  IDealLogin controller) {
        super(context, controller);
        this.mContext = context;
    }
    
    /**
     * 构造方法
     *
     * @param context    上下文
     * @param controller IDealLogin
     */
    public MPIntranetLoginManager(Context context,
    		IDealLogin controller, IHttpErrorHandler pErrorHandler) {
        // The error handler goes to the parent as well as being kept here.
        super(context, controller, pErrorHandler);
        this.mErrorHandler = pErrorHandler;
        this.mContext = context;
    }

    /**
     * 检查activity是否被销毁
     * @param activity activity的上下文对象
     * @return boolean true为被销毁
     */
    public boolean checkActivityIsFinished(Context activity){
        // A context that fails MPUtils' validity check counts as finished, so callers do not show
        // UI on it.
        if (MPUtils.checkContextIsValid(activity)) {
            return ((Activity)activity).isFinishing() ;
        }
        return true;
    }

    /**
     * 获取用于提示的Dialog
     *
     * @param context activity的上下文
     */
    private IDialog getDialog(Context context) {
    	// The context argument is ignored; every caller gets the same shared dialog field.
    	return dialog;
    }

    /**
     * 创建提示用的Dialog,当前返回null
     *
     * @param context activity的上下文
     */
    private IDialog createDialog(final Context context) {
        return null;
    }
    
    /**
     * 内跑登陆结果处理,当前返回null
     * @param loginName   登陆账号
     * @param loginPwd    登陆密码
     * @param mpHttpResult    http请求返回结果
     */
    private MPLoginResult processResutl(String loginName, String loginPwd, MPHttpResult mpHttpResult) {
    	return null;
    }
    
    @Override
    public void openLoginActivity(HashMap<String, Object> loginOptions, boolean saveLoginOptions) {
        Intent intent = new Intent();
        // A null result means no custom login class is configured, so the else branch falls back
        // to MPLoginActivity.
        Class<?> customLoginActivity = Commons.getClassFromConfig(getContext(), Contant.LOGIN_CLASS_NAME);

        if (customLoginActivity != null) {
            MLog.p(LOG_TAG, "[Method:openLoginActivity]-->CustomLoginActivity");
            intent.setClass(getContext(), customLoginActivity);
        } else {
            MLog.p(LOG_TAG, "[Method:openLoginActivity]-->DefaultLoginActivity");
            intent.setClass(getContext(), MPLoginActivity.class);
        }
        // NEW_TASK is needed because getContext() may not be an Activity, and Android requires
        // this flag when starting an activity from a non-Activity context; CLEAR_TOP brings back
        // an existing login screen instead of stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getContext().startActivity(intent);
        // The options are cached only when saveLoginOptions is true, and only after the activity
        // has been started.
        saveLoginOptions(loginOptions, saveLoginOptions);
    }

    @Override
    public void loginOnUIThread(String userName, String userPassword, MPLoginSetting loginSetting) {
    	Log.i(LOG_TAG, "login_start_time = " + System.currentTimeMillis());
    	// The parent runs first; after that the progress-dialog setting is only logged here and is
    	// not changed.
    	super.loginOnUIThread(userName, userPassword, loginSetting);
        boolean isProgressDialog = loginSetting.isShowProgressDialog();
        MLog.p(LOG_TAG, "[Method:loginOnUIThread]showProgressDialog-->" + isProgressDialog);
        executeLogin(userName, userPassword, loginSetting, true);
    }
    
    @Override
    public synchronized void loginOnSubThread(String userName, String userPassword, MPLoginSetting loginSetting) {
    	Log.i(LOG_TAG, "login_start_time = " + System.currentTimeMillis());
        MLog.p(LOG_TAG, "[Method:loginOnSubThread]");
        // This changes the caller's setting object, so any progress dialog requested by the caller
        // is switched off for this login and for any later use of that object.
        loginSetting.setShowProgressDialog(false);
        executeLogin(userName, userPassword, loginSetting, true);
    }
    
    @Override
    public void logout() {
        MLog.p(LOG_TAG, "[Method:logout]");
        // Local cleanup comes before the remote call: password, AES key and public RSA key are
        // cleared, then the cached options are overwritten with an empty map.
        clearSavedUserPassword();
        // 清除aesKey
        clearAESKey(getContext());
        Commons.clearPublicRSAKey(getContext());
        saveLoginOptions(new HashMap<String, Object>(), true);
        // Gets a fresh service proxy for each logout instead of using the mLoginBundleService
        // field.
        LoginBundleService loginBundleService = com.huawei.mjet.LoginBundleService.Proxy.asInterface();
        loginBundleService.logoutAsync(null, false, new IMBusAccessCallback.Stub() {
			@Override
			public void onResult(CallbackResults results) throws RemoteException {
				// Expects the first callback result to be a map with "code" and "msg"; they are
				// only logged and do not change any local state.
				Map<String, String> resultMap = (Map<String, String>) results.getResults()[0];
				String code = resultMap.get("code");
				String msg = resultMap.get("msg");
				MLog.p(LOG_TAG, "[Method:logout]logout code = " + code + ":msg = " + msg);
			}
		});
    }
    
    @Override
    public HashMap<String, Object> getLoginOptions() {
        // Returns the cached map, or null when no options have been cached; passing false to
        // saveLoginOptions leaves the previous cache in place.
        Object cache = MPCache.readCache("loginOptions", getContext());
        if(cache != null){
        	return (HashMap<String, Object>) cache;
        }
        return null;
    }

    @Override
    public void saveLoginOptions(HashMap<String, Object> loginOptions, boolean saveLoginOptions) {
        if (saveLoginOptions) {
            // 保存登录参数
        	 MPCache.saveCache(loginOptions, "loginOptions", getContext());
        }
    }

    @Override
    public String getSavedLoginName() {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("mjet_preferences", Context.MODE_PRIVATE);

        // Returns "" when no user name has been saved.
        return sharedPreferences.getString("current_login_user", "");
    }

    @Override
    public void saveLoginName(String currLoginUserName) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("mjet_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("current_login_user", currLoginUserName);
        // commit writes synchronously, so the name can be read back as soon as this method
        // returns.
        editor.commit();
    }

    /**
     * 获取当前用户工号,取保存的中文名中空格后的部分
     */
    @Override
    public String getCurrentUserNum() {
        // Example: a stored value "name 00123" splits into ["name", "00123"] and returns "00123";
        // "a b c" returns "b"; "" or a value with no space gives one part, so null is returned.
        String cnName = getSavedLoginCNName();
        if (cnName != null) {
            String[] nameParts = cnName.split(" ");
            if (nameParts != null && nameParts.length > 1) {
                return nameParts[1];
            }
        }
        return null;
    }

    @Override
    public String getLoginUserType() {
        return getContext().getSharedPreferences("mjet_preferences", Context.MODE_PRIVATE).getString("userType", "");
    }

    @Override
    public void saveLoginUserType(String userType) {
        MPPreferences.save(getContext(), "mjet_preferences", "userType", userType);
    }

    @Override
    public String getLoginUserScope() {
        return getContext().getSharedPreferences("mjet_preferences", Context.MODE_PRIVATE).getString("userScope", "");
    }

    @Override
    public void saveLoginUserScope(String userScope) {
        MPPreferences.save(getContext(), "mjet_preferences", "userScope", userScope);
    }

    @Override
    public String getSavedLoginENName() {
        return getContext().getSharedPreferences("mjet_preferences", Context.MODE_PRIVATE).getString("userNameEN", "");
    }

    @Override
    public void saveLoginENName(String enName) {
        MPPreferences.save(getContext(), "mjet_preferences", "userNameEN", enName);
    }

    @Override
    public String getSavedLoginZHName() {
        return getContext().getSharedPreferences("mjet_preferences", Context.MODE_PRIVATE).getString("userNameZH", "");
    }

    @Override
    public void saveLoginZHName(String enName) {
        MPPreferences.save(getContext(), "mjet_preferences", "userNameZH", enName);
    }

    @Override
    public String getSavedLoginCNName() {
        return getContext().getSharedPreferences("mjet_preferences", Context.MODE_PRIVATE).getString("userCN", "");
    }

    @Override
    public void saveLoginCNName(String cnName) {
        MPPreferences.save(getContext(), "mjet_preferences", "userCN", cnName);
    }

    /**
     * Bound to the main looper, so the warning UI always runs on the UI thread whichever thread
     * sends the message; the message contents are not read.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            IDialog myDialog = getDialog(getContext());
            // When there is no dialog to reuse or the context's activity is finishing, the warning
            // is shown as a toast and the login screen is opened straight away.
            if (myDialog ==null || checkActivityIsFinished(getContext())) {
                Toast.makeText(getContext(), StringUtils.getStringFromRes(getContext(),
                		"mjet_https_wifi_notification",
                        "your wifi network is not safe!please switch to mobile network,then relogin"), Toast.LENGTH_SHORT).show();
                MPUtils.openLoginActivity(getContext(), MPUtils.getLoginOption());
            } else {
                myDialog.setBodyText(StringUtils.getStringFromRes(getContext(), "mjet_https_wifi_notification",
                        "your wifi network is not safe!please switch to mobile network,then relogin"));
                // The dialog has a single button that dismisses it and reopens the login screen
                // with the current login options.
                myDialog.setMiddleButton(StringUtils.getStringFromRes(getContext(), "mjet_https_login",
                        "login"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        MPUtils.openLoginActivity(getContext(), MPUtils.getLoginOption());
                    }
                });
                myDialog.show();
            }
        }
    };

    @Override
    public void clearSavedUserName() {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("mjet_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // Blanks both the saved user name and the encrypted password in one commit.
        editor.putString("current_login_user", "");
        editor.putString("user_password", "");
        editor.commit();
    }

    @Override
    public String getSavedUserPasswordEncrypt() {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("mjet_preferences", Context.MODE_PRIVATE);

        // Returns the stored ciphertext unchanged, or "" when nothing has been saved.
        return sharedPreferences.getString("user_password", "");
    }

    @Override
    public void saveUserPassword(String encryptPassword) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("mjet_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("user_password", encryptPassword);
        editor.commit();
    }

    /**
     * 获取本地保存的用户密码(解密后),解密失败时清除密钥并返回空串
     */
    @Override
    public String getSavedUserPassword() {
        String userPasswordEncrypt = getSavedUserPasswordEncrypt(),
                key = getAESKey(getContext());

        // Decryption is attempted only when both the key and the ciphertext are non-empty;
        // otherwise the result is "".
        if (!"".equals(key) && userPasswordEncrypt != null && !userPasswordEncrypt.equals("")) {
            String password = "";
            try {
                password = MPEncode.getAESDecryptLocal(key, userPasswordEncrypt);
            } catch (Exception e) {
                MLog.e(LOG_TAG, e.getMessage(), e);
                // After a failed decryption the key is cleared, so later calls return "" without
                // decrypting; the ciphertext itself is left in storage.
                clearAESKey(getContext());
                MLog.e(LOG_TAG, "[Method:getSavedUserPassword] decrpt error", e);
            }
            // Stays "" when decryption threw an exception.
            return password;
        }
        return "";
    }


    /**
     * 清除本地保存的用户密码
     */
    @Override
    public void clearSavedUserPassword() {
        Commons.clearSavedUserPassword(getContext());
    }

    /**
     * 保存本地加密密钥。
     *
     * @param context 上下文
     * @param aesKey  key值
     */
    public static void saveAESKey(Context context, String aesKey) {
        // Static, so the key can be read and written without a manager instance; it shares the
        // "mjet_preferences" file with the user data.
        MPPreferences.save(context, "mjet_preferences", "AES_KEY_SAVE", aesKey);
    }

    /**
     * 获取本地加密密钥。
     *
     * @param context 上下文
     * @return key值
     */
    public static String getAESKey(Context context) {
        String key = MPPreferences.read(context, "mjet_preferences", "AES_KEY_SAVE", "");
        // An empty key is only logged; callers such as getSavedUserPassword check for ""
        // themselves.
        if (key.equals("")) {
            MLog.w("MPIntranetLoginManager", "[Method:getAESKey] key is null......");
        }
        return key;
    }

    /**
     * 清除本地保存加密密钥。
     *
     * @param context 上下文
     */
    public static void clearAESKey(Context context) {
        // Clearing stores "" instead of removing the entry, which matches the "" default that
        // getAESKey checks for.
        MPPreferences.save(context, "mjet_preferences", "AES_KEY_SAVE", "");
    }

    /**
     * 保存登录返回的SSO的cookie。
     *
     * @param context   上下文
     * @param ssoCookie cookie值
     */
    public static void saveSSOCookie(Context context, String ssoCookie) {
        // The SSO cookie helpers pass straight through to the parent's local cookie storage.
        MPLoginManager.saveAsLocalCookie(context, ssoCookie);
    }

    /**
     * 获取保存本地的的SSO的cookie。
     *
     * @param context 上下文
     */
    public static String getSSOCookie(Context context) {
        return MPLoginManager.getLocalCookie(context);
    }

    /**
     * 清除保存本地的SSO的cookie。
     *
     * @param context 上下文
     */
    public static void clearSSOCookie(Context context) {
        MPLoginManager.clearLocalCookie(context);
    }
    
    @Override
    public void binderExchange(String exchange, String pattern){
    	// Both binding overrides call the parent first and then log the method name.
    	super.binderExchange(exchange, pattern);
    	MLog.p(LOG_TAG, "[Method:binderExchange]");
    }

    @Override
    public void bindDevice(String binderUrl, String devicesToken){
    	super.bindDevice(binderUrl, devicesToken);
    	MLog.p(LOG_TAG, "[Method:bindDevice]");
    }
}
