package com.huawei.it.xinsheng.xscomponent.request.http.receive;

import com.huawei.it.xinsheng.xscomponent.request.http.bean.XSHttpResult;
import com.huawei.it.xinsheng.xscomponent.request.http.methor.XSHttpMethod;

/**
 * 接收http请求结果
 */
public abstract class XSHttpReceiver {

	protected final String LOG_TAG = getClass().getSimpleName();

	/**
	 * 读取请求的返回内容，写入请求结果
	 */
	public abstract XSHttpResult receiveHttpResult(XSHttpMethod httpMethod, XSHttpResult httpResult);
}
