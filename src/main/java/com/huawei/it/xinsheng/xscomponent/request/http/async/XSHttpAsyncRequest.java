/*
 * Performs the HTTP exchange for the async tasks and replays queued offline requests.
 * executeRequest picks requestMPPost (type 0) or requestMPGet (type 1). Both call the static
 * doRequest and wrap its reply in an XSHttpResult, and any exception becomes a result with code
 * -100 and the exception message. doRequest stamps a userKey and uid from the user preferences
 * onto the request and sends it through MPHttpRequest. It maps failure codes to HttpException, and
 * on a re-login reply it blocks while an automatic login runs, then refreshes the key and retries
 * itself. After each request made while online, a QueueThread drains OffLineHttpRequestQueue under
 * a class-wide lock.
 */
package com.huawei.it.xinsheng.xscomponent.request.http.async;

import android.content.Context;
import android.os.Looper;

import com.huawei.it.xinsheng.xscomponent.data.XSPreferences;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database.XsDBManager;
import com.huawei.it.xinsheng.xscomponent.request.OffLineQueue;
import com.huawei.it.xinsheng.xscomponent.request.bean.RequestParams;
import com.huawei.it.xinsheng.xscomponent.request.handle.impl.IXSResponseHandle;
import com.huawei.it.xinsheng.xscomponent.request.http.OffLineHttpRequestQueue;
import com.huawei.it.xinsheng.xscomponent.request.http.async.impl.IXSHttpAsyncRequest;
import com.huawei.it.xinsheng.xscomponent.request.http.bean.OffLineHttpReqestBean;
import com.huawei.it.xinsheng.xscomponent.request.http.bean.XSHttpResult;
import com.huawei.it.xinsheng.xscomponent.utility.StringUtils;
import com.huawei.it.xinsheng.util.SystemUtils;
import com.huawei.it.xinsheng.xscomponent.utility.XSLog;
import com.huawei.mjet.login.multiform.MPLoginManager;
import com.huawei.mjet.login.multiform.internet.MPDealInternetLogin;
import com.huawei.mjet.login.multiform.internet.MPInternetLoginManager;
import com.huawei.mjet.login.multiform.intranet.MPDealIntranetLogin;
import com.huawei.mjet.login.multiform.intranet.MPIntranetLoginManager;
import com.huawei.mjet.login.multiform.logininterface.IDealLogin;
import com.huawei.mjet.login.multiform.model.MPLoginErrorInfo;
import com.huawei.mjet.login.multiform.model.MPLoginResult;
import com.huawei.mjet.login.multiform.model.MPLoginSetting;
import com.huawei.mjet.request.MPHttpRequest;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.error.MPHttpErrorHandler;
import com.huawei.mjet.request.receiver.MPHttpResult;
import com.huawei.mjet.system.AppConfiguration;
import com.huawei.mjet.utility.Commons;
import com.huawei.xinsheng.xscomponent.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.concurrent.Semaphore;

import crypto.HashUtils;

import org.apache.http.HttpException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 使用RequestParams的XSHttpAsyncRequest异步网络请求
 * 
 * <p>
 * Title: XSHttpAsyncRequest.java
 * </p>
 */
public class XSHttpAsyncRequest implements IXSHttpAsyncRequest {

	protected static final String LOG_TAG = "XSHttpAsyncRequest";
	
	/**
	 * Status codes from MPHttpRequest that doRequest turns into an HttpException with a specific
	 * message; any other non-200 code gets the generic JSON-error text.
	 */
	private static final int NO_NETWORK = 10009;
	private static final int CONNTECT_TIMEOUT = 10013;
	private static final int REQUEST_ERROR = 10011;
	
	/**
	 * Used for the preferences, network checks, string resources and the database, so it must stay
	 * valid for the queue thread as well.
	 */
	private Context context = null;

	public XSHttpAsyncRequest(Context context) {
		this.context = context;
	}

	@Override
	public XSHttpResult executeRequest(String requestUrl,
			IXSResponseHandle responseHandle, int requestType, Object params) {
		XSLog.p(LOG_TAG, "[Method: executeRequest]request type: "
				+ (requestType == 0 ? "POST"
						: "GET") + "  url: " + requestUrl);
		XSHttpResult httpResult = null;
		switch (requestType) {
		case 0:
			// A null params becomes an empty HashMap, which doRequest does not accept: it returns
			// an empty string, and the result keeps code -100.
			if (params != null) {
				httpResult = requestMPPost(responseHandle, requestUrl, params);
			} else {
				httpResult = requestMPPost(responseHandle, requestUrl,
						new HashMap<String, String>());
			}
			break;
		case 1:
			if (params != null) {
				httpResult = requestMPGet(responseHandle, requestUrl, params);
			} else {
				httpResult = requestMPGet(responseHandle, requestUrl,
						new HashMap<String, String>());
			}
			break;
		default:
			// Any type other than 0 or 1 throws before anything is sent or the queue is touched.
			throw new RuntimeException(
					"Xinsheng requestType is invalid! Please Check!");
		}
		// Queued offline requests are replayed on a separate thread, only after the current
		// request and only while online.
		if (SystemUtils.isNetworkConnected(context)) {
			executeQueueRequest(responseHandle);
		}
		return httpResult;
	}

	private XSHttpResult requestMPGet(IXSResponseHandle responseHandle,
			String requestUrl, Object params) {
		// Starts as a failure (code -100, no JSON); only a non-empty reply that parses as a
		// JSONObject sets code 200.
		XSHttpResult mResult = new XSHttpResult();
		mResult.setResponseCode(-100);
		mResult.setResponseJSONResult(null);
		try {
			String result = doRequest(context, requestUrl,
					1, params);
			// Example: a reply "{}" gives code 200 with an empty JSONObject. A reply "abc" is
			// first stored as text, then fails JSON parsing; the catch-all overwrites the text
			// with the parse error message and the code stays -100.
			if (!StringUtils.isEmptyOrNull(result)) {
				mResult.setResponseResult(result);
				mResult.setResponseJSONResult(new JSONObject(result));
				mResult.setResponseCode(200);
			} else {
				// With JSON left null, XSResponseAsyncTask.sendMessage reports this as message
				// 530, with the no-data text in obj.
				mResult.setResponseResult(context
						.getString(R.string.mjet_nodata));
			}
		} catch (HttpException e) {
			e.printStackTrace();
			mResult.setResponseResult(e.getMessage());
			XSLog.e(LOG_TAG, "requestMPGet HttpException---->>>>", e);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			mResult.setResponseResult(e.getMessage());
			XSLog.e(LOG_TAG, "requestMPGet UnsupportedEncodingException---->>>>", e);
		} catch (IOException e) {
			e.printStackTrace();
			mResult.setResponseResult(e.getMessage());
			XSLog.e(LOG_TAG, "requestMPGet IOException---->>>>", e);
		} catch (Exception e) {
			e.printStackTrace();
			mResult.setResponseResult(e.getMessage());
			XSLog.e(LOG_TAG, "requestMPGet Exception---->>>>", e);
		}
		return mResult;
	}

	private XSHttpResult requestMPPost(IXSResponseHandle responseHandle,
			String requestUrl, Object params) {
		XSHttpResult mResult = new XSHttpResult();
		mResult.setResponseCode(-100);
		mResult.setResponseJSONResult(null);

		try {
			String result = doRequest(context, requestUrl,
					0, params);
			if (!StringUtils.isEmptyOrNull(result)) {
				mResult.setResponseResult(result);
				mResult.setResponseJSONResult(new JSONObject(result));
				mResult.setResponseCode(200);
			} else {
				// Unlike GET, an empty POST reply gets an empty JSONObject, so sendMessage takes
				// its 529 branch even though the code is still -100.
				mResult.setResponseJSONResult(new JSONObject());
				mResult.setResponseResult(result);
			}
		} catch (HttpException e) {
			e.printStackTrace();
			mResult.setResponseResult(e.getMessage());
			XSLog.e(LOG_TAG, "requestMPPost HttpException---->>>>", e);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			mResult.setResponseResult(e.getMessage());
			XSLog.e(LOG_TAG, "requestMPPost UnsupportedEncodingException---->>>>", e);
		} catch (IOException e) {
			e.printStackTrace();
			mResult.setResponseResult(e.getMessage());
			XSLog.e(LOG_TAG, "requestMPPost IOException---->>>>", e);
		} catch (Exception e) {
			e.printStackTrace();
			mResult.setResponseResult(e.getMessage());
			XSLog.e(LOG_TAG, "requestMPPost Exception---->>>>", e);
		}
		return mResult;
	}

	/**
	 * 附加userKey和uid执行同步请求；服务端要求重新登录时，自动登录后重新请求。
	 * 
	 * @param context
	 * @param url
	 * @param requestType
	 *            1 (GET) or 0 (POST)
	 * @param params
	 *            RequestParams 或 OffLineHttpReqestBean
	 * @return 服务端返回的结果
	 */
	public static String doRequest(Context context, String url,
			int requestType, Object params)
			throws UnsupportedEncodingException, HttpException, IOException {
		// Missing preferences give userKey null and uid -1. The uid is always appended; the
		// userKey part is added only when the key is non-empty.
		String userKey = context.getSharedPreferences("com.huawei.user", Context.MODE_PRIVATE)
				.getString("userKey", null);
		int uid = context.getSharedPreferences("com.huawei.user", Context.MODE_PRIVATE)
				.getInt("uid", -1);

		StringBuilder sNewKey = new StringBuilder();
		if (!StringUtils.isEmptyOrNull(userKey)) {
			// Example: at millis 12345 with key K, the text is "&userKey=K_12345_" followed by the
			// hash of "12345mobile". The token therefore changes on every call.
			String mills = String.valueOf(System.currentTimeMillis());
			String str_md5 = new StringBuilder(String.valueOf(mills)).append(
					"mobile").toString();
			sNewKey.append("&userKey=").append(userKey).append("_")
					.append(mills).append("_").append(HashUtils.hash(str_md5));
		}
		sNewKey.append("&uid=").append(uid);

		RequestParams pa;
		if (params instanceof RequestParams) {
			pa = (RequestParams) params;
			// The caller's RequestParams object is modified in place. A retry stamps it again with
			// a fresh key.
			pa.setRequestServerParam(sNewKey.toString());
		} else if (params instanceof OffLineHttpReqestBean) {
			// A queued bean is rebuilt into a RequestParams with offCache true. The bean's saved
			// server parameter is not read; the freshly built key takes its place.
			pa = new RequestParams();
			pa.setRequestType(((OffLineHttpReqestBean) params).getRequestType());
			pa.setRequestParam(((OffLineHttpReqestBean) params)
					.getRequestParam());
			pa.setRequestServerParam(sNewKey.toString());
			pa.setRequestSubParam(((OffLineHttpReqestBean) params)
					.getRequestSubServer());
			pa.setOffCache(true);
		} else {
			// Any other params type, including the empty map from executeRequest, sends nothing
			// and yields an empty string.
			return "";
		}

		MPHttpResult mpHttpResult;
		String result;
		int statusCode;

		// GET and POST both build the URL from pa; POST also passes pa's sub parameter to
		// requestPost.
		String urlString = SystemUtils.getRequestGetUrl(url, pa);
		XSLog.e("请求url-->", urlString);

		if (requestType == 1) {
			mpHttpResult = MPHttpRequest.requestGet(context, urlString,
					context, null);
		} else if (requestType == 0) {
			mpHttpResult = MPHttpRequest.requestPost(context, urlString,
					pa.getRequestSubParam(), null, new HashMap<String, String>(), 0);
		} else {
			throw new HttpException(
					"reqeustType error, please use REQUEST_GET or REQUEST_POST instead.");
		}

		statusCode = mpHttpResult.getResponseCode();
		result = (String) mpHttpResult.get("result");

		XSLog.e("doRequest--code-->>>>>>", statusCode + "");
		XSLog.e("doRequest--result-->>>>>>", result);
		XSLog.e("doRequest--MPHttpResult-->>>>>> ", mpHttpResult.toString());

		if (statusCode == 200) {
			// A 200 reply whose text contains the re-login prompt, in English or Chinese, triggers
			// the login and retry below. Any other 200 reply is returned as is.
			if (mpHttpResult.toString().contains("Please use w3 account login")
					|| mpHttpResult.toString().contains("请使用w3账号登录")) {

				// 登录失效：清除cookie，在当前线程上自动登录，登录成功后重新请求
				Commons.clearCookies(context);
				final HashMap<String, String> tmp = new HashMap<String, String>();
				// dkey holds the retry's result. While it still holds the no_result marker, the
				// method throws below. The key login is set only by a loginSuccess callback.
				tmp.put("dkey", "no_result");
				// Looper.prepare throws if a thread already has a Looper, so it runs only when
				// this thread has none.
				if (Looper.myLooper() == null) {
					Looper.prepare();
				}
				// The login reports on the main thread, so each outcome only releases this thread,
				// which then sends the request again itself.
				final Semaphore loginDone = new Semaphore(0);
				// Login errors other than a wrong password, and those of the upgrade check after a
				// login, reach only this handler.
				IHttpErrorHandler loginErrorHandler = new MPHttpErrorHandler(context) {
					@Override
					public void handleErrorCode(int errorcode, String errorinfo) {
						super.handleErrorCode(errorcode, errorinfo);
						loginDone.release();
					}
				};
				MPLoginManager loginManager = null;
				// Only app types 1 and 3 create a login manager: an internet one for type 1 and an
				// intranet one for type 3.
				switch (AppConfiguration.getInstance().getAppType()) {
				case 1:
					IDealLogin loginInterface = new MPDealInternetLogin(context) {
						@Override
						public void loginSuccess(MPLoginResult loginResult) {
							tmp.put("login", "uniportal");
							loginDone.release();
						}

						@Override
						public void dealNameOrPasswordError(MPLoginErrorInfo loginErrorInfo) {
							super.dealNameOrPasswordError(loginErrorInfo);
							loginDone.release();
						}

					};
					loginManager = new MPInternetLoginManager(context,
							loginInterface, loginErrorHandler);
					break;
				case 3:
					IDealLogin loginInterfaceLogin = new MPDealIntranetLogin(
							context) {
						@Override
						public void loginSuccess(MPLoginResult loginResult) {
							tmp.put("login", "login");
							loginDone.release();
						}

						@Override
						public void dealNameOrPasswordError(MPLoginErrorInfo loginErrorInfo) {
							super.dealNameOrPasswordError(loginErrorInfo);
							loginDone.release();
						}
					};
					loginManager = new MPIntranetLoginManager(context,
							loginInterfaceLogin, loginErrorHandler);
					break;

				}

				MPLoginSetting loginSetting = new MPLoginSetting();
				// Logs in with the name and password the login manager has saved, and keeps them
				// saved.
				loginSetting.setAutoLogin(true);
				loginSetting.setSaveUserAndPassword(true);

				loginManager.loginOnSubThread(
						loginManager.getSavedLoginName(),
						loginManager.getSavedUserPassword(), loginSetting);
				// Waits, ignoring interrupts, until a success, wrong-password or error callback
				// releases a permit.
				loginDone.acquireUninterruptibly();
				// Only a successful login leads to a retry. It fetches a new userKey, then calls
				// doRequest again with the same params, which re-reads the preferences and stamps
				// the new key. A retry that throws is only logged, and dkey keeps no_result.
				if (tmp.containsKey("login")) {
					try {
						XSHttpAsyncRequest.requestNewKey(context, url);
						String result1 = XSHttpAsyncRequest.doRequest(context, url,
								requestType, params);
						tmp.put("dkey", result1);

						XSLog.e("doRequest type:" + tmp.get("login") + " --tempResult-->>>>>",
								tmp.get("dkey"));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// Example: the login fails or the retry throws, so dkey is still no_result. The
				// method then throws an HttpException with the request-error text, which
				// requestMPGet or requestMPPost turns into a -100 result.
				if (tmp.get("dkey").equalsIgnoreCase("no_result")) {
					throw new HttpException(
							context.getString(R.string.mjet_request_data_error));
				}
				result = tmp.get("dkey");
				XSLog.e("doRequest--result-->>>> ", result);

			} else {
				// The code value only chooses a log call; result is returned unchanged either way.
				int code = (Integer) mpHttpResult.get("code");
				if(code == 200){
					XSLog.e("doRequest--result-->>>>", result);
				}else{
					XSLog.e("doRequest--result-->>>>", result);
				}

			}
		} else {
			// Every non-200 status throws. For example, 10013 gives the timeout text and 10009
			// gives the network-alert text.
			if (statusCode == NO_NETWORK) {
				throw new HttpException(
						context.getString(R.string.xs_network_alert));
			} else if (statusCode == CONNTECT_TIMEOUT) {
				throw new HttpException(
						context.getString(R.string.mjet_videotimeout));
			} else if (statusCode == REQUEST_ERROR) {
				throw new HttpException(
						context.getString(R.string.mjet_request_data_error));
			} else {
				throw new HttpException(
						context.getString(R.string.mjet_json_str_error));
			}
		}
		return result;
	}

	/**
	 * 请求新的userKey，成功时保存到本地。
	 */
	private static void requestNewKey(Context context, String requestUrl) {
		// The login query goes to requestGet together with the original request URL. A reply with
		// code 1 stores result.userKey in the user preferences; any other code, or a JSON error,
		// leaves the old key in place.
		String param = "?app=mobile&mod=Public&act=login";

		MPHttpResult result = MPHttpRequest.requestGet(context, requestUrl,
				param, null);
		if (result.getResponseCode() == 200) {
			try {
				JSONObject obj = result.getJSONResult();
				int code = obj.getInt("code");
				switch (code) {
				case 1:
					XSPreferences
							.save(context, "com.huawei.user",
									"userKey", obj
											.getJSONObject("result").getString(
													"userKey"));
					break;
				default:
					break;
				}
			} catch (JSONException e) {
				XSLog.e(LOG_TAG, e.toString());
				e.printStackTrace();
			}
		}
	}

	/**
	 * Each call starts a new QueueThread. Concurrent threads queue up on the class lock in run, so
	 * a later thread finds the queue drained or carries on where the earlier one stopped.
	 */
	private void executeQueueRequest(IXSResponseHandle responseHandle) {
		XSLog.p(LOG_TAG, "[Method: executeQueueRequest]request queue------>>>>>");
		try {
			QueueThread thread = new QueueThread(responseHandle);
			thread.start();
		} catch (IllegalThreadStateException e) {
			XSLog.e(LOG_TAG, "[Method: executeQueueRequest]request "
					+ "IllegalThreadStateException]----", e);
		} catch (Exception e) {
			XSLog.e(LOG_TAG, "[Method: executeQueueRequest]request Exception]----",
					e);
		}

	}

	/**
	 * Replays queued offline requests from the top of the queue, one at a time, through the same
	 * GET and POST paths as live requests.
	 */
	private class QueueThread extends Thread {
		private IXSResponseHandle responseHandle = null;

		public QueueThread(IXSResponseHandle responseHandle) {
			this.responseHandle = responseHandle;
		}

		@Override
		public void run() {
			// The lock is on the class object, so across all instances only one thread drains the
			// queue at a time.
			synchronized (XSHttpAsyncRequest.class) {
			XSHttpResult httpResult = null;
			int finishCount = 0;
			OffLineQueue<OffLineHttpReqestBean> queue = 
					OffLineHttpRequestQueue.getInstance();
			// Stops when the queue is empty, the network drops, or a replay does not return 200. A
			// failed request stays at the top for the next drain.
			while (!queue.isQueueEmpty()
					&& SystemUtils.isNetworkConnected(context)) {
				OffLineHttpReqestBean params = queue.getTopRequest();
				// A null top entry is removed so that it cannot block the rest of the queue.
				if (params == null) {
					queue.removePopRequest();
					continue;
				}

				// The bean's type is the string GET or POST. The bean itself is passed to
				// doRequest, which converts it to a RequestParams.
				if (params.getRequestType().equals("GET")) {
					XSLog.p(LOG_TAG,
							"[QueueThread start XSHttpMethod task type: GET  url: "
									+ params.getRequestUrl() + "]");
					httpResult = requestMPGet(responseHandle,
							params.getRequestUrl(), params);
				} else if (params.getRequestType().equals("POST")) {
					XSLog.p(LOG_TAG,
							"[QueueThread start XSHttpMethod task type: POST  url: "
									+ params.getRequestUrl() + "]");
					httpResult = requestMPPost(responseHandle,
							params.getRequestUrl(), params);
				}
				// Only a 200 result removes the entry from both the queue and the database.
				// Example: with three queued requests where the second fails, one is removed, the
				// finish count is 1, and two remain.
				if (httpResult.getResponseCode() == 200) {
					XSLog.p(LOG_TAG, "[QueueThread httpResult]------------------>>>"
							+ httpResult.getResponseResult().toString());
					queue.removePopRequest();
					clearDBManagerRequest(params);
					finishCount++;
					XSLog.p(LOG_TAG,
							"[Method: executeQueueRequest]request queue finish count------>>>>>"
									+ finishCount);
				} else {
					break;
				}
			}
			XSLog.p(LOG_TAG,
					"[Method: executeQueueRequest]request queue size------>>>>>"
							+ queue.getRequestSize());
			XSLog.p(LOG_TAG,
					"[Method: executeQueueRequest]request queue all finish------>>>>>");
			}
		}

	}

	/**
	 * Called for each successful replay, after the entry has been removed from the queue; deletes
	 * the bean through XsDBManager.
	 */
	public void clearDBManagerRequest(OffLineHttpReqestBean params) {
		XsDBManager manager = XsDBManager.create(context);
		manager.delete(params);
	}

}
