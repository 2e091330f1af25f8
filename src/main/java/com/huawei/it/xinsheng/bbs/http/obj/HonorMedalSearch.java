/*
 * Requests a user's medal list through HttpRequestMedalClient and maps the JSON reply into
 * MedalListResult beans inside a MedalListResultObject. The status code and description are copied
 * from the reply before the rows are read, so callers still see them when no medals come back.
 */
package com.huawei.it.xinsheng.bbs.http.obj;

import android.content.Context;

import com.huawei.it.xinsheng.bbs.bean.MedalListResult;
import com.huawei.it.xinsheng.bbs.bean.MedalListResultObject;
import com.huawei.it.xinsheng.bbs.http.data.HttpRequestMedalClient;
import com.huawei.it.xinsheng.util.MyLog;

import java.util.ArrayList;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

public class HonorMedalSearch {
	private static final String TAG = "HonorMedalSearch";

	public MedalListResultObject getAllMedalListObj(Context context,int orguid,int userType,String maskId) {
		MedalListResultObject resultObj = new MedalListResultObject();
		String resultStr = HttpRequestMedalClient.showMedalList(context,orguid,userType,maskId  );
		ArrayList<MedalListResult> listResult = new ArrayList<MedalListResult>();
		try {
			JSONObject jo = new JSONObject(resultStr);
			// optInt and optString fall back to -1 and empty text, so a reply missing these keys
			// still parses and the rows are still read.
			resultObj.setCode(jo.optInt("code", -1));
			resultObj.setDesc(jo.optString("desc", ""));
			JSONArray array = jo.optJSONArray("data");
			// The list is attached only when "data" is present and has at least one element;
			// otherwise the object carries just the code and description. A failure inside the
			// loop skips setListResult, so any rows parsed before it are dropped.
			if (array!=null && array.length()>0) {
				 for(int i = 0;i < array.length(); i++){
					 JSONObject obj =  array.getJSONObject(i);
					 MedalListResult result =  new MedalListResult();
					 result.setAttachId(obj.optString("attachId", ""));
					 result.setAttachId_small(obj.optString("attachId_small", ""));
					 result.setBigAttach(obj.optString("bigAttach",""));
					 result.setMedal_desc(obj.optString("medal_desc", ""));
					 // The medal id is read from the "id" key.
					 result.setMedal_id(obj.optString("id",""));
					 result.setMedal_name(obj.optString("medal_name", ""));
					 result.setMedal_time(obj.optString("medal_time", ""));
					 result.setSmallAttach(obj.optString("smallAttach", ""));
					 listResult.add(result);
				}
				resultObj.setListResult(listResult);
				return resultObj;
			}
		} catch (Exception e) {
			e.printStackTrace();
			MyLog.e(TAG,e.toString());
		}
		return resultObj;
	}
}
