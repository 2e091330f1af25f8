/*
 * Fetches one page of comments for an article and delivers them to a MoreCommentDetailsActivity.
 * requestMoreCommentDetailResult builds the query, and initRequestParams turns it into a GET
 * request with method getCommentList. XSRequestDao runs it with the activity's response handler
 * and a new ArticleDetailContentReuqestHandler. That handler maps the reply's code: a missing code
 * or 0 posts message 530 with an error text, and any other value has MoreCommentJsonObject parse
 * the comment list for activity.updateComment.
 */
package com.huawei.it.xinsheng.paper.http;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Message;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.paper.activity.MoreCommentDetailsActivity;
import com.huawei.it.xinsheng.paper.bean.NewsPaperMoreCommentResult;
import com.huawei.it.xinsheng.paper.http.obj.MoreCommentJsonObject;
import com.huawei.it.xinsheng.xscomponent.request.XSRequestDao;
import com.huawei.it.xinsheng.xscomponent.request.XSRequestExcute;
import com.huawei.it.xinsheng.xscomponent.request.bean.RequestParams;
import com.huawei.it.xinsheng.xscomponent.request.http.bean.XSHttpResult;
import com.huawei.it.xinsheng.xscomponent.request.http.handle.XSResponseUIHandle;

import java.util.ArrayList;

import org.json.JSONObject;

public class MoreCommentDetailRequest {
	public static final String TAG = MoreCommentDetailRequest.class.getName();
	private MoreCommentDetailsActivity activity = null;
	private int sortId ;
	private int cateId ;
	private int infoId ;
	private int userId ;
	final int defaultValue=-100;
	final int errorValue=0;
	final String defalutMsg = "服务无返回错误响应数据";
	
	public static final String HTTP_REQUEST_PARAM_SORTID = "&sortId=1";
	public static final String HTTP_REQUEST_PARAM_CATEID = "&cateId=6323";
	public static final String HTTP_REQUEST_PARAM_ARTICLEID = "&infoId=";
	public static final String HTTP_REQUEST_PARAM_USERID = "&userId=";
	
	public MoreCommentDetailRequest(MoreCommentDetailsActivity activity) {
		this.activity = activity;
	}
	
	
	/**
	 * The sortId parameter shadows the field of the same name, and uid is sent as unionId. For
	 * example, articleId 5 and current 2 give &infoId=5&userId=..&unionId=..&sortId=..&current=2.
	 * All values are appended unencoded.
	 */
	public void requestMoreCommentDetailResult(int articleId,String userId,String uid,int current,int sortId){
		StringBuilder str = new StringBuilder("&infoId=");
		str.append(articleId).append("&userId=").append(userId).append("&unionId=").append(uid)
		.append("&sortId=").append(sortId).append("&current=").append(current);
		RequestParams params = initRequestParams(str.toString());
		ArticleDetailContentReuqestHandler requestHandler = new ArticleDetailContentReuqestHandler();
		XSRequestExcute excute = XSRequestDao.getRequest(activity, 
				activity.getResponseHandler(), requestHandler,params);
		excute.excuteRequest(params);
	}
	
	
	private RequestParams initRequestParams(String builder){
		RequestParams params = new RequestParams();
		params.setNetworkType("http");
		// Only the null branch switches to method showNewsInfo, with fixed sortId and cateId and
		// empty infoId and userId. The public entry point always passes a non-null string.
		if(builder !=null)
			params.setRequestParam("&method=getCommentList"+builder);
		else 
			params.setRequestParam("&method=showNewsInfo"+HTTP_REQUEST_PARAM_SORTID+
					HTTP_REQUEST_PARAM_CATEID+HTTP_REQUEST_PARAM_ARTICLEID+HTTP_REQUEST_PARAM_USERID);
		
		params.setRequestType("GET");
		params.setRequestUrl("http://news.example/paper/NewspaperMobileServlet?");
		
		return params;
		
	}
	
	  @SuppressLint("HandlerLeak")
	private class ArticleDetailContentReuqestHandler extends XSResponseUIHandle{
		 
		  @Override
		  public void startRequest() {
			  
		  }

		  @Override
		  public void requestSuccess(Object obj) {
			  if(obj!=null &&((obj instanceof XSHttpResult))){
				  XSHttpResult result = (XSHttpResult)obj;
				  JSONObject object = result.getResponseJSONResult();
				  if(object!=null){
					  // optInt falls back to -100 when code is absent or not numeric, which
					  // separates a reply without a code from an explicit 0.
					  int code = object.optInt("code", defaultValue);
					  String desc = object.optString("desc", defalutMsg);
					  // Both error cases post message 530 on this same handler, with the text to
					  // show in obj.
					  Message message = obtainMessage();
						if(code==defaultValue){
							message.what = 530;
							message.obj = activity.getResources().getString(R.string.unknown_data);
							sendMessage(message);
						}else if(code==errorValue){
							message.what = 530;
							message.obj = desc;
							sendMessage(message);
						}else{
							// Codes other than -100 and 0 count as success, and the whole JSON
							// object is handed to the parser.
							ArrayList<NewsPaperMoreCommentResult> listResult = MoreCommentJsonObject.parseNewsPaperMoreCommentResultResponse(object);
					        activity.updateComment(listResult);
						}
				  }
			  }
			
		  }

		  @Override
		  public void publishProgress(int cur) {
			  
		  }

		  @Override
		  public void showNetworkError() {
				// A network failure goes to the activity's showNetworkErr with the no-connection
				// prompt text, rather than to a toast.
				activity.showNetworkErr(activity.getResources().getString(R.string.paper_no_connection_prompt));
		  }

		  @Override
		  public void requestError(int code, Object obj) {
			  // Only errors whose code equals -100 and that carry an object reach the activity,
			  // which runs handlerError first and then shows obj's text. Errors with any other
			  // code show nothing.
			  if(obj!=null &&(code == defaultValue) ){
					activity.handlerError();
					activity.showErrorMsg(obj.toString());
				}
		  }

		  @Override
		  public void cancelRequest(AsyncTask asyncTask) {
			  
		  }
		  
	  }
	
}
