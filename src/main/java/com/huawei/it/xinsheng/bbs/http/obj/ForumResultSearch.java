/*
 * Fetches the recommended forum topic list for a user and turns the JSON reply into ForumResult
 * beans wrapped in a ForumResultObject. Each call to getAllForumListObj first fires a page-view
 * statistics request through commitModuleCountResult, then requests the list through
 * HttpRequestForumClient and parses it row by row. Parse failures are logged and swallowed, so the
 * caller gets a wrapper whose list holds whatever rows were read before the failure.
 */
package com.huawei.it.xinsheng.bbs.http.obj;

import android.content.Context;

import com.huawei.it.xinsheng.bbs.bean.ForumResult;
import com.huawei.it.xinsheng.bbs.bean.ForumResultObject;
import com.huawei.it.xinsheng.bbs.http.HttpRequstData;
import com.huawei.it.xinsheng.bbs.http.data.HttpRequestForumClient;
import com.huawei.it.xinsheng.util.MyLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

public class ForumResultSearch {

	private static final String TAG = "ForumResultSearch";
	
	/**
	 * The statistics request is sent before the list fetch, so a count is recorded even when the
	 * list request fails. The list is filled only when the reply's code is 1; any other code, or a
	 * reply that is not JSON, yields an empty list.
	 */
	public ForumResultObject getAllForumListObj(Context context,int orguid,String userKey,int userType,int pageNum,int rowCount,String username,String nickName,String maskId){
		//发送模块请求次数统计
		commitModuleCountResult(orguid, username, nickName, maskId);
		
		ForumResultObject csrObj = new ForumResultObject();
		ArrayList<ForumResult> returndata = new ArrayList<ForumResult>();
		String resultStr = HttpRequestForumClient.getforumlist(context,orguid,userKey,userType,pageNum,rowCount);
		
		try {
			JSONObject jo = new JSONObject(resultStr);
			int code = jo.getInt("code");
			if(code ==1){
				JSONArray rowsArr = jo.getJSONArray("result");
				int length = rowsArr.length();
				// All rows go into one list that is attached after the try block, so an exception
				// on row 3 still keeps rows 0 to 2.
				for(int i = 0 ;i < length ; i++){
					ForumResult result = new ForumResult();
					JSONObject rowObj = rowsArr.getJSONObject(i);
					// getString throws when a key is missing, which ends the loop. Only
					// trueUserName and isPubUser are optional and default to empty text.
					result.setTid(rowObj.getString("tid"));
					result.setTitle(rowObj.getString("title"));
					result.setSign(rowObj.getString("sign"));
					result.setFid(rowObj.getString("fid"));
					result.setTclass(rowObj.getString("tclass"));
					result.setMaskId(rowObj.getString("maskId"));
					result.setMaskName(rowObj.getString("maskName"));
					result.setrTime(rowObj.getString("rTime"));
					result.setcTime(rowObj.getString("cTime"));
					result.setBoardName(rowObj.getString("boardName"));
					result.setTclassName(rowObj.getString("tclassName"));
					result.setTrueName(rowObj.optString("trueUserName", ""));
					result.setIsPubUser(rowObj.optString("isPubUser", ""));
					returndata.add(result);
				}
				
			}
		} catch (Exception e) {
			MyLog.e(TAG,e.toString());
			e.printStackTrace();
		}
		csrObj.setResultList(returndata);
		return csrObj;
	}
	
	/**
	 * request module pv count
	 */
	public void commitModuleCountResult(int uid,String userName,String nickName,String maskId) {
		try {
			// uid is the orguid passed in by getAllForumListObj. The user and mask names are UTF-8
			// URL-encoded. The other query values are fixed for the recommended list.
			String url = "http://bbs.example/cn/public/mobileStats/stats.php?action=trace&app=forum/list/recommend"
					+"&uid="+ uid+"&uname=" + URLEncoder.encode(userName,"utf-8")
					+"&maskName="+URLEncoder.encode(nickName,"utf-8")
					+"&ext1=forum"
					+"&ext2=0"
					+"&ext3=0"
					+"&url=mobile/forum/topiclist/recommlist"
					+"&source=4";
			// Checked encoding and I/O failures are only printed, so a failed statistics call does
			// not stop the list fetch that follows.
			HttpRequstData.commitModuleCount(url);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	

	
}
