/*
 * Builds the video home page model from one request: a list of top videos and a list of
 * categories, each with its own videos. The reply holds a result array whose elements each carry a
 * topVideo array and a cateVideo array. Categories with no videos are dropped. Any failure is
 * logged and the VideoResultObject is still returned, possibly empty, never null.
 */
package com.huawei.it.xinsheng.video.http.obj;

import android.content.Context;

import com.huawei.it.xinsheng.util.MyLog;
import com.huawei.it.xinsheng.video.bean.CateVideoObj;
import com.huawei.it.xinsheng.video.bean.TopVideoResult;
import com.huawei.it.xinsheng.video.bean.VideoResultObject;
import com.huawei.it.xinsheng.video.bean.cateVideoResult;
import com.huawei.it.xinsheng.video.http.data.HttpRequestVideoHpClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 视频首页信息
 * 
 * @Class Name VideoHomePageResultSearch
 */
public class VideoHomePageResultSearch {
	private static final String TAG = "VideoHomePageResultSearch";

	/**
	 * 
	 * @param method
	 * @param sortType
	 * @return VideoResultObject
	 */
	public VideoResultObject getVideoHpResultObj(Context context,
			String method,
			int psize, int sortType) {

		VideoResultObject csrObj = new VideoResultObject();
		String result = HttpRequestVideoHpClient.getVideoHplist(context,
				method,
				psize, sortType);
		// A null reply skips parsing and returns the empty object.
		if (result != null) {
			try {
				JSONObject jo = new JSONObject(result);
				int resultCode = jo.getInt("code");
				if (resultCode == 1) {
					JSONArray jarray = jo.getJSONArray("result");

					// Fresh lists are made for each result element and set on csrObj at the end of
					// each pass. With several elements, only the last element's top and category
					// lists remain.
					for (int i = 0; i < jarray.length(); i++) {
						JSONObject obj = jarray.getJSONObject(i);
						ArrayList<TopVideoResult> topResult = new ArrayList<TopVideoResult>();
						ArrayList<CateVideoObj> cateResult = new ArrayList<CateVideoObj>();
						// getJSONArray throws if topVideo or cateVideo is absent, which ends
						// parsing of the whole reply through the catch.
						JSONArray rowsArr = obj.getJSONArray("topVideo");
						int length = rowsArr.length();
						for (int l = 0; l < length; l++) {
							TopVideoResult vResult = new TopVideoResult();
							JSONObject attObj = rowsArr.getJSONObject(l);
							vResult.setInfoId(attObj.optString("infoId", ""));
							vResult.setLittlePreImg(attObj.optString(
									"littlePreImg", ""));
							vResult
									.setPreImg(attObj.optString("preImg", ""));
							vResult.setTitle(attObj.optString("title", ""));
							topResult.add(vResult);
						}

						rowsArr = obj.getJSONArray("cateVideo");
						length = rowsArr.length();
						for (int j = 0; j < length; j++) {
							JSONObject cateObj = rowsArr.getJSONObject(j);
							String cateName = cateObj.optString("cateName", "");
							String cateId = cateObj.optString("cateId", "");
							CateVideoObj cateVideo = new CateVideoObj();
							ArrayList<cateVideoResult> cateList = new ArrayList<cateVideoResult>();
							cateVideo.setCateName(cateName);
							cateVideo.setCateId(cateId);
							JSONArray rowsArr1 = cateObj
									.getJSONArray("videoList");
							for (int k = 0; k < rowsArr1.length(); k++) {
								JSONObject catevObj = rowsArr1.getJSONObject(k);
								cateVideoResult catevResult = new cateVideoResult();
								catevResult.setInfoId(catevObj.optString(
										"infoId", ""));
								catevResult.setTitle(catevObj
										.optString("title", ""));
								catevResult.setLongTime(catevObj.optString(
										"longTime", ""));
								catevResult.setSmallImgId(catevObj.optString(
										"smallImgId", ""));
								catevResult.setPreImg(catevObj.optString(
										"preImg", ""));
								cateList.add(catevResult);
							}
							cateVideo.setResultList(cateList);
							// Example: a category whose videoList is empty produces an empty
							// cateList and is left out, so cateResult holds only categories with
							// at least one video.
							if (cateList != null && cateList.size() > 0) {
								cateResult.add(cateVideo);
							}

						}

						csrObj.setCateList(cateResult);
						csrObj.setTopList(topResult);
					}
				}
			} catch (Exception e) {
				// Catching Exception also covers JSONException. Lists built for the element being
				// parsed are lost unless an earlier pass already stored them.
				e.printStackTrace();
				MyLog.e(TAG, e.toString());
			}
		}
		return csrObj;
	}
}
