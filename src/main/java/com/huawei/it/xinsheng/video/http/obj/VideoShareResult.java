/*
 * Asks the server to email a video to an address and reports whether it accepted. The user id
 * comes from the cell entry of the com.huawei.user preferences. It is sent, with the video id,
 * title, note and recipient, through HttpRequstData.doShareToEmailPost.
 */
package com.huawei.it.xinsheng.video.http.obj;

import android.content.Context;

import com.huawei.it.xinsheng.bbs.http.HttpRequstData;
import com.huawei.it.xinsheng.util.MyLog;

import org.json.JSONObject;

/**
 * 分享电子邮件，消息之后，服务器返回的数据
 * 
 * 
 */
public class VideoShareResult {
	private static final String TAG = "VideoShareResult";

	public VideoShareResult() {

	}

	/**
	 * 分享邮件
	 * 
	 * @param context
	 *            上下文
	 * @param infoId
	 *            视频ID
	 * @param title
	 *            视频标题
	 * @param content
	 *            分享的备注
	 * @param emailTo
	 *            邮箱
	 * @return 是否发送成功,成功返回真，否则返回假。
	 */
	public boolean getVideoShareResult(Context context, String infoId,
			String title, String content, String emailTo) {
		boolean result = false;
		String method = "http://app.example/video/IntegrationAssistantServlet?method=shareMailVideo";
		String uid = context.getSharedPreferences(
				"com.huawei.user", Context.MODE_APPEND).getString("cell", "");
		try {
			String resultString = HttpRequstData.doShareToEmailPost(context,
					method, uid, infoId, title, content, emailTo);
			// A null reply returns false at once. The code is read with optInt defaulting to 0, so
			// only an explicit code of 1 gives true. Any exception, malformed JSON included, is
			// logged and also gives false.
			if (resultString == null) {
				return result;
			} else {
				JSONObject jobject = new JSONObject(resultString);
				int code = jobject.optInt("code", 0);
				if (1 == code) {
					result = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			MyLog.e(TAG, e.toString());
		}
		return result;
	}
}
