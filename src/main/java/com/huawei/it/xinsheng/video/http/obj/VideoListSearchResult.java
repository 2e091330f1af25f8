/*
 * Runs a keyword video search by passing all ten parameters unchanged to
 * HttpRequestVideoSearchResult. It parses the reply into a VideoListResultObject holding a total
 * count and a list of VideoItemObj. Each item copies fifteen string fields, using an empty string
 * for any that is absent. A reply whose code is not 1, or that fails to parse, yields the empty
 * object built at the start rather than null.
 */
package com.huawei.it.xinsheng.video.http.obj;

import com.huawei.it.xinsheng.util.MyLog;
import com.huawei.it.xinsheng.lib.publics.video.bean.VideoItemObj;
import com.huawei.it.xinsheng.lib.publics.video.bean.VideoListResultObject;
import com.huawei.it.xinsheng.video.http.data.HttpRequestVideoSearchResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当搜索的关键字，不为空时，则进行搜索工作
 * 
 *
 */
public class VideoListSearchResult {
	private static final String TAG = "VideoListSearchResult";

	public VideoListSearchResult() {

	}

	/*
	 * method:方法名 key：关键字 uid:用户ID lang:语言 videoCateId、labelId:标签 size:大小 search:查询
	 * currentPage:当前页数 sortType：排序
	 */
	public VideoListResultObject getSObj(String method, String key, String uid,
			String lang, String videoCateId, String labelId, String size,
			String search, String currentPage, String sortType) {
		// Created up front so every path returns a non-null object; on failure its count and list
		// are left as the bean sets them.
		VideoListResultObject vObj = new VideoListResultObject();
		// 首先调用获得搜索结果
		String stringResult = HttpRequestVideoSearchResult
				.getSearchResultObject(method, key, uid, lang, videoCateId,
						labelId, size, search, currentPage, sortType);
		try {
			JSONObject jo = new JSONObject(stringResult);
			int code = jo.getInt("code");
			if (code == 1) {// 定义一个视频集合

				// totalCount falls back to 0 when absent. It is set before the array is read, so a
				// code-1 reply lacking result still carries its count once the resulting
				// JSONException is caught.
				int totalCount = jo.optInt("totalCount", 0);
				vObj.setTotalCount(totalCount);

				JSONArray obj = jo.getJSONArray("result");
				ArrayList<VideoItemObj> listObj = new ArrayList<VideoItemObj>();
				int length = obj.length();
				for (int i = 0; i < length; i++) {
					JSONObject jObj = obj.getJSONObject(i);
					VideoItemObj vItem = new VideoItemObj();
					// Counts and ratings such as watchNum, cmtNum and grade are kept as strings,
					// so callers must parse them before doing arithmetic.
					vItem.setInfoId(jObj.optString("infoId", ""));
					vItem.setIntroduction(jObj.optString("introduction", ""));
					vItem.setGrade(jObj.optString("grade", ""));
					vItem.setCmtNum(jObj.optString("cmtNum", ""));
					vItem.setCqUrl(jObj.optString("cqUrl", ""));
					vItem.setWatchNum(jObj.optString("watchNum", ""));
					vItem.setGradePnumber(jObj.optString("gradePnumber", ""));
					vItem.setBqUrl(jObj.optString("bqUrl", ""));
					vItem.setTitle(jObj.optString("title", ""));
					vItem.setAuthor(jObj.optString("author", ""));
					vItem.setPreImg(jObj.optString("preImg", ""));
					vItem.setSmallImgId(jObj.optString("smallImgId", ""));
					vItem.setGqUrl(jObj.optString("gqUrl", ""));
					vItem.setFilesize(jObj.optString("filesize", ""));
					vItem.setLongTime(jObj.optString("longTime", ""));

					listObj.add(vItem);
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
