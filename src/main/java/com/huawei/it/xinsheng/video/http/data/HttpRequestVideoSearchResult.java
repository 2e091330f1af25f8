/*
 * Builds a video search query from its ten arguments, sends it through
 * HttpRequstData.doRequest_video, and returns the raw response text. Network failures are logged
 * and swallowed, so callers get an empty string instead of an exception.
 */
package com.huawei.it.xinsheng.video.http.data;

import com.huawei.it.xinsheng.bbs.http.HttpRequstData;
import com.huawei.it.xinsheng.util.MyLog;

import java.io.IOException;
import java.net.MalformedURLException;

public class HttpRequestVideoSearchResult {
	private static String TAG = "HttpRequestVideoSearchResult";

	public static String getSearchResultObject(String method, String key,
			String uid, String lang, String videoCateId, String labelId,
			String size, String search, String currentPage, String sortType) {
		// Each argument is appended as given, and a null argument becomes the literal text null in
		// the query.
		StringBuffer params = new StringBuffer();
		params.append("method=" + method);
		params.append("&key=" + key);
		params.append("&uid=" + uid);
		params.append("&lang=" + lang);
		params.append("&videoCateId=" + videoCateId);
		params.append("&labelId=" + labelId);
		params.append("&size=" + size);
		params.append("&search=" + search);
		params.append("&currentPage=" + currentPage);
		params.append("&sortType=" + sortType);
		String url = HttpRequstData.getDecodeVideoStr(
				"http://app.vendor.example/video/",
				"IntegrationVideoServlet?", params.toString());
		String returnData = new String();

		try {

			returnData = HttpRequstData.doRequest_video(url);

		}

		catch (MalformedURLException e) {
			MyLog.e(TAG, e.getMessage());
			e.printStackTrace();
		}

		catch (IOException e) {
			MyLog.e(TAG, e.toString());
			e.printStackTrace();

		}

		// Empty when either exception was caught, because the request never assigned a value.
		return returnData;

	}

}
