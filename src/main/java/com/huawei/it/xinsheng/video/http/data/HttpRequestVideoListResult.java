/*
 * Loads one page of the item list from the IntegrationVideoServlet endpoint and returns the raw
 * response text. Optional filters (category, label, search text) are added only when present. A
 * screen position is translated into the sortType the server expects. The user id and key are read
 * from the "com.huawei.user" shared preferences, and failures are logged and give an empty string.
 */
package com.huawei.it.xinsheng.video.http.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.http.HttpRequstData;
import com.huawei.it.xinsheng.util.MyLog;
import com.huawei.it.xinsheng.video.util.VideoUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLEncoder;

/**
 * 获取视频列表
 * 
 * 
 */
public class HttpRequestVideoListResult {
	private static String TAG = "HttpRequestVideoListResult";

	/**
	 * These are the position values recognised by the switch in getVideoList. Any other value,
	 * such as 4, falls to the default case and is sent as sortType 0.
	 */
	static final int indexPlay = 0, indexIssue = 1, indexComment = 2,
			indexGrade = 3, indexRecommend = 5;

	/**
	 * 视频列表
	 * 
	 * @param context
	 * @param videoCateId
	 *            视频分类id，为空时不传
	 * @param labelId
	 *            标签id，为空时不传
	 * @param size
	 *            :请求数量
	 * @param currentPage
	 *            请求页数
	 * @param search
	 *            搜索内容，为空时不传
	 * @param position
	 *            列表位置，转换为sortType：<br>
	 *            SORT_TYPE_NULL = 0; //默认排序(热门推荐)<br>
	 *						SORT_TYPE_DATE_DES = 1; //根据发布时间 降序排列<br>
	 *						SORT_TYPE_COMMONT_DES = 2; //根据评论次数 <br>
	 *						SORT_TYPE_SCORE_DES = 3; //根据评分 降序排列<br>
	 *						SORT_TYPE_PLAY_COUNT_DES = 4; //根据播放次数 降序排列<br>
	 * @return
	 */
	public static String getVideoList(Context context, String videoCateId,
			String labelId, int size, int currentPage, String search,
			int position) {
		// 获取用户分享的key值
		SharedPreferences sp_user = context.getSharedPreferences(
				"com.huawei.user", Context.MODE_APPEND);
		// The uid is taken from "cell" and the key from "videokey", each with "" when missing.
		String uid = sp_user.getString("cell", "");
		String key = sp_user.getString("videokey", "");

		StringBuffer params = new StringBuffer();
		// The method is fixed to doQueryBaseInfoListInterface, and this first pair starts with
		// '&'.
		params.append("&method=doQueryBaseInfoListInterface");
		params.append("&key=" + key);
		if (VideoUtils.notN(uid)) {
			params.append("&uid=" + uid);
		}
		// lang comes from the R.string.language resource rather than from an argument.
		params.append("&lang=" + context.getString(R.string.language));

		// The category and label filters are each skipped when VideoUtils.notN returns false.
		if (VideoUtils.notN(videoCateId)) {
			params.append("&videoCateId=" + videoCateId);
		}
		if (VideoUtils.notN(labelId)) {
			params.append("&labelId=" + labelId);
		}
		params.append("&size=" + size);
		params.append("&currentPage=" + currentPage);
		if (VideoUtils.notN(search)) {
			try {
				// Search text is URL-encoded as UTF-8 so spaces and non-ASCII characters survive
				// in the query. If encoding failed, the raw text would be sent.
				search = URLEncoder.encode(search, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			params.append("&search=" + search);
		}
		// sortType defaults to 0, which is what any unlisted position sends.
		int sortType = 0;
		// Worked mapping: position 0 sends sortType 1, 1 sends 4, 2 sends 2, 3 sends 3, and 5
		// sends 0. For example, position 1 adds "&sortType=4".
		switch (position) {
		case indexPlay:
			sortType = 1;
			break;
		case indexIssue:
			sortType = 4;
			break;
		case indexComment:
			sortType = 2;
			break;
		case indexGrade:
			sortType = 3;
			break;
		case indexRecommend:
			sortType = 0;
			break;
		default:
			break;
		}
		params.append("&sortType=" + sortType);

		String url = HttpRequstData.getDecodeVideoStr(
				"http://app.vendor.example/video/", "IntegrationVideoServlet?",
				params.toString());

		// An empty string is returned when the request throws.
		String returnData = new String();
		try {
			returnData = HttpRequstData.doRequest_video(url);
		} catch (MalformedURLException e) {
			MyLog.e(TAG, e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			MyLog.e(TAG, e.toString());
			e.printStackTrace();
		}

		return returnData;

	}
}
