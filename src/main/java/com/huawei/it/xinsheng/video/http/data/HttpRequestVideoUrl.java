/*
 * Requests a converted video address from the video servlet, sending the method, key, conversion
 * type and source URL as query parameters. It returns the raw response text, or an empty string
 * when the request fails with a logged exception.
 */
package com.huawei.it.xinsheng.video.http.data;

import com.huawei.it.xinsheng.bbs.http.HttpRequstData;
import com.huawei.it.xinsheng.util.MyLog;
import com.huawei.it.xinsheng.video.util.VideoUtils;

import java.io.IOException;
import java.net.MalformedURLException;

public class HttpRequestVideoUrl {
	private static String TAG = "HttpRequestVideoUrl";

	public static String getUrlResultObject(String method, String key,
	        String converType, String converUrl, String uid) {
		StringBuffer params = new StringBuffer();
		params.append("method=" + method);
		params.append("&key=" + key);
		params.append("&converType=" + converType);
		params.append("&converUrl=" + converUrl);
		// uid is left out when VideoUtils.isN rejects it.
		if (!VideoUtils.isN(uid))
			params.append("&uid=" + uid);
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

		return returnData;
	}

}
