/*
 * Sends an HTTP GET through the base request class. connect() builds a fresh connection through
 * the two overrides here: one adds the request and server params to the URL, and the other sets
 * the GET method. excute() then connects and returns the response status code.
 */
package com.huawei.it.xinsheng.xscomponent.request.http.methor;

import android.content.Context;
import android.os.Build;

import com.huawei.it.xinsheng.util.SystemUtils;
import com.huawei.it.xinsheng.xscomponent.utility.XSLog;

import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;

public class XSHttpGetMethod extends XSHttpMethod{

	/**
	 * Defined Log Tag
	 */
	private final String LOG_TAG = getClass().getSimpleName();
	/**
	 * Constructor function
	 * @param context
	 * @param url  The http url 
	 */
	public XSHttpGetMethod(Context context, String url) {
		super(context, url);		
	}
	/**
	 * Constructor function
	 * @param context
	 * @param url  The http url 
	 * @param requestParams http get request params
	 * @param serverParams 
	 */
	public XSHttpGetMethod(Context context, String url,Object requestParams,Object serverParams){
		super(context,url);
		setRequestParams(requestParams);
		setServerParam(serverParams);
	}
	
	@Override
	public int excute() throws IOException {
		// Replaces any earlier connection, so the params must be set before this call because they
		// are read while the URL is built.
		super.connect();
		// Stays 0 when no connection was built.
		int statusCode = 0;
		HttpURLConnection conn = getHttpURLConnection();
		if (conn != null) {
			conn.connect();
			try {
				statusCode = conn.getResponseCode();
			}catch (EOFException e) {
				XSLog.i(LOG_TAG, e);
				// Retries once after an EOFException. A second one propagates to the caller.
				statusCode = conn.getResponseCode();
			}			
		}
		return statusCode;
	}
	

	@Override
	protected HttpURLConnection openHttpUrlConnection(String url) throws IOException {
		if(getRequestParams() != null){
			// The URL goes through SystemUtils.getRequestGetUrlParams twice, with the request
			// params first and the server params second, and a null set skips its pass.
			url = SystemUtils.getRequestGetUrlParams(url, getRequestParams());
		}
		if(getServerParam() != null){
			url = SystemUtils.getRequestGetUrlParams(url, getServerParam());
		}
		return super.openHttpUrlConnection(url);
	}
	
	@Override
	protected void setHttpURLConnectionParams(HttpURLConnection httpConnection)throws ProtocolException, IOException {
		super.setHttpURLConnectionParams(httpConnection);		
		// On API level 13 and lower the connection is also marked for output. Newer levels keep
		// only the input flag set by the base class.
		if (Build.VERSION.SDK_INT <= 13) { 			
			httpConnection.setDoOutput(true);
		}
		httpConnection.setRequestMethod("GET");		
	}

	@Override
	public void disConnect() {
		HttpURLConnection conn = getHttpURLConnection();
		if(conn != null){
			conn.disconnect();
		}		
	}
}
