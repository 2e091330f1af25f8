/*
 * Loads the videos related to one item and maps the reply into a VideoCorrelationObj holding one
 * VideoCorrelaResult per array element. The reply is parsed with the Jettison JSON classes rather
 * than org.json. Every item field is read with optString and an empty default, so absent item keys
 * never stop the loop, but a missing code or result key does.
 */
package com.huawei.it.xinsheng.video.http.obj;

import com.huawei.it.xinsheng.util.MyLog;
import com.huawei.it.xinsheng.lib.publics.video.bean.VideoCorrelaResult;
import com.huawei.it.xinsheng.lib.publics.video.bean.VideoCorrelationObj;
import com.huawei.it.xinsheng.video.http.data.HttpRequestVideoCorrelation;

import java.util.ArrayList;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class VideoCorrelationResult {
	private static final String TAG = "VideoCorrelationResult";

	public VideoCorrelationObj getCorrelationList(String method, String userKey,
	        String uid, String lang, String size, String infoId) {
		// Stays null for any code other than 1, and for replies that fail before the code check,
		// so callers must handle null.
		VideoCorrelationObj listCorrelations = null;
		String result = HttpRequestVideoCorrelation.getCorrelationVideo(method,
		        userKey, uid, lang, size, infoId);
		try {
			JSONObject jsonObj = new JSONObject(result);
			int resultCode = jsonObj.getInt("code");
			if (1 == resultCode) {
				JSONArray mResults = jsonObj.getJSONArray("result");
				// Created before the loop. If an element then fails to parse, the object is still
				// returned, but without a result list.
				listCorrelations = new VideoCorrelationObj();
				ArrayList<VideoCorrelaResult> mVideoCorrelation = new ArrayList<VideoCorrelaResult>();
				int length = mResults.length();
				for (int i = 0; i < length; i++) {
					JSONObject obj = mResults.getJSONObject(i);
					VideoCorrelaResult itemObj = new VideoCorrelaResult();
					itemObj.setInfoId(obj.optString("infoId", ""));
					itemObj.setLongTime(obj.optString("longTime", ""));
					itemObj.setIssueDate(obj.optString("issueDate", ""));
					itemObj.setGrade(obj.optString("grade", ""));
					itemObj.setPreImg(obj.optString("preImg", ""));
					itemObj.setSmallImgId(obj.optString("smallImgId", ""));
					itemObj.setCmtNum(obj.optString("cmtNum", ""));
					itemObj.setWatchNum(obj.optString("watchNum", ""));
					itemObj.setTitle(obj.optString("title", ""));
					itemObj.setIntroduction(obj.optString("introduction", ""));
					mVideoCorrelation.add(itemObj);
				}
				listCorrelations.setResultList(mVideoCorrelation);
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
		return listCorrelations;
	}
}
