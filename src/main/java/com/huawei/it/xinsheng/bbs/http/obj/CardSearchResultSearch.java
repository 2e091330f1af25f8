/*
 * Runs a forum search through HttpRequestSearchClient and maps the JSON reply into a
 * SearchResultObject with a total count and one SearchResult per hit. Errors are logged and the
 * partly filled object is returned.
 */
package com.huawei.it.xinsheng.bbs.http.obj;

import android.content.Context;

import com.huawei.it.xinsheng.bbs.bean.SearchResult;
import com.huawei.it.xinsheng.bbs.bean.SearchResultObject;
import com.huawei.it.xinsheng.bbs.http.data.HttpRequestSearchClient;
import com.huawei.it.xinsheng.util.MyLog;

import java.util.ArrayList;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

public class CardSearchResultSearch {

	private static final String TAG = "CardSearchResultSearch";
	
    /**
     * Passes every search filter to the client unchanged and parses the reply; the result list is
     * set only when the code equals 1.
     */
    public  SearchResultObject  getCardDetailResultObj(Context context,String sSearchType,String sSearchContent,int pageNum,int userType,int uid,String forumId
    		,String istopic,String order,String cTime) {
    	
    	SearchResultObject serObj=new SearchResultObject();
    	
    	String resultStr = HttpRequestSearchClient.getSearchList(context,sSearchType,sSearchContent,pageNum,userType,uid,forumId,istopic,order,cTime);
    	
    	try {
			JSONObject jo=new JSONObject(resultStr);
			int code=jo.getInt("code");
			// For any other code the returned object has neither a count nor a result list.
			if(code==1){
				serObj.setCount(jo.getString("count"));
				JSONArray jsnArr=jo.getJSONArray("result");
				// Each hit needs all fourteen keys; a missing one throws, and the collected list
				// is then never stored.
				if(jsnArr!=null){
					
					ArrayList<SearchResult> listSearchResult = new ArrayList<SearchResult>();
					int length=jsnArr.length();
					for(int i=0;i<length;i++){
						SearchResult oSResult = new SearchResult();
						JSONObject obj=jsnArr.getJSONObject(i);
						
						oSResult.setTitle(obj.getString("title"));
						oSResult.setcTime(obj.getString("cTime"));
						oSResult.setFid(obj.getString("fid"));
						oSResult.setMaskId(obj.getString("maskId"));
						oSResult.setMaskName(obj.getString("maskName"));
						oSResult.setReplyCount(obj.getString("replyCount"));
						oSResult.setSign(obj.getString("sign"));
						oSResult.setSummary(obj.getString("summary"));
						oSResult.setTclassId(obj.getString("tclassId"));
						oSResult.setTclassName(obj.getString("tclassName"));
						oSResult.setBoardName(obj.getString("boardName"));
						oSResult.setTid(obj.getString("tid"));
						oSResult.setUid(obj.getString("uid"));
						oSResult.setViewCount(obj.getString("viewCount"));
						
						listSearchResult.add(oSResult);
					}
					// The list is stored even when it is empty, so a search with no hits gives an
					// empty list.
					serObj.setListSearchResult(listSearchResult);
					
				}
			}
		} 
    	catch (Exception e) {
			e.printStackTrace();
			MyLog.e(TAG, e.toString());
		}
    	
    	// Parse errors have already been logged, so the caller always receives an object, even
    	// when it is empty.
    	return serObj;
    };
}
