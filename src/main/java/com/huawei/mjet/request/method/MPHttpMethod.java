/*
 * Holds everything one HTTP request needs: URL, parameters, custom headers, timeouts, the
 * encryption flag and the trace id. A response reaches callers in one of two ways.
 * initHttpURLConnection opens a direct HttpURLConnection, applies the standard headers and then
 * the custom ones. Alternatively, a subclass stores a stream and headers obtained elsewhere
 * through setInputStream and setHeaderFields. getInputStream and getHeaderFields prefer the live
 * connection and fall back to those stored values. Every getUrl() call resolves redirects and
 * overwrites the stored URL, and getEncryptUrl AES-encrypts the query when isEncryptRequest() is
 * true.
 */
package com.huawei.mjet.request.method;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.fastjson.JSON;
import com.huawei.mjet.core.encode.MPEncode;
import com.huawei.mjet.request.redirectservice.MPDealRedirectServiceManager;
import com.huawei.mjet.system.AppConfiguration;
import com.huawei.mjet.utility.Commons;
import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.mjet.utility.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import org.json.JSONObject;

public abstract class MPHttpMethod {

	/**
	 * Resolves to the runtime subclass name, for example "MPGetMethod".
	 */
	public final String LOG_TAG = getClass().getSimpleName();
	
	/**
	 * May be a Map, String, JSONObject or any object; getJsonParams and subclasses decide how it
	 * is serialized.
	 */
	private Object params = null;
	// 请求私有链接
	private HttpURLConnection httpConnection = null;
	
	/** 请求头参数集合 */
	private HashMap<String, String> properties = null;

	private Map<String, String> mcloudHeader;
	private String url;

	/**
	 * Both timeouts are in milliseconds; 60 * 1000 is 60 seconds.
	 */
	private int connectTimeout = 60 * 1000;
	private int readTimeout = 60 * 1000;

	private int maxTryCount = 2; /** 重试次数参数 **/
	/**
	 * Read by isEncryptRequest(); the default 0 encrypts only when the app is configured to
	 * encrypt all requests.
	 */
	private int requestEncryptStatus = 0;/** 请求加密标志 **/
	private Context context;

	private String tranceId = "";

	/**
	 * These are only consulted while httpConnection is null.
	 */
	private InputStream     mInputStream;        //mcloud输入流
	private Map<String, List<String>> mHeaderFields;       //mcloud http返回头
	
	public MPHttpMethod(Context context, String url) {
		this.url = url;
		// The application context is kept rather than the one passed in; a null context throws
		// here.
		this.context = context.getApplicationContext();
		properties = new HashMap<String, String>();
	}

	public String dealRedirectUrl(String url) {
		String targerUrl = null;
		targerUrl = MPDealRedirectServiceManager.getInstance().getServiceUrlWithLevel(context, url);
		LogTools.d(LOG_TAG, "[Method:dealRedirectUrl]  the real url to request is :" + targerUrl);
		return targerUrl;
	}

	public abstract void disconnect();

	public int excute() throws IOException, KeyManagementException, NoSuchAlgorithmException {
		// The base version only opens and configures a connection on the redirect-resolved,
		// encrypted URL and returns 0 without reading a response.
		this.httpConnection = initHttpURLConnection(getEncryptUrl(this.getUrl()));
		return 0;
	}

	public int getConnectTimeout() {
		return connectTimeout;
	}

	public Context getContext() {
		return this.context;
	}

	public String getEncryptUrl(String url) {
		String requestUrl = url;
		if (isEncryptRequest() && (url.indexOf("?") > 0)) {
			String prefixUrl = url.substring(0, url.indexOf("?"));
			String paraUrl = url.substring(url.indexOf("?") + 1, url.length());
			try {
				if (StringUtils.isEmptyOrNull(paraUrl)) {
					requestUrl = prefixUrl;
				} else {
					// Without an available AES key the query is kept in plain text.
					if (!StringUtils.isEmptyOrNull(Commons.getAESKey(getContext()))) {
						paraUrl = MPEncode.bytes2String(MPEncode.getAESEncrypt(Commons.getAESKey(getContext()),
								paraUrl.getBytes("utf-8"), true));
					}
					requestUrl = prefixUrl + "?" + paraUrl;
				}
			} catch (Exception e) {
				LogTools.e(LOG_TAG, "request params AES Encrypt error.", e);
			}
		}
		return requestUrl;
	}

	public String getHeaderField(int position) {
		if (httpConnection != null){
			// Header lookups by index need a direct connection; on the bus path these return null.
			return httpConnection.getHeaderField(position);           //mcloud返回实例，返回null
		}
		return null;
	}

	public String getHeaderFieldKey(int position) {
		if (httpConnection != null){
			return httpConnection.getHeaderFieldKey(position);       //mcloud返回实例，返回null
		}
		return null;
	}

	public Map<String, List<String>> getHeaderFields() {
		if (httpConnection != null){
			// A live connection takes precedence over headers stored by setHeaderFields.
			return httpConnection.getHeaderFields();
		}else if(mHeaderFields != null){
			return mHeaderFields;
		}
		return null;
	}

	/**
	 * 获取HttpUrlConnection 连接
	 */
	public HttpURLConnection getHttpURLConnection() {
		return httpConnection;
	}

	public InputStream getInputStream() throws IOException {
		if (httpConnection != null) {
			// On a direct connection this reads the response and can throw IOException.
			return httpConnection.getInputStream();
		}else if (mInputStream != null){
			return mInputStream;
		}
		
		return null;
	}

	public String getJsonParams() {
		if (params instanceof String) {
			return (String) params;
		} else if (params instanceof JSONObject) {
			return ((JSONObject) params).toString();
		} else {
			// Any other object, such as a Map or bean, is serialized to JSON text by fastjson.
			return JSON.toJSONString(params);
		}
	}

	public int getMaxTryCount() {
		return maxTryCount;
	}

	public Map<String, String> getMcloudHeader() {
		// The map persists across calls. Each call re-merges properties and overwrites uuid,
		// client, lang, traceId and urlEncode, so keys a caller removed come back if they are in
		// properties.
		if (mcloudHeader == null) {
			mcloudHeader = new HashMap<String, String>();
		}
		mcloudHeader.putAll(properties);
		mcloudHeader.put("uuid", Commons.getPhoneUid(getContext()));
		mcloudHeader.put("client", Commons.getVersionName(getContext()));
		mcloudHeader.put("lang", Commons.getLanguage(getContext()));
		mcloudHeader.put("traceId", getTranceId());
		mcloudHeader.put("urlEncode", "false");
		return mcloudHeader;
	}

	public int getReadTimeout() {
		return readTimeout;
	}

	public Object getRequestParams() {
		return params;
	}

	public String getTranceId() {
		return tranceId;
	}

	public String getUrl() {
		// This has a side effect: each call runs redirect resolution on the current URL and stores
		// the result.
		url = dealRedirectUrl(url);
		return url;
	}

	public final HttpURLConnection initHttpURLConnection(String urlStr) throws IOException,
			KeyManagementException, NoSuchAlgorithmException, ProtocolException {
		// Order matters: open first, then the standard headers, then custom properties, so a
		// custom header with the same name replaces a standard one.
		this.httpConnection = null;
		this.httpConnection = openHttpUrlConnection(urlStr);
		setHttpURLConnectionParams(httpConnection);
		setProperties();
		return httpConnection;
	}

	public boolean isEncryptRequest() {
		if (AppConfiguration.isEncryptAllRequest()) {
			// Examples: with encrypt-all on, status 0 or 1 (any value up to 1) encrypts and 2 does
			// not; with it off, only status 1 encrypts.
			return (this.requestEncryptStatus <= 1);
		} else {
			return (this.requestEncryptStatus == 1);
		}
	}

	/**
	 * 判断与或建立http或https URLConnection
	 */
	@SuppressLint("DefaultLocale")
	public HttpURLConnection openHttpUrlConnection(String url) throws IOException,
			KeyManagementException, NoSuchAlgorithmException {

		if (!url.startsWith("https") && AppConfiguration.isHttps()) {
			// custom platform "is_https" parameter to select the use of http such as(false) or https(true) protocol
			url = url.replaceFirst("^http", "https");
			this.url = url;
			LogTools.p(LOG_TAG, "[is_https=true]:replace http with https");
		}

		URL URL = new URL(url);
		
		// 代理判断逻辑
        Proxy proxy = null;
        ConnectivityManager conn = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conn.getActiveNetworkInfo();
        
		// A proxy is used only on a mobile network whose extra info is "cmwap" and whose default
		// host and port are available; otherwise the connection is direct.
		if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
			String extraInfo = info.getExtraInfo();
			if ("cmwap".equals(extraInfo)) {
				String host = android.net.Proxy.getDefaultHost();
				int port = android.net.Proxy.getDefaultPort();
				if (null != host && -1 != port) {
					InetSocketAddress sa = new InetSocketAddress(host, port);
					Proxy.Type type = Proxy.Type.HTTP;
					proxy = new Proxy(type, sa);
				}
			}
		}
		// For the host matched below, the default SSLSocketFactory is set explicitly; other https
		// hosts keep the connection's own defaults.
		if (URL.getProtocol().toLowerCase().equals("https")) {
			if ("http://portal.example".endsWith(URL.getHost())) {// 特殊处理：业务证书
				HttpsURLConnection httpsConnection = (HttpsURLConnection) getHttpURLConnection(URL, proxy);
				Object socketFactory = SSLSocketFactory.getDefault();
				httpsConnection.setSSLSocketFactory((SSLSocketFactory) socketFactory);
				httpConnection = httpsConnection;
				LogTools.p(LOG_TAG, "[business certificate]:" + URL);
			} else {// 其他https请求：使用系统默认的证书及主机名校验
				HttpsURLConnection httpsConnection = (HttpsURLConnection) getHttpURLConnection(URL, proxy);
				httpConnection = httpsConnection;
				LogTools.p(LOG_TAG, "[default certificate]:" + URL);
			}
		} else {// 普通http请求
			httpConnection = getHttpURLConnection(URL, proxy);
		}
		// The new connection is also stored in httpConnection, so header and stream lookups use
		// it.
		return httpConnection;
	}

	public void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	//mcloud设置返回头
	public void setHeaderFields(Map<String, List<String>> headers){
		mHeaderFields = headers;
	}
	/**
	 * 设置HttpURLConnection
	 */
	public void setHttpConnection(HttpURLConnection httpURLConnection) {
		this.httpConnection = httpURLConnection;
	}

	/**
	 * 设置httpConnection一些参数，如cookie
	 */
	public void setHttpURLConnectionParams(HttpURLConnection httpURLConnection)
			throws ProtocolException, IOException {
		if (httpURLConnection != null) {
			httpURLConnection.setDoInput(true);
			httpURLConnection.setConnectTimeout(getConnectTimeout());
			httpURLConnection.setReadTimeout(getReadTimeout());
	
			// The SSO cookie is the only Cookie header, because setProperties() skips custom
			// cookie entries.
			String cookies = Commons.getSSOCookie(context);
			LogTools.i(LOG_TAG, "[Method:setHttpURLConnectionParams] cookie set");
			httpURLConnection.setRequestProperty("Cookie", cookies);
	
			//以下部分需要放入到请求头中
			// uuid:用户唯一标志
			httpURLConnection.setRequestProperty("uuid", Commons.getPhoneUid(context));
			// 客户端版本号
			httpURLConnection.setRequestProperty("client", Commons.getVersionName(context));
			// 客户端语言
			httpURLConnection.setRequestProperty("lang", Commons.getLanguage(context));
			LogTools.i(LOG_TAG,
					"[Method:setHttpURLConnectionParams] getLanguage:" + Commons.getLanguage(context));
			// 客户端加密标记
			httpURLConnection.setRequestProperty("clientParams", isEncryptRequest() ? "1" : "0");
			String traceId = getTranceId();
			// 日志跟踪traceId，用于日志跟踪
			httpURLConnection.setRequestProperty("traceId", traceId);
			// Calling getUrl() here runs redirect resolution once more and may change the stored
			// URL.
			LogTools.p(LOG_TAG, "[Method:setHttpURLConnectionParams] traceId =" + traceId
					+ ",url =" + getUrl());
		}
	}

	//mcloud 设置InputStream
	public void setInputStream(InputStream inputStream) throws IOException {
		mInputStream = inputStream ;
	}
	
	public void setMaxTryCount(int maxTryCount) {
		this.maxTryCount = maxTryCount;
	}

	public void setMcloudHeader(Map<String, String> header) {
		if (mcloudHeader == null) {
			mcloudHeader = new HashMap<String, String>();
		}
		// Entries added here stay, but getMcloudHeader() overwrites its five fixed keys.
		mcloudHeader.putAll(header);
	}

	/**
	 * 添加请求头
	 */
	public void setProperties(Map<String, String> properties) {
		this.properties.putAll(properties);
	}

	/**
	 * 添加单个请求头
	 */
	public void setProperty(String key, String value)
	{
 		this.properties.put(key, value);
 	}
	
	/**
	 * 设置头
	 */
	private void setProperties()	
	{
		// Applying custom headers needs an open connection; without one this does nothing.
		if (null == httpConnection)
		{
			return;
		}
		// Null keys or values are skipped, as are names containing "Cookie" or "cookie", so
		// "Set-Cookie" is skipped too.
		for (Map.Entry<String, String> entry : properties.entrySet()) { 
			String key = entry.getKey();                  
			String value = entry.getValue();
			//不设置Cookie,防止和自动生成的Cookie冲突
			if (null == key || null == value
					|| key.contains("Cookie") || key.contains("cookie")) 
			{
				continue;
			}
			httpConnection.setRequestProperty(key, value);
		}
	    
	}
	

	public void setReadTimeout(int readTimeout) {
		this.readTimeout = readTimeout;
	}

	public void setReqeustParams(Object params) {
		this.params = params;
	}

	public void setRequestEncryptStatus(int requestEncryptStatus) {
		this.requestEncryptStatus = requestEncryptStatus;
	}

	public void setTranceId(String tranceId) {
		this.tranceId = tranceId;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
	private HttpURLConnection getHttpURLConnection(URL URL, Proxy proxy) throws IOException {
		HttpURLConnection connection = null;
		if (null == URL) {
			return connection;
		}
		// The proxy is used when given, otherwise the system default route; a null URL yields a
		// null connection.
		if (proxy != null) {
			connection = (HttpURLConnection) URL.openConnection(proxy);
		} else {
			connection = (HttpURLConnection) URL.openConnection();
		}
		return connection;
	}

	public static HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
		public boolean verify(String hostname, SSLSession session) {
			return true;
		}
	};
	public static TrustManager[] xtmArray = new MPTmArray[] { new MPTmArray() };

	private static void trustAllHosts() throws NoSuchAlgorithmException, KeyManagementException {
		SSLContext sslContext = SSLContext.getInstance("TLS");
		sslContext.init(null, xtmArray, new SecureRandom());
		HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
	}
}
