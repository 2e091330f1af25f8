/*
 * Starts JSON requests to the video service. Each method builds a URL through UrlManager.videoUrl2
 * from a method name and alternating key/value pairs, then hands it to Requester.reqJson together
 * with the caller's callback.
 */
package com.huawei.it.xinsheng.lib.publics.video.download;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.request.Requester;

import java.net.URLEncoder;

import z.td.component.utils.Logger2;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;

import org.json.JSONObject;

public class DownloadRequest {

	/**
	 * UTF-8 form encoding turns "a b/c" into "a+b%2Fc"; if encoding throws, the input is returned
	 * unchanged.
	 */
	public static String encodeURL(String url) {
		try {
			return URLEncoder.encode(url, "UTF-8");
		} catch (Exception e) {
			Logger2.debug("---Exception---" + e.getMessage());
			return url;
		}
	}

	public static void reqUrlResultObject(Context context, String method,
			String converType, String converUrl, HttpResponseCallback<JSONObject> mResponse) {
		// converUrl is itself a URL, so it is encoded before being passed as a value, while
		// converType goes in raw.
		Requester.reqJson(context, UrlManager.videoUrl2(method, "converType",
				converType, "converUrl", encodeURL(converUrl)), mResponse);
	}

	public static void reqVideoData(Context context, String method,
			String infoId, String conType, HttpResponseCallback<JSONObject> callback) {
		// infoId and conType are passed without encoding.
		Requester.reqJson(context, UrlManager.videoUrl2(method, "infoId", infoId,
				"conType", conType), callback);
	}
}
