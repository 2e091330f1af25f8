/*
 * Loads the parameters of a live video and copies them from the JSON reply into a
 * VideoDetailResult. The object exists only when code is 1. For any other code, or when parsing
 * fails before that check, null is returned.
 */
package com.huawei.it.xinsheng.video.http.obj;

import android.util.Log;
import com.huawei.it.xinsheng.util.MyLog;
import com.huawei.it.xinsheng.video.bean.VideoDetailResult;
import com.huawei.it.xinsheng.video.http.data.HttpRequestLiveDetailParam;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播视频详情
 * 
 * @Class Name VideoDetailLiveparam
 */
public class VideoDetailLiveparam {
	private static final String TAG = "VideoDetailLiveparam";

	public VideoDetailResult getVideoDetailResult(String method, String userKey,
	        String uid, String lang, String infoId) {
		VideoDetailResult vdObj = null;
		String result = HttpRequestLiveDetailParam.getVideoDetailParam(method,
		        userKey, uid, lang, infoId);
		// String.valueOf turns a null reply into the text null before it is logged.
		Log.i(TAG, String.valueOf(result));
		try {
			JSONObject jsonObj = new JSONObject(result);
			int resultCode = jsonObj.getInt("code");
			if (1 == resultCode) {
				vdObj = new VideoDetailResult();
				JSONArray jArrays = jsonObj.getJSONArray("result");

				// Every element writes into the same object, so with several elements the values
				// of the last one are kept.
				for (int i = 0; i < jArrays.length(); i++) {
					JSONObject obj = jArrays.getJSONObject(i);
					vdObj.setChanName(obj.optString("chanName", ""));
					vdObj.setLiveTitle(obj.optString("liveTitle", ""));
					vdObj.setChanName(obj.optString("chanId", ""));
					vdObj.setDirectTimeEnd(obj.optString("directTimeEnd", ""));
					vdObj.setDescription(obj.optString("description", ""));
					vdObj.setBtvUrl(obj.optString("btvUrl", ""));
					vdObj.setDirectTimeStart(obj.optString("directTimeStart",
					        ""));
				}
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

		return vdObj;
	}
}
