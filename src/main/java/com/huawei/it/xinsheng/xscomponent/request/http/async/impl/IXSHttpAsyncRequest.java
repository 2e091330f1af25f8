package com.huawei.it.xinsheng.xscomponent.request.http.async.impl;

import com.huawei.it.xinsheng.xscomponent.request.handle.impl.IXSResponseHandle;
import com.huawei.it.xinsheng.xscomponent.request.http.bean.XSHttpResult;

/**
 * @description: IXSHttpAsyncRequest
 * 
 */
public interface IXSHttpAsyncRequest {

	/**
	 * Values for the requestType argument of executeRequest.
	 */
	public static final int REQUEST_POST = 0;
	public static final int REQUEST_GET = 1;
	
	/**
	 * @description: executeRequest
	 * @param path
	 * @param iResponseHandle
	 * @param requestType
	 * @param obj
	 * @return
	 * @see: IXSHttpAsyncRequest
	 */
	public XSHttpResult executeRequest(String path, IXSResponseHandle iResponseHandle, int requestType, Object obj);
}
