/*
 * Turns a string response into calls on overridable hooks. handleResponse passes on the raw text,
 * parses it as a JSON object, dispatches on its code and always ends with onFinished. Every hook
 * and listener callback here is empty, so a subclass overrides only the ones it needs.
 */
package com.huawei.it.xinsheng.news.listener;

import com.huawei.it.xinsheng.news.listener.ProtocolListener;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.news.util.ToastUtil;

public class ZStringNewRequestListenerImpl implements ProtocolListener {
	private Context context;

	/**
	 * 构造
	 * @param context 显示activity
	 */
	public ZStringNewRequestListenerImpl(Context context) {
		this.context = context;
	}

	@Override
	public void onCancelled() {
		
	}

	@Override
	public void onError(VolleyError error) {
		
	}

	@Override
	public void onResponse(Object response) {
		// A response that is not a String fails here with ClassCastException, before any hook
		// runs.
		final String result = (String) response;
		handleResponse(result);
	}

	/**
	 * 请求完成
	 */
	public void onFinished() {
		
	}

	@Override
	public void onStart() {
	}

	
	/**
	 * onMessage:(提示消息). <br/>
	 * @param value 文字
	 */
	public void onMessage(String value) {
		
	}

	/**
	 * onDataReceived:(接收数据成功). <br/>
	 * @param message 文字
	 */
	public void onDataReceived(String message) {
		
	}

	/**
	 * onRawResponse:(接收数据). <br/>
	 * @param message 接收数据
	 */
	public void onRawResponse(String message) {
		
	}

	/**
	 * handleResponse:(处理数据). <br/>
	 * @param response 接收数据
	 */
	public final void handleResponse(String response) {
		// Runs once, before parsing, for every response.
		onRawResponse(response);
		try {
			JSONObject jo = JSON.parseObject(response);
			// When parsing yields no object, the response takes the same error-toast path as
			// malformed JSON.
			if (jo == null) {
				throw new JSONException("empty response");
			}
			// Code 0 passes the desc text to onMessage, code 1 passes the whole unparsed response
			// to onDataReceived, and any other code calls no hook. getIntValue gives 0 when code
			// is absent, so such a response takes the onMessage path.
			body: switch (jo.getIntValue("code")) {
			case 0:
				String jsonBody = jo.getString("desc");
				onMessage(jsonBody);
				break body;
			case 1:
				onDataReceived(response);
				break body;
			default:
				break;
			}
		} catch (JSONException e) {
			ToastUtil.showToast((CharSequence) (ToastUtil.getString(R.string.news_data_error)+e.toString()));
			e.printStackTrace();
		}finally{
			onFinished();
		}
	}

}
