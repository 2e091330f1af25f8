/*
 * Fetches thread-detail, author-filtered detail, vote-submission and large-image responses through
 * the HTTP client classes and turns their JSON into result beans. Each public method follows the
 * same path: one static client call returns the raw response text, a JSON object is built from it,
 * the status "code" is read, and only when it equals 1 are the payload fields copied. The class
 * holds no state besides the log tag, so calls are independent and can happen in any order. When
 * parsing fails, most methods return whatever was filled in before the failing field.
 */
package com.huawei.it.xinsheng.bbs.http.obj;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.AttachResult;
import com.huawei.it.xinsheng.bbs.bean.CardDetailResultObject;
import com.huawei.it.xinsheng.bbs.bean.CardDetailTopic;
import com.huawei.it.xinsheng.bbs.bean.CardDetailVote;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.LargeImageObject;
import com.huawei.it.xinsheng.bbs.bean.LargeImageResultObject;
import com.huawei.it.xinsheng.bbs.bean.VoteResultObject;
import com.huawei.it.xinsheng.bbs.bean.voteResult;
import com.huawei.it.xinsheng.bbs.http.data.HttpRequestCardDetailClient;
import com.huawei.it.xinsheng.bbs.http.data.HttpRequestServiceClient;
import com.huawei.it.xinsheng.util.MyLog;

import java.util.ArrayList;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Stateless parser; every method builds a fresh result object per call.
 */
public class CardDetailResultSearch {

	private static final String TAG = "CardDetailResultSearch";
	
	/**
	 * Requests one page of a thread and maps it to a CardDetailResultObject holding the thread
	 * header, an optional vote, the opening post and the list of replies.
	 */
	public  CardDetailResultObject getCardDetailResultObj(Context context,int orguid,String userKey,int userType,String tid,String pageNum,int rowCount,int deivceId,int version){
    	
    	CardDetailResultObject csrObj=new CardDetailResultObject();
    	
    	// The network call happens before the try block, so anything it throws reaches the caller
    	// instead of being logged here.
    	String resultStr = HttpRequestCardDetailClient.getCardDetaillist(context,orguid,userKey,userType,tid,pageNum,rowCount,deivceId,version);
    	try {
			JSONObject jo=new JSONObject(resultStr);
			int code=jo.getInt("code");
			String desc=jo.getString("desc");
			String desc1=new String(desc.getBytes("UTF-8"),"UTF-8");
			
			// Code and desc are stored before the success check so that a caller can see a failing
			// code and its message even though no payload is parsed.
			csrObj.setCode(code);
			csrObj.setDesc(jo.getString("desc"));
			
			// Any code other than 1 skips all payload parsing and returns only code and desc.
			if(code==1){
				// These fields use getString, which throws when a key is absent, so one missing
				// field stops parsing and leaves every later field unset.
				csrObj.setCount(jo.getString("count"));
				csrObj.setDing(jo.getString("ding"));
				csrObj.setHaveCollection(jo.getString("haveCollection"));
				csrObj.setTitle(jo.getString("title"));
				csrObj.setIslock(jo.getString("islock"));
				csrObj.setViewCount(jo.getString("viewCount"));
				csrObj.setReplycount(jo.getString("replycount"));
				csrObj.setFid(jo.getString("fid"));
				csrObj.setBoardName(jo.getString("boardName"));
				csrObj.setTclassName(jo.getString("tclassName"));
				csrObj.setTclass(jo.getString("tclass"));
				
				//isVote为100的话，表示有投票，然后再解析vote，以此判断是否为投票显示
				String isVote=jo.getString("isVote");
				csrObj.setIsVote(isVote);
				// Only the exact text "100" counts as having a vote; "0" or any other value leaves
				// the vote unset.
				if(isVote.equals("100")){
					// The vote field is read as text and then reparsed, which works whether the
					// server sends a nested object or a JSON string, because getString turns the
					// value into text.
					JSONObject jo_vote=new JSONObject(jo.getString("vote"));
					
					CardDetailVote vote = new CardDetailVote();
					vote.setStatus(jo_vote.getString("status"));
					vote.setStart(jo_vote.getString("start"));
					vote.setEnd(jo_vote.getString("end"));
					vote.setMax(jo_vote.getString("max"));
					vote.setDesc(jo_vote.getString("desc"));
					vote.setVote_id(jo_vote.getString("vote_id"));
					vote.setMen(jo_vote.getString("men"));
					vote.setSum(jo_vote.getString("sum"));
					
					ArrayList<voteResult> listvote = new ArrayList<voteResult>();
					JSONArray vote_rowsArr = jo_vote.getJSONArray("opts");
					// With an empty opts array the loop is skipped and the vote still receives an
					// empty option list.
					if (vote_rowsArr != null && vote_rowsArr.length() > 0) {
						int length=vote_rowsArr.length();
						for(int i=0;i<length;i++){
							JSONObject obj = vote_rowsArr.getJSONObject(i);
							voteResult voteResult=new voteResult();
							voteResult.setId(obj.getString("id"));
							voteResult.setName(obj.getString("name"));
							voteResult.setNum(obj.getString("num"));
							voteResult.setPercent(obj.getString("percent"));
							listvote.add(voteResult);
						}
					}				
					// The parsed option list is attached to the vote, and the vote to the result
					// object.
					vote.setListAttach(listvote);	
					csrObj.setVote(vote);
				}
				
				//解析帖子主内容
				JSONArray rowsArr = jo.getJSONArray("topic");
				if(rowsArr!=null&&rowsArr.length()>0){
					// Only the first element of the topic array is used as the opening post; any
					// further elements are ignored.
					JSONObject obj = rowsArr.getJSONObject(0);
					
					CardDetailTopic topic=new CardDetailTopic();
					topic.setPid(obj.getString("pid"));
					topic.setContent(obj.getString("content"));
					topic.setCredit_score(obj.getString("credit_score"));
					topic.setcTime(obj.getString("cTime"));
					topic.setFaceurl(obj.getString("faceurl"));
					topic.setFollor(obj.getString("follor"));
					topic.setMaskId(obj.getString("maskId"));
					topic.setMaskName(obj.getString("maskName"));
					// These two keys are optional; when they are absent the bean gets an empty
					// string and parsing goes on.
					topic.setTrueName(obj.optString("trueUserName", ""));
					topic.setIsPubUser(obj.optString("isPubUser", ""));
					
					// Each attachment needs all eight keys; a missing one ends parsing and the
					// topic is never stored on the result.
					JSONArray attachArr=obj.getJSONArray("attach");
					if(attachArr!=null){
						
						ArrayList<AttachResult> listAttach=new ArrayList<AttachResult>();
						int length=attachArr.length();
						for(int i=0;i<length;i++){
							JSONObject attObj=attachArr.getJSONObject(i);
							AttachResult result=new AttachResult();
							result.setAttachId(attObj.getString("attachId"));
							result.setThumb_url(attObj.getString("thumb_url"));
							result.setDownload(attObj.getString("download"));
							result.setExtension(attObj.getString("extension"));
							result.setSize(attObj.getString("size"));
							result.setUrl(attObj.getString("url"));
							result.setName(attObj.getString("name"));
							result.setStatus(attObj.getString("status"));
							listAttach.add(result);
						}
						topic.setListAttach(listAttach);
						
					}
					
					csrObj.setTopic(topic);
				}
				
				// The reply list is stored only when the result array has at least one entry; for
				// an empty page the list field is left unset.
				JSONArray resultArr = jo.getJSONArray("result");
				if(resultArr!=null&&resultArr.length()>0){
					
					ArrayList<CardDetailTopic> listCardDetailTopics = new ArrayList<CardDetailTopic>();
					int length=resultArr.length();
					for(int i=0;i<length;i++){
						// Replies go through the same field mapping as the opening post, including
						// the optional trueUserName and isPubUser, and keep their server order.
						JSONObject rowObj=resultArr.getJSONObject(i);
						CardDetailTopic oTopic = new CardDetailTopic();
						oTopic.setPid(rowObj.getString("pid"));
						oTopic.setContent(rowObj.getString("content"));
						oTopic.setCredit_score(rowObj.getString("credit_score"));
						oTopic.setcTime(rowObj.getString("cTime"));
						oTopic.setFaceurl(rowObj.getString("faceurl"));
						oTopic.setFollor(rowObj.getString("follor"));
						oTopic.setMaskId(rowObj.getString("maskId"));
						oTopic.setMaskName(rowObj.getString("maskName"));
						oTopic.setTrueName(rowObj.optString("trueUserName", ""));
						oTopic.setIsPubUser(rowObj.optString("isPubUser", ""));
						
						JSONArray attachRowArr=rowObj.getJSONArray("attach");
						if(attachRowArr!=null){
							
							ArrayList<AttachResult> listAttachResult=new ArrayList<AttachResult>();
							int lengthArr=attachRowArr.length();
							for(int j=0;j<lengthArr;j++){
								JSONObject attRowObj=attachRowArr.getJSONObject(j);
								AttachResult result=new AttachResult();
								result.setAttachId(attRowObj.getString("attachId"));
								result.setThumb_url(attRowObj.getString("thumb_url"));
								result.setDownload(attRowObj.getString("download"));
								result.setExtension(attRowObj.getString("extension"));
								result.setSize(attRowObj.getString("size"));
								result.setUrl(attRowObj.getString("url"));
								result.setName(attRowObj.getString("name"));
								result.setStatus(attRowObj.getString("status"));
								listAttachResult.add(result);
							}
							oTopic.setListAttach(listAttachResult);
						}
						
						listCardDetailTopics.add(oTopic);
					}
		
					csrObj.setListCardDetailTopics(listCardDetailTopics);
				}
				
			}
			
		}
    	catch (Exception e) {
			// Every exception, including a JSON error on a single field, is logged and swallowed,
			// so the caller receives a partly filled object instead of an error.
			MyLog.e(TAG, e.toString());
			e.printStackTrace();
		}
    	return csrObj;
    }
	
    /**
     * Same parsing as getCardDetailResultObj, but the request also sends pid and auther so the
     * server can limit the page to one author's posts.
     */
    public  CardDetailResultObject getAuthorCardDetailResultObj(Context context,int orguid,String userKey,int userType,String tid,String pid,int auther,
    		String pageNum,int rowCount,int deviceId, int version){
    	
    	CardDetailResultObject csrObj=new CardDetailResultObject();
    	
    	// The client takes pid and auther after rowCount, in a different order than this method's
    	// own parameters.
    	String resultStr = HttpRequestCardDetailClient.getAuthorCardDetaillist(context,orguid,userKey,userType,tid,pageNum,rowCount,pid,auther, deviceId, version);
    	try {
			JSONObject jo=new JSONObject(resultStr);
			
			int code=jo.getInt("code");
			String desc=jo.getString("desc");
			String desc1=new String(desc.getBytes("UTF-8"),"UTF-8");
			
			csrObj.setCode(code);
			csrObj.setDesc(jo.getString("desc"));
			
			// As in the other detail method, only code 1 leads to the payload being parsed.
			if(code==1){
				
				csrObj.setCount(jo.getString("count"));
				csrObj.setDing(jo.getString("ding"));
				csrObj.setHaveCollection(jo.getString("haveCollection"));
				csrObj.setTitle(jo.getString("title"));
				csrObj.setViewCount(jo.getString("viewCount"));
				csrObj.setIslock(jo.getString("islock"));
				csrObj.setReplycount(jo.getString("replycount"));
				csrObj.setFid(jo.getString("fid"));
				csrObj.setBoardName(jo.getString("boardName"));
				csrObj.setTclassName(jo.getString("tclassName"));
				csrObj.setTclass(jo.getString("tclass"));
				
				//isVote为100的话，表示有投票，然后再解析vote，以此判断是否为投票显示
				String isVote=jo.getString("isVote");
				csrObj.setIsVote(isVote);
				if(isVote.equals("100")){
					JSONObject jo_vote=new JSONObject(jo.getString("vote"));
					
					CardDetailVote vote = new CardDetailVote();
					vote.setStatus(jo_vote.getString("status"));
					vote.setStart(jo_vote.getString("start"));
					vote.setEnd(jo_vote.getString("end"));
					vote.setMax(jo_vote.getString("max"));
					vote.setDesc(jo_vote.getString("desc"));
					vote.setVote_id(jo_vote.getString("vote_id"));
					vote.setMen(jo_vote.getString("men"));
					vote.setSum(jo_vote.getString("sum"));
					
					ArrayList<voteResult> listvote = new ArrayList<voteResult>();
					JSONArray vote_rowsArr = jo_vote.getJSONArray("opts");
					if (vote_rowsArr != null && vote_rowsArr.length() > 0) {
						int length=vote_rowsArr.length();
						for(int i=0;i<length;i++){
							JSONObject obj = vote_rowsArr.getJSONObject(i);
							voteResult voteResult=new voteResult();
							voteResult.setId(obj.getString("id"));
							voteResult.setName(obj.getString("name"));
							voteResult.setNum(obj.getString("num"));
							voteResult.setPercent(obj.getString("percent"));
							listvote.add(voteResult);
						}
					}				
					vote.setListAttach(listvote);	
					csrObj.setVote(vote);
				}
				
				//解析帖子主内容
				JSONArray rowsArr = jo.getJSONArray("topic");
				if(rowsArr!=null&&rowsArr.length()>0){
					JSONObject obj = rowsArr.getJSONObject(0);
					
					CardDetailTopic topic=new CardDetailTopic();
					// Unlike getCardDetailResultObj, this path does not read trueUserName or
					// isPubUser, so those bean fields are never set here.
					topic.setPid(obj.getString("pid"));
					topic.setContent(obj.getString("content"));
					topic.setCredit_score(obj.getString("credit_score"));
					topic.setcTime(obj.getString("cTime"));
					topic.setFaceurl(obj.getString("faceurl"));
					topic.setFollor(obj.getString("follor"));
					topic.setMaskId(obj.getString("maskId"));
					topic.setMaskName(obj.getString("maskName"));
					
					JSONArray attachArr=obj.getJSONArray("attach");
					if(attachArr!=null){
						
						ArrayList<AttachResult> listAttach=new ArrayList<AttachResult>();
						int length=attachArr.length();
						for(int i=0;i<length;i++){
							JSONObject attObj=attachArr.getJSONObject(i);
							AttachResult result=new AttachResult();
							result.setAttachId(attObj.getString("attachId"));
							result.setThumb_url(attObj.getString("thumb_url"));
							result.setDownload(attObj.getString("download"));
							result.setExtension(attObj.getString("extension"));
							result.setSize(attObj.getString("size"));
							result.setUrl(attObj.getString("url"));
							result.setName(attObj.getString("name"));
							result.setStatus(attObj.getString("status"));
							listAttach.add(result);
						}
						topic.setListAttach(listAttach);
						
					}
					
					csrObj.setTopic(topic);
				}
				
				JSONArray resultArr = jo.getJSONArray("result");
				// Unlike the other detail method, the reply list is stored even when it is empty;
				// for example, a result array of length 0 gives an empty list rather than no list.
				if(resultArr!=null){
					
					ArrayList<CardDetailTopic> listCardDetailTopics = new ArrayList<CardDetailTopic>();
					int length=resultArr.length();
					for(int i=0;i<length;i++){
						JSONObject rowObj=resultArr.getJSONObject(i);
						CardDetailTopic oTopic = new CardDetailTopic();
						oTopic.setPid(rowObj.getString("pid"));
						oTopic.setContent(rowObj.getString("content"));
						oTopic.setCredit_score(rowObj.getString("credit_score"));
						oTopic.setcTime(rowObj.getString("cTime"));
						oTopic.setFaceurl(rowObj.getString("faceurl"));
						oTopic.setFollor(rowObj.getString("follor"));
						oTopic.setMaskId(rowObj.getString("maskId"));
						oTopic.setMaskName(rowObj.getString("maskName"));
						
						JSONArray attachRowArr=rowObj.getJSONArray("attach");
						if(attachRowArr!=null){
							
							ArrayList<AttachResult> listAttachResult=new ArrayList<AttachResult>();
							int lengthArr=attachRowArr.length();
							for(int j=0;j<lengthArr;j++){
								JSONObject attRowObj=attachRowArr.getJSONObject(j);
								AttachResult result=new AttachResult();
								result.setAttachId(attRowObj.getString("attachId"));
								result.setThumb_url(attRowObj.getString("thumb_url"));
								result.setDownload(attRowObj.getString("download"));
								result.setExtension(attRowObj.getString("extension"));
								result.setSize(attRowObj.getString("size"));
								result.setUrl(attRowObj.getString("url"));
								result.setName(attRowObj.getString("name"));
								result.setStatus(attRowObj.getString("status"));
								listAttachResult.add(result);
							}
							oTopic.setListAttach(listAttachResult);
						}
						
						listCardDetailTopics.add(oTopic);
					}
		
					csrObj.setListCardDetailTopics(listCardDetailTopics);
				}
			}
		}
    	catch (Exception e) {
			MyLog.e(TAG, e.toString());
			e.printStackTrace();
		}
    	return csrObj;
    }
    
    /**
     * Submits the chosen vote options and returns only the server's code and desc.
     */
    public  VoteResultObject getVoteCardDetailResultObj(Context context,int orguid,String userKey,int userType,String vote_id,String opts,String opts_ids){
    	
    	VoteResultObject csrObj=new VoteResultObject();
    	
    	// opts and opts_ids go to the client unchanged; their format is set by the client and the
    	// server.
    	String resultStr = HttpRequestCardDetailClient.doPostSentVoteCardDetail(context,orguid,userKey,userType,vote_id,opts,opts_ids);
    	try {
			JSONObject jo=new JSONObject(resultStr);
			
			int code=jo.getInt("code");
			String desc=jo.getString("desc");
			String desc1=new String(desc.getBytes("UTF-8"),"UTF-8");
			
			// On success only code and desc are copied; the response carries no vote totals that
			// this method reads.
			csrObj.setCode(code);
			csrObj.setDesc(jo.getString("desc"));
			
		}
    	catch (Exception e) {
		}
    	// The catch block is empty, so a parse failure is not logged; the object comes back with
    	// only the fields set before the failure.
    	return csrObj;
    }
    
    /**
     * Loads one batch of large-image entries around imageId for thread tid, with the direction and
     * count passed through to the request.
     */
    public LargeImageResultObject getLargeImageResultObject(Context context,int orguid,String userKey,int userType,String imageId,String tid,String direction,String rowCount){
    	LargeImageResultObject liro=new LargeImageResultObject();
    	
    	String result=HttpRequestServiceClient.requestLargeInmageInfos(context,orguid,userKey,userType,imageId,tid,direction,rowCount);
    	try {
    		JSONObject jo=new JSONObject(result);
    		
    		// A code other than 1 makes the method return null instead of an empty object, so
    		// callers must check for null.
    		if (jo.getInt("code")==1) {
        		
        		// sum falls back to "0" when it is absent, but currentKey is required and a
        		// missing one aborts parsing.
        		String sum=jo.optString("sum", "0");
        		String currentIndex=jo.getString("currentKey");
        		liro.setSum(sum);
        		liro.setCurrentIndex(currentIndex);
        		
        		JSONArray ja=jo.getJSONArray("imglist");
        		// Each imglist entry needs attachid, url and key; the entries are appended in
        		// server order to the list the result object exposes.
        		for (int i = 0; i <ja.length(); i++) {
        			LargeImageObject lio=new LargeImageObject();
        			String attachId=ja.getJSONObject(i).getString("attachid");
        			String imageUrl=ja.getJSONObject(i).getString("url");
        			String imageIndex=ja.getJSONObject(i).getString("key");
        			lio.setImageId(attachId);
        			lio.setImageIndex(imageIndex);
        			lio.setImageUrl(imageUrl);
        			liro.getLargeImageInfos().add(lio);
				}
        	}
        	else {
				liro=null;
			}
		} catch (JSONException e) {
			// Only JSONException is caught here; after one the partly filled object, not null, is
			// returned, and other exceptions reach the caller.
			e.printStackTrace();
		}
    	
    	return liro;
    }
    

}
