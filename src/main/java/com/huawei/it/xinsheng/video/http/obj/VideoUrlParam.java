/*
 * Fetches a converted video URL over HTTP and parses the JSON reply into a VideoUrlResult. The
 * object is returned even when the request or parsing fails, and its converUrl is set only when
 * the reply's code equals 1.
 */
package com.huawei.it.xinsheng.video.http.obj;

import android.util.Log;
import com.huawei.it.xinsheng.video.bean.VideoUrlResult;
import com.huawei.it.xinsheng.video.http.data.HttpRequestVideoUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoUrlParam {
	private static final String TAG = "VideoUrlParam";
	
	public VideoUrlResult getVideoUrlResult(final String method,
			final String key, final String converType,
			final String converUrl, final String uid){
		
		VideoUrlResult vdObj = new VideoUrlResult();
		String resultStr = HttpRequestVideoUrl.getUrlResultObject(method,
                key, converType, converUrl,  uid);
		// String.valueOf logs the text "null" when the request returns no string.
		Log.i(TAG, String.valueOf(resultStr));
		try {
			JSONObject jsonObj = new JSONObject(resultStr);
			int code = jsonObj.getInt("code");
			// Any other code leaves converUrl unset. A missing or non-integer "code" throws and is
			// caught below.
			if (1 == code) {
				vdObj.setConverUrl(jsonObj.optString("converUrl",""));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vdObj;
	}
}
