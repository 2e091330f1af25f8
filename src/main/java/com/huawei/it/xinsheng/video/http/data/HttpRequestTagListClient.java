/*
 * Fetches the tag list from the IntegrationVideoServlet endpoint and returns the raw response
 * text. The user id and session key are read from the "com.huawei.user" shared preferences, so a
 * prior login must have stored them. The caller supplies only method and lang.
 */
package com.huawei.it.xinsheng.video.http.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.it.xinsheng.bbs.http.HttpRequstData;
import com.huawei.it.xinsheng.util.MyLog;
import com.huawei.it.xinsheng.video.util.VideoUtils;

import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Tag请求数据 Client端
 * 
 */
public class HttpRequestTagListClient {

	private static String TAG = "HttpRequestTagListClient";

	/**
	 * 获取TagList
	 * 
	 * @param context
	 * @param method
	 * @param lang
	 * @return
	 */
	public static String getTagList(Context context, String method,String lang) {
		// The uid sent with the request comes from the "cell" preference, not from an argument.
		StringBuffer param = new StringBuffer();
		// 获取用户分享的key值
		SharedPreferences sp_user = context.getSharedPreferences("com.huawei.user",
				Context.MODE_APPEND);
		// A missing "cell" entry falls back to "". The uid is then left out, provided
		// VideoUtils.isN treats "" as empty.
		String uid = sp_user.getString("cell", "");
		// A missing "videokey" entry sends an empty key.
		String key = sp_user.getString("videokey", "");

		param.append("method=" + method);
		param.append("&key=" + key);
		if(!VideoUtils.isN(uid)) {
			param.append("&uid=" + uid);
		}
		param.append("&lang=" + lang);
        // classFlag=yes is always added, whatever method or lang is passed.
        param.append("&classFlag=yes");

		String url = HttpRequstData.getDecodeVideoStr("http://app.vendor.example/video/", "IntegrationVideoServlet?", param.toString());
		

		// An empty string is returned if the request fails.
		String returnData = new String();
		try
		{
			returnData = HttpRequstData.doRequest_video(url);
		}
		catch (MalformedURLException e)
		{
			MyLog.i(TAG, e.getMessage());
			e.printStackTrace();
		}
		catch (IOException e)
		{
			MyLog.i(TAG, e.toString());
			e.printStackTrace();
		}

		return returnData;

	}

}
