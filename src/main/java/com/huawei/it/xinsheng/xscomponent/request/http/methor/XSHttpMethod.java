package com.huawei.it.xinsheng.xscomponent.request.http.methor;

import android.content.Context;

import com.huawei.it.xinsheng.xscomponent.request.XSRequest;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;

/**
 * @see Description:Base class of the http methods
 *
 */
public class XSHttpMethod extends XSRequest{

	/**
	 * 60 * 1000 = 60,000 ms, used as both the connect and the read timeout.
	 */
	private final int REQUEST_TIME_OUT = 60*1000;
	private Context context = null;
	private String url = "";
	private Object params = null;
	private Object postParams = null;
	private HttpURLConnection httpURLConnection = null;
	private Object serverParam = null;

	/**
	 * The connection is opened first and configured second. Being final keeps that order, while
	 * subclasses override each step. The field is assigned here so getHttpURLConnection sees the
	 * new connection.
	 */
	protected final HttpURLConnection initHttpURLConnection(String url) throws IOException {
		httpURLConnection = openHttpUrlConnection(url);
		setHttpURLConnectionParams(httpURLConnection);
		return httpURLConnection;
	}
	
	/**
	 * Subclasses rewrite the url before calling this. A malformed url throws
	 * MalformedURLException, an IOException.
	 */
	protected HttpURLConnection openHttpUrlConnection(String url) throws IOException {
		URL targetUrl = new URL(url);
		httpURLConnection = getHttpURLConnection(targetUrl);		
		return httpURLConnection;
	}
	
	/**
	 * The cast expects an http or https url; any other scheme yields a connection that is not an
	 * HttpURLConnection and the cast throws.
	 */
	private HttpURLConnection getHttpURLConnection(URL targetUrl) throws IOException{
		if(targetUrl == null){
			return null;
		}else{
			return (HttpURLConnection) targetUrl.openConnection();
		}		
	}
			
	/**
	 * A null connection is skipped. Subclasses call this first and then add their own settings.
	 */
	protected void setHttpURLConnectionParams(HttpURLConnection httpConnection) throws ProtocolException, IOException {
		if(httpConnection != null){
			httpConnection.setDoInput(true);
			httpConnection.setConnectTimeout(REQUEST_TIME_OUT);
			httpConnection.setReadTimeout(REQUEST_TIME_OUT);
		}
	}

	/**
	 * Constructor function 
	 * @param context
	 * @param url  The http url 
	 */
	public XSHttpMethod(Context context, String url){
		// The context is passed up to XSRequest and also kept here for getContext.
		this(context);
		this.context = context;
		this.url = url;
	}
	/**
	 * Constructor function 
	 * @param context
	 */
	public XSHttpMethod(Context context) {
		super(context);
	}
	/**
	 * Get http request url 
	 * @return  http url
	 */
	public String getUrl() {
		return url;
	}
	/**
	 * Set http request url
	 * @param url  The http url 
	 */
	public void setUrl(String url) {
		this.url = url;
	}
	@Override
	public Context getContext() {
		return context;
	}

	public Object getRequestParams() {
		return params;
	}
	/**
	 * Set http requtst params 
	 * @param params
	 */
	public void setRequestParams(Object params) {
		this.params = params;
	}
	/**
	 * Get http url connection(HttpURLConnection)
	 * @return
	 */
	public HttpURLConnection  getHttpURLConnection(){
		return httpURLConnection;
	}
	@Override
	public void connect() throws IOException {
		// Every call builds a new connection and replaces the stored one. The previous one is
		// disconnected first.
		if (httpURLConnection != null) {
			httpURLConnection.disconnect();
		}
		httpURLConnection = initHttpURLConnection(url);
	}
	/**
	 * Does nothing here; subclasses close their own connection.
	 */
	@Override
	public void disConnect() {
		
	}
	/**
	 * Get the input stream 
	 * @return
	 * @throws IOException
	 */
	public InputStream getInputStream() throws IOException {
		// Returns null until connect has run.
		return httpURLConnection != null ? httpURLConnection.getInputStream(): null;
	}
	/**
	 * Get the output stream 
	 * @return
	 * @throws IOException
	 */
	public OutputStream getOutputStream() throws IOException {
		return httpURLConnection != null ? httpURLConnection.getOutputStream() : null;
	}
	public static final String SESSION_TIME_OUT = "\"errorInfo\":\"(1000) Please use w3 account login, try again.\"";
	public static final String REQUEST_URL_TIME_OUT = "\"errorInfo\":\"(10011)Request Error,Please try again later\"";
	public static final String SESSION_TIME_OUT_CH = "请使用w3账号登录";
	public static final String SESSION_TIME_OUT_EN = "Please use w3 account login";
	/**
	 * Get the Post  request params 
	 * @return
	 */
	public Object getPostParams() {
		return postParams;
	}
	/**
	 * Set the Post request params 
	 * @param postParams
	 */
	public void setPostParams(Object postParams) {
		this.postParams = postParams;
	}
	/**
	 * Get the server request params 
	 * @return
	 */
	public Object getServerParam() {
		return serverParam;
	}
	/**
	 * Set the server request params 
	 * @param serverParam
	 */
	public void setServerParam(Object serverParam) {
		this.serverParam = serverParam;
	}
}
