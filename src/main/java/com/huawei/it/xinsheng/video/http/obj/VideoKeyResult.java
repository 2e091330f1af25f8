/*
 * Fetches a video key by sending the given method name through HttpRequestVideoKeyValue and
 * returns the reply's keyValue field when its code is 1. A null reply, any other code, a parse
 * error or a missing keyValue all give null.
 */
package com.huawei.it.xinsheng.video.http.obj;

import com.huawei.it.xinsheng.util.MyLog;
import com.huawei.it.xinsheng.video.http.data.HttpRequestVideoKeyValue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获得返回的video KEY 结果
 *
 */
public class VideoKeyResult {
	private static final String TAG = "VideoKeyResult";
	public VideoKeyResult(){
	}
	
	public String getVideoKey(String method){
		String stringResult = HttpRequestVideoKeyValue.getVideoKeyValue(method);
		String resultObj = null;
		if(null!=stringResult){
			try {
				JSONObject jsonObj = new JSONObject(stringResult);
				int code = jsonObj.getInt("code");
				if(1==code){
					resultObj = jsonObj.optString("keyValue",null);
				}
			
			} catch (JSONException e) {
				e.printStackTrace();
				MyLog.e(TAG, e.toString());
			}catch (Exception e) {
				e.printStackTrace();
				MyLog.e(TAG, e.toString());
			}
		}
		return resultObj;
	}
}
