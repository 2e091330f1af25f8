/*
 * Loads the topic categories of every board and flattens them into one list of TClassResult beans,
 * one per board and category pair. The reply's "result" is a JSON object keyed by board id, and
 * each value is an object that maps a category id to its name.
 */
package com.huawei.it.xinsheng.bbs.http.obj;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.TClassResult;
import com.huawei.it.xinsheng.bbs.bean.TClassResultObject;
import com.huawei.it.xinsheng.bbs.http.data.HttpRequestServiceClient;
import com.huawei.it.xinsheng.util.MyLog;

import java.util.ArrayList;
import java.util.Iterator;

import org.codehaus.jettison.json.JSONObject;

public class TClassResultSearch {

	private static final String TAG = "TClassResultSearch";

	public TClassResultObject getAllTCLassListObj(Context context,int orguid,String userKey,int userType){
		TClassResultObject csrObj = new TClassResultObject();
		ArrayList<TClassResult> returndata = new ArrayList<TClassResult>();
		String resultStr = HttpRequestServiceClient.requestTClass(context,orguid,userKey,userType);
		try {
			JSONObject jo = new JSONObject(resultStr);
			int code = jo.getInt("code");
			if(code ==1){
		
				// Example: {"5":{"1":"News","2":"Q&A"}} yields two results, both with fid 5: one
				// with tclass 1 named News and one with tclass 2 named Q&A. Output order follows
				// the order in which keys() returns the keys.
				JSONObject rowObj = jo.getJSONObject("result");
				Iterator it = rowObj.keys();
				while(it.hasNext()){
					String key = it.next().toString();
					// Each value under "result" must itself be an object, or the exception ends
					// parsing and keeps only the pairs already added.
					JSONObject forumClasses = rowObj.getJSONObject(key);
					Iterator classKeys = forumClasses.keys();
					while(classKeys.hasNext()){
						TClassResult result = new TClassResult();
						String tclass = classKeys.next().toString();
						String value = forumClasses.getString(tclass);
						result.setFid(key);
						result.setTclass(tclass);
						result.setTclassName(value);
						returndata.add(result);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			MyLog.e(TAG,e.toString());
		}
		csrObj.setResultList(returndata);
		return csrObj;
	}
}
