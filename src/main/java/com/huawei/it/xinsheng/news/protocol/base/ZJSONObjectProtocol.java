/*
 * JSON-object protocol that goes straight to the network and pages its requests. pageNum moves
 * with nextPage, previousPage, setPage and resetPage, and each createRequest adds it and the page
 * size to the parameters, either in the JSON body or as a query on the URL. The request uses
 * getMethod, which is POST by default, and one ProtocolListener for both success and error.
 */
package com.huawei.it.xinsheng.news.protocol.base;

import com.android.volley.Response;
import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.huawei.it.xinsheng.news.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ZJSONObjectProtocol extends BaseProtocol<JSONObject> {

	private JsonObjectRequest jsonRequest;
	protected int pageNum;
	private int pageLimit;
	private Context context2;

	public ZJSONObjectProtocol(Context context) {
		super(context);
		this.context2 = context;
		// getFirstPage and getPageSize run during construction, before a subclass's fields are
		// set, so overrides must not rely on those fields; the page size is fixed from then on.
		pageNum = getFirstPage();
		pageLimit = getPageSize();
	}

	/**
	 * 请求的相关参数
	 */
	public abstract JSONObject buildParams();

	@Override
	public final Request<JSONObject> createRequest() {
		String url = getUrl();
		JSONObject params = buildParams();
		if (isParamsEnabled()) {
			if (isBodyPost()) {
				try {
					// With the defaults, the first request carries p=1 and limit=20.
					params.put(getPageKey(), pageNum);
					params.put(getLimitKey(), pageLimit);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				// ToastUtil.buildQuery gets the same key and value pairs.
				url = url
						+ ToastUtil.buildQuery(
								true,
								new String[]{getPageKey(), "" + pageNum,
								getLimitKey(), "" + pageLimit});
			}
		}
		ToastUtil.log(url);

		jsonRequest = new ProtocolJsonRequest(this, getMethod(), url, params,
				listener, listener, context2);
		int timeOut = 10000;
		// Ten seconds per attempt with zero retries, so a single timeout fails the request.
		jsonRequest.setRetryPolicy((new DefaultRetryPolicy(timeOut, 0, 1.0F)));
		return jsonRequest;
	}

	@Override
	public boolean isLocalFirst() {
		return false;
	}

	/**
	 * 是否需要设置params
	 * @return
	 */
	public boolean isParamsEnabled(){
		return true;
	}
	
	/**
	 * 请求方式
	 */
	public int getMethod() {
		return Request.Method.POST;
	}

	/**
	 * 设置为post数据分页
	 * 
	 * @return
	 */
	public boolean isBodyPost() {
		return false;
	}

	@Override
	protected abstract String getUrl();

	public int getFirstPage() {
		return 1;
	}

	public int getPageSize() {
		return 20;
	}

	public String getPageKey() {
		return "p";
	}

	public String getLimitKey() {
		return "limit";
	}

	public boolean isPaged() {
		return true;
	}

	public void nextPage() {
		pageNum++;
	}

	public int getPage() {
		return pageNum;
	}

	public void setPage(int pageNum) {
		this.pageNum = pageNum;
	}

	public void previousPage() {
		// E.g. page 3 becomes 2, while page 1 or below goes back to getFirstPage.
		if (pageNum > 1)
			pageNum--;
		else
			resetPage();
	}

	public void resetPage() {
		pageNum = getFirstPage();
	}

	/** The protocol's request of a JSON object, with its parameters as the JSON body. */
	static class ProtocolJsonRequest extends JsonObjectRequest {
		ProtocolJsonRequest(ZJSONObjectProtocol owner, int method, String url, JSONObject params,
				Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Context context) {
			super(method, url, params, listener, errorListener);
		}
	}
}
