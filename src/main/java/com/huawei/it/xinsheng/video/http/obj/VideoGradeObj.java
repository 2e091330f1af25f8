/*
 * Requests the grade record of one video for a user and maps the reply into a VideoGradeResult. It
 * returns null when the code is not 1 or parsing fails before that check.
 */
package com.huawei.it.xinsheng.video.http.obj;

import android.content.Context;

import android.util.Log;
import com.huawei.it.xinsheng.util.MyLog;
import com.huawei.it.xinsheng.video.bean.VideoGradeResult;
import com.huawei.it.xinsheng.video.http.data.HttpRequestGrade;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoGradeObj {
	private static String TAG = "VideoGradeObj";

	public VideoGradeResult getVideoGradeResult(Context context, String method,
	        String key, String nickId, String infoId, String uid) {
		VideoGradeResult vdObj = null;
		String result = HttpRequestGrade.getVideoGrade(context, method, nickId,
		        infoId, uid);
		Log.i(TAG, "test gradeurl" + result);
		try {
			JSONObject jsonObj = new JSONObject(result);
			int resultCode = jsonObj.getInt("code");
			if (1 == resultCode) {
				vdObj = new VideoGradeResult();
				JSONArray jArrays = jsonObj.getJSONArray("result");

				// Each element overwrites the same three fields, so the values of the last element
				// remain.
				for (int i = 0; i < jArrays.length(); i++) {
					JSONObject obj = jArrays.getJSONObject(i);
					vdObj.setInfoId(obj.optString("infoId", ""));
					vdObj.setGrade(obj.optString("grade", ""));
					vdObj.setNickId(obj.optString("nickId", ""));
				}
			}
		} catch (JSONException e) {
			// A failure after the object is created returns it partly filled.
			e.printStackTrace();
			MyLog.e(TAG, e.toString());
		} catch (Exception e) {
			e.printStackTrace();
			MyLog.e(TAG, e.toString());
		}

		return vdObj;
	}
}
