/*
 * Runs a two-step login through a login bundle service and reports the outcome to an IDealLogin.
 * executeLogin stores the setting and credentials, may show a progress dialog, and starts an
 * asynchronous init; each bundle callback arrives on a binder thread and is reposted to a
 * main-looper handler. Init code "200" starts the name and password login, and login code "200"
 * parses the returned JSON, stores the name, password and uid, and passes a new MPLoginResult to
 * dealLoginResult. That method saves keys and state, may run an upgrade check whose handler
 * finishes the login, and routes failures to the IDealLogin. Static helpers copy Set-Cookie
 * headers into the WebView CookieManager under the proxy URL, and subclasses supply credential
 * storage and the sub-thread login.
 */
package com.huawei.mjet.login.multiform;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.huawei.hae.mcloud.bundle.logbundle.utils.MLog;
import com.huawei.hae.mcloud.rt.mbus.access.CallbackResults;
import com.huawei.hae.mcloud.rt.mbus.access.IMBusAccessCallback;
import com.huawei.mjet.LoginBundleService;
import com.huawei.mjet.activity.MPActivity;
import com.huawei.mjet.activity.MPFragmentActivity;
import com.huawei.mjet.core.encode.MPEncode;
import com.huawei.mjet.datastorage.MPPreferences;
import com.huawei.mjet.login.multiform.logininterface.IDealLogin;
import com.huawei.mjet.login.multiform.model.MPBindDeviceInfo;
import com.huawei.mjet.login.multiform.model.MPClientUpgradeInfo;
import com.huawei.mjet.login.multiform.model.MPLoginParams;
import com.huawei.mjet.login.multiform.model.MPLoginResult;
import com.huawei.mjet.login.multiform.model.MPLoginSetting;
import com.huawei.mjet.login.multiform.model.MPLoginUserInfo;
import com.huawei.mjet.mcloud.McloudErrorCodeWithLoginBundle;
import com.huawei.mjet.request.async.BaseAsyncTask;
import com.huawei.mjet.request.async.MPRequestProgressDialog;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.error.MPHttpErrorHandler;
import com.huawei.mjet.request.method.MPHttpMethod;
import com.huawei.mjet.system.AppConfiguration;
import com.huawei.mjet.upgrade.http.MPUpgradeTask;
import com.huawei.mjet.upgrade.manager.MPUpgradeManager;
import com.huawei.mjet.utility.CR;
import com.huawei.mjet.utility.Commons;
import com.huawei.mjet.utility.MPUtils;
import com.huawei.mjet.utility.ManifestInfoUtils;
import com.huawei.mjet.widget.dialog.IProgressDialog;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录model
 */
public abstract class MPLoginManager {
	
	/**
	 * Return values of dealLoginResult and its callers.
	 */
	public static int LOGIN_RESULT_FAILED = -1;
	public static int LOGIN_RESULT_SUCCESS = 1;
	public final String LOG_TAG = getClass().getSimpleName();//打印标记
	/**
	 * Static, so it is shared by every instance: set true on each successful dealLoginResult and
	 * false when the result reports a name or password error.
	 */
	public static boolean LOGIN1090 = true;
	/**
	 * 登录成功
	 */
	public static final int LOGINSTATE_SUCCESS = 2;
	
	/**
	 * 登录失败
	 */
	public static final int LOGINSTATE_FAIL = 3;
	
	/**
	 * 登录中
	 */
	public static final int LOGINSTATE_ING = 1;
	
	/**
	 * 未登录
	 */
	public static final int LOGINSTATE_NO = 0;

	/**
	 * 登录的msg
	 */
	public static final int LOGIN_MSG_WHAT = 1;

	/**
	 * 绑定设备的msg
	 */
	public static final int BINDDEVICE_MSG_WHAT = 2;
	
	/**
	 * 初始化登录完成的消息
	 */
	public static final int INIT_LOGIN_PARAMS = 10;
	
	/**
	 * 登录完成的消息
	 */
	public static final int PROCESS_LOGIN_RESULT = 11;
	
	/**
	 * 是否内网
	 */
	private boolean isIntranet = false;
	
	/**
	 * handler:用于登录成功或绑定设备或换绑成功通知UI
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler;

	/**
	 * 上下文
	 */
	private Context mContext;
	
	/**
	 * Created on the first executeLogin and reused later; processInitResult calls it for the
	 * second step, so executeLogin must run first.
	 */
	private LoginBundleService mLoginBundleService = null;
	
	/**
	 * Held between the init step and the name and password step; processInitResult sends them and
	 * saveLoginInfo stores them after success.
	 */
	private String mLoginName = null;
	private String mLoginPwd = null;
	
	/**
	 * 登录进度框
	 */
	private IProgressDialog mIProgressDialog = null;
	
	/**
	 * 升级检查返回的结果
	 */
	private HashMap<String, String> resultMap;
	
	/** 下载地址 */
	private String downloadUrl = "";
	/** 参数 */
	private String params = "";
	
	/**
	 * 登录任务
	 */
	private BaseAsyncTask<MPLoginResult> loginTask;
	
	/**
	 * 绑定设备任务
	 */
	private BaseAsyncTask<MPBindDeviceInfo> bindDeviceTask;

	/**
	 * 处理登录结果,通知UI后续层
	 */
	private IDealLogin deaLogin;
	
	/**
	 * 错误处理类
	 */
	private IHttpErrorHandler httpErrorHandler;
	
	/**
	 * 登录设置
	 */
	private MPLoginSetting loginSetting;
	
	
	/**
	 * 登录结果
	 */
	private MPLoginResult mLoginResult;
	private static final String CODE = "code";
	private static final String MSG = "msg";
	
	/**
	 * Defaults the error handler to an MPHttpErrorHandler on the same context.
	 */
	public MPLoginManager(Context context,IDealLogin ideal){
		this(context,ideal, new MPHttpErrorHandler(context));
	}
	/**
	 * The one handler is stored twice: httpErrorHandler is returned by the getter and passed to
	 * the upgrade check, while mErrorHandler is what loginFailed uses; setHttpErrorHandler later
	 * changes only the first.
	 */
	public MPLoginManager(Context context, IDealLogin ideal,IHttpErrorHandler errorHandler){
		mContext = context;
		deaLogin = ideal;
		httpErrorHandler = errorHandler;
		loginSetting = new MPLoginSetting();
		mErrorHandler = errorHandler;
		
	}
	
	/**
	 * 登录成功后用户信息
	 */
	private MPLoginUserInfo mMPLoginUserInfo;
	
	/**
	 * Offline login is not done here: this default reports failure unless a subclass overrides it.
	 */
	public  int loginWithoutNetwork(String userName,String password){
		return LOGIN_RESULT_FAILED;
	}
	
	
	/**
	 * 开启登录页面
	 * 
	 * @param params
	 *            登录参数
	 * @param isFinishSelf
	 *            是否关闭当前页面
	 */
	public abstract void openLoginActivity(HashMap<String, Object> params,
			boolean isFinishSelf);

	/**
	 * 保存用户登录名
	 */
	public abstract void saveLoginName(String loginName);

	/**
	 * 保存用户登录密码
	 */
	public abstract void saveUserPassword(String loginPassword);
	
	/**
	 * 获取用户登录名
	 */
	public abstract String getSavedLoginName();
	
	/**
	 * 获取中文姓名
	 */
	public abstract String getSavedLoginCNName();
	
	public abstract String getSavedLoginENName();

	 public abstract String getSavedLoginZHName();
	
	  /**
	   * The name-saving hooks here do nothing by default; a subclass overrides them to persist the
	   * values.
	   */
	  public void saveLoginCNName(String cnName) {
		
	}
	  public void saveLoginENName(String enName) {
		
	}
	  public void saveLoginZHName(String zhName) {
		
	}
	  
	  /**
	   * Like the name hooks, these user type and scope setters do nothing unless overridden.
	   */
	  public void saveLoginUserType(String userType) {
	  
	  }

	  public void saveLoginUserScope(String userScope) {
		  
	  }
	  
	  public abstract String getLoginUserType();
	  
	  public abstract String getLoginUserScope();
	/**
	 * 获取用户登录密码
	 */
	public abstract String getSavedUserPassword();

	/**
	 * 获取用户登录密码(加密) 调用登录接口时，传出去的这个值
	 */
	public abstract String getSavedUserPasswordEncrypt();
	 /**
	  * Walks headers by index until getHeaderFieldKey returns null, storing each non-empty
	  * Set-Cookie value under the MPUtils.getProxy URL. The walk starts at 1 because index 0 of an
	  * HttpURLConnection is the status line, whose key is null and would end the loop at once.
	  */
	 public static void saveSSOCookie(Context context, HttpURLConnection conn)  
	{  
		 int  i  =  1;
		 // createInstance must come before the final sync(), which flushes the new cookies from
		 // memory to storage.
		 CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(context.getApplicationContext());  
		 CookieManager cookieManager = CookieManager.getInstance(); 
		 String header;
		 String cookies;
		 while((header  =  conn.getHeaderFieldKey(i)) != null ) {
	         if  (header.equalsIgnoreCase("SET-COOKIE")) {
	        	  cookies = conn.getHeaderField( i);
	        	  if (!TextUtils.isEmpty(cookies)) {
	        		  cookieManager.setCookie(MPUtils.getProxy(context), cookies);
	        	}
	       }
	         i++;
	    }
		cookieSyncManager.sync();   
	}  
	 /**
	  * Same indexed walk over MPHttpMethod headers, so it relies on that class also starting at 1
	  * and returning null past the last header.
	  */
	 public static void saveSSOCookie(Context context, MPHttpMethod method)  
	{  
		 int  i  =  1;
		 CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(context.getApplicationContext());  
		 CookieManager cookieManager = CookieManager.getInstance(); 
		 String header;
		 String cookies;
		 while((header  =  method.getHeaderFieldKey(i)) != null ) {
	         if  (header.equalsIgnoreCase("SET-COOKIE")) {
	        	  cookies = method.getHeaderField( i);
	        	  if (!TextUtils.isEmpty(cookies)) {
	        		  cookieManager.setCookie(MPUtils.getProxy(context), cookies);
	        	}
	       }
	         i++;
	    }
		cookieSyncManager.sync();   
	}  
	 /**
	  * The Apache response gives every header as an array, so no index or null end marker is
	  * needed; names match case-insensitively.
	  */
	 public static void saveSSOCookie(Context context, HttpResponse response)  
		{  
			 CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(context.getApplicationContext());  
			 CookieManager cookieManager = CookieManager.getInstance(); 
			 String cookies;
		  Header[] headers  = response.getAllHeaders(); 
		  for (Header header : headers) {
	         if  (header.getName().equalsIgnoreCase("SET-COOKIE")) {
	        	  cookies = header.getValue();
	        	  if (!TextUtils.isEmpty(cookies)) {
	        		  cookieManager.setCookie(MPUtils.getProxy(context), cookies);
	        	}
	       }
	  }
		 cookieSyncManager.sync(); 
	}
	 /**
	  * Removes every WebView cookie, not only those for the proxy URL, then syncs.
	  */
	 public static void clearLocalCookie(Context context)  
		{  
			 CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(context.getApplicationContext());    
			                CookieManager cookieManager = CookieManager.getInstance();   
			                cookieManager.removeAllCookie(); 
			                 cookieSyncManager.sync();   
			                MLog.p("MPLoginManager", "finished to clearLocalCookie...");
	}  
	 /**
	  * A cookie string with no ';', such as "a=1", is ignored entirely, and a null string throws
	  * at indexOf.
	  */
	 public static void saveAsLocalCookie(Context context, String cookie)  
		{  
			// 只处理包含分号分隔的cookie串
			if (cookie.indexOf(";") != -1) {
				// Each non-empty piece becomes its own cookie with ";Path=/;" added, so "a=1; b=2"
				// stores "a=1;Path=/;" and " b=2;Path=/;", keeping the leading space.
				String[] cookies = cookie.split("[;]");
				CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(context.getApplicationContext());  
				CookieManager cookieManager = CookieManager.getInstance(); 
				  for (String coo : cookies) {
					    if(!TextUtils.isEmpty(coo))
					    {
					    	 String addpath=";Path=/;";
					    	 cookieManager.setCookie(MPUtils.getProxy(context), coo+addpath);
					    }
				  }
				  cookieSyncManager.sync(); 
			}
	}  
	 
	 public static String getLocalCookie(Context context)  
		{  
			 CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(context.getApplicationContext());  
			 CookieManager    cookieManager = CookieManager.getInstance(); 
			 // Looks up the cookies for the proxy URL; null becomes "", so callers never receive
			 // null.
			 String coo = cookieManager.getCookie(MPUtils.getProxy(context));
			
			 if(coo == null)
				     coo="";
			 return coo;
			 
	}  
	 /**
	  * 保存本地加密用的AES key
	  */
		private void saveAesKey() {
			// Stores this key under AES_KEY_SAVE; saveLoginInfo reads it back to encrypt the
			// password, so loginSuccess calls this first.
			String aeskey = "AES_KEY_PLACEHOLDER";
			MPPreferences.save(getContext(), "mjet_preferences",
					"AES_KEY_SAVE", aeskey);
		}
	
	public abstract void clearSavedUserName() ;

	public abstract void clearSavedUserPassword();

	/**
	 * 判断登录结果
	 *
	 *            是登录成功 还是需要绑定设备等
	 */
	public  int dealLoginResult(MPLoginResult loginResult) {
		MLog.p(LOG_TAG, "[Method:dealLoginResult]"+"-->"+"start");
		// A null result becomes a failure with code 4936 and the "try later" text, sent to
		// dealOtherError.
		if (loginResult == null) {
			MPLoginResult loginResul = new MPLoginResult();
			loginResul.setResponseCode(Integer.valueOf(4936));
			loginResul.setResult(getContext().getText(CR.getStringsId(getContext(), "mjet_try_later")).toString());
			deaLogin.dealOtherError(loginResul);
			
			return LOGIN_RESULT_FAILED;
		}
		/**
		 * 保存AESKEY
		 */
		if(loginResult.getLoginUserInfo().getUserAESKey()==null||loginResult.getLoginUserInfo().getUserAESKey().equals("")){
			loginResult.getLoginUserInfo().setUserAESKey(Commons.getAESKey(getContext()));
		}
		// The dynamic public RSA key is saved before success is checked, so getLoginRequestParams
		// can later use it to encrypt the password for the same user.
		Commons.savePublicRSAKey(mContext, loginResult.getLoginUserInfo().getDynamicPublicRSAKey());
		
		// Success sets the login state, then saves the credentials and setting; an expired account
		// returns early through passwordExpired, without calling loginSuccess.
		if (loginResult.isLoginSuccuss()) {
			Commons.setLoginState(mContext, LOGINSTATE_SUCCESS);
			deaLogin.saveUserAndPassword(loginResult);
			deaLogin.saveLoginSetting(loginSetting);
			if (loginResult.getAccountExpiredInfo().isExpired()) {
				deaLogin.passwordExpired(loginResult);
				return LOGIN_RESULT_SUCCESS;
			}
			//保存cookie时的判断条件开关
			if(mContext instanceof MPFragmentActivity){
				MPFragmentActivity activity = (MPFragmentActivity)mContext;
				activity.setCookieTimeOut(true);				
			}
			if(mContext instanceof MPActivity){
				MPActivity activity = (MPActivity)mContext;
				activity.setCookieTimeOut(true);				
			}
			deaLogin.setLoginResult(loginResult);
			LOGIN1090 = true;
			//是否显示升级页面
			if (mContext != null && AppConfiguration.getInstance().isUpgrade()) {
				// 实现唤起升级页面
				MPUpgradeManager.getInstance().checkUpgrade(mContext, getHttpErrorHandler(),upgradeHandler,false);
			} else {
				closeLoginProgressDialog();
				deaLogin.loginSuccess(loginResult);
			}
			return LOGIN_RESULT_SUCCESS;
		} else {
			// A name or password error clears LOGIN1090; any other failure goes to dealOtherError.
			if (loginResult.isUserNameOrPasswordError()) {
				deaLogin.dealNameOrPasswordError(loginResult.getLoginErrorInfo());
				LOGIN1090 = false;
				return LOGIN_RESULT_FAILED;
			} else {
				deaLogin.dealOtherError(loginResult);
				MLog.d(LOG_TAG, "[Method:dealLoginResult]"+ " " + " login failed"
						+ ",loginResult:" + loginResult);
				return LOGIN_RESULT_FAILED;
			}
		}
	}

	/**
	 * handler:用于登录成功或绑定设备或换绑成功通知UI
	 */
	public Handler getHandler() {
		return handler;
	}


	public Context getContext() {
		return mContext;
	}

	
	

	/**
	 * 获取本地登录密码(双重加密)
	 */
	public  String getSavedUserPasswordDualEncrypt() {
		// Returns the value stored under login_password as is, or "" when nothing is stored.
		return getContext().getSharedPreferences("mjet_preferences", Context.MODE_PRIVATE).getString("login_password", "");
	}
	
	
	/**
	 * 保存登录数据
	 */
	public abstract void saveLoginOptions(HashMap<String, Object> params, boolean isFinishSelf);
	
	/**
	 * 获取登录配置参数
	 */
	public abstract HashMap<String, Object> getLoginOptions();

	/**
	 * 初始化用于通知登录和绑定设备结果的handler
	 */
	@SuppressLint("HandlerLeak")
	public  void initLoginHandler() {
		// The no-argument Handler binds to the Looper of the thread calling initLoginHandler,
		// which must have one. Each call replaces the handler, and getHandler returns null until
		// the first call.
		handler = new Handler() {// 定义一个内部的Handler对象，用于与主线程传递消息，通知登录进度

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case LOGIN_MSG_WHAT:// 登录完成
					if (loginTask != null) {
						// The task result is kept in mLoginResult before handling, so the upgrade
						// handler later works on the same object.
						mLoginResult = loginTask.getRequestResult();
						dealLoginResult(mLoginResult);
					}

					break;
				case BINDDEVICE_MSG_WHAT:// 绑定设备完成
					// Messages whose task field is still null are ignored.
					if (bindDeviceTask != null) {
						dealBindDeviceResult(bindDeviceTask.getRequestResult());
					}

					break;

				default:
					break;
				}
			}

		};

		
	}

	
	/**
	 * 
	 * 异步执行绑定设备后的结果
	 * @param bindDeviceInfo 绑定设备结果
	 * @return LOGIN_RESULT_FAILED
	 */
	public int dealBindDeviceResult(MPBindDeviceInfo bindDeviceInfo) {
		
		// bindDeviceInfo must be non-null, since the log line already dereferences it. Success
		// then splits into an exchange of the bound device or a plain bind.
		MLog.p(LOG_TAG, "[Method:dealLoginResult]"+"isBindSuccess-->"+bindDeviceInfo.isBindSuccess());

		if (bindDeviceInfo.isBindSuccess()) {
			if (bindDeviceInfo.isBindExchange()) {
				deaLogin.binderExchangeSuccess(bindDeviceInfo);
			} else {
				deaLogin.bindDeviceSuccess(bindDeviceInfo);
			}
		} else {
			deaLogin.bindDeviceFailed(bindDeviceInfo);
		}
		return LOGIN_RESULT_FAILED;
	}
	
	

	public BaseAsyncTask<MPLoginResult> getLoginTask() {
		return loginTask;
	}

	public void setHttpErrorHandler(IHttpErrorHandler httpErrorHandler) {
		this.httpErrorHandler = httpErrorHandler;
	}

	public IHttpErrorHandler getHttpErrorHandler() {
		return httpErrorHandler;
	}
	/**
	 * 登录操作
	 *
	 * @param loginName
	 *            登录名
	 * @param loginPassword
	 *            登录密码
	 * @param setting
	 *            登录设置
	 */
	public abstract void loginOnSubThread(String loginName,
			String loginPassword, MPLoginSetting setting);
	
	/**
	 * 登录操作
	 *
	 * @param loginParams
	 *            登录参数
	 */
	
	public  void loginOnSubThread(final MPLoginParams loginParams) {
		// loginParams must not be null.
		loginOnSubThread(loginParams.getUserName(), loginParams
				.getPassword(), loginParams.getLoginSetting());
	}
	
	/**
	 * 登录操作
	 *
	 * @param setting
	 *            登录设置
	 */
	public  void loginOnUIThread(String loginName,
			String loginPassword, final MPLoginSetting setting){
		// Only the handler is created here; this method sends no request.
		initLoginHandler();
		
	};
	
	/**
	 * 登录操作
	 *
	 * @param loginParams
	 *            登录参数
	 */
	public  void loginOnUIThread(final MPLoginParams loginParams) {
		// loginParams must not be null.
		loginOnUIThread(loginParams.getUserName(), loginParams
				.getPassword(), loginParams.getLoginSetting());
	}
	
	/**
	 * 通过登录服务执行登录:先初始化，初始化成功后再用用户名密码登录
	 */
	public void executeLogin(String loginName, String loginPassword, MPLoginSetting setting, boolean flag) {
		// The setting goes to both this manager and the IDealLogin before any work; setting must
		// be non-null because isShowProgressDialog is read next.
		setLoginSetting(setting);
		if (getLoginInterface() != null) {
			getLoginInterface().setLoginSetting(setting);
		}
		if (setting.isShowProgressDialog()) {
			showProgressDialog();
		}
		if (mLoginBundleService == null) {
			mLoginBundleService = LoginBundleService.Proxy.asInterface();
		}
		// Kept for processInitResult, which runs later on the main thread after the init callback.
		mLoginName = loginName;
		mLoginPwd = loginPassword;
		Map<String, Object> paramsMap = putLoginParams();
		MLog.i(LOG_TAG, "login_initStart_time = " + System.currentTimeMillis());
		// Step one: an asynchronous init with app metadata. initLoginCallbackBinder reposts its
		// result with arg1 INIT_LOGIN_PARAMS.
		mLoginBundleService.initExAsync(null, paramsMap, initLoginCallbackBinder);
	}
	
	/**
	 * 执行登录任务
	 */
	public void executeLoginTaskOnExecutor(Object params) {
		// Does nothing when no task has been set. From Honeycomb on, the task runs on the static
		// cached pool, created on first use; older versions fall back to execute.
		if (loginTask != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				if (mExecutor == null) {
					mExecutor = Executors.newCachedThreadPool();
				}
				loginTask.executeOnExecutor(mExecutor, params);
			} else {
				loginTask.execute(params);
			}
		}
	}
	
	/**
	 * Static, so one pool is shared by all instances.
	 */
	public static Executor mExecutor;

	public void setLoginTask(BaseAsyncTask<MPLoginResult> loginTask) {
		this.loginTask = loginTask;
	}

	public BaseAsyncTask<MPBindDeviceInfo> getBindDeviceTask() {
		return bindDeviceTask;
	}

	public void setBindDeviceTask(BaseAsyncTask<MPBindDeviceInfo> bindDeviceTask) {
		this.bindDeviceTask = bindDeviceTask;
	}
	
	
	/**
	 * 登陆，绑定设备等之前的初始化工作
	 * 
	 * @return 登录请求参数
	 */
	public  HashMap<String, String>  getLoginRequestParams(Context context,
			String loginName, String password) {
		MLog.p(LOG_TAG, "[Method:getLoginRequestParams]");
		// Returns null on any exception, so callers must check. Example: saved name "alice" and
		// login "bob" gives isNewName true, no public key, publicKeyFlag 0 and need "1".
		HashMap<String, String> params = new HashMap<String, String>();
		String uid;
		String result;
		int publicKeyFlag=0;// 0 common key，1 public key
		// getSavedLoginName must not return null here, because equals runs before the try block.
		boolean isNewName = !getSavedLoginName().equals(loginName);

		try {
			// The common key is the string resource with its first three characters dropped,
			// passed through Commons.getKnow; a resource shorter than three characters throws and
			// returns null.
			String mKey = context.getString(CR.getStringsId(context, "mjet_login_key")).substring(3);
			String aesKey= Commons.getKnow(mKey);
			// 密码优先用已保存的公钥加密，没有时用通用key
			String passwordKey = aesKey;
			// The saved public RSA key is used only for the same user name; if one exists it
			// encrypts the password and publicKeyFlag becomes 1.
			String pk = isNewName ? "" : Commons.getPublicRSAKey(getContext());
			if (!TextUtils.isEmpty(pk)) {
				passwordKey = pk;
				publicKeyFlag=1;
			}
			// The user name is always encrypted with the common key.
			uid = MPEncode.getRSAEncrypt(aesKey, loginName);
			// When isRSAPassword is set, the password is sent as given, without encryption here.
			result = getLoginSetting().isRSAPassword() ? password : MPEncode.getRSAEncrypt(passwordKey,password);
	
		} catch (Exception e) {
			MLog.e(LOG_TAG, "", e);
			return null;
		}
		params.put("uid", uid);
		params.put("password", result);
		params.put("lang", Commons.getLanguage(context));
		params.put("device_name", "android_" + Build.MODEL + "_" + Build.VERSION.RELEASE);
		params.put("publicKeyFlag", String.valueOf(publicKeyFlag));
		
		// A changed user, or Commons reporting the key is needed, adds need "1" and marks the
		// setting as needing an AES key.
		if(isNewName||Commons.isNeedRequestAESKey(context)){
			params.put("need", "1");
			getLoginSetting().setNeedAESKey(true);
		}
		
		return params;
	}
	
	
	/**
	 * 返回当前登录的用户编号
	 */
	public abstract String getCurrentUserNum();

	/**
	 * 登录的处理类
	 */
	public IDealLogin getLoginInterface() {
		return deaLogin;
	}

	/**
	 * 
	 * 登出
	 */
	public abstract void logout();

	
	/**
	 * 登录设置
	 * @param loginSetting
	 */
	public void setLoginSetting(MPLoginSetting loginSetting) {
		this.loginSetting = loginSetting;
	}

	/**
	 * @return the loginSetting
	 */
	public MPLoginSetting getLoginSetting() {
		// Creates a default on demand, so this never returns null.
		if (loginSetting == null) {
			loginSetting = new MPLoginSetting();
		}
		return loginSetting;
	}
	/**
	 * As with loginOnUIThread, bindDevice and binderExchange only create the handler.
	 */
	public void bindDevice(String loginName, String loginPassword){
		initLoginHandler();
		
	}
	
	public void binderExchange(String loginName,String loginPassword){
		initLoginHandler();
	}
	/**
	 * 取消所有异步请求
	 */
	public void cancelAllTasks() {
		// 取消登录
		Commons.cancelAsyncTask(loginTask);
		
		// 取消绑定设备
		Commons.cancelAsyncTask(bindDeviceTask);
	}
	
	/**
	 * 获取本地保存的RSA加密后的密码
	 * 
	 * @return RSA加密后的密码值
	 */
	public  String getSavedUserPasswordRSAEncrypt() {
		return Commons.getSavedUserPasswordRSAEncrypt(mContext);
	}

	/**
	 * 获取本地保存的RSA加密后的密码长度
	 * 
	 * @return RSA加密后的密码长度
	 */
	public  int getSavedUserPasswordRSALength() {
		// Returns 0 when no length has been stored.
		return getContext().getSharedPreferences(
				"mjet_preferences", Context.MODE_PRIVATE).getInt(
				"login_password_length", 0);
	}
	
	/**
	 * One main-looper handler receives both bundle callbacks and tells them apart by arg1, not by
	 * what.
	 */
	public Handler processLoginCallbackHandle = new BindDeviceNotifyHandler();
	
	/**
	 * 初始化登录的回调
	 */
	public IBinder initLoginCallbackBinder = new IMBusAccessCallback.Stub() {

		@Override
		public void onResult(CallbackResults results) throws RemoteException {
			MLog.p(LOG_TAG,"[Method:initLoginCallbackBinder]");
			// onResult runs on a binder thread, so it only tags the results and hands them to the
			// main-looper handler.
			Message msg = processLoginCallbackHandle.obtainMessage();
			msg.arg1 = INIT_LOGIN_PARAMS;
			msg.obj = results;
			processLoginCallbackHandle.sendMessage(msg);
	}};
	
	/**
	 * 初始化和登录回调:在主线程处理结果
	 */
	private class BindDeviceNotifyHandler extends Handler {

		/**
		 * Binds to the main looper whichever thread builds it, so processInitResult and
		 * processLoginResult run on the UI thread, where the dialog and the IDealLogin callbacks
		 * are used.
		 */
		public BindDeviceNotifyHandler() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			// Messages with any other arg1 are ignored.
			switch (msg.arg1) {
			case INIT_LOGIN_PARAMS: // 初始化完成
				processInitResult((CallbackResults)msg.obj);
				break;
				
			case PROCESS_LOGIN_RESULT:
				processLoginResult((CallbackResults)msg.obj);
				break;
			}
		}
	};

	
	/**
	 * 关闭登录的等待框
	 */
	private void closeLoginProgressDialog(){
		MLog.p(LOG_TAG, "[Method:closeLoginProgressDialog]");
		// Cancels only a dialog that is showing, so a repeated call does nothing.
		if(mIProgressDialog != null && mIProgressDialog.isShowing()){
			mIProgressDialog.cancel();
			MLog.p(LOG_TAG, "[Method:closeLoginProgressDialog.cancel]");
		}
	}
	
	/**
	 * 显示登录的等待框
	 */
	private void showProgressDialog() {
		MLog.p(LOG_TAG, "[Method:showProgressDialog]");
		// A new dialog replaces the earlier one each time. It is shown only when the context is an
		// Activity that is not finishing; otherwise it is never shown and the close method finds
		// nothing to cancel.
		mIProgressDialog = new MPRequestProgressDialog(getContext()).initProgressDialog(12);
		if (getContext() instanceof Activity && !((Activity) getContext()).isFinishing()) {
			mIProgressDialog.show();
			MLog.p(LOG_TAG, "[Method:showProgressDialog.show]");
		}
	}
	private void processInitResult(CallbackResults results) {
		MLog.p(LOG_TAG,"[Method:processInitResult]");
		// Expects the first result to be a map with a String "code"; a missing element or another
		// type throws here.
		Map<String, Object> resultsMap = (Map<String, Object>)results.getResults()[0];
		String code =(String) resultsMap.get("code");
		// Only code "200" goes on to the name and password login. Any other code is logged and
		// handled as a login failure.
		if ("200".equals(code)) {
			//成功
			MLog.i(LOG_TAG, "login_initEnd_time = " + System.currentTimeMillis());
			// Step two: the saved name and password go to the bundle, and
			// processLoginCallbackBinder reposts the result with arg1 PROCESS_LOGIN_RESULT.
			mLoginBundleService.loginWithNamePwdAsync(null, mLoginName,mLoginPwd, processLoginCallbackBinder);
		} else {
			//失败
			MLog.e(LOG_TAG, "[Method:processInitResult]" + " code: " + code, null);
			loginFailed(code, (String) resultsMap.get("msg"), (String) resultsMap.get("type"));
		}
	}
	/**
	 * 登录:处理结果后进行UI操作
	 */
	public IBinder processLoginCallbackBinder = new IMBusAccessCallback.Stub() {

		@Override
		public void onResult(CallbackResults results) throws RemoteException {
			MLog.p(LOG_TAG,"[Method:processLoginCallbackBinder]");
			Message msg = processLoginCallbackHandle.obtainMessage();
			msg.arg1 = PROCESS_LOGIN_RESULT;
			msg.obj = results;
			processLoginCallbackHandle.sendMessage(msg);
	}};
	private void processLoginResult(CallbackResults results) {
		// The result has the same map shape; on "200" the msg field carries the user info JSON
		// that loginSuccess parses.
		Map<String, Object> resultsMap = (Map<String, Object>)results.getResults()[0];
		String code =(String) resultsMap.get("code");
		String msg =(String) resultsMap.get("msg");
		String type =(String) resultsMap.get("type");
		if ("200".equals(code)) {
			//成功
			MLog.i(LOG_TAG, "login_end_time = " + System.currentTimeMillis());
			loginSuccess(code,msg,type);
		} else {
			//失败
			loginFailed(code,msg,type);
		}
	}
	private Map<String, Object> putLoginParams() {
		// App name, version and build code come from manifest meta-data.
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("appName",
				ManifestInfoUtils.getMetaDataStringValue(mContext, "appName"));
		paramsMap.put("appVersion",
				ManifestInfoUtils.getMetaDataStringValue(mContext, "appVersion"));
		paramsMap.put("buildCode",
				ManifestInfoUtils.getMetaDataIntValue(mContext, "buildCode"));
		int appType = AppConfiguration.getInstance()
				.getAppType();
		// uniportal is "false" when isIntranet is set or the app type is 3, and "true" otherwise;
		// for example, app type 3 gives "false".
		if (isIntranet
				|| 3 == appType) {
			paramsMap.put("uniportal", "false");
		} else {
			paramsMap.put("uniportal", "true");
		}
		return paramsMap;
	}
	
	/**
	 * 登录失败
	 * @param code 登录返回码
	 * @param msg  登录返回信息
	 * @param type 登录返回类型
	 */
	private void loginFailed(String code,String msg,String type){
		MLog.e(LOG_TAG,
				"[Method:loginFailed]"
						+ " code: " + code
						+ " type:" +type
						+ " msg: "
						+ (TextUtils.isEmpty(msg) ? "null" : msg), null);
		// The dialog closes before any error handling, and the error handler is created on demand
		// if none is set.
		closeLoginProgressDialog();
		if(mErrorHandler == null)
		{
			mErrorHandler = new MPHttpErrorHandler(getContext());	
		}
		// The bundle code is converted first; 1090 goes through dealLoginResult as a name or
		// password error, so dealNameOrPasswordError runs and LOGIN1090 becomes false. Every other
		// code goes to handleErrorCode with the server message.
		int mjetCode = McloudErrorCodeWithLoginBundle.convertToMjetCode(code);
		//1090alert处理
		if(mjetCode == 1090){
			MPLoginResult result = new MPLoginResult();
			result.setUserNameOrPasswordError(true);
			dealLoginResult(result);
		}else{
			mErrorHandler.handleErrorCode(mjetCode, msg);
		}
	}
	
	/**
	 * 登录成功
	 * @param code 登录返回码
	 * @param msg  登录返回信息
	 * @param type 登录返回类型
	 */
	private void loginSuccess(String code,String msg,String type){
		MLog.p(LOG_TAG,
				"[Method:loginSuccess]"
				+ " code: " + code
				+"  :"+type
				+ " msg: "
				+ ("200".equals(code) ? "success" : (TextUtils.isEmpty(msg) ? "null" : msg)));
		
		// The AES key must be stored before saveLoginInfo reads it. An empty msg skips saving, so
		// mMPLoginUserInfo keeps the value from any earlier login, or stays null.
		saveAesKey();
		if (TextUtils.isEmpty(msg)) {
			MLog.e(LOG_TAG, "login result is null.", null);
		} else {
			saveLoginInfo(msg);
		}
		this.getSavedLoginName();
		
		// The new result is kept in mLoginResult, because upgradeHandler and setLoginSuccess read
		// it later.
		mLoginResult = new MPLoginResult();
		if (mMPLoginUserInfo != null) {
			mLoginResult.setLoginUserInfo(mMPLoginUserInfo);
		}
		mLoginResult.setLoginSuccuss(true);
		dealLoginResult(mLoginResult);
	}
	
	/**
	 * 保存登录返回的用户信息
	 * @param msg 登录返回信息(JSON)
	 */
	private void saveLoginInfo(String msg) {
		try {
			// Only the constructor throws JSONException here; in that case nothing is saved and
			// mMPLoginUserInfo keeps its earlier value. opt returns null for missing keys, and
			// those fields are skipped.
			JSONObject json = new JSONObject(msg);
			Object uid = json.opt("uid");
			Object userCN = json.opt("userCN");
			Object userNameEN = json.opt("userNameEN");
			Object userNameZH = json.opt("userNameZH");
			Object userType = json.opt("userType");
			Object publicRSAKey = json.opt("dynamicPublicRSAKey");
			// The name is always saved; the password is stored AES-encrypted with the key saved
			// under AES_KEY_SAVE, and skipped with a warning when that key is empty.
			saveLoginName(mLoginName);
			String aesKey = MPPreferences.read(getContext(), "mjet_preferences", "AES_KEY_SAVE", "");
			if (TextUtils.isEmpty(aesKey)) {
				MLog.w(LOG_TAG, "[Method:saveLoginInfo] aeskey is null...");
			} else {
				saveUserPassword(MPEncode.getAESEncryptLocal(aesKey, mLoginPwd));
			}
			// Only uid goes to preferences here; commit writes it synchronously.
			SharedPreferences.Editor editor = getContext().getSharedPreferences("mjet_preferences", Context.MODE_PRIVATE).edit();
			if (uid != null) {
				editor.putString("uid", uid.toString());
			}
			editor.commit();
			// A new user info object is built on each call, with each field set only when present
			// or non-empty.
			mMPLoginUserInfo = new MPLoginUserInfo();
			if (userCN != null) {
				mMPLoginUserInfo.setUserCN(userCN.toString());
			}
			if (!TextUtils.isEmpty(mLoginName)) {
				mMPLoginUserInfo.setUserName(mLoginName);
			}
			if (!TextUtils.isEmpty(mLoginPwd)) {
				mMPLoginUserInfo.setUserPassword(mLoginPwd);
				mMPLoginUserInfo.setUserLoginPassword(mLoginPwd);
			}
			if (userNameEN != null) {
				mMPLoginUserInfo.setUserNameEN(userNameEN.toString());
			}
			if (userNameZH != null) {
				mMPLoginUserInfo.setUserNameZH(userNameZH.toString());
			}
			if (userType != null) {
				mMPLoginUserInfo.setUserType(userType.toString());
			}
			if (publicRSAKey != null) {
				mMPLoginUserInfo.setDynamicPublicRSAKey(publicRSAKey.toString());
			}
		} catch (JSONException e) {
			MLog.p(LOG_TAG, "[Method:saveLoginInfo]" + e);
		}
	}
	
	/**
	 * Set by the constructor, and created in loginFailed when null.
	 */
	private IHttpErrorHandler mErrorHandler = null;

	/**
	 * Receives the result of the upgrade check on the main looper. The no-upgrade case writes
	 * remind_installation "yes" and finishes the login; unknown codes also finish it. The two
	 * upgrade cases report upgrade info, and the offline notice only shows a dialog.
	 */
	private Handler upgradeHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1048577:
				closeLoginProgressDialog();
				MLog.i(LOG_TAG, "CLIENT_UPGRADE_NONE");
				// 没有升级
				MPPreferences.save(mContext,
						"mjet_preferences",
						"remind_installation", "yes");
				setLoginSuccess();
				break;
			case 1048578:
				closeLoginProgressDialog();
				MLog.i(LOG_TAG, "NEW_CLIENT_UPGRADE");
				// 新版本升级
				upgradeClient(msg,1048578);
				break;
			case 65544:
				closeLoginProgressDialog();
				MLog.i(LOG_TAG, "CLIENT_FORCE_UPGRADE");
				// 强制升级
				upgradeClient(msg,65544);
				break;
			case 65543:
				closeLoginProgressDialog();
				MLog.i(LOG_TAG, "CLIENT_NOTIFY_OFFLINE");
				//客户端下线通知告警
				MPUpgradeManager.getInstance().showOfflineDialog();
				break;
			default:
				MLog.i(LOG_TAG, "default......");
				setLoginSuccess();
				break;
			}
		}
	};

	/**
	 * 设置登录成功
	 */
	private void setLoginSuccess() {
		// Reports the mLoginResult stored by loginSuccess or by the LOGIN_MSG_WHAT handler.
		deaLogin.loginSuccess(mLoginResult);
	}
	
	private void upgradeClient(Message msg, int upgradeType)
	{
		Object obj;
		// Only a HashMap payload is handled; any other obj does nothing, so deaLogin.upgradeClient
		// is not called. mLoginResult and its client upgrade info must be non-null.
		if ((obj = msg.obj) instanceof HashMap) {
			resultMap = (HashMap<String, String>) obj;
			JSONObject result = new JSONObject(resultMap);
			mLoginResult.setJSONResult(result);
			// The upgrade map replaces the result's JSON and text, and MS_LATEST_VERSION is set to
			// "0".
			mLoginResult.put("MS_LATEST_VERSION", "" + 0);
			mLoginResult.setResult(resultMap.toString());
			MPClientUpgradeInfo clientUpgradeInfo = mLoginResult
					.getClientUpgradeInfo();
			clientUpgradeInfo.setUpgradeType(upgradeType);
			if (resultMap.containsKey("tipZH")) {
				clientUpgradeInfo.setUpgradeInfo(resultMap.get("tipZH")
						.toString());
			}
			if (resultMap.containsKey("valid")) {
				// Only "1" turns on the validity check; any other value leaves the default.
				if ("1".equals(resultMap.get("valid"))) {
					clientUpgradeInfo.setNeedCheckValid(true);
				}
			}
			if (resultMap.containsKey("md5")) {
				clientUpgradeInfo.setClientMD5(resultMap.get("md5")
						.toString());
			}
			if (resultMap.containsKey("isBackgroudDownload")) {
				clientUpgradeInfo.setClientMD5(resultMap
						.get("isBackgroudDownload"));
			}
			if (resultMap.containsKey("newVerName")) {
				clientUpgradeInfo.setLatestVersion(resultMap
						.get("newVerName"));
			}
			if (resultMap.containsKey("newVer")) {
				clientUpgradeInfo.setLatestVersionCode(resultMap
						.get("newVer"));
				// Also written to the static MPUpgradeTask.latestVersionCode, which is shared by
				// all instances.
				MPUpgradeTask.latestVersionCode = resultMap
						.get("newVer");
			}
			deaLogin.upgradeClient(mLoginResult);
		}
	}
}
