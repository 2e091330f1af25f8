/*
 * Fetches the live video channel list and parses each entry into a VideoCorrelaResult inside a
 * VideoCorrelationObj. Unlike the comment parser, it returns null when the code is not 1 or the
 * reply cannot be parsed, so callers must check for null before reading the list.
 */
package com.huawei.it.xinsheng.video.http.obj;

import android.util.Log;

import com.huawei.it.xinsheng.util.MyLog;
import com.huawei.it.xinsheng.lib.publics.video.bean.VideoCorrelaResult;
import com.huawei.it.xinsheng.lib.publics.video.bean.VideoCorrelationObj;
import com.huawei.it.xinsheng.video.http.data.HttpRequestLiveCorrelation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取视频直播控制结果
 * 
 * 
 */
public class VideoLiveCorrelationResult {
	private static final String TAG = "VideoLiveCorrelationResult";

	public VideoLiveCorrelationResult() {
	}

	public VideoCorrelationObj getVideocorrelationResult(String method,
			String userKey, String uid, String lang, String size) {
		// Stays null unless the reply has code 1 and a result array.
		VideoCorrelationObj listCorrelations = null;
		String stringResult = HttpRequestLiveCorrelation
				.getVideoLiveCorrelaParam(method, userKey,
						uid, lang, size);
		Log.i(TAG, String.valueOf(stringResult));
		try {
			JSONObject jsonObj = new JSONObject(stringResult);
			int code = jsonObj.getInt("code");
			if (1 == code) {

				JSONArray mResults = jsonObj.getJSONArray("result");
				// Created only after getJSONArray succeeds, so a missing result array leaves it
				// null. A failure inside the loop after this point returns the wrapper with no
				// list set.
				listCorrelations = new VideoCorrelationObj();
				ArrayList<VideoCorrelaResult> mVideoCorrelation = new ArrayList<VideoCorrelaResult>();
				int length = mResults.length();
				for (int i = 0; i < length; i++) {
					JSONObject obj = mResults.getJSONObject(i);
					VideoCorrelaResult itemObj = new VideoCorrelaResult();
					// All eight fields default to empty strings, and the start time, end time and
					// URLs are kept as the raw strings from the reply.
					itemObj.setChanName(obj.optString("chanName",""));
					itemObj.setLiveTitle(obj.optString("liveTitle",""));
					itemObj.setChanId(obj.optString("chanId",""));
					itemObj.setDirectTimeEnd(obj.optString("directTimeEnd",""));
					itemObj.setDescription(obj.optString("description",""));
					itemObj.setBtvUrl(obj.optString("btvUrl",""));
					itemObj.setDirectTimeStart(obj.optString("directTimeStart",""));
					itemObj.setBtvUrlHtml(obj.optString("btvUrlHtml",""));
					mVideoCorrelation.add(itemObj);
				}
				listCorrelations.setResultList(mVideoCorrelation);
				return listCorrelations;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			MyLog.e(TAG, e.toString());
		}catch (Exception e) {
			e.printStackTrace();
			MyLog.e(TAG, e.toString());
		}
		return listCorrelations;
	}
	
}
