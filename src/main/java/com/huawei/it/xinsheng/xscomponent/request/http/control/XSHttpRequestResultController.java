/*
 * Runs one XSHttpMethod under a retry budget and turns every ending into an XSHttpResult for the
 * receiver. The result starts from a default; the loop checks connectivity, calls excute(), and
 * retries non-200 codes and exceptions. Normal failures and exceptions both bump requestCount, so
 * they share the same three tries. The final code is stored, the receiver gets the method and
 * result, and the method is disconnected.
 */
package com.huawei.it.xinsheng.xscomponent.request.http.control;

import android.content.Context;

import com.huawei.it.xinsheng.xscomponent.request.OffLineQueue;
import com.huawei.it.xinsheng.xscomponent.request.handle.XSResponseMsgEnum;
import com.huawei.it.xinsheng.xscomponent.request.http.bean.XSHttpResult;
import com.huawei.it.xinsheng.xscomponent.request.http.methor.XSHttpMethod;
import com.huawei.it.xinsheng.xscomponent.request.http.receive.XSHttpReceiver;
import com.huawei.it.xinsheng.xscomponent.utility.CResoure;
import com.huawei.it.xinsheng.util.SystemUtils;
import com.huawei.it.xinsheng.xscomponent.utility.XSLog;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.UnknownHostException;

/**
 * @description: XSHttpRequestResultController
 * 
 */
public class XSHttpRequestResultController extends XSHttpRequestControl {

	private Context context = null;
	private OffLineQueue<XSHttpMethod> requestQueue = null;
	
	public XSHttpRequestResultController(Context context) {
		super(context);
		this.context = context;
	}
	
	@Override
	public XSHttpResult executeHttpMethod(XSHttpMethod httpMethod, XSHttpReceiver httpReceiver) {

		XSLog.p(LOG_TAG, "[XSHttpRequestResultController] executeHttpMethod start connect-------->>>>>");
		XSHttpResult httpResult = initHttpResult();
		// A null method skips the loop and reaches the receiver with the default code 5001 and the
		// try-later text.
		if(httpMethod == null) {
			return httpReceiver.receiveHttpResult(httpMethod, httpResult);
		}
		int requestCount = 0;
		int responseCode = 0;
		call:
		while( true) {
			try {
				do {
					// With no network the call ends before any try; the method is queued only when
					// a queue has been set.
					if( !SystemUtils.isNetworkConnected(context) ) {
						responseCode = XSResponseMsgEnum.NO_NETWORK.code;
						httpResult.setResponseResult( getContext().getText( CResoure.getStringsId(getContext(), "xs_network_alert")));
						if(requestQueue != null) {
							requestQueue.addRequest(httpMethod);
						}
						break call;
					}
					
					if( httpMethod == null ) {
						break call;
					}
					responseCode = httpMethod.excute();
					if(-1 == responseCode) {//-1 结束请求，不再重试
						break call;
					}
					if( responseCode != 200 ) {
						requestCount ++;
					}
				} while(requestCount < 3 && responseCode != 200);
				if(responseCode == 200) {
					break;
				}
			} catch (Exception e) {
				if(!(e instanceof InterruptedIOException)) {//线程中断引发的异常直接继续循环
					XSLog.e(LOG_TAG, e.getMessage(), e);
					StringBuilder err = new StringBuilder(e.getClass().getName());
					err.append(":").append(e.getMessage());
					// Any other IOException stops retrying at once. The method is closed and
					// cleared and the outer loop ends, so the receiver is called with a null
					// method.
					if(e instanceof IOException) {
						
						XSResponseMsgEnum.getErrorMsg(getContext(), XSResponseMsgEnum.IOEXCEPTION);
						String errStr = null;
						if(e instanceof UnknownHostException) {
							responseCode = XSResponseMsgEnum.UNKNOW_HOST_EXCEPTION.code;
							errStr = XSResponseMsgEnum.getErrorMsg(getContext(), XSResponseMsgEnum.UNKNOW_HOST_EXCEPTION);
						} else {
							responseCode = XSResponseMsgEnum.UNKNOW_EXCEPTION.code;
							errStr = XSResponseMsgEnum.getErrorMsg(getContext(), XSResponseMsgEnum.UNKNOW_EXCEPTION);
						}
						httpResult.setResponseResult(errStr);

						requestCount ++;
						XSLog.p(LOG_TAG ,"[Method:executeHttpMethod]connect-->retry--->" + requestCount);
						httpMethod.disConnect();
						httpMethod = null;
						break;
					}
				}
				// Other exceptions count as a try and go back round the loop; after 3 tries the call
				// ends as a timeout.
				if(++requestCount < 3) {
					continue;
				}
			}
			// 重试次数用完仍未成功，按超时处理
			responseCode = XSResponseMsgEnum.SOCKET_TIMEOUT.code;
			httpResult.setResponseResult(XSResponseMsgEnum.getErrorMsg(getContext(), XSResponseMsgEnum.SOCKET_TIMEOUT));
			httpMethod.disConnect();
			break;
		}
		
		httpResult.setResponseCode(responseCode);
		// The receiver may return a different result object, and that becomes the return value.
		// The method is disconnected only after the receiver has been handed it.
		httpResult = httpReceiver.receiveHttpResult(httpMethod, httpResult);
		if(httpMethod != null) {
			httpMethod.disConnect();
		}
		return httpResult;
	}
	
	/**
	 * @description: 初始消息
	 * @return
	 * @see: XSHttpRequestResultController
	 */
	private XSHttpResult initHttpResult() {
		// Code 5001 survives only for a null method, since every other path sets the code at the
		// end. The try-later text stays wherever no path replaces it, as after a -1 or 200
		// response.
		XSHttpResult httpResult = new XSHttpResult();
		httpResult.setResponseCode(5001);
		httpResult.setResponseResult( getContext().getText(CResoure.getStringsId(getContext(), "xs_try_later")));
		return httpResult;
	}
	
}
