package com.huawei.it.xinsheng.xscomponent.request.http.receive;

import android.content.Context;

import com.huawei.it.xinsheng.xscomponent.request.handle.impl.IXSResponseHandle;
import com.huawei.it.xinsheng.xscomponent.request.http.bean.XSHttpResult;
import com.huawei.it.xinsheng.xscomponent.request.http.methor.XSHttpMethod;
import com.huawei.it.xinsheng.xscomponent.utility.XSLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

/**
 * 接收http请求结果：读出返回内容（GZIP压缩的先解压），是JSON的写入JSON结果，错误交给错误处理handle
 */
public class XSHttpResultReceive extends XSHttpReceiver {

	private Context context = null;
	private IXSResponseHandle responseHandle = null;

	public XSHttpResultReceive(Context context, IXSResponseHandle responseHandle) {
		this.context = context;
		this.responseHandle = responseHandle;
	}

	@Override
	public XSHttpResult receiveHttpResult(XSHttpMethod httpMethod, XSHttpResult httpResult) {
		if (httpMethod == null || httpResult.getResponseCode() != 200) {
			if (responseHandle != null) {
				Object msg = httpResult.getResponseResult();
				responseHandle.handleErrorCode(httpResult.getResponseCode(), msg == null ? null : msg.toString());
			}
			return httpResult;
		}
		String content = null;
		InputStream in = null;
		try {
			in = httpMethod.getInputStream();
			if ("gzip".equalsIgnoreCase(httpMethod.getHttpURLConnection().getContentEncoding())) {
				in = new GZIPInputStream(in);
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			content = new String(out.toByteArray(), "utf-8");
		} catch (IOException e) {
			XSLog.e(LOG_TAG, e.getMessage(), e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					XSLog.e(LOG_TAG, e.getMessage(), e);
				}
			}
		}
		httpResult.setResponseResult(content);
		if (content == null) {
			return httpResult;
		}
		try {
			JSONObject json = new JSONObject(content.trim());
			if (responseHandle == null || !responseHandle.handleErrorInfo(json)) {
				httpResult.setResponseJSONResult(json);
			}
		} catch (JSONException e) {
			XSLog.e(LOG_TAG, e.getMessage(), e);
		}
		return httpResult;
	}
}
