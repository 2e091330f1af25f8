/*
 * Asks the newspaper servlet to email an article to a friend and reports the result to the
 * share-by-email screen. requesMailShareRequestResult puts the category, sort, article and page
 * ids and the encoded referee and email into the query. getEmailParam puts the title and reasons
 * into the POST body, and initRequestParams adds method=mailToFriends. The handler treats a
 * missing code or 0 as failure and sends message 530 with a text. Network errors make sharing
 * clickable again and show a toast, and request errors call shareEmailFail.
 */
package com.huawei.it.xinsheng.paper.http;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Message;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.paper.activity.PaperShareEmailActivity;
import com.huawei.it.xinsheng.xscomponent.request.XSRequestDao;
import com.huawei.it.xinsheng.xscomponent.request.XSRequestExcute;
import com.huawei.it.xinsheng.xscomponent.request.bean.RequestParams;
import com.huawei.it.xinsheng.xscomponent.request.http.bean.XSHttpResult;
import com.huawei.it.xinsheng.xscomponent.request.http.handle.XSResponseUIHandle;
import com.huawei.it.xinsheng.util.SystemUtils;
import com.huawei.it.xinsheng.xscomponent.utility.XSLog;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PaperMailShareRequest {

	
	public static final String  TAG = PaperMailShareRequest.class.getName(); 
		
	public static final String HTTP_REQUEST_PARAM_SORTID = "&sortId=";
	public static final String HTTP_REQUEST_PARAM_CATEID = "&cateId=";
	public static final String HTTP_REQUEST_PARAM_ARTICLEID = "&infoId=";
	public static final String HTTP_REQUEST_PARAM_PAGEID = "&pageId=";
	
	public static final String HTTP_REQUEST_PARAM_REFEREE = "&referee=";
	public static final String HTTP_REQUEST_PARAM_EMAIL = "&email=";
	
	
	/**
	 * These name the POST body fields. Title opens the body, so it has no leading "&", while
	 * reasons follows with one.
	 */
	public static final String HTTP_REQUEST_PARAM_TITLE = "title=";
	public static final String HTTP_REQUEST_PARAM_REASONS = "&reasons=";
	
	
	private PaperShareEmailActivity activity = null;
	final int defaultValue = -100;
	final int errorValue = 0;
	final String defalutMsg = "服务无返回错误响应数据";
	
	
	private int sortId;
	
	private int cateId;
	
	private int infoId;
	
	private int userId;
	
	public PaperMailShareRequest(PaperShareEmailActivity activity) {
		super();
		this.activity = activity;
		
	}
	
	public void requesMailShareRequestResult(int cateId,int sortId,int infoId,int pageId,String title,String referee,String email,String reasons){
		StringBuilder httpRequestParamBuilder = new StringBuilder();
		httpRequestParamBuilder.append(HTTP_REQUEST_PARAM_CATEID);
		httpRequestParamBuilder.append(cateId);
		httpRequestParamBuilder.append(HTTP_REQUEST_PARAM_SORTID);
		httpRequestParamBuilder.append(sortId);
		httpRequestParamBuilder.append(HTTP_REQUEST_PARAM_ARTICLEID);
		httpRequestParamBuilder.append(infoId);
		httpRequestParamBuilder.append(HTTP_REQUEST_PARAM_PAGEID);
		httpRequestParamBuilder.append(pageId);
		httpRequestParamBuilder.append(HTTP_REQUEST_PARAM_REFEREE);
		httpRequestParamBuilder.append(encodeParam(referee));
		httpRequestParamBuilder.append(HTTP_REQUEST_PARAM_EMAIL);
		httpRequestParamBuilder.append(encodeParam(email));
		
		RequestParams param = this.initRequestParams(httpRequestParamBuilder.toString(),this.getEmailParam(title,reasons));	
		
		AddCollectionReuqestHandler handler = new AddCollectionReuqestHandler();
		
		XSRequestExcute	excute = XSRequestDao.getRequest(activity,
				activity.getResponseHandler(),handler,param);
		
		excute.excuteRequest(param);	
	}
	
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
	 * Builds "title=...&reasons=...", passing both values through SystemUtils.unicodeUTF8 rather
	 * than the encodeParam used for the query string.
	 */
	private String getEmailParam(String title, String reason){
		StringBuilder param = new StringBuilder();
		param.append(HTTP_REQUEST_PARAM_TITLE);
		param.append(SystemUtils.unicodeUTF8(title));
		param.append(HTTP_REQUEST_PARAM_REASONS);
		param.append(SystemUtils.unicodeUTF8(reason));
		return param.toString();
	}
	
	
	/**
	 * Apart from the method name, this matches the comment request's builder, except that the body
	 * here is set even when it is empty or null.
	 */
	private RequestParams initRequestParams(String paramBuilder,String postParams){
		
		RequestParams param = new RequestParams();
		
		param.setNetworkType("http");
		
		if(paramBuilder != null){
			StringBuilder commentRequestParamBuilder = new StringBuilder();
			commentRequestParamBuilder.append("&method=");
			commentRequestParamBuilder.append("mailToFriends");			
			commentRequestParamBuilder.append(paramBuilder);
			
			
			String requestParamStr = commentRequestParamBuilder.toString();
			
			param.setRequestParam(requestParamStr);
			
		}else{
			param.setRequestParam("&method=mailToFriends"+HTTP_REQUEST_PARAM_SORTID+HTTP_REQUEST_PARAM_CATEID+HTTP_REQUEST_PARAM_ARTICLEID);
		}
		
		param.setRequestSubParam(postParams);

		param.setRequestType("POST");
		
		param.setRequestUrl("http://newspaper.example/paper/NewspaperMobileServlet?");
		
		return param;
	}
	
	
	@SuppressLint("HandlerLeak")
	private class AddCollectionReuqestHandler extends XSResponseUIHandle{

		@Override
		public void startRequest() {

		}

		@Override
		public void requestSuccess(Object result) {
			if(result != null && result instanceof XSHttpResult){
				
				XSHttpResult httpResult = (XSHttpResult)result;
				
				JSONObject resultObj = httpResult.getResponseJSONResult();
				if(resultObj != null){
								
					int resultVal = resultObj.optInt("code", defaultValue);
					String desc = resultObj.optString("desc",defalutMsg);
					Message msg = this.obtainMessage();
					// Every code other than a missing one or 0 counts as success, not only 1.
					if(resultVal == defaultValue){
						msg.what = 530;
						msg.obj = activity.getResources().getString(R.string.unknown_data);
						this.sendMessage(msg);
					}else if(resultVal == errorValue){
						msg.what = 530;
						msg.obj = desc;
						this.sendMessage(msg);
					}else{
						activity.shareEmailSuccess();
					}
				}
			}
		}

		@Override
		public void publishProgress(int progress) {

		}

		@Override
		public void showNetworkError() {
			// setShareClickable is called only on network failure. Request errors go through
			// shareEmailFail instead.
			activity.setShareClickable();
			activity.showToastMsg(activity.getResources().getString(R.string.paper_no_connection_prompt));
		}

		@Override
		public void requestError(int requestCode, Object reason) {		
			// A null reason triggers neither the failure callback nor the log line.
			if(reason != null){
				activity.shareEmailFail();
				
				XSLog.d(TAG,"email share fail:"+reason.toString());
			}
		}

		@Override
		public void cancelRequest(AsyncTask task) {

		}
	 
	}
}
