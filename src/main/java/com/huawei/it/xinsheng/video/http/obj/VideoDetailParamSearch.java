/*
 * Loads the detail record of an on-demand video and copies its playback addresses, counters and
 * metadata into a VideoDetailResult. The result object is built as soon as code is read, so
 * callers also get the server code and desc when the request fails. Detail fields are filled only
 * when code is 1.
 */
package com.huawei.it.xinsheng.video.http.obj;

import android.util.Log;
import com.huawei.it.xinsheng.util.MyLog;
import com.huawei.it.xinsheng.video.bean.VideoDetailResult;
import com.huawei.it.xinsheng.video.http.data.HttpRequestVideoDetailParam;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoDetailParamSearch {
	private static final String TAG = "VideoDetailParamSearch";
	public VideoDetailResult getVideoDetailResult(String method,
	        String userKey, String uid, String lang, String infoId, String conType) {
		VideoDetailResult vdObj = null;
		String result = HttpRequestVideoDetailParam.getVideoDetailParam(method, userKey,
		        uid, lang, infoId, conType);
		Log.i(TAG, "test resultStr=" + result);
		try {
			JSONObject jsonObj = new JSONObject(result);
			int resultCode = jsonObj.getInt("code");

			vdObj = new VideoDetailResult();
			vdObj.setCode(resultCode);
			// getString throws if desc is missing, and the catch then returns the object with only
			// the code set.
			vdObj.setDesc(jsonObj.getString("desc"));
			if (1 == resultCode) {
				JSONArray jArrays = jsonObj.getJSONArray("result");

				for (int i = 0; i < jArrays.length(); i++) {
					JSONObject obj = jArrays.getJSONObject(i);
					vdObj.setInfoId(obj.optString("infoId", ""));
					vdObj.setIntroduction(obj.optString("introduction", ""));
					vdObj.setGrade(obj.optString("grade", ""));
					vdObj.setDefinition(obj.optString("definition", ""));
					vdObj.setIssueDate(obj.optString("issueDate", ""));
					vdObj.setSumGrade(obj.optString("sumGrade", ""));
					vdObj.setCmtNum(obj.optString("cmtNum", ""));
					vdObj.setCqUrl(obj.optString("cqUrl", ""));
					vdObj.setWatchNum(obj.optString("watchNum", ""));
					vdObj.setGradePnumber(obj.optString("gradePnumber", ""));
					vdObj.setBqUrl(obj.optString("bqUrl", ""));
					vdObj.setTitle(obj.optString("title", ""));
					vdObj.setAuthor(obj.optString("author", ""));
					vdObj.setPreImg(obj.optString("preImg", ""));
					vdObj.setSmallImgId(obj.optString("smallImgId", ""));
					// conId holds a comma-separated list. An absent key yields an empty string,
					// which split turns into a one-element array holding an empty string.
					vdObj.setConIds(obj.optString("conId", "").split(","));
					vdObj.setGqUrl(obj.optString("gqUrl", ""));
					vdObj.setLongTime(obj.optString("longTime", ""));
					vdObj.setDefaultUrl(obj.optString("defaultUrl", ""));
					vdObj.setUserId(obj.optString("userId", ""));
					// The one-argument org.json optString also returns an empty string for a
					// missing key, like the calls above.
					vdObj.setEmployeeNo(obj.optString("employeeNo"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			MyLog.e(TAG, e.toString());
		} catch (Exception e) {
			e.printStackTrace();
			MyLog.e(TAG, e.toString());

		}

		return vdObj;
	}
}
