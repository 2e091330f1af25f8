/*
 * Sends a GET request with the stored parameters turned into a query string. A Map is URL-encoded
 * as key=value pairs and a String is appended as is. excute() sends the request through the
 * NetworkBundle bus service after rewriting the URL into a Mag, stores the returned stream and
 * headers on the base class, and returns the result code. The direct-connection path instead
 * appends the parameters in openHttpUrlConnection, encrypts the query, and lets
 * setHttpURLConnectionParams set the GET method.
 */
package com.huawei.mjet.request.method;

import android.content.Context;
import android.os.Build;

import com.huawei.hae.mcloud.bundle.logbundle.utils.MLog;
import com.huawei.hae.mcloud.rt.mbus.access.BusAccessException;
import com.huawei.mjet.NetworkBundle;
import com.huawei.mjet.mcloud.model.Mag;
import com.huawei.mjet.mcloud.utils.Meap2MagUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MPGetMethod extends MPHttpMethod {

	public MPGetMethod(Context context, String url) {
		super(context, url);
	}

	public MPGetMethod(Context context, String url, Object params) {
		super(context, url);
		// Params stay untyped until getRequestGetUrl resolves them; a Map or a String changes the
		// URL, and any other type leaves it unchanged.
		this.setReqeustParams(params);
	}

	@Override
	public void disconnect() {
		// excute() in this class never opens a connection, so after the bus path this may be null
		// and nothing is closed.
		HttpURLConnection httpConn = getHttpURLConnection();
		if (httpConn != null) {
			httpConn.disconnect();
		}
	}

	@Override
	public int excute() throws IOException, KeyManagementException, NoSuchAlgorithmException {
		NetworkBundle service = NetworkBundle.Proxy.asInterface();
		try {
			// getUrl() first resolves the redirect and stores the result, then the parameters are
			// appended to that resolved URL.
			String url = getRequestGetUrl(getUrl(), getRequestParams());
			MLog.p(LOG_TAG, "转换前url：" + url);
			Mag mag = Meap2MagUtils.converseMeapUrl2Mag(url);
			url = mag.getUrl();
			// Storing the converted URL means later getUrl() calls resolve redirects starting from
			// the Mag URL.
			setUrl(url);
			MLog.p(LOG_TAG, "转换后url：" + url);
			Map<String, String> mcloudHeader = getMcloudHeader();
			// Removing the key keeps it out of the headers sent on the bus; only a value that
			// parses as "true" (any case) turns cookies on.
			Object isNeedObjCookie = mcloudHeader.remove("isNeedCookie");
			boolean isNeedCookie = false;
			if (isNeedObjCookie != null) {
				isNeedCookie = Boolean.parseBoolean(String.valueOf(isNeedObjCookie));
			}
			// Cookies are requested when either the Mag or the header flag asks for them.
			HashMap<String, Object> resultMap = service.httpGet(getContext(), url, null,
					(mag.isNeedCookie() ? true : isNeedCookie), isEncryptRequest(), mcloudHeader);
			// If the result map has no Integer under "code", 0 is returned.
			int retCode = 0;
			Object returnObj = resultMap.get("code");
			if (returnObj instanceof Integer) {
				retCode = (Integer) returnObj;
			}
			// These fallbacks are what the base getInputStream() and getHeaderFields() return
			// while no HttpURLConnection is set.
			this.setInputStream((InputStream) resultMap.get("result"));
			this.setHeaderFields((Map<String, List<String>>) resultMap.get("header"));
			return retCode;
		} catch (BusAccessException e) {
			MLog.e(LOG_TAG, "[Method:excute] IOException:" + e.getMessage(), e);
			// A bus failure is reported through its error code instead of being thrown.
			return e.getErrorCode();
		}
	}

	public String getRequestGetUrl(String url, Object paramsObj) throws UnsupportedEncodingException {
		if (paramsObj instanceof Map<?, ?>) {
			@SuppressWarnings("unchecked")
			Map<String, String> params = (Map<String, String>) paramsObj;
			return getRequestGetUrl(url, params);
		} else if (paramsObj instanceof String) {
			String params = (String) paramsObj;
			return getRequestGetUrl(url, params);
		}
		return url;
	}

	@Override
	public HttpURLConnection openHttpUrlConnection(String url) throws IOException, KeyManagementException, NoSuchAlgorithmException {
		// On the direct path the parameters are appended here; if encoding fails, the URL is used
		// without them.
		if (getRequestParams() != null) {
			try {
				url = getRequestGetUrl(url, getRequestParams());
			} catch (UnsupportedEncodingException e) {
				MLog.e(LOG_TAG, "", e);
			}
		}
		// Encryption runs after the parameters are appended, so the whole query string is
		// encrypted.
		url = getEncryptUrl(url);
		return super.openHttpUrlConnection(url);
	}

	@Override
	public void setHttpURLConnectionParams(HttpURLConnection httpURLConnection) throws ProtocolException, IOException {
		super.setHttpURLConnectionParams(httpURLConnection);
		// The GET method is set after this, so a connection on these old API levels still ends up
		// with method GET.
		if (Build.VERSION.SDK_INT <= 13) {// API 13 及以下做如下处理
			httpURLConnection.setDoOutput(true);
		}
		httpURLConnection.setRequestMethod("GET");
	}

	public String getRequestGetUrl(String url, Map<String, String> params) throws UnsupportedEncodingException {
		StringBuffer sb = new StringBuffer(url);
		if (params != null) {
			if ((sb.indexOf("?")) < 0) {
				sb.append("?");
			} else if (!params.isEmpty() && sb.charAt(sb.length() - 1) != '?' && sb.charAt(sb.length() - 1) != '&') {
				sb.append("&");
			}
			Object[] name = params.keySet().toArray();
			int count = name.length;
			for (int i = 0; i < count; i++) {
				// URLEncoder turns spaces into '+' and escapes reserved characters; keys and
				// values must be non-null Strings.
				sb.append(URLEncoder.encode((String) name[i], "UTF-8"));
				sb.append("=");
				sb.append(URLEncoder.encode(params.get(name[i]), "utf-8"));
				if (i != count - 1) {
					sb.append("&");
				}
			}
		}
		return sb.toString();
	}

	/**
	 * The string is appended verbatim with no encoding, so it must already be an encoded query
	 * such as "a=1&b=2".
	 */
	public String getRequestGetUrl(String url, String paramsStr) throws UnsupportedEncodingException {
		StringBuffer sb = new StringBuffer(url);
		if (paramsStr != null) {
			if ((sb.indexOf("?")) < 0) {
				sb.append("?");
			} else if (paramsStr.length() > 0 && sb.charAt(sb.length() - 1) != '?' && sb.charAt(sb.length() - 1) != '&') {
				sb.append("&");
			}
			sb.append(paramsStr);
		}
		return sb.toString();
	}
}
