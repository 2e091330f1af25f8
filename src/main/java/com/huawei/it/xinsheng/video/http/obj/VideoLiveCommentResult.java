/*
 * Fetches one page of public chat messages for a live video and wraps them as VideoCommentResult
 * entries in a VideoCommentObj. The raw reply is logged before parsing. A reply with code 1 yields
 * the parsed list. Any other code or a parse failure returns the bare object, whose result list
 * was never set.
 */
package com.huawei.it.xinsheng.video.http.obj;

import android.util.Log;
import com.huawei.it.xinsheng.util.MyLog;
import com.huawei.it.xinsheng.lib.publics.video.bean.VideoCommentObj;
import com.huawei.it.xinsheng.lib.publics.video.bean.VideoCommentResult;
import com.huawei.it.xinsheng.video.http.data.HttpRequestLiveComment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频直播互动->公共评论结果
 * 
 * 
 */
public class VideoLiveCommentResult {
	private static final String TAG = "VideoLiveCommentResult";

	public VideoLiveCommentResult() {

	}

	/**
	 * 获取视频直播的评论列表
	 * 
	 * @param method
	 *            方法名
	 * @param userKey
	 *            秘钥
	 * @param infoId
	 *            infoId
	 * @param size
	 *            记录数
	 * @param currentPage
	 *            当前页
	 * @param userId
	 *            用户ID
	 * @return 评论列表，结果包含 chatTime、chatId、nickId、chanId、chatMessage、
	 *         nickName、nickImgUrl 字段
	 */
	public VideoCommentObj getVideoCommentListObj(String method,
			String userKey, String infoId, String size, String currentPage,
			String userId) {
		VideoCommentObj mComment = new VideoCommentObj();
		String stringResult = HttpRequestLiveComment.getVideoLiveCorrelaParam(
				method, userKey, infoId, size, currentPage, userId);
		// String.valueOf turns a null reply into the text null so logging goes ahead; parsing then
		// fails and is caught below.
		Log.i(TAG, String.valueOf(stringResult));
		try {
			JSONObject jsonObj = new JSONObject(stringResult);
			int code = jsonObj.getInt("code");
			if (1 == code) {
				// getJSONArray throws when result is missing, so a code-1 reply without it also
				// returns the object with no list set.
				JSONArray mArrays = jsonObj.getJSONArray("result");
				ArrayList<VideoCommentResult> mCommentObjs = new ArrayList<VideoCommentResult>();
				for (int i = 0; i < mArrays.length(); i++) {
					JSONObject obj = mArrays.getJSONObject(i);
					VideoCommentResult vcObj = new VideoCommentResult();
					// Absent fields become empty strings, so every entry holds non-null values for
					// all seven fields.
					vcObj.setChatTime(obj.optString("chatTime",""));
					vcObj.setChatId(obj.optString("chatId",""));
					vcObj.setNickId(obj.optString("nickId",""));
					vcObj.setChanId(obj.optString("chanId",""));
					vcObj.setChatMessage(obj.optString("chatMessage",""));
					vcObj.setNickName(obj.optString("nickName",""));
					vcObj.setNickImgUrl(obj.optString("nickImgUrl",""));
					mCommentObjs.add(vcObj);
				}
				mComment.setResultList(mCommentObjs);
				return mComment;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			MyLog.e(TAG, e.toString());
		}catch (Exception e) {
			e.printStackTrace();
			MyLog.e(TAG, e.toString());
		}
		// Reached on every failure path, so the caller gets an object rather than null even when
		// nothing was parsed.
		return mComment;
	}

}
