/*
 * Converts one article-detail JSON object into a NewsArticlDetailResult, including its optional
 * comment list. Every field is read with opt* calls, so missing keys never throw. Missing article
 * numbers become -100 and missing article strings become "". The whole response is logged before
 * parsing.
 */
package com.huawei.it.xinsheng.paper.http.obj;

import android.util.Log;

import com.huawei.it.xinsheng.app.paper.bean.NewsArticlDetailResult;
import com.huawei.it.xinsheng.app.paper.bean.NewsArticleCommentsResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 文章详情
 * **/
public class ArticleDetailJsonObject {
	private final static String TAG = "ArticleDetailJsonObject";
	/**
	 * Sentinel for absent numbers; for comment fields it is also used as the string "-100".
	 */
	final static int defaultValue = -100;

	/** 解析文章详情数据成 NewsArticlDetailResult */
	public static NewsArticlDetailResult parseNewsArticlDetailResultResponse(
			JSONObject jsonObject) {
		NewsArticlDetailResult result = new NewsArticlDetailResult();
		JSONObject oResult = jsonObject;
		// Logs the full payload at info level, which includes the article content. A null argument
		// throws NullPointerException here.
		Log.i(TAG, "获取数据：" + oResult.toString());
		// *****************解析数据*****************
		int infoId = oResult.optInt("infoId", defaultValue);
		int sortId = oResult.optInt("sortId", defaultValue);
		String title = oResult.optString("title", "");
		int sign = oResult.optInt("sign", defaultValue);
		int pageId = oResult.optInt("pageId", defaultValue);
		String author = oResult.optString("author", "");
		String content = oResult.optString("content", "");
		int maskId = oResult.optInt("maskId", defaultValue);
		String maskName = oResult.optString("maskName", "");
		String publishDate = oResult.optString("publishDate", "");
		int dingNum = oResult.optInt("dingNum", defaultValue);
		int clickNum = oResult.optInt("clickNum", defaultValue);
		int commentNum = oResult.optInt("commentNum", defaultValue);
		String unionId = oResult.optString("unionId", "");
		String collectionId = oResult.optString("collectionId", "");
		// 评论列表
		JSONArray comments = oResult.optJSONArray("comments");
		// The comment list is set only when the "comments" array exists; otherwise the bean's list
		// is left as the bean itself initialises it.
		if (comments != null) {
			ArrayList<NewsArticleCommentsResult> listNewsArticleCommentsResult = new ArrayList<NewsArticleCommentsResult>();

			for (int i = 0; i < comments.length(); i++) {
				NewsArticleCommentsResult commentsResult = new NewsArticleCommentsResult();
				JSONObject commJo = comments.optJSONObject(i);
				// Entries that are not JSON objects are skipped, so the list can be shorter than
				// the array.
				if (commJo != null) {
					// -----------解析评论数据-----------
					int commentId = commJo.optInt("commentId", defaultValue);
					// Unlike the article fields, missing comment strings become "-100" rather than
					// "". The exception is commentBravo, which defaults to "0".
					String commentUser = commJo.optString("commentUser",
							String.valueOf(defaultValue));
					String createDate = commJo.optString("createDate",
							String.valueOf(defaultValue));
					String comment = commJo.optString("comment",
							String.valueOf(defaultValue));
					String deviceType = commJo.optString("deviceType",
							String.valueOf(defaultValue));
					String isHideContent = commJo.optString(
							"isHideContent", String.valueOf(defaultValue));
					String isHidedegree = commJo.optString("isHidedegree",
							String.valueOf(defaultValue));
					String commentBravo = commJo.optString("commentBravo",
							"0");
					commentsResult.setComment(comment);
					commentsResult.setCommentId(commentId);
					commentsResult.setCommentUser(commentUser);
					commentsResult.setCreateDate(createDate);
					commentsResult.setDeviceType(deviceType);
					commentsResult.setIsHideContent(isHideContent);
					commentsResult.setIsHidedegree(isHidedegree);
					commentsResult.setCommentBravo(commentBravo);
					listNewsArticleCommentsResult.add(commentsResult);
				}
			}
			result.setListNewsArticleCommentsResult(listNewsArticleCommentsResult);

		}

		// Scalar fields are copied after the comments; the two groups are independent, so this
		// order has no effect.
		result.setInfoId(infoId);
		result.setSortId(sortId);
		result.setTitle(title);
		result.setSign(sign);
		result.setPageId(pageId);
		result.setAuthor(author);
		result.setContent(content);
		result.setMaskId(maskId);
		result.setMaskName(maskName);
		result.setPublishDate(publishDate);
		result.setDingNum(dingNum);
		result.setClickNum(clickNum);
		result.setCommentNum(commentNum);
		result.setUnionId(unionId);
		result.setCollectionId(collectionId);

		return result;
	}
}
