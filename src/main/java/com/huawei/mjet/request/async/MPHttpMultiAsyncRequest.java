/*
 * Runs one HTTP request synchronously by mapping a numeric request type to the matching
 * MPHttpRequest call, and returns that call's MPHttpResult. The context and an optional properties
 * map are fixed at construction. The properties go only to POST and PUT, and a null parameters
 * object is replaced by an empty map for every method.
 */
package com.huawei.mjet.request.async;

import android.content.Context;

import com.huawei.mjet.request.MPHttpRequest;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.receiver.MPHttpResult;
import com.huawei.hae.mcloud.bundle.log.LogTools;

import java.util.HashMap;
import java.util.Map;

public class MPHttpMultiAsyncRequest implements IHttpAsyncRequest{

    protected final String LOG_TAG = this.getClass().getSimpleName();
	private  Context context;
	/**
	 * When null, POST and PUT fall back to the overloads that take no properties.
	 */
	private Map<String,String> properties = null;

	public MPHttpMultiAsyncRequest(Context context, Map<String,String> properties){
		this.context = context;
		this.properties = properties;
	}


	@Override
	public  MPHttpResult executeRequest(String url, IHttpErrorHandler handler, int requstType, Object parameters) {
        LogTools.p(LOG_TAG, "[Method: executeRequest]" +
                                "request type: "+REQUEST_TYPE[requstType]+
                                "  url: "+url);
		MPHttpResult result = null;	
		// 0 is POST, 1 GET, 2 DELETE and 3 PUT; any other value throws a RuntimeException.
		switch (requstType) {
		case 0: // POST
			if(!(null==properties)){
				// With properties, the overload that takes properties and a trailing 0 is used;
				// the parameters are still swapped for an empty map when null.
				result = MPHttpRequest.requestPost(context, url, parameters == null ? (new HashMap<Object,Object>()):parameters, handler,properties, 0);
			}else{
				result = MPHttpRequest.requestPost(context, url, parameters == null ? (new HashMap<Object,Object>()):parameters, handler);
			}
			break;
		case 1: // GET
			if(parameters != null){
				result = MPHttpRequest.requestGet(context, url, parameters, handler);
			} else {
				result = MPHttpRequest.requestGet(context, url, new HashMap<Object,Object>(), handler);
			}
			break;
		case 2: // DELETE
			if(parameters != null){
				result = MPHttpRequest.requestDelete(context, url, parameters, handler);
			} else {
				result = MPHttpRequest.requestDelete(context, url, new HashMap<Object,Object>(), handler);
			}			
			break;
		case 3: // PUT
			if(!(null ==properties )){
				result = MPHttpRequest.requestPut(context, url, parameters == null ? (new HashMap<Object,Object>()):parameters, handler,properties, 0);
			}else{
				result = MPHttpRequest.requestPut(context, url, parameters == null ? (new HashMap<Object,Object>()):parameters, handler);
			}	
			break;
		default:
			throw new RuntimeException("Your requestType is invalid!");
		}
		return result;
	}

}
