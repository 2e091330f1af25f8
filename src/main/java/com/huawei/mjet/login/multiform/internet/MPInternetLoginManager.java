/*
 * Manages login state for the internet login mode on top of MPLoginManager. It starts logins and
 * device-binding tasks, and it stores and reads the user's names, scope, type, password and login
 * options in the "mjet_preferences" shared preferences and in MPCache. Saved passwords are kept
 * AES-encrypted and decrypted with the key under AES_KEY_SAVE, and an empty key makes the password
 * helpers treat the password as empty. A main-looper Handler shows a reusable warning dialog, or a
 * toast, and then reopens the login screen. Logout wipes local credentials and options before
 * asking the login bundle service to log out.
 */
package com.huawei.mjet.login.multiform.internet;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.huawei.hae.mcloud.rt.mbus.access.CallbackResults;
import com.huawei.hae.mcloud.rt.mbus.access.IMBusAccessCallback;
import com.huawei.mjet.LoginBundleService;
import com.huawei.mjet.core.cache.MPCache;
import com.huawei.mjet.core.encode.MPEncode;
import com.huawei.mjet.datastorage.MPPreferences;
import com.huawei.mjet.login.multiform.MPLoginManager;
import com.huawei.mjet.login.multiform.intranet.MPIntranetLoginRequestParser;
import com.huawei.mjet.login.multiform.intranet.MPIntranetLoginTask;
import com.huawei.mjet.login.multiform.logininterface.IDealLogin;
import com.huawei.mjet.login.multiform.model.MPLoginResult;
import com.huawei.mjet.login.multiform.model.MPLoginSetting;
import com.huawei.mjet.login.ui.MPLoginActivity;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.receiver.MPHttpResult;
import com.huawei.mjet.utility.Commons;
import com.huawei.mjet.utility.Contant;
import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.mjet.utility.MPUtils;
import com.huawei.mjet.utility.StringUtils;
import com.huawei.mjet.widget.dialog.IDialog;
import com.huawei.mjet.widget.dialog.IDialogContext;

import java.util.HashMap;
import java.util.Map;

public class MPInternetLoginManager extends MPLoginManager {

    /**
     * Bound to the main looper, so the dialog and toast always run on the UI thread, whichever
     * thread sends the message. The message contents are not read.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            // getDialog cancels a dialog that is already showing, so repeated messages reuse one
            // dialog instead of stacking several.
            IDialog dialog = getDialog(getContext());
            // The dialog is used only when it exists and the activity is not finishing. Otherwise,
            // for example when the context is not an IDialogContext or the activity is gone, a
            // short toast shows the same text and the login activity opens at once.
            if (null != dialog && !checkActivityIsFinished(getContext())) {
                dialog.setBodyText(StringUtils.getStringFromRes(getContext(), "mjet_https_wifi_notification", "your wifi network is not safe!please switch to mobile network,then relogin"));
                dialog.setMiddleButton(StringUtils.getStringFromRes(getContext(), "mjet_https_login", "login"), new DialogInterface.OnClickListener() {
      
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // The dialog is dismissed before the login screen opens, so it does not
                        // stay attached to the old activity.
                        MPUtils.openLoginActivity(getContext(), MPUtils.getLoginOption());
                    }
                });
                dialog.show();
            } else {
                Toast.makeText(getContext(), StringUtils.getStringFromRes(getContext(), "mjet_https_wifi_notification", "your wifi network is not safe!please switch to mobile network,then relogin"),
                        Toast.LENGTH_SHORT).show();
                MPUtils.openLoginActivity(getContext(), MPUtils.getLoginOption());
            }
        }
    };
    
    /**
     * Volatile so the double-checked creation in getDialog hands other threads a fully built
     * dialog.
     */
    private volatile IDialog dialog;
    
    /**
     * Keeps the constructor context; getSavedLoginName reads from it instead of getContext().
     */
    private Context mContext;

    /**
     * @param context
     * @param dealLogin
     */
    public MPInternetLoginManager(Context context, IDealLogin dealLogin) {
        super(context, dealLogin);
        mContext = context;
    }

    /**
     * @param context
     * @param dealLogin
     * @param httpErrorHandler
     */
    public MPInternetLoginManager(Context context, IDealLogin dealLogin, IHttpErrorHandler httpErrorHandler) {
        super(context, dealLogin, httpErrorHandler);
        mContext = context;
    }

    /**
     * Clearing stores an empty string rather than removing the entry. getAESKey then returns "",
     * and the password helpers treat that as no key.
     */
    public static void clearAESKey(Context context) {
        saveAESKey(context, "");
    }

    /**
     * Static pass-throughs to the inherited local cookie store, so callers can read, save or clear
     * the SSO cookie without a manager instance.
     */
    public static void clearSSOCookie(Context context) {
        clearLocalCookie(context);
    }

    /**
     * Returns null when the context cannot build dialogs, so every caller must check for null. The
     * dialog can be cancelled with Back but not by touching outside it.
     */
    private IDialog createDialog(Context context) {
        IDialog dialog;
        if (context instanceof IDialogContext) {
            dialog = ((IDialogContext) context).getDialogFactory().createMJetDialog(context);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
        } else {
            LogTools.e(LOG_TAG,
                    "The Context must implement IDialogContext. Otherwise, the warnning dialog can not be created");
            dialog = null;
        }
        return dialog;
    }

    /**
     * A missing key comes back as the default "", which is logged as an error but still returned.
     * Callers detect it by comparing with "".
     */
    public static String getAESKey(Context context) {
        String key = MPPreferences.read(context, "mjet_preferences", "AES_KEY_SAVE", "");
        if (key.equals("")) {
            LogTools.e("MPInternetLoginManager", "[Method:getAESKey] key is null......");
        }
        return key;
    }
    
    /**
     * Lazy double-checked creation means the context of the first call decides the dialog, and
     * later calls reuse it even with another context. The lock is the MPIntranetLoginTask class
     * object, which every manager instance shares.
     */
    private IDialog getDialog(Context context) {
        if (null == dialog) {
            synchronized (MPIntranetLoginTask.class) {
                if (null == dialog) {
                    dialog = createDialog(context);
                }
            }
        }
        
        // A visible dialog is cancelled before it is returned, so the caller can set new text and
        // buttons and show it again.
        if (null != dialog && dialog.isShowing()) {
            dialog.cancel();
        }
        return dialog;
    }

    public static String getSSOCookie(Context context) {
        return getLocalCookie(context);

    }

    /**
     * 处理登录结果
     * 
     * @param userName
     * @param userPassword
     * @param result
     * @return
     */
    private MPLoginResult processResutl(String userName, String userPassword, MPHttpResult result) {
        // The parsed result's user name and password are overwritten with the caller's values, so
        // they reflect what was submitted rather than what the response held.
        MPLoginResult loginResult = MPIntranetLoginRequestParser.parseLoginRequestResult(getContext(), result,
                result.getJSONResult());
        loginResult.getLoginUserInfo().setUserName(userName);
        loginResult.getLoginUserInfo().setUserPassword(userPassword);
        return loginResult;
    }

    /**
     * Writes the same mjet_preferences entry that getAESKey reads and clearAESKey blanks.
     */
    public static void saveAESKey(Context context, String key) {
        MPPreferences.save(context, "mjet_preferences", "AES_KEY_SAVE", key);
    }

    public static void saveSSOCookie(Context context, String cookie) {
        saveAsLocalCookie(context, cookie);
    }

    @Override
    public void bindDevice(String userName, String userPassword) {
        super.bindDevice(userName, userPassword);
        LogTools.p(LOG_TAG, "[Method:bindDevice]");
        // Any earlier bind task is cancelled first, so each manager runs at most one bind request
        // at a time.
        Commons.cancelAsyncTask(getBindDeviceTask());
        HashMap<String, String> paramsMap = getLoginRequestParams(getContext(), userName, userPassword);
        // The login parameters are reused for binding, minus the "need" entry. A null or empty map
        // is passed on unchanged.
        if (null != paramsMap && !paramsMap.isEmpty()) {
            paramsMap.remove("need");
        }
        MPInternetBindDeviceTask bindDeviceTask = new MPInternetBindDeviceTask(getContext(), getHttpErrorHandler(),
                getHandler(), false);
        bindDeviceTask.showDefaultProgress(12);
        // The task is stored so the next bind or exchange call can cancel it.
        setBindDeviceTask(bindDeviceTask);
        bindDeviceTask.execute(paramsMap);
    }

    @Override
    public void binderExchange(String userName, String userPassword) {
        super.binderExchange(userName, userPassword);
        LogTools.p(LOG_TAG, "[Method:binderExchange]");
        Commons.cancelAsyncTask(getBindDeviceTask());
        HashMap<String, String> paramsMap = getLoginRequestParams(getContext(), userName, userPassword);
        if (null != paramsMap && !paramsMap.isEmpty()) {
            paramsMap.remove("need");
        }
        // This differs from bindDevice only by the added method=binderExchange entry and the true
        // flag passed to the task.
        paramsMap.put("method", "binderExchange");
        MPInternetBindDeviceTask bindDeviceTask = new MPInternetBindDeviceTask(getContext(), getHttpErrorHandler(),
                getHandler(), true);
        bindDeviceTask.showDefaultProgress(12);
        setBindDeviceTask(bindDeviceTask);
        bindDeviceTask.execute(paramsMap);
    }

    /**
     * A context that fails MPUtils.checkContextIsValid counts as finished, so the caller falls
     * back to a toast. A valid context is cast to Activity and reports isFinishing().
     */
    public boolean checkActivityIsFinished(Context context) {
        boolean isFinished = true;
        
        if (MPUtils.checkContextIsValid(context)) {
            Activity activity = (Activity) context;
            isFinished = activity.isFinishing();
        }
        
        return isFinished;
    }
    
    @Override
    public void clearSavedUserName() {
        // Blanks the user name and the stored password together in one synchronous commit.
        SharedPreferences.Editor editor = getContext().getSharedPreferences("mjet_preferences", Context.MODE_PRIVATE).edit();
        editor.putString("current_login_user", "");
        editor.putString("user_password", "");
        editor.commit();
    }

    @Override
    public void clearSavedUserPassword() {
        Commons.clearSavedUserPassword(getContext());
    }

    @Override
    public String getCurrentUserNum() {
        // The name is split on spaces and the second token is returned. For example, "Name 00123"
        // gives "00123", while a value with no space, or the "" default, gives null.
        String currentUser = getSavedLoginCNName();
        if (null != currentUser) {
            String[] array = currentUser.split(" ");
            if (null != array && array.length > 1) {
                return array[1];
            }
        }
        return null;
    }

    @Override
    public HashMap<String, Object> getLoginOptions() {
        // Returns the map cached by saveLoginOptions, or null if nothing is cached. The unchecked
        // cast assumes the cache holds a HashMap.
        Object cache = MPCache.readCache("loginOptions", getContext());
        if (null != cache) {
            return (HashMap<String, Object>) cache;
        }
        return null;
    }

    @Override
    public String getLoginUserScope() {
        // Scope, type and each name variant live under their own key in mjet_preferences and read
        // as "" when unset.
        return getContext().getSharedPreferences("mjet_preferences", Context.MODE_PRIVATE).getString("userScope", "");
    }

    @Override
    public String getLoginUserType() {
        return getContext().getSharedPreferences("mjet_preferences", Context.MODE_PRIVATE).getString("userType", "");
    }

    @Override
    public String getSavedLoginCNName() {
        return getContext().getSharedPreferences("mjet_preferences", Context.MODE_PRIVATE).getString("userCN", "");
    }

    @Override
    public String getSavedLoginENName() {
        return getContext().getSharedPreferences("mjet_preferences", Context.MODE_PRIVATE).getString("userNameEN", "");
    }

    @Override
    public String getSavedLoginName() {
        return Commons.getSavedUserPasswordRSAEncrypt(mContext);
    }

    @Override
    public String getSavedLoginZHName() {
        return getContext().getSharedPreferences("mjet_preferences", Context.MODE_PRIVATE).getString("userNameZH", "");
    }

    @Override
    public String getSavedUserPassword() {
        // Decryption runs only when both the AES key and the stored ciphertext are non-empty; in
        // every other case the method returns "".
        String savedPassword = getSavedUserPasswordEncrypt();
        String AESKey = getAESKey(getContext());
        if (!"".equals(AESKey) && !(null == savedPassword) && !savedPassword.equals("")) {
            try {
                savedPassword = MPEncode.getAESDecryptLocal(AESKey, savedPassword);
            } catch (Exception e) {
                // On any decryption failure the stored key is cleared. Later calls then skip
                // decryption and return "" until a new key is saved.
                LogTools.e(LOG_TAG, e.getMessage(), e);
                MPInternetLoginManager.clearAESKey(getContext());
                savedPassword = "";
            }
        } else {
            savedPassword = "";
        }

        return savedPassword;
    }

    @Override
    public String getSavedUserPasswordEncrypt() {
        // Raw stored ciphertext, "" when unset; getSavedUserPassword is the decrypting reader.
        return getContext().getSharedPreferences("mjet_preferences", Context.MODE_PRIVATE).getString("user_password", "");
    }

    @Override
    public synchronized  void loginOnSubThread(String userName, String userPassword, MPLoginSetting loginSetting) {
        Log.i(LOG_TAG, "login_start_time = " + System.currentTimeMillis());
        LogTools.p(LOG_TAG, "[Method:loginOnSubThread]");
        loginSetting.setShowProgressDialog(false);
        executeLogin(userName, userPassword, loginSetting, false);
    }

    @Override
    public void loginOnUIThread(String userName, String userPassword, MPLoginSetting loginSetting) {
        Log.i(LOG_TAG, "login_start_time = " + System.currentTimeMillis());
        // Unlike the sub-thread path, the parent method runs first and the caller's
        // progress-dialog setting is kept.
        super.loginOnUIThread(userName, userPassword, loginSetting);
        LogTools.p(LOG_TAG, "[Method:loginOnUIThread]showProgressDialog-->" + loginSetting.isShowProgressDialog());
        executeLogin(userName, userPassword, loginSetting, false);
    }

    @Override
    public void logout() {
        LogTools.p(LOG_TAG, "[Method:logout]");
        // Local password, AES key, public RSA key and cached options are wiped before the remote
        // logout is requested. They are gone even if the bundle call never answers.
        clearSavedUserPassword();
        clearAESKey(getContext());
        Commons.clearPublicRSAKey(getContext());
        // Saving an empty map as a foreground load overwrites the cached login options.
        saveLoginOptions(new HashMap<String, Object>(), true);
        // 调用Bundle模块提供的注销接口
        LoginBundleService.Proxy.asInterface().logoutAsync(null, false, new IMBusAccessCallback.Stub() {

            @Override
            public void onResult(CallbackResults itemResult) throws RemoteException {
                // Expects the first callback result to be a String map carrying "code" and "msg";
                // both values are only logged.
                Map<String, String> map = (Map<String, String>) itemResult.getResults()[0];
                String code = map.get("code");
                String msg = map.get("msg");
                LogTools.p(LOG_TAG, "[Method:logout]logout code = " + code + ":msg = " + msg);
            }

        });

    }

    @Override
    public void openLoginActivity(HashMap<String, Object> loginOptions, boolean isForeground) {
        Intent intent = new Intent();
        // A login activity class named in the configuration takes priority over the built-in
        // MPLoginActivity.
        Class<?> clz = Commons.getClassFromConfig(getContext(), Contant.LOGIN_CLASS_NAME);

        if (clz != null) {
            // 如果配置了外部自定义登录界面，则加载外部指定的Activity
            LogTools.p(LOG_TAG, "[Method:openLoginActivity]-->CustomLoginActivity");

            intent.setClass(getContext(), clz);
        } else {
            // 如果未配置外部自定义登录界面，则加载内置默认的登录界面
            LogTools.p(LOG_TAG, "[Method:openLoginActivity]-->DefaultLoginActivity");

            intent.setClass(getContext(), MPLoginActivity.class);
        }
        // 开启新的任务
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The options are cached after the activity starts, and only when isForeground is true.
        getContext().startActivity(intent);
        // cache。
        saveLoginOptions(loginOptions, isForeground);

    }
    
    /**
     * The name, scope and type savers write the same mjet_preferences keys that the matching
     * getters read.
     */
    @Override
    public void saveLoginCNName(String userCN) {
        MPPreferences.save(getContext(), "mjet_preferences", "userCN", userCN);
    }

    @Override
    public void saveLoginENName(String userNameEN) {
        MPPreferences.save(getContext(), "mjet_preferences", "userNameEN", userNameEN);
    }

    @Override
    public void saveLoginName(String userName) {
        SharedPreferences.Editor editor = getContext().getSharedPreferences("mjet_preferences", Context.MODE_PRIVATE).edit();
        editor.putString("current_login_user", userName);
        editor.commit();
    }

    @Override
    public void saveLoginOptions(HashMap<String, Object> loginOptions, boolean isForeground) {
        // 如果是前台加载
        if (isForeground) {
            MPCache.saveCache(loginOptions, "loginOptions", getContext());
        }
    }

    @Override
    public void saveLoginUserScope(String userScope) {
        MPPreferences.save(getContext(), "mjet_preferences", "userScope", userScope);
    }

    @Override
    public void saveLoginUserType(String userType) {
        MPPreferences.save(getContext(), "mjet_preferences", "userType", userType);
    }

    @Override
    public void saveLoginZHName(String userNameZH) {
        MPPreferences.save(getContext(), "mjet_preferences", "userNameZH", userNameZH);
    }

    @Override
    public void saveUserPassword(String password) {
        // When an AES key is present, the given value is stored as it is. When there is none, both
        // "user_password" and "login_password" are blanked, so getSavedUserPassword, which needs
        // the key, returns "".
        String AESKey = getAESKey(getContext());
        SharedPreferences.Editor editor = getContext().getSharedPreferences("mjet_preferences", Context.MODE_PRIVATE).edit();
        if (!TextUtils.isEmpty(AESKey)) {
            editor.putString("user_password", password);
        } else {
            editor.putString("user_password", "");
            editor.putString("login_password", "");
        }
        editor.commit();
    }

}
