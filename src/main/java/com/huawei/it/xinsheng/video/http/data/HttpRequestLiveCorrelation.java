/*
 * Fetches a list of related live items from the IntegrationVideoServlet endpoint, limited by size,
 * and returns the raw response text. The arguments are appended unencoded, with uid optional.
 * Failures are logged and yield an empty string.
 */
package com.huawei.it.xinsheng.video.http.data;

import com.huawei.it.xinsheng.bbs.http.HttpRequstData;
import android.util.Log;
import com.huawei.it.xinsheng.util.MyLog;
import com.huawei.it.xinsheng.video.util.VideoUtils;

import java.io.IOException;
import java.net.MalformedURLException;

/**
 * 根据id获取相关直播 组队接口
 * 
 * 
 */
public class HttpRequestLiveCorrelation {

	private static String TAG = "HttpRequestLiveCorrelation";

	/**
	 * 根据id获取相关视直播组队接口
	 * 
	 * @param method
	 *            方法名
	 * @param userKey
	 *            首次登陆时返回的userKey
	 * @param uid
	 *            用户id，为空时不传
	 * @param lang
	 *            返回的国际化语言参数
	 * @param size
	 *            一页请求的条数
	 * @return 查询结果
	 */
	public static String getVideoLiveCorrelaParam(String method,
			String userKey, String uid, String lang, String size) {
		// The order sent is method, key, optional uid, lang, size. No infoId or page number is
		// included.
		StringBuffer param = new StringBuffer();
		param.append("method=" + method);
		param.append("&key=" + userKey);
		// The uid pair is omitted when VideoUtils.isN(uid) is true.
		if (!VideoUtils.isN(uid)) {
			param.append("&uid=" + uid);
		}

		param.append("&lang=" + lang);
		param.append("&size=" + size);

		// This targets IntegrationVideoServlet, not the IntegrationAssistantServlet path used by
		// the comment requests.
		String url = HttpRequstData.getDecodeVideoStr("http://app.vendor.example/video/",
				"IntegrationVideoServlet?", param.toString());

		Log.i(TAG, "request method=" + method);
		// The caller receives this empty string when the request throws.
		String returnData = new String();
		try {
			returnData = HttpRequstData.doRequest_video(url);
		} catch (MalformedURLException e) {
			MyLog.e(TAG, e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			// An IOException is logged at info level, while a MalformedURLException is logged at
			// error level.
			MyLog.i(TAG, e.toString());
			e.printStackTrace();
		}

		return returnData;
	}
}
