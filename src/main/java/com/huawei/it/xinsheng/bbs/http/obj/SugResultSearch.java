/*
 * Fetches the user's submitted suggestions with their reply threads and returns them as SugResult
 * beans, each holding a list of SugReplyResult. The method builds the query, forms the URL with
 * HttpRequstData.getDecodeStr, requests it with doRequest, then parses the JSON. Network and parse
 * errors are logged, and the method returns the suggestions parsed so far.
 */
package com.huawei.it.xinsheng.bbs.http.obj;

import android.content.Context;

import com.huawei.it.xinsheng.app.mine.bean.SugReplyResult;
import com.huawei.it.xinsheng.app.mine.bean.SugResult;
import com.huawei.it.xinsheng.bbs.http.HttpRequstData;
import com.huawei.it.xinsheng.util.MyLog;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

public class SugResultSearch {
	private static final String TAG = "SugResultSearch";

	/**
	 * Returns an empty list when the request fails, the reply is not JSON, or the code is not 1.
	 */
	public static ArrayList<SugResult> getSugResults(Context context,String maskId,int orguid,int userType) {
		ArrayList<SugResult> returndata = new ArrayList<SugResult>();
		StringBuffer param = new StringBuffer();
		param.append("&maskId=" + maskId);
		param.append("&userType="+userType);
		param.append("&uid="+orguid);
		String url = HttpRequstData.getDecodeStr(
				"http://bbs.example/cn/index.php",
				"?app=mobile&mod=common",
				"&act=suggestList",
				param.toString());

		// Stays empty text when doRequest fails, so the parse below throws and is logged.
		String resultStr = new String();
		try {
			resultStr = HttpRequstData.doRequest(context, url);
		} catch (MalformedURLException e) {
			MyLog.e(TAG,e.toString());
			e.printStackTrace();
		} catch (IOException e) {
			MyLog.e(TAG,e.toString());
			e.printStackTrace();
		}
		try {
			JSONObject jo = new JSONObject(resultStr);
			int code = jo.getInt("code");
			if (code == 1) {
				JSONArray rowsArr = jo.getJSONArray("result");
				int length = rowsArr.length();
				for (int i = 0; i < length; i++) {
					SugResult result = new SugResult();
					JSONObject rowObj = rowsArr.getJSONObject(i);
					result.setSugId(rowObj.getString("id"));
					result.setContent(rowObj.getString("content"));
					result.setcTime(rowObj.getString("cTime"));
					
					// Each suggestion must include a "reply" array, which may be empty. A missing
					// array throws and drops this suggestion and all later ones. Replies are
					// gathered per suggestion and attached after the inner loop.
					JSONArray repleyArr = rowObj.getJSONArray("reply");
					ArrayList<SugReplyResult> repleyResults = new ArrayList<SugReplyResult>();
					for(int j = 0;j < repleyArr.length();j++){
						JSONObject repleyObj = repleyArr.getJSONObject(j);
						SugReplyResult repleyResult = new SugReplyResult();
						// isadmin is kept as the raw string from the reply.
						repleyResult.setIsadmin(repleyObj.getString("isadmin"));
						repleyResult.setContent(repleyObj.getString("content"));
						repleyResult.setcTime(repleyObj.getString("cTime"));
						repleyResults.add(repleyResult);
					}
					result.setReplyResults(repleyResults);
					returndata.add(result);
				}

			}
		} catch (Exception e) {
			MyLog.e(TAG,e.toString());
			e.printStackTrace();
		}
		return returndata;
	}
}
