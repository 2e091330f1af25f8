/*
 * Sends a new comment, or a reply to a comment, to the newspaper servlet as a POST and reports the
 * server's answer on the comment-details screen. Each public method builds an ampersand-joined
 * query string and a separate form body, passes both to initRequestParams, and runs the request
 * through XSRequestDao with the activity's response handler and a fresh
 * CommentPublishReuqestHandler. The handler reads the JSON "code" field. A missing code or 0
 * becomes a message with what 530 sent back through the handler, and 1 shows a success toast on
 * the activity. commentType records which of the two methods ran last.
 */
package com.huawei.it.xinsheng.paper.http;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Message;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.paper.activity.MoreCommentDetailsActivity;
import com.huawei.it.xinsheng.xscomponent.request.XSRequestDao;
import com.huawei.it.xinsheng.xscomponent.request.XSRequestExcute;
import com.huawei.it.xinsheng.xscomponent.request.bean.RequestParams;
import com.huawei.it.xinsheng.xscomponent.request.http.bean.XSHttpResult;
import com.huawei.it.xinsheng.xscomponent.request.http.handle.XSResponseUIHandle;
import com.huawei.it.xinsheng.xscomponent.utility.StringUtils;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MoreCommentPublishRequest {

	
	public static final String  TAG = MoreCommentPublishRequest.class.getName(); 
		
	/**
	 * In this class these fragments are used only by the fallback query in initRequestParams, and
	 * the id fragments there carry no value.
	 */
	public static final String HTTP_REQUEST_PARAM_SORTID = "&sortId=1";
	public static final String HTTP_REQUEST_PARAM_CATEID = "&cateId=6323";
	public static final String HTTP_REQUEST_PARAM_ARTICLEID = "&infoId=";
	public static final String HTTP_REQUEST_PARAM_USERID = "&userId=";
	
	public static final int DING_ARTICLE = 1;
	public static final int DING_COMMENT = 2;
	private MoreCommentDetailsActivity activity = null;
	/**
	 * These are compared against the "code" field. defaultValue is what optInt returns when the
	 * field is missing or not a number, errorValue means the server refused, and successValue
	 * means the comment was accepted.
	 */
	final int defaultValue = -100;
	final int errorValue = 0;
	final int successValue = 1;
	/**
	 * Shown as the error text when a failed response has no "desc" field.
	 */
	final String defalutMsg = "服务无返回错误响应数据";
	
	private int sortId;
	
	private int cateId;
	
	private int infoId;
	
	private int userId;
	
	private int commentType = 0;
	
	/**
	 * The activity provides the response handler, resources and toasts, so it must be set before
	 * either request method is called.
	 */
	public MoreCommentPublishRequest(MoreCommentDetailsActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Publishes a top-level comment. The user, article id, hide flags and device go into the query
	 * string, and the comment text goes only into the POST body as "comment=...". For example,
	 * commentUser "a b", infoId 7, isHide 0, isHideUser 1 and device 2 give
	 * "&commentUser=a+b&infoId=7&isHide=0&isHideUser=1&device=2".
	 */
	public void requestCommentPublishResult(final String commentUser,final String comment,final int infoId,final int isHide,final int isHideUser,final int device){
		commentType = 0;
		
		StringBuilder httpRequestParamBuilder = new StringBuilder();
		httpRequestParamBuilder.append("&commentUser=");
		// A null user comes back from encodeParam as null, which StringBuilder appends as the text
		// "null".
		httpRequestParamBuilder.append(encodeParam(commentUser));
		httpRequestParamBuilder.append("&infoId=");
		httpRequestParamBuilder.append(infoId);
		httpRequestParamBuilder.append("&isHide=");
		httpRequestParamBuilder.append(isHide);
		httpRequestParamBuilder.append("&isHideUser=");
		httpRequestParamBuilder.append(isHideUser);
		httpRequestParamBuilder.append("&device=");
		httpRequestParamBuilder.append(device);
		String paramBuilder = "comment="+encodeParam(comment);
		
		RequestParams param = this.initRequestParams(httpRequestParamBuilder.toString(),paramBuilder);
		
		CommentPublishReuqestHandler handler = new CommentPublishReuqestHandler();
		
		// The request carries both the activity's shared response handler and this call's own
		// handler, and excuteRequest then runs it with the same params.
		XSRequestExcute	excute = XSRequestDao.getRequest(activity,
				activity.getResponseHandler(),handler,param);
		
		excute.excuteRequest(param);	
	}
	
	/**
	 * Percent-encodes the value as UTF-8 so that "&", "=" and spaces cannot split the query. Null
	 * stays null, and if the charset were refused the raw value is returned.
	 */
	private static String encodeParam(String value){
		if(value == null){
			return null;
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
	
	/**
	 * Replies to an existing comment. The query matches a new comment's query plus "comment",
	 * "commentId" and "sortId", so the encoded comment text is sent twice: once in the query and
	 * once as the POST body. commentType is set to 1 before the request goes out.
	 */
	public void requestCommentReplyResult(final String commentUser,final String comment,final int infoId,final int isHide,final int isHideUser,final int device,final int commentId,final int sortId){
		commentType = 1;
		
		StringBuilder httpRequestParamBuilder = new StringBuilder();
		httpRequestParamBuilder.append("&commentUser=");
		httpRequestParamBuilder.append(encodeParam(commentUser));
		httpRequestParamBuilder.append("&comment=");
		httpRequestParamBuilder.append(encodeParam(comment));
		httpRequestParamBuilder.append("&infoId=");
		httpRequestParamBuilder.append(infoId);
		httpRequestParamBuilder.append("&isHide=");
		httpRequestParamBuilder.append(isHide);
		httpRequestParamBuilder.append("&isHideUser=");
		httpRequestParamBuilder.append(isHideUser);
		httpRequestParamBuilder.append("&device=");
		httpRequestParamBuilder.append(device);
		httpRequestParamBuilder.append("&commentId=");
		httpRequestParamBuilder.append(commentId);
		httpRequestParamBuilder.append("&sortId=");
		httpRequestParamBuilder.append(sortId);
		String paramBuilder = "comment="+encodeParam(comment);
		
		RequestParams param = this.initRequestParams(httpRequestParamBuilder.toString(),paramBuilder);
		
		CommentPublishReuqestHandler handler = new CommentPublishReuqestHandler();
		
		XSRequestExcute	excute = XSRequestDao.getRequest(activity,
				activity.getResponseHandler(),handler,param);
		
		excute.excuteRequest(param);
	}
	
	
	/**
	 * Puts "&method=publishComment" in front of the query so the servlet knows the action, e.g.
	 * "&infoId=7" becomes "&method=publishComment&infoId=7". A null query falls back to the
	 * constant fragments. The body is attached only when it is neither null nor empty.
	 */
	private RequestParams initRequestParams(String paramBuilder,String postParams){
		
		RequestParams param = new RequestParams();
		
		param.setNetworkType("http");
		
		if(paramBuilder != null){
			StringBuilder commentRequestParamBuilder = new StringBuilder();
			commentRequestParamBuilder.append("&method=");
			commentRequestParamBuilder.append("publishComment");			
			commentRequestParamBuilder.append(paramBuilder);
			
			
			String requestParamStr = commentRequestParamBuilder.toString();
			
			param.setRequestParam(requestParamStr);
			
		}else{
			param.setRequestParam("&method=publishComment" + HTTP_REQUEST_PARAM_SORTID + HTTP_REQUEST_PARAM_CATEID +  HTTP_REQUEST_PARAM_ARTICLEID+ HTTP_REQUEST_PARAM_USERID);
		}
		if(!StringUtils.isEmptyOrNull(postParams)){
			param.setRequestSubParam(postParams);
		}
		
		param.setRequestType("POST");
		
		param.setRequestUrl("http://newspaper.example/paper/NewspaperMobileServlet?");
		
		return param;
	}
	
	/**
	 * Holds the callbacks for one publish or reply request. Failure messages are built and sent
	 * through this handler itself.
	 */
	@SuppressLint("HandlerLeak")
	private class CommentPublishReuqestHandler extends XSResponseUIHandle{

		@Override
		public void startRequest() {

		}

		@Override
		public void requestSuccess(Object result) {
			// A result that is null or not an XSHttpResult, or one with a null JSON body, is
			// dropped without any feedback.
			if(result != null && result instanceof XSHttpResult){
				
				XSHttpResult httpResult = (XSHttpResult)result;
				
				JSONObject resultObj = httpResult.getResponseJSONResult();
				if(resultObj != null){
									
					int resultVal = resultObj.optInt("code", defaultValue);
					String desc = resultObj.optString("desc",defalutMsg);
					Message msg = this.obtainMessage();
					// A missing code shows the generic unknown-data string, 0 shows the server's
					// desc, and 1 toasts success. Any other code does nothing. Both failure
					// branches send what 530 with the text as obj.
					if(resultVal == defaultValue){
						msg.what = 530;
						msg.obj = activity.getResources().getString(R.string.unknown_data);
						this.sendMessage(msg);
					}else if(resultVal == errorValue){
						msg.what = 530;
						msg.obj = desc;
						this.sendMessage(msg);
					}else if(resultVal == successValue){
						activity.showToastMsg("回复评论成功");
					}
				}	
			}
		}

		@Override
		public void publishProgress(int progress) {

		}

		@Override
		public void showNetworkError() {
			activity.showToastMsg(activity.getResources().getString(R.string.paper_no_connection_prompt));
		}

		@Override
		public void requestError(int requestCode, Object reason) {		
			// Only a non-null reason is shown. A null reason gives the user no feedback.
			if(reason != null){
				activity.showToastMsg(reason.toString());
			}
		}

		@Override
		public void cancelRequest(AsyncTask task) {

		}
	 
	}
}
