/*
 * Asks the IntegrationAssistantServlet endpoint which video formats may be uploaded and returns
 * the raw response text. Only method, key and an optional uid are sent. A failed request is logged
 * and produces an empty string.
 */
package com.huawei.it.xinsheng.video.http.data;

import android.content.Context;

import com.huawei.it.xinsheng.bbs.http.HttpRequstData;
import com.huawei.it.xinsheng.util.MyLog;
import com.huawei.it.xinsheng.video.util.VideoUtils;

import java.io.IOException;
import java.net.MalformedURLException;

/**
 * 
 * 上传视频格式查询接口
 * 
 */
public class HttpRequestFormatType
{
	private static final String TAG = "HttpRequestFormatType";

	/**
	 * 上传视频格式查询
	 * 
	 * @param method
	 *            方法名
	 * @param key
	 *            首次登陆时返回的key
	 * @param uid
	 *            用户id，为空时不传
	 * 
	 * @return 返回上传视频格式
	 */
	public static String getFormatUploadType(Context context, String method,
			String key ,String uid)
	{
		
		// The context argument is never read here; key arrives from the caller instead of shared
		// preferences.
		StringBuffer param = new StringBuffer();
		param.append("method=" + method);
		param.append("&key=" + key);
		// A uid is added only when VideoUtils.isN(uid) is false, so for that case the query holds
		// just method and key.
		if(!VideoUtils.isN(uid)) {
		    param.append("&uid=" + uid);
		}

		String url = HttpRequstData.getDecodeVideoStr(
				"http://app.vendor.example/video/", "IntegrationAssistantServlet?",
				param.toString());
		

		// The result stays empty if either exception is caught below.
		String returnData = new String();
		try
		{
			returnData = HttpRequstData.doRequest_video(url);
		}
		catch (MalformedURLException e)
		{
			MyLog.e(TAG, e.getMessage());
			e.printStackTrace();
		}
		catch (IOException e)
		{
			MyLog.e(TAG, e.toString());
			e.printStackTrace();
		}

		return returnData;
	}
}
