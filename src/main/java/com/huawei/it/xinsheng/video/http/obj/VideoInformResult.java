/*
 * Submits a report against a video item and turns the server's JSON reply into a status number. It
 * reads the user id from the cell entry and the video key from the videokey entry of the
 * com.huawei.user preferences. It passes them, with the item id and report text, to
 * HttpRequestInformVideo.informEnlegalityVideo and returns 1 only when the reply's code field is
 * 1.
 */
package com.huawei.it.xinsheng.video.http.obj;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.it.xinsheng.util.MyLog;
import com.huawei.it.xinsheng.video.http.data.HttpRequestInformVideo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 举报之后，返回的数据
 * @ClassName: VideoInformResult  
 *
 */
public class VideoInformResult {	
	private static final String TAG = "VideoInformResult";
	
	public VideoInformResult(){
		
	}
	
	public int getVideoInfromResult(Context context,String infoId,String content){
		String method = "doSubmitReport";
		int states = 0; //1表示成功，否则为0
		SharedPreferences sp_user =context.getSharedPreferences("com.huawei.user", Context.MODE_APPEND);
		String uid = sp_user.getString("cell", "");
		String key = sp_user.getString("videokey", "");
		String stringResult = HttpRequestInformVideo.informEnlegalityVideo(method, key, uid, infoId, content);
		try {
			JSONObject jsonObject = new JSONObject(stringResult);
			int code = jsonObject.getInt("code");
			if(1==code){
				states = code;
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			MyLog.e(TAG, e.toString());
		}catch(Exception e){
			e.printStackTrace();
			MyLog.e(TAG, e.toString());
		}
		// A reply that will not parse, lacks a code, or carries any code other than 1 leaves
		// states at 0.
		return states;
	}
	
}
