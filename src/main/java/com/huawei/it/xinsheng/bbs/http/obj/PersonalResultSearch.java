/*
 * Reads one of a user's personal topic lists through HttpRequestForumClient, mapping rows into
 * PersonalResult beans, and sends a request that deletes a batch of collection entries. The two
 * methods meet at the collection id: rows fetched with whichitem 1 carry collection_id, and
 * requestDeleteCollection reads getCollectionId from the PersonalResult list it is given.
 */
package com.huawei.it.xinsheng.bbs.http.obj;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PersonalResult;
import com.huawei.it.xinsheng.bbs.bean.PersonalResultObject;
import com.huawei.it.xinsheng.bbs.http.HttpRequstData;
import com.huawei.it.xinsheng.bbs.http.data.HttpRequestForumClient;
import com.huawei.it.xinsheng.util.MyLog;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

public class PersonalResultSearch {
	
	private static final String TAG = "PersonalResultSearch";

	/**
	 * whichitem and markID go unchanged to getpersonallist, and whichitem also decides whether
	 * collection_id is read. The list is filled only when the code is 1, and a parse error keeps
	 * the rows read so far.
	 */
	public PersonalResultObject getAllPersonalListObj(Context context,int userType,int orguid,String userKey,int pageNum,int rowCount,int whichitem,String markID){
		
		PersonalResultObject csrObj = new PersonalResultObject();
		ArrayList<PersonalResult> returndata = new ArrayList<PersonalResult>();
		String resultStr = HttpRequestForumClient.getpersonallist(context, userType, orguid, userKey, pageNum, rowCount, whichitem, markID);
		try {
			JSONObject jo = new JSONObject(resultStr);
			int code = jo.getInt("code");
			if(code ==1){
				JSONArray rowsArr = jo.getJSONArray("result");
				int length = rowsArr.length();
				for(int i = 0 ;i < length ; i++){
					PersonalResult result = new PersonalResult();
					JSONObject rowObj = rowsArr.getJSONObject(i);
					result.setTid(rowObj.getString("tid"));
					result.setTitle(rowObj.getString("title"));
					// collection_id is read only when whichitem is 1; for any other list the field
					// is left unset on each row.
					if(whichitem == 1) result.setCollectionId(rowObj.getString("collection_id"));
					// viewCount and replyCount are read with getInt, which throws when a value
					// cannot be read as a number. The throw ends the loop.
					result.setViewCount(rowObj.getInt("viewCount"));
					result.setCommentCount(rowObj.getInt("replyCount"));
					result.setFid(rowObj.getString("fid"));
					result.setTclass(rowObj.getString("tclass"));
					result.setMaskName(rowObj.getString("maskName"));
					result.setcTime(rowObj.getString("cTime"));
					// The board name is stored as the section name.
					result.setSectionName(rowObj.getString("boardName"));
					result.setTclassName(rowObj.getString("tclassName"));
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
	 * Joins the collection ids with commas. For example, ids 7, 9 and 15 give
	 * collection_id=7,9,15, and an empty list sends collection_id with no value. Returns the raw
	 * server reply, or empty text when the request throws.
	 */
	public static String requestDeleteCollection(Context content,int orguid,String userKey,int userType,ArrayList<PersonalResult> collectionIds){
		StringBuffer param = new StringBuffer();
		param.append("&userType="+userType);
		param.append("&uid="+orguid);
		param.append("&userKey="+userKey);
		param.append("&collection_id=");
		for(int i = 0 ; i < collectionIds.size(); i++){
			// The first id is written without a leading comma so that the list has no empty first
			// entry.
			if(i == 0){
				param.append(collectionIds.get(i).getCollectionId());
			}else{
				param.append(","+collectionIds.get(i).getCollectionId());
			}
		}
		String url = HttpRequstData.getDecodeStr(
				"http://bbs.example/cn/index.php",
				"?app=mobile&mod=space",
				"&act=deleteCollection",
				param.toString());
		String returnData = new String();
		try {
			returnData = HttpRequstData.doRequest(content,url);
		} catch (MalformedURLException e) {
			MyLog.e(TAG,e.toString());
			e.printStackTrace();
		} catch (IOException e) {
			MyLog.e(TAG,e.toString());
			e.printStackTrace();
		}
		return returnData;
	}
}
