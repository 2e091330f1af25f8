/*
 * Sends a like request or a like-state query for a thread through HttpRequestClickGoodClient and
 * copies the reply's code, desc and, for the query, status into a ClickGoodResultObject. Both
 * methods log failures and return the partly filled object.
 */
package com.huawei.it.xinsheng.bbs.http.obj;

import android.content.Context;

import com.huawei.it.xinsheng.bbs.bean.ClickGoodResultObject;
import com.huawei.it.xinsheng.bbs.http.data.HttpRequestClickGoodClient;
import com.huawei.it.xinsheng.util.MyLog;

import org.codehaus.jettison.json.JSONObject;

public class ClickGoodResultSearch {

	private static final String TAG = "ClickGoodResultSearch";
	
    /**
     * Sends the like action and reports whether the server accepted it through code and desc.
     */
    public  ClickGoodResultObject  getClickGoodResultObject(Context context,int orguid,String userKey,int userType,String tid,String maskId){
    	
    	ClickGoodResultObject csrObj=new ClickGoodResultObject();
    	
    	String resultStr=HttpRequestClickGoodClient.getClickGoodObject(context,orguid,userKey,userType,tid,maskId);
    	try {
			JSONObject jo=new JSONObject(resultStr);
			
			int code=jo.getInt("code");
			String desc=jo.getString("desc");
			// Encoding desc to UTF-8 bytes and decoding them again gives back the same text for
			// well-formed strings; this copy is the one that gets stored.
			String desc1=new String(desc.getBytes("UTF-8"),"UTF-8");
			
			csrObj.setCode(code);
			csrObj.setDesc(desc1);
		} 
    	catch (Exception e) {
			MyLog.e(TAG, e.toString());
			e.printStackTrace();
		}
    	return csrObj;
    }
    
    /**
     * Asks for the current like state; unlike the action, it also reads status, which is required.
     */
    public  ClickGoodResultObject  getClickGoodStateObject(Context context,int orguid,String userKey,int userType,String tid,String maskId){
    	
    	ClickGoodResultObject csrObj=new ClickGoodResultObject();
    	
    	String resultStr=HttpRequestClickGoodClient.getClickGoodState(context,orguid,userKey,userType,tid,maskId);
    	try {
			JSONObject jo=new JSONObject(resultStr);
			
			int code=jo.getInt("code");
			String desc=jo.getString("desc");
			String desc1=new String(desc.getBytes("UTF-8"),"UTF-8");
			// All three fields are read before any is stored, so a missing status leaves code and
			// desc unset as well.
			String state=jo.getString("status");
			csrObj.setCode(code);
			csrObj.setDesc(desc1);
			csrObj.setState(state);
		} 
    	catch (Exception e) {
			MyLog.e(TAG, e.toString());
			e.printStackTrace();
		}
    	return csrObj;
    }
    
}
