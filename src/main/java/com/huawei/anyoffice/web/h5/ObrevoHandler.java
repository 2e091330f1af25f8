/*
 * Turns a URI message into an ACTION_VIEW intent aimed at the URI's scheme and host only, with
 * fixed extras src 202 and target 103. The intent also carries, as extra "uri", the decoded value
 * that follows "uri=" or "packageName=" in the query. handleMessage takes the raw string and a
 * Context, while handleReq reads the message's "data" field and launches from the web view's
 * context. Parse and launch failures are dropped silently, and handleRsp does nothing.
 */
package com.huawei.anyoffice.web.h5;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.anyoffice.sdk.ui.SDKWebview2;

import java.net.URI;
import java.net.URLDecoder;

import org.json.JSONObject;

public class ObrevoHandler implements IMessageHandler{
	private SDKWebview2 mWebView;
	private String mUri;

	public ObrevoHandler() {

	}


	public ObrevoHandler(Context context) {

	}

	public void handleMessage(Context mContext,String data) {
		URI uri;
		try {
			uri = URI.create(data);
		} catch (IllegalArgumentException e) {
			return;
		}

		String url=uri.getScheme()+"://"+uri.getHost();


		String packageName = null;

		String query = uri.getQuery();
		if (!TextUtils.isEmpty(query)) {
			// "uri=" is tried first and wins, and its value runs to the end of the query, so
			// "uri=a&b=c" yields "a&b=c".
			if (query.contains("uri=")) {
				packageName = query.substring(query.indexOf("uri=")+4);
			} else if (query.contains("packageName=")) {
				packageName = query.substring(query.indexOf("packageName=")+12);
			}
			// the query may carry neither parameter
			if (packageName != null) {
				// getQuery already decodes percent escapes, so this second pass also turns '+'
				// into spaces.
				packageName = URLDecoder.decode(packageName);
			}
		}

		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			intent.putExtra("src", 202);
			intent.putExtra("target", 103);
			intent.putExtra("uri",packageName);
			mContext.startActivity(intent);
		} catch (Exception e) {
		}
	}



	@Override
	public void handleReq(SDKWebview2 web, JSONObject msg) {
		mWebView = web;
		mUri=msg.optString("data");

		URI uri;
		try {
			uri = URI.create(mUri);
		} catch (IllegalArgumentException e) {
			return;
		}

		// This has the same scheme-and-host reduction and query extraction as handleMessage,
		// applied to the "data" field.
		String url=uri.getScheme()+"://"+uri.getHost();


		String packageName = null;

		String query = uri.getQuery();
		if (!TextUtils.isEmpty(query)) {
			if (query.contains("uri=")) {
				packageName = query.substring(query.indexOf("uri=")+4);
			} else if (query.contains("packageName=")) {
				packageName = query.substring(query.indexOf("packageName=")+12);
			}
			// the query may carry neither parameter
			if (packageName != null) {
				packageName = URLDecoder.decode(packageName);
			}
		}

		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			intent.putExtra("src", 202);
			intent.putExtra("target", 103);
			intent.putExtra("uri",packageName);
			mWebView.getContext().startActivity(intent);
		} catch (Exception e) {
		}
	}

	@Override
	public void handleRsp(Object msg) {

	}
}
