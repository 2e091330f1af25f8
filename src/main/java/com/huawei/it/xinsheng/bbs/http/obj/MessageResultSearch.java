/*
 * Static helpers for the notification endpoint: two read notification lists (read, with paging;
 * unread) and one deletes notifications. Each builds a query string in a StringBuffer, joins it to
 * the base URL with HttpRequstData.getDecodeStr, fetches it with HttpRequstData.doRequest, then
 * parses the JSON reply. Network and parse errors are logged and absorbed. Callers get an empty or
 * partly filled MessageResultObject, or a code of 0 from deleteMessages.
 */
package com.huawei.it.xinsheng.bbs.http.obj;

import android.content.Context;

import com.huawei.it.xinsheng.bbs.bean.MessageResult;
import com.huawei.it.xinsheng.bbs.bean.MessageResultObject;
import com.huawei.it.xinsheng.bbs.http.HttpRequstData;
import com.huawei.it.xinsheng.util.MyLog;

import java.io.IOException;
import java.net.MalformedURLException;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

public class MessageResultSearch {
	private static final String TAG = "MessageResultSearch";
	
	/**
	 * Requests page pageNum of read notifications with rowCount rows per page. Count and
	 * totalPages are kept as the strings the server sends. Rows are added directly to the list
	 * returned by the object's getMsgResults().
	 */
	public static MessageResultObject getReadedMessageResults(Context context,int pageNum,int rowCount,String maskId){

		MessageResultObject msgObj = new MessageResultObject();
		StringBuffer param = new StringBuffer();
		
		param.append("&type=isRead");
		
		param.append("&p="+pageNum);
		
		param.append("&rowCount="+rowCount);
		
		param.append("&maskId="+maskId);
		String url = HttpRequstData.getDecodeStr(
				"http://bbs.example/cn/index.php",
				"?app=mobile&mod=notify",
				"&act=index",
				param.toString());
		
		// Starts as empty text so that a failed request makes the JSON parse below fail and be
		// logged, leaving msgObj empty.
		String resultStr = new String();
		try {
			resultStr = HttpRequstData.doRequest(context,url);
		} catch (MalformedURLException e) {
			MyLog.e(TAG,e.toString());
			e.printStackTrace();
		} catch (IOException e) {
			MyLog.e(TAG,e.toString());
			e.printStackTrace();
		}
		
		try {
			JSONObject jo = new JSONObject(resultStr);
			// A missing code becomes -1 through optInt, which simply leaves the result empty
			// instead of throwing.
			int code = jo.optInt("code",-1);
			if(code ==1){
				// getString throws when count or totalPages is missing, so no rows are read in
				// that case.
				msgObj.setCount(jo.getString("count"));
				msgObj.setTotalPages(jo.getString("totalPages"));
				JSONArray rowsArr = jo.getJSONArray("result");
				int length = rowsArr.length();
				for(int i = 0 ;i < length ; i++){
					MessageResult result = new MessageResult();
					JSONObject rowObj = rowsArr.getJSONObject(i);
					result.setMessageId(rowObj.getString("notifyId"));
					result.setMessageTime(rowObj.getString("cTime"));
					result.setMessageContent(rowObj.getString("title"));
					msgObj.getMsgResults().add(result);
				}
				
			}
		} catch (Exception e) {
			MyLog.e(TAG,e.toString());
			e.printStackTrace();
		}
		return msgObj;
	}

	/**
	 * Follows the same flow as getReadedMessageResults, but with type=unRead and no page or
	 * rowCount parameters. The query therefore carries only the type and maskId.
	 */
	public static MessageResultObject getUnreadedMessageResults(Context context,String maskId){

		MessageResultObject msgObj = new MessageResultObject();
		StringBuffer param = new StringBuffer();
		
		param.append("&type=unRead");
		
		
		param.append("&maskId="+maskId);
		String url = HttpRequstData.getDecodeStr(
				"http://bbs.example/cn/index.php",
				"?app=mobile&mod=notify",
				"&act=index",
				param.toString());
		
		// An empty reply after a failed request makes the parse below throw, and the object is
		// returned empty.
		String resultStr = new String();
		try {
			resultStr = HttpRequstData.doRequest(context,url);
		} catch (MalformedURLException e) {
			MyLog.e(TAG,e.toString());
			e.printStackTrace();
		} catch (IOException e) {
			MyLog.e(TAG,e.toString());
			e.printStackTrace();
		}
		
		try {
			JSONObject jo = new JSONObject(resultStr);
			int code = jo.optInt("code",-1);
			if(code ==1){
				msgObj.setCount(jo.getString("count"));
				msgObj.setTotalPages(jo.getString("totalPages"));
				JSONArray rowsArr = jo.getJSONArray("result");
				int length = rowsArr.length();
				for(int i = 0 ;i < length ; i++){
					MessageResult result = new MessageResult();
					JSONObject rowObj = rowsArr.getJSONObject(i);
					result.setMessageId(rowObj.getString("notifyId"));
					result.setMessageTime(rowObj.getString("cTime"));
					result.setMessageContent(rowObj.getString("title"));
					msgObj.getMsgResults().add(result);
				}
				
			}
		} catch (Exception e) {
			MyLog.e(TAG,e.toString());
			e.printStackTrace();
		}
		return msgObj;
	}
	
	/**
	 * Asks the server to delete the notification named by notifyId and returns the server's status
	 * code. Returns 0 when the request or the parse fails, because code keeps its initial value.
	 * getInt also throws when "code" is missing.
	 */
	public static int deleteMessages(Context context,String maskId,int orguid,int userType,String notifyId){
		int code = 0;
		StringBuffer param = new StringBuffer();
		param.append("&uid="+orguid);
		param.append("&userType="+userType);
		param.append("&maskId="+maskId);
		param.append("&notifyId="+notifyId);
		param.append("&type=del");
		String url = HttpRequstData.getDecodeStr(
				"http://bbs.example/cn/index.php",
				"?app=mobile&mod=notify",
				"&act=doNotify",
				param.toString());
		
		// Stays empty text when doRequest fails. The JSON constructor then throws, and the method
		// returns 0.
		String resultStr = new String();
		try {
			resultStr = HttpRequstData.doRequest(context,url);
		} catch (MalformedURLException e) {
			MyLog.e(TAG,e.toString());
			e.printStackTrace();
		} catch (IOException e) {
			MyLog.e(TAG,e.toString());
			e.printStackTrace();
		}
		
		try {
			JSONObject jo = new JSONObject(resultStr);
			code = jo.getInt("code");
		} catch (Exception e) {
			MyLog.e(TAG,e.toString());
			e.printStackTrace();
		}
		return code; 
	}
}
