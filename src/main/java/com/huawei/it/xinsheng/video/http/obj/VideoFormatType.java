/*
 * Asks the server for the accepted upload formats, using the video key stored in the user's
 * SharedPreferences. It returns the formatstring field of a reply whose code is 1. Any other case,
 * including a null reply or unparsable JSON, yields an empty string.
 */
package com.huawei.it.xinsheng.video.http.obj;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.it.xinsheng.util.MyLog;
import com.huawei.it.xinsheng.video.http.data.HttpRequestFormatType;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoFormatType {
	private static final String TAG = "VideoFormatType";

	/**
	 * 获取视屏格式类型
	 * 
	 * @param context
	 * @param method
	 * @param uId
	 */
	public String getFormatVideoType(Context context, String method, String uId) {
		SharedPreferences spfs = context.getSharedPreferences(
				"com.huawei.user",
				Context.MODE_APPEND);
		// With an empty default, the request goes out with an empty key when none was stored.
		String videoKey = spfs.getString("videokey", "");

		String result = HttpRequestFormatType.getFormatUploadType(context,
				method, videoKey, uId);
		String fString = new String();
		if (result != null) {
			try {
				JSONObject obj = new JSONObject(result);
				int code = obj.optInt("code", 0);
				if (1 == code) {
					fString = obj.optString("formatstring", "");
				}
			}
			catch (JSONException e) {
				e.printStackTrace();
				MyLog.e(TAG, e.toString());
			}
			catch (Exception e) {
				e.printStackTrace();
				MyLog.e(TAG, e.toString());
			}
		}
		return fString;
	}
}
