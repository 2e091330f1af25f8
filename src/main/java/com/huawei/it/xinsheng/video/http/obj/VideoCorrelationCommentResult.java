/*
 * Fetches the comments linked to one item through HttpRequestCorrelationComment and turns the JSON
 * reply into a VideoCommentObj. Only a reply whose code is 1 fills the result list, with one
 * VideoCommentResult per array element and missing fields defaulting to empty strings. Any other
 * code, or any exception while parsing, leaves a VideoCommentObj without a list. The returned
 * object is never null.
 */
package com.huawei.it.xinsheng.video.http.obj;

import android.util.Log;
import com.huawei.it.xinsheng.util.MyLog;
import com.huawei.it.xinsheng.lib.publics.video.bean.VideoCommentObj;
import com.huawei.it.xinsheng.lib.publics.video.bean.VideoCommentResult;
import com.huawei.it.xinsheng.video.http.data.HttpRequestCorrelationComment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoCorrelationCommentResult {
	private static final String TAG = "VideoCorrelationCommentResult";

	/**
	 * 获取关联评论的对象
	 */
	public VideoCommentObj getVideoCommentListObj(String method,
	        String userKey, String lang, String busiType, String isChoice,
	        String infoId, String psize, String currentPage, String userId) {
		VideoCommentObj mComment = new VideoCommentObj();
		String result = HttpRequestCorrelationComment
		        .getCorrelationCommentById(method, userKey, lang, busiType,
		                isChoice, infoId, psize, currentPage, userId);
		Log.i(TAG, "getVideoCommentListObj the result=" + result);
		try {
			JSONObject jsonObj = new JSONObject(result);
			// getInt throws when code is absent or not numeric, and the catch blocks absorb that.
			int resultCode = jsonObj.getInt("code");
			if (1 == resultCode) {
				JSONArray mArrays = jsonObj.getJSONArray("result");
				VideoCommentResult vcObj;
				ArrayList<VideoCommentResult> mCommentObjs = new ArrayList<VideoCommentResult>();
				for (int i = 0; i < mArrays.length(); i++) {
					JSONObject obj = mArrays.getJSONObject(i);
					vcObj = new VideoCommentResult();
					vcObj.setCommentId(obj.optString("commentId", ""));
					vcObj.setCommentUserId(obj.optString("commentUserId", ""));
					vcObj.setGrade(obj.optString("grade", ""));
					vcObj.setCommentDate(obj.optString("commentDate", ""));
					vcObj.setCommentUser(obj.optString("commentUser", ""));
					vcObj.setContent(obj.optString("content", ""));
					mCommentObjs.add(vcObj);
				}
				mComment.setResultList(mCommentObjs);
			}
		}
		catch (JSONException e) {
			// Both handlers only log. A failure partway through the array discards the entries
			// parsed so far, because setResultList runs only after the loop finishes.
			e.printStackTrace();
			MyLog.e(TAG, e.toString());

		}
		catch (Exception e) {
			e.printStackTrace();
			MyLog.e(TAG, e.toString());
		}

		return mComment;
	}
}
