/*
 * Starts WebAppActivity2 for an H5 camera request and later hands the captured image path back to
 * the page. handleRsp depends on the web view and uri saved by handleReq and clears both after
 * replying. A reply arriving without a fresh request throws inside the try and is only printed.
 */
package com.huawei.anyoffice.web.h5;

import android.content.Context;
import android.content.Intent;

import com.huawei.anyoffice.sdk.ui.SDKWebview2;
import com.huawei.anyoffice.sdk.ui.WebAppActivity2;

import java.net.URI;

import org.json.JSONObject;

public class OpenCameraHandler implements IMessageHandler{
	private SDKWebview2 mWebView;
	private String mUri;

	public OpenCameraHandler() {

	}


	public OpenCameraHandler(Context context) {

	}

	@Override
	public void handleReq(SDKWebview2 web, JSONObject msg) {
		mWebView = web;
		mUri=msg.optString("uri");

		Intent intent = new Intent(mWebView.getContext(), WebAppActivity2.class);
		intent.putExtra("h5_uri", msg.optString("uri"));
		mWebView.getContext().startActivity(intent);


	}

	@Override
	public void handleRsp(Object msg) {
		try {
			String imgPath = (msg == null) ? "" : msg.toString();
			JSONObject jsonMessage = new JSONObject();
			jsonMessage.put("id",URI.create(mUri).getQuery());
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("path",imgPath);
			jsonMessage.put("data",jsonObject);


			mWebView.loadUrl("javascript:App.nativeCallback("+jsonMessage+")");
			mUri=null;
			mWebView=null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
