/*
 * Requests a page of videos for a category or label and parses the reply into a
 * VideoListResultObject holding the total count and one VideoItemObj per entry. The context and
 * paging arguments go to HttpRequestVideoListResult unchanged. Parse errors are logged, and both
 * they and codes other than 1 return the object built at the start, never null.
 */
package com.huawei.it.xinsheng.video.http.obj;

import android.content.Context;

import com.huawei.it.xinsheng.util.MyLog;
import com.huawei.it.xinsheng.lib.publics.video.bean.VideoItemObj;
import com.huawei.it.xinsheng.lib.publics.video.bean.VideoListResultObject;
import com.huawei.it.xinsheng.video.http.data.HttpRequestVideoListResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当搜索的标签，视频类型不为空时，则进行视频类型搜索工作
 * 
 */
public class VideoListTypeResult {
	private static final String TAG = "VideoListTypeResult";

	public VideoListTypeResult() {

	}

	/*
	 * 按视频类型或标签获取视频列表
	 */
	public VideoListResultObject getVideoListObj(Context context,
			String videoCateId, String labelId, int size, int currentPage,
			String search, int position) {
		VideoListResultObject vObj = new VideoListResultObject();
		// 首先调用获得搜索结果
		String stringResult = HttpRequestVideoListResult.getVideoList(context,
				videoCateId, labelId, size, currentPage, search, position);
		try {
			JSONObject jo = new JSONObject(stringResult);
			int code = jo.getInt("code");
			if (code == 1) {// 定义一个集合
				// Stored before result is read, so a code-1 reply with no result array still
				// returns its count after the JSONException is caught.
				int totalCount = jo.optInt("totalCount", 0);
				vObj.setTotalCount(totalCount);

				JSONArray obj = jo.getJSONArray("result");
				ArrayList<VideoItemObj> listObj = new ArrayList<VideoItemObj>();
				for (int i = 0; i < obj.length(); i++) {
					JSONObject attObj = obj.getJSONObject(i);
					VideoItemObj vio = new VideoItemObj();
					// Only ten fields are copied here; the stream URLs, author and introduction
					// that the keyword search reads are not set by this parser.
					vio.setInfoId(attObj.optString("infoId", ""));
					vio.setPreImg(attObj.optString("preImg", ""));
					vio.setSmallImgId(attObj.optString("smallImgId", ""));
					vio.setTitle(attObj.optString("title", ""));
					vio.setWatchNum(attObj.optString("watchNum", ""));
					vio.setLongTime(attObj.optString("longTime", ""));
					vio.setCmtNum(attObj.optString("cmtNum", ""));
					// This reply names the rating count gradeNum, while the keyword search reply
					// calls it gradePnumber; both end up in setGradePnumber.
					vio.setGradePnumber(attObj.optString("gradeNum", "")); 
					vio.setIssueDate(attObj.optString("issueDate", ""));
					vio.setGrade(attObj.optString("grade", ""));
					listObj.add(vio);
				}
				vObj.setResultList(listObj);
				return vObj;
			}

		} catch (JSONException e) {
			e.printStackTrace();
			MyLog.e(TAG, e.toString());
		}catch (Exception e) {
			e.printStackTrace();
			MyLog.e(TAG, e.toString());
		}
		return vObj;
	}
}
