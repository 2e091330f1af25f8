/*
 * POST request for one byte range of a resource, so a download can be fetched in pieces. It only
 * adds a Range header on top of what XSHttpPostMethod already sets on the connection.
 */
package com.huawei.it.xinsheng.xscomponent.request.download.breakpoint.method;

import android.content.Context;

import com.huawei.it.xinsheng.xscomponent.request.http.methor.XSHttpPostMethod;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.util.Map;

public class BPHttpPostMethod extends XSHttpPostMethod{
    
	private long startPos;
	
	private long endPos;
	
	/**
	 * Passes null as the parameter map and otherwise delegates to the full constructor.
	 */
	public BPHttpPostMethod(final Context context, final String url, final long startPos, final long endPos) {
		this(context, url, null, startPos, endPos);
	}
	
	public BPHttpPostMethod(final Context context, final String url, final Map<String, String> params, final long startPos, final long endPos) {
		super(context, url, params, null, null);
		this.startPos = startPos;
		this.endPos = endPos;
	}

	/**
	 * Runs the base setup first and then adds the header. Both ends are inclusive, so startPos
	 * 1024 and endPos 2047 send "bytes=1024-2047" and ask for the second 1024 bytes.
	 */
	@Override
	protected void setHttpURLConnectionParams(final HttpURLConnection httpConnection) throws ProtocolException, IOException {
		super.setHttpURLConnectionParams(httpConnection);
		if(httpConnection != null) {
			httpConnection.setRequestProperty("Range", "bytes=" + startPos + "-" + endPos);
		}
		
	}
}
