/*
 * Adds a thread to the user's collection through HttpRequestCollectionClient and records the
 * server's code, desc and resulting collection flag. Failures are logged and the partly filled
 * object is returned.
 */
package com.huawei.it.xinsheng.bbs.http.obj;

import android.content.Context;

import com.huawei.it.xinsheng.bbs.bean.AddCollectionResultObject;
import com.huawei.it.xinsheng.bbs.http.data.HttpRequestCollectionClient;
import com.huawei.it.xinsheng.util.MyLog;

import org.codehaus.jettison.json.JSONObject;

public class CollectionResultSearch {

	private static final String TAG = "CollectionResultSearch";
	
    /**
     * Sends the add request and maps the reply; there is no success check, so the fields are read
     * for any code.
     */
    public  AddCollectionResultObject  getADDCollectionResultObject(Context context,int orguid,String userKey,int userType,String tid,String maskId){
    	
    	AddCollectionResultObject csrObj=new AddCollectionResultObject();
    	
    	String resultStr = HttpRequestCollectionClient.addCollectionLink(context,orguid,userKey,userType,tid,maskId);
    	try {
			JSONObject jo=new JSONObject(resultStr);
			int code=jo.getInt("code");
			String desc=jo.getString("desc");
			String desc1=new String(desc.getBytes("UTF-8"),"UTF-8");
			// haveCollection has to be an integer; a missing or non-numeric value throws before
			// any field is stored.
			int haveCollection=jo.getInt("haveCollection");
			
			csrObj.setCode(code);
			csrObj.setDesc(desc1);
			csrObj.setHaveCollection(haveCollection);
			
		}
    	catch (Exception e) {
			MyLog.e(TAG, e.toString());
			e.printStackTrace();
		}
    	return csrObj;
    }
}
