/*
 * Sends an HTTP POST built on the base request class, either as a URL-encoded form or, when
 * posString equals POST_FILE, as a multipart upload of one file. excute() first lets the base
 * connect() create the connection through the overrides here, which add the request and server
 * params to the URL and set POST, output and no caching. It then writes the body with
 * outputRequestParams before it connects and reads the status code. posString is shared state that
 * picks the body format.
 */
package com.huawei.it.xinsheng.xscomponent.request.http.methor;

import android.content.Context;

import com.huawei.it.xinsheng.util.SystemUtils;
import com.huawei.it.xinsheng.xscomponent.utility.XSLog;

import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

public class XSHttpPostMethod extends XSHttpMethod{
	
	private final String LOG_TAG = getClass().getSimpleName();
	public static final String POST_FILE = "post_file";
	/**
	 * Empty by default, which selects the URL-encoded form body. Set it to POST_FILE for
	 * multipart.
	 */
	private String posString = "";
	/**
	 * Constructor function
	 * @param context
	 * @param url The http url
	 * @param requestParams normal params
	 * @param postParams post params
	 * @param serverParams server params
	 */
	public XSHttpPostMethod(Context context, String url, Object requestParams, Object postParams, Object serverParams){
		super(context, url);
		setRequestParams(requestParams);
		setPostParams(postParams);
		setServerParam(serverParams);
	}

	/**
	 * Constructor function
	 * @param context
	 * @param url The http url
	 * @param postType post type, e.g. POST_FILE
	 */
	public XSHttpPostMethod(Context context, String url, String postType){
		super(context, url);
		// This constructor sets no params, so post params must be set through setPostParams or no
		// body is written.
		posString = postType;
	}

	@Override
	public int excute() throws IOException {
		super.connect();
		// Must run before conn.connect() and getResponseCode(), because request headers and the
		// body can only be set before the request is sent.
		outputRequestParams();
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
	
	protected void outputRequestParams(){
		DataOutputStream outputStream = null;
		if (getPostParams() != null && getHttpURLConnection() != null) {
			// Form bodies are encoded up front so their length can go into Content-Length. File
			// uploads skip this step and stream in chunks instead.
			byte[] parameters = posString.equals(POST_FILE) ? null : convertParams2bytes(getPostParams());
		    // Must match the boundary written in writeOutPutStream, or the parts cannot be split
		    // on the receiving side.
		    String boundary = "******";//数据分隔线
            if(posString.equals(POST_FILE)){
                getHttpURLConnection().setChunkedStreamingMode(8192);
                // For uploads this replaces the 60 second read timeout set by the base class with
                // 15 seconds.
                getHttpURLConnection().setReadTimeout(15000);
                getHttpURLConnection().setDoOutput(true);
                getHttpURLConnection().setUseCaches(false);
                getHttpURLConnection().setRequestProperty("Connection", "Keep-Alive");
                getHttpURLConnection().setRequestProperty("Charset", "UTF-8");
                getHttpURLConnection().setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
            }else {
			    getHttpURLConnection().setRequestProperty("Content-Length", String.valueOf(parameters.length));
            }

			outputStream = null;
			try{
				outputStream = new DataOutputStream(getHttpURLConnection().getOutputStream());
                if(posString.equals(POST_FILE)) {
                    writeOutPutStream(outputStream, getPostParams());
                }else {
                    outputStream.write(parameters, 0, parameters.length);
                }
				outputStream.flush();
			}catch(IOException e){
				// Write failures are logged and not rethrown, so excute() still goes on to read
				// the status code.
				XSLog.e(LOG_TAG, "", e);
			}finally{
				SystemUtils.closeOutputStream(outputStream, LOG_TAG);
			}				
		} 
	}
	
	@Override
	protected HttpURLConnection openHttpUrlConnection(String url)
			throws IOException {
		if(getRequestParams() != null){
			url = SystemUtils.getRequestGetUrlParams(url, getRequestParams());
		}
		if(getServerParam() != null){
			url = SystemUtils.getRequestGetUrlParams(url, getServerParam());
		}
		return super.openHttpUrlConnection(url);
	}

	@Override
	protected void setHttpURLConnectionParams(HttpURLConnection httpConnection) throws IOException {
		super.setHttpURLConnectionParams(httpConnection);
		httpConnection.setRequestMethod("POST");		
		httpConnection.setDoOutput(true);
		httpConnection.setUseCaches(false);
	}	
	/**
	 * A Map goes to the Map overload. Any other object is sent as its toString() bytes in the
	 * platform default charset.
	 */
	private byte[] convertParams2bytes(Object params)  {
		if(params instanceof Map<?,?>){
			return  convertParams2bytes((Map<String,String>) params);
		}else{
			return params.toString().getBytes();
		}		
	}

    /**
     * Writes one multipart part: the opening boundary, then for key fileName a Content-Disposition
     * header, and for key byteSize the raw bytes copied 8192 at a time, then the closing boundary.
     * Other keys are ignored. The header comes before the data only if the map iterates fileName
     * before byteSize. A non-Map or empty map writes nothing.
     */
    private void writeOutPutStream(DataOutputStream outputStream, Object postParams)throws IOException {
        if(postParams instanceof Map<?, ?>){
            Map<String, Object> param = (Map<String, Object> ) postParams;
            if (!param.isEmpty()) {
                Iterator<Map.Entry<String, Object>> iteror = param.entrySet().iterator();

                String lineEnd = "\r\n";
                String twoMinus = "--";

                String BOUNDARY =  "******"; //数据分隔线
                outputStream.writeBytes(twoMinus + BOUNDARY + lineEnd);

                while (iteror.hasNext()) {
                    Map.Entry<String, Object> element = iteror.next();
                    String fileName = element.getKey().toString();
                    Object valueObject = element.getValue();

                    if(fileName.equals("fileName")&&valueObject instanceof String){
                        // Keeps the text after the last '/', so /sdcard/a.jpg gives a.jpg. A name
                        // with no '/' is kept whole, because lastIndexOf returns -1 and the
                        // substring starts at 0.
                        outputStream.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\""
                                + ((String) valueObject).substring(((String) valueObject).lastIndexOf("/") + 1)
                                + "\""
                                + lineEnd);
                        outputStream.writeBytes(lineEnd);
                    }

                    if(fileName.equals("byteSize")&&valueObject instanceof byte[]) {
                        InputStream is = new ByteArrayInputStream((byte[])valueObject);
                        byte[] bytes = new byte[8192];
                        int len = 0;
                        while ((len=is.read(bytes))!=-1){
                            outputStream.write(bytes,0,len);
                        }
                        outputStream.writeBytes(lineEnd);
                        SystemUtils.closeInputStream(is,LOG_TAG);
                    }
                }
                outputStream.writeBytes(twoMinus + BOUNDARY + twoMinus + lineEnd);

            }
        }
    }
	
	/**
	 * Builds key=value pairs joined by '&' in map iteration order, URL-encoding each value as
	 * UTF-8 but leaving keys as they are. For example, {a: "x y", b: "1"} becomes a=x+y&b=1. If
	 * encoding fails, the raw value is appended. An empty map gives an empty array.
	 */
	private byte[] convertParams2bytes(Map<String, String> param){
		StringBuffer stringBuffer = new StringBuffer();
		if(!param.isEmpty()){
			Iterator<Map.Entry<String, String>> iteror = param.entrySet().iterator();			
			while(iteror.hasNext()){
				Map.Entry<String, String> element = iteror.next();
				stringBuffer.append(element.getKey().toString());
				stringBuffer.append("=");
				try {
					stringBuffer.append(URLEncoder.encode(element.getValue().toString(),
							"UTF-8"));
				} catch (Exception e) {
					XSLog.e(LOG_TAG, "", e);
					stringBuffer.append(element.getValue().toString());
				}
				stringBuffer.append("&");
			}
			if (stringBuffer.length() > 0) {
				// Remove the last char '&'
				stringBuffer = stringBuffer.deleteCharAt(stringBuffer.length()-1);
			}
		}
	    
		byte[] data = stringBuffer.toString().getBytes();         
		return data;	
	}

	/**
	 * Disconnects the stored connection, if one was built.
	 */
	public void disconnect() {
		HttpURLConnection conn = getHttpURLConnection();
		if(conn != null){
			conn.disconnect();
		}		
	}

    public String getPosString() {
        return posString;
    }

    public void setPosString(String posString) {
        this.posString = posString;
    }
}
