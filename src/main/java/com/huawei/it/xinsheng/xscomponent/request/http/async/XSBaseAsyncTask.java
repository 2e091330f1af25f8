/*
 * Runs one network request off the main thread. doInBackground takes a RequestParams as its first
 * argument and, when the device is online, passes it with the task's URL, response handle and
 * request type to the request interface; the XSHttpResult that comes back goes on to the parent's
 * onPostExecute. When offline, the request is either reported to the handler as message 533 or, if
 * the params allow offline caching, copied into an OffLineHttpReqestBean and queued for later
 * replay. In both offline cases the result is null, so no result message follows.
 */
package com.huawei.it.xinsheng.xscomponent.request.http.async;

import android.content.Context;
import android.os.Handler;

import com.huawei.it.xinsheng.xscomponent.request.bean.RequestParams;
import com.huawei.it.xinsheng.xscomponent.request.handle.impl.IXSResponseHandle;
import com.huawei.it.xinsheng.xscomponent.request.http.OffLineHttpRequestQueue;
import com.huawei.it.xinsheng.xscomponent.request.http.bean.OffLineHttpReqestBean;
import com.huawei.it.xinsheng.xscomponent.request.http.bean.XSHttpResult;
import com.huawei.it.xinsheng.xscomponent.request.http.handle.XSResponseUIHandle;
import com.huawei.it.xinsheng.util.SystemUtils;
import com.huawei.it.xinsheng.xscomponent.utility.XSLog;

/**
 * 
 * 
 * 网络请求的异步线程<br>
 * <br>
 * 执行时传递一个RequestParams参数<br>
 * @param Result
 *            请求返回的结果
 */
public abstract class XSBaseAsyncTask<Result> extends
		XSResponseAsyncTask<Object, Result> {
	/**
	 * Taken from the runtime class, so log lines carry the concrete subclass name.
	 */
	private final String TAG = getClass().getSimpleName();

	/**
	 * 
	 * 网络请求的异步线程
	 * 
	 * @param context
	 *            上下文对象
	 * @param requestUrl
	 *            请求url链接
	 * @param responseInterFace
	 *            IXSResponseHandle
	 * @param handler
	 *            Handler
	 * @param requestType
	 *            1 (GET) or 0 (POST)
	 */
	public XSBaseAsyncTask(Context context, String requestUrl,
			IXSResponseHandle responseInterFace, Handler handler,
			int requestType) {
		super(context, requestUrl, responseInterFace, handler, requestType);
	}

	@Override
	protected XSHttpResult doInBackground(Object... params) {
		XSLog.p(TAG, "[Method: doInBackground]  start request.");
		XSHttpResult result = null;
		// A task cancelled before it starts sends nothing and returns null.
		if (isCancelled()) {
			result = null;
		} else {
			// Missing arguments, or a first argument that is not a RequestParams, also give null
			// without any request.
			if (params != null && params.length > 0
					&& params[0] instanceof RequestParams) {
				RequestParams param = (RequestParams) params[0];
				if (!SystemUtils.isNetworkConnected(getContext())) {
					handlerOffLineRequest(param);
				} else {
					XSLog.i(TAG, "[doInBackground]---------->>>get params:"
							+ params[0].toString());
					result = getRequestInterface().executeRequest(
							getRequestUrl(), getIXSResponseHandle(),
							getRequestType(), param);
				}
			}
		}
		return result;
	}

	// 无网络时：不允许离线缓存则通知UI，否则加入离线请求队列
	private void handlerOffLineRequest(RequestParams param) {
		// The cast requires the task's handler to be an XSResponseUIHandle; any other Handler type
		// throws ClassCastException here.
		if (!param.isOffCache()) {
			((XSResponseUIHandle) getHandler())
					.obtainMessage(533)
					.sendToTarget();
		} else {
			OffLineHttpReqestBean bean = new OffLineHttpReqestBean();
			// toString is called on all three parameter parts, so each of them must be non-null
			// when offline caching is on.
			bean.setRequestParam(param.getRequestParam().toString());
			bean.setRequestServerParam(param.getRequestServerParam().toString());
			bean.setRequestSubServer(param.getRequestSubParam().toString());
			bean.setRequestType(param.getRequestType());
			bean.setRequestUrl(param.getRequestUrl());
			OffLineHttpRequestQueue.getInstance().addRequest(bean);
			XSLog.i(TAG, "[handlerOffLineRequest] saveOfflineDataBase param:"
					+ param.toString());
		}
	}

}
