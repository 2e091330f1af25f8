/*
 * Abstract base for objects that run an XSHttpMethod and hand the outcome to an XSHttpReceiver. It
 * keeps the Android Context given at construction so subclasses can reach resources and system
 * services.
 */
package com.huawei.it.xinsheng.xscomponent.request.http.control;

import android.content.Context;

import com.huawei.it.xinsheng.xscomponent.request.http.bean.XSHttpResult;
import com.huawei.it.xinsheng.xscomponent.request.http.methor.XSHttpMethod;
import com.huawei.it.xinsheng.xscomponent.request.http.receive.XSHttpReceiver;

/**
 * @description: XSHttpRequestControl
 * 
 */
public abstract class XSHttpRequestControl {

	/**
	 * Taken from the runtime class, so each subclass logs under its own simple name.
	 */
	protected final String LOG_TAG = getClass().getSimpleName();
	
	private Context context = null;
	
	public XSHttpRequestControl(Context context) {
		this.context = context;
	}
	
	public Context getContext() {
		return context;
	}
	
	/**
	 * @description: 执行http方法
	 * @param httpMethod
	 * @param httpReceiver
	 * @return
	 * @see: XSHttpRequestControl
	 */
	public abstract XSHttpResult executeHttpMethod(XSHttpMethod httpMethod, XSHttpReceiver httpReceiver);
}
