/*
 * String protocol that goes straight to the network with a POST to getUrl and no paging;
 * subclasses give the URL and the headers.
 */
package com.huawei.it.xinsheng.news.protocol.base;

import com.android.volley.Response;
import com.android.volley.AuthFailureError;
import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.huawei.it.xinsheng.news.util.ToastUtil;

import java.util.Map;

/**
 * 
 *String的请求，没分页数据
 */
public abstract class ZStringProtocol extends BaseProtocol<String> {

	private StringRequest stringRequest;

	public ZStringProtocol(Context context) {
		super(context);
	}

	@Override
	public Request<String> createRequest() {
		String url = getUrl();
		ToastUtil.log(url);
		// The listener serves as both the success and the error callback.
		stringRequest = new ProtocolStringRequest(this, Request.Method.POST,
				url, listener, listener);
		// 设置为不重试
		int timeOut = 10000;
        // Ten seconds per attempt with zero retries, so a single timeout fails the request.
        stringRequest.setRetryPolicy((new DefaultRetryPolicy(timeOut, 0, 1.0F)));
		return stringRequest;
	}

	@Override
	public boolean isLocalFirst() {
		return false;
	}

	@Override
	protected abstract String getUrl();
	
	protected abstract Map<String, String> getHeaders();

	/** The protocol's POST, with the headers that the protocol gives. */
	static class ProtocolStringRequest extends StringRequest {
		private final ZStringProtocol owner;

		ProtocolStringRequest(ZStringProtocol owner, int method, String url,
				Response.Listener<String> listener, Response.ErrorListener errorListener) {
			super(method, url, listener, errorListener);
			this.owner = owner;
		}

		@Override
		public Map<String, String> getHeaders() throws AuthFailureError {
			Map<String, String> headers = owner.getHeaders();
			// A null from getHeaders falls back to Volley's default headers.
			return headers != null ? headers : super.getHeaders();
		}
	}
}
