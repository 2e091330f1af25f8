/*
 * Turns the "result" array of a comment-list response into a list of comment beans. Each element
 * becomes a CommentBean, stored under the NewsPaperMoreCommentResult type. Missing numbers default
 * to -100 and missing strings default to "", except commentBravo, which defaults to "0".
 */
package com.huawei.it.xinsheng.paper.http.obj;

import android.util.Log;

import com.huawei.it.xinsheng.paper.bean.CommentBean;
import com.huawei.it.xinsheng.paper.bean.NewsPaperMoreCommentResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreCommentJsonObject {
	private final static String TAG = "MoreCommentJsonObject";
	final static int defaultValue = -100;

	/**
	 * 解析更多评论数据成
	 * ArrayList<NewsPaperMoreCommentResult>
	 * 
	 **/
	public static ArrayList<NewsPaperMoreCommentResult> parseNewsPaperMoreCommentResultResponse(
			JSONObject jsonObject) {

		// Created before the try, so a JSONException partway through returns the comments already
		// parsed. A missing "result" key gives an empty list.
		ArrayList<NewsPaperMoreCommentResult> listNewsPaperMoreCommentResult = new ArrayList<NewsPaperMoreCommentResult>();
		try {
			JSONObject oResult = jsonObject;
			Log.i(TAG, "获取数据：" + oResult.toString());
			JSONArray resultsArray = oResult.getJSONArray("result");

			for (int i = 0; i < resultsArray.length(); i++) {
				NewsPaperMoreCommentResult commentsResult = new CommentBean();
				JSONObject commJo = resultsArray.getJSONObject(i);
				int commentId = commJo.optInt("commentId", defaultValue);
				String commentUser = commJo.optString("commentUser", "");
				String createDate = commJo.optString("createDate", "");
				String comment = commJo.optString("comment", "");
				// These flags are read as ints here, whereas the article-detail parser reads the
				// same keys as strings.
				int deviceType = commJo.optInt("deviceType", defaultValue);
				int isHideContent = commJo.optInt("isHideContent", defaultValue);
				int isHidedegree = commJo.optInt("isHidedegree", defaultValue);
				int maskId = commJo.optInt("maskId", defaultValue);
				String maskName = commJo.optString("maskName", "");
				String replyContent = commJo.optString("replyContent", "");
				String replyCreateDate = commJo.optString("replyCreateDate", "");
				int sign = commJo.optInt("sign", defaultValue);
				String commentBravo = commJo.optString("commentBravo", "0");// 点赞
				commentsResult.setComment(comment);
				commentsResult.setCommentId(commentId);
				commentsResult.setCommentUser(commentUser);
				commentsResult.setCreateDate(createDate);
				commentsResult.setDeviceType(deviceType);
				commentsResult.setIsHideContent(isHideContent);
				commentsResult.setIsHidedegree(isHidedegree);
				commentsResult.setMaskId(maskId);
				commentsResult.setMaskName(maskName);
				commentsResult.setReplyContent(replyContent);
				commentsResult.setReplyCreateDate(replyCreateDate);
				commentsResult.setSign(sign);
				commentsResult.setCommentBravo(commentBravo);

				listNewsPaperMoreCommentResult.add(commentsResult);
			}

			// Both return points hand back the same list; the second one is reached only after an
			// exception.
			return listNewsPaperMoreCommentResult;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return listNewsPaperMoreCommentResult;

	}

}
