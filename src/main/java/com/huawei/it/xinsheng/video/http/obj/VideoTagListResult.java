/*
 * Fetches the video tag tree for a language and builds a VideoTagList for each top-level entry,
 * with its sub entries as TagListLabelObj children. The returned list is null when the code is not
 * 1 or the reply cannot be parsed at all.
 */
package com.huawei.it.xinsheng.video.http.obj;

import android.content.Context;

import com.huawei.it.xinsheng.util.MyLog;
import com.huawei.it.xinsheng.lib.publics.video.bean.TagListLabelObj;
import com.huawei.it.xinsheng.lib.publics.video.bean.VideoTagList;
import com.huawei.it.xinsheng.video.http.data.HttpRequestTagListClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从服务器上，获得视频标签集合
 * 
 * 
 */
public class VideoTagListResult {

	private static final String TAG = "VideoTagListResult";

	public VideoTagListResult() {

	}

	public ArrayList<VideoTagList> getTagListResult(Context context,
			String method, String lang) {
		ArrayList<VideoTagList> tags = null;
		String stringResult = HttpRequestTagListClient.getTagList(context,
				method, lang);
		try {
			JSONObject jsonObj = new JSONObject(stringResult);
			// optInt defaults to 0, so a reply without code counts as failure instead of throwing.
			int code = jsonObj.optInt("code", 0);
			if (1 == code) {
				// Created only once the code is 1, so an exception later in the loop returns this
				// partly filled list, not null.
				tags = new ArrayList<VideoTagList>();
				JSONArray mArrays = jsonObj.getJSONArray("result");
				for (int i = 0, length = mArrays.length(); i < length; i++) {
					VideoTagList listObj = new VideoTagList();
					JSONObject listJson = mArrays.getJSONObject(i);
					listObj.setLableId(listJson.optString("lableId",""));
					listObj.setName(listJson.optString("name",""));

					JSONArray iArrays = listJson.optJSONArray("sub");
					// When sub is missing, setTags is never called and that group's tags stay as
					// the bean sets them; an empty sub array sets an empty list.
					if (iArrays != null) {
						int iLength = iArrays.length();
						ArrayList<TagListLabelObj> iList = new ArrayList<TagListLabelObj>();
						for (int j = 0; j < iLength; j++) {
							TagListLabelObj itemObj = new TagListLabelObj();
							JSONObject itemJson = iArrays.getJSONObject(j);
							itemObj.setLableId(itemJson.optString("lableId",""));
							itemObj.setName(itemJson.optString("name",""));
							iList.add(itemObj);
						}
						listObj.setTags(iList);
					}
					tags.add(listObj);
				}
				return tags;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			MyLog.e(TAG, e.toString());
		}catch (Exception e) {
			e.printStackTrace();
			MyLog.e(TAG, e.toString());
		}
		return tags;
	}
}
