/*
 * Asks the server for a download's details before the ranged download starts. run checks
 * connectivity, then requestFileSize builds a GET or POST with a Range header for byte 0 only. The
 * request goes to the client with a FileSizeReceiver holding the LoadInfo, the error handler and
 * the FileSizeGetListener. With no network, the listener's failedGetFileSize gets the NO_NETWORK
 * code and message; if there is no listener, only a warning is logged.
 */
package com.huawei.mjet.request.download.breakpoints.thread;

import android.content.Context;

import com.huawei.mjet.request.client.DefaultHttpClient;
import com.huawei.mjet.request.download.breakpoints.receiver.FileSizeReceiver;
import com.huawei.mjet.request.download.model.LoadInfo;
import com.huawei.mjet.request.download.receiver.AbsDownloadReceiver;
import com.huawei.mjet.request.download.thread.AbsDownloadRunnable;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.error.MPErrorMsgEnum;
import com.huawei.mjet.request.method.MPGetMethod;
import com.huawei.mjet.request.method.MPHttpMethod;
import com.huawei.mjet.request.method.MPPostMethod;
import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.mjet.utility.NetworkUtils;

public class GetFileSizeRunnable extends AbsDownloadRunnable {

	private Context mContext;
	private IHttpErrorHandler httpErrorHandler;
	private FileSizeReceiver.FileSizeGetListener listener;
	private LoadInfo loadInfo;
	private final String LOG_TAG = this.getClass().getSimpleName();

	public GetFileSizeRunnable(Context mContext, LoadInfo loadInfo,
			FileSizeReceiver.FileSizeGetListener listener,
			IHttpErrorHandler httpErrorHandler) {
		super();
		this.mContext = mContext;
		this.listener = listener;
		this.loadInfo = loadInfo;
		this.httpErrorHandler = httpErrorHandler;
	}

	public Context getContext() {
		return mContext;
	}

	public IHttpErrorHandler getHttpErrorHandler() {
		return httpErrorHandler;
	}

	public MPHttpMethod getHttpMethod(Context context, String url,
			Object params, String requestType) {
		MPHttpMethod method = null;
		// A null request type falls back to GET; only POST passes the URL through getRequestUrl.
		if (requestType != null && requestType.equalsIgnoreCase("POST")) {
			url = getRequestUrl(url);
			LogTools.i(LOG_TAG,
					"[Method:requestFileSize]  post method,url:" + url);
			method = new MPPostMethod(context, url, params);
		} else {
			method = new MPGetMethod(context, url, params);
		}
		// "bytes=0-0" asks for just the first byte. Under HTTP range rules, a server that honours
		// it answers with a one-byte body and a Content-Range header that carries the full length.
		method.setProperty("Range", "bytes=0-" + 0);
		return method;
	}

	public AbsDownloadReceiver getHttpReceiver(Context context, LoadInfo info,
			IHttpErrorHandler handler, FileSizeReceiver.FileSizeGetListener listener) {

		return new FileSizeReceiver(context, info, handler, listener);
	}

	public void requestFileSize() {

		// Once cancelled, no request is sent and the listener is not called.
		if (isCanceled()) {
			return;
		}
		DefaultHttpClient client = new DefaultHttpClient(mContext);
		client.executeHttpMethod(getHttpMethod(mContext, loadInfo.getUrlstring(),
				loadInfo.getParams(), loadInfo.getRequestType()),
				getHttpReceiver(mContext, loadInfo, httpErrorHandler, this.listener));
	}

	@Override
	public void run() {

		// The network check comes first, so the offline case never builds a client or method.
		if (!NetworkUtils.isConnectivityAvailable(mContext)) {
			if(listener != null){
				listener.failedGetFileSize(
						MPErrorMsgEnum.NO_NETWORK.code,
						MPErrorMsgEnum.getErrorMsg(mContext,
								MPErrorMsgEnum.NO_NETWORK));
			}else{
				LogTools.w(LOG_TAG, "[Method:run]  " + MPErrorMsgEnum.getErrorMsg(mContext,
						MPErrorMsgEnum.NO_NETWORK));
			}
			return;
		} else {
			requestFileSize();
		}
	}

}
