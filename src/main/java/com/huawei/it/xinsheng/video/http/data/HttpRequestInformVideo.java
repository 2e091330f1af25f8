/*
 * Reports an item to the IntegrationAssistantServlet endpoint with a free-text reason and returns
 * the raw response text. The reason is the only value that gets URL-encoded, because it is
 * user-written text. All other values go into the query as given, and a failed request yields an
 * empty string.
 */
package com.huawei.it.xinsheng.video.http.data;

import com.huawei.it.xinsheng.bbs.http.HttpRequstData;
import com.huawei.it.xinsheng.util.MyLog;
import com.huawei.it.xinsheng.video.util.VideoUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLEncoder;

/**
 * 
 * 视频举报
 * 
 */
public class HttpRequestInformVideo
{

	private static final String TAG = "HttpRequestInformVideo";

	/**
	 * 调用举报接口
	 * 
	 * @param method
	 *            方法名
	 * @param key
	 *            首次登陆时返回的key
	 * @param uid
	 *            用户id，为空时不传
	 * @param infoId
	 *            上传成功后的infoId
	 * @param content
	 *            举报的理由
	 * 
	 * @return 返回举报的结果
	 */
	public static String informEnlegalityVideo(String method, String key,String uid,
			String infoId, String content)
	{

		// Parameter order is method, key, an optional uid, infoId, then the encoded content.
		StringBuffer param = new StringBuffer();
		param.append("method=" + method);
		param.append("&key=" + key);
		// uid is skipped when VideoUtils.isN(uid) is true.
		if(!VideoUtils.isN(uid)) {
		  param.append("&uid=" + uid);
		}
		param.append("&infoId=" + infoId);
		try {
			// UTF-8 encoding escapes spaces, '&' and non-ASCII text so the reason cannot break the
			// query. If the encoding exception were raised, content would stay unencoded.
			content = URLEncoder.encode(content, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			MyLog.e(TAG, e1.getMessage());
			e1.printStackTrace();
		}
		param.append("&content=" + content);

		String url = HttpRequstData.getDecodeVideoStr("http://app.vendor.example/video/", "IntegrationAssistantServlet?", param.toString());
				
		// This stays empty when doRequest_video throws.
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
