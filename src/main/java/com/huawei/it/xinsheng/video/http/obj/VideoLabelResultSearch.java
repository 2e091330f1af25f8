/*
 * Fetches the video label hierarchy and turns it into VideoLabel entries, each carrying its
 * VideoLabelObj children from the sub array. When isLoadCustomerData is true, which is the
 * default, a made-up home page label from addHomePageData goes first. Failures are logged and the
 * entries collected so far are returned, so the result is never null.
 */
package com.huawei.it.xinsheng.video.http.obj;

import android.content.Context;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.util.MyLog;
import com.huawei.it.xinsheng.video.bean.VideoLabel;
import com.huawei.it.xinsheng.video.bean.VideoLabelObj;
import com.huawei.it.xinsheng.video.http.data.HttpRequestVideoLabelClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoLabelResultSearch {
	private static final String TAG = "VideoLabelResultSearch";
	/**
	 * Read on each getVideoLabelObj call, so toggling it through the setter decides whether the
	 * next list starts with the home page entry.
	 */
	private boolean isLoadCustomerData = true;
	public VideoLabelResultSearch() {
	}

	public ArrayList<VideoLabel> getVideoLabelObj(Context context, String method,
			int level, String userId) {
		ArrayList<VideoLabel> mList = new ArrayList<VideoLabel>();

		String result = HttpRequestVideoLabelClient.getVideoLabelList(context,
				method, level, userId);

		try {
			JSONObject object = new JSONObject(result);
			int state = object.getInt("code");
			if (state == 1) {
				JSONArray rowsArr = object.optJSONArray("result");
				// The home page entry is added before the loop. If result is missing, rowsArr is
				// null and the loop throws, so the caller still gets a list holding just that
				// entry.
				if (isLoadCustomerData) {
					mList.add(addHomePageData(context));
				}
				for (int i = 0; i < rowsArr.length(); i++) {// 得到分级数组
					VideoLabel mLabel = new VideoLabel();
					JSONObject attObj = rowsArr.getJSONObject(i);
					mLabel.setId(attObj.optString("id",""));
					mLabel.setName(attObj.optString("name",""));
					mLabel.setLevel(attObj.optString("level",""));
					JSONArray jArrays = attObj.optJSONArray("sub");
					ArrayList<VideoLabelObj> lstLabelObj = new ArrayList<VideoLabelObj>();
					// A label with no sub array still gets an empty child list rather than none.
					if (null != jArrays && jArrays.length() > 0) {
						for (int j = 0; j < jArrays.length(); j++) {
							JSONObject jObj = jArrays.getJSONObject(j);
							VideoLabelObj vlo = new VideoLabelObj();
							vlo.setId(jObj.optString("id",""));
							vlo.setName(jObj.optString("name",""));
							vlo.setLevel(jObj.optString("level",""));
							lstLabelObj.add(vlo);
						}
					}
					mLabel.setResultList(lstLabelObj);
					mList.add(mLabel);
				}
				return mList;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			MyLog.e(TAG, e.toString());
		}catch (Exception e) {
			e.printStackTrace();
			MyLog.e(TAG, e.toString());
		}
		return mList;
	}

	/**
	 * 模拟一个首页，如果以后需要在动态添加更多，则在这里添加。
	 * 
	 * @param context
	 */
	private VideoLabel addHomePageData(Context context) {
		// Uses the fixed id 000000 and level 1, with a localized name from the homepage string
		// resource.
		VideoLabel hpLabel = new VideoLabel();
		hpLabel.setId("000000");
		hpLabel.setName(context.getResources().getString(R.string.homepage));
		hpLabel.setLevel("1");
		return hpLabel;
	}
	
	public boolean isLoadCustomerData() {
		return isLoadCustomerData;
	}

	public void setLoadCustomerData(boolean isLoadCustomerData) {
		this.isLoadCustomerData = isLoadCustomerData;
	}
	
	
}
