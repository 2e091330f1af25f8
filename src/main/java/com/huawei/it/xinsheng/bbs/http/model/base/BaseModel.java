/*
 * Base for request models: it keeps the Context and builds string, parser and paged requests from
 * the protocol chain singleton, with the url set. dispatchResult hands a result's what key,
 * response text and error code to the one listener that is set. When no listener is set, the
 * result is dropped.
 */
package com.huawei.it.xinsheng.bbs.http.model.base;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.protocol.ProtocolChain;
import z.td.component.protocol.request.base.PagedRequest;
import z.td.component.protocol.request.base.ParserRequest;
import z.td.component.protocol.request.base.WrapperRequest;

public abstract class BaseModel {

	protected Context context;
	private HttpResponseListener listener;
	
	public BaseModel(Context context) {
		this.context = context;
	}
	
	public void setListener(HttpResponseListener listener){
		this.listener = listener;
	}
	
	public void dispatchResult(String what, String responseResult, int errorCode){
		if(listener != null){
			listener.onResponse(what, responseResult, errorCode);
		}
	}
	
	protected WrapperRequest<String> newStringRequest(Context context, final String url){
		// The stored context is used here, not the argument.
		WrapperRequest<String> request = ProtocolChain.getInstance().createWrapperRequest(this.context);
		request.setUrl(url);
		return request;
	}

	protected ParserRequest<String> newObjectRequest(Context context, final String url) {
		ParserRequest<String> request = ProtocolChain.getInstance().createParserRequest(this.context);
		request.setUrl(url);
		return request;
	}
	
	protected PagedRequest<String> newPagedRequest(Context context, final String url, int page){
		// The chain builds a wrapper request, then a parser request from it, then the paged
		// request from that one; url and page go on the outer request.
		WrapperRequest<String> mWrapperRequest = ProtocolChain.getInstance().createWrapperRequest(context);
		ParserRequest<String> parserRequest = ProtocolChain.getInstance().wrapRequest(context, mWrapperRequest);
		PagedRequest<String> request = ProtocolChain.getInstance().createPagedRequest(context, parserRequest);
		request.setUrl(url);
		request.setPage(page);
		return request;
	}

	public JSONObject buildErrorJson(String message) throws JSONException {
		JSONObject json = new JSONObject();
		// code is the string "-400", not a number.
		json.put("code", "-400");
		json.put("desc", message);
		return json;
	}
}
