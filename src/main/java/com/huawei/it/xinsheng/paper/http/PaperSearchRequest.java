/*
 * Prepares a newspaper search request and sends it through the main activity that xinshengApp
 * holds. The constructor keeps the calling activity and reads the user id from shared preferences.
 * The request parameters carry only the GET type and the servlet URL. The response callbacks and
 * analysisResponseData produce no data for the caller.
 */
package com.huawei.it.xinsheng.paper.http;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.huawei.it.xinsheng.bbs.activity.MainActivity;
import com.huawei.it.xinsheng.app.paper.bean.NewsPaperContentResult;
import com.huawei.it.xinsheng.bbs.activity.xinshengApp;
import com.huawei.it.xinsheng.xscomponent.request.XSRequestDao;
import com.huawei.it.xinsheng.xscomponent.request.XSRequestExcute;
import com.huawei.it.xinsheng.xscomponent.request.bean.RequestParams;
import com.huawei.it.xinsheng.xscomponent.request.http.handle.XSResponseUIHandle;

import org.json.JSONObject;

public class PaperSearchRequest {
	
	
	public static final String  TAG = PrintedStylePaperRequest.class.getName(); 

	
	private Activity activity = null;
	
	int defaultValue = -100;
	
	private  int uid ;
	
	public PaperSearchRequest(Activity activity,String searchString) {
		super();
		this.activity = activity;
		// uid is -1 when the preferences hold no "uid" entry.
		SharedPreferences sp = activity.getSharedPreferences("com.huawei.user", Context.MODE_APPEND);
		uid = sp.getInt("uid", -1);
		
	}
	
	public void requestNewsPaperContentResult(){
		MainActivity activity = this.getMainActvity();
		RequestParams param = this.initRequestParams();
		
		PrintedStylePaperReuqestHandler handler = new PrintedStylePaperReuqestHandler();
		
		XSRequestExcute	excute = XSRequestDao.getRequest(activity,
				activity.getResponseHandler(),handler,param);
		
		excute.excuteRequest(param);
	}
	
	/**
	 * getInstance_2 is called first, then the static m_content is returned as the activity that
	 * sends the request.
	 */
	private MainActivity getMainActvity(){
		xinshengApp.getInstance_2();
		return xinshengApp.m_content;
	}
	
	/**
	 * No network type and no query or method parameter is set here, only the request type and the
	 * URL.
	 */
	private RequestParams initRequestParams(){
		
		RequestParams param = new RequestParams();
		
		param.setRequestType("GET");
		
		param.setRequestUrl("http://newspaper.example/paper/NewspaperMobileServlet?");
		
		return param;
	} 
	
	/**
	 * Every callback is empty, so starting, success, errors and cancellation cause no change on
	 * screen.
	 */
	class PrintedStylePaperReuqestHandler extends XSResponseUIHandle{

		@Override
		public void startRequest() {

		}

		@Override
		public void requestSuccess(Object result) {

		}

		@Override
		public void publishProgress(int progress) {

		}

		@Override
		public void showNetworkError() {

		}

		@Override
		public void requestError(int requestCode, Object reason) {

		}

		@Override
		public void cancelRequest(AsyncTask task) {

		}
		
	}
	
	/**
	 * Returns a new, empty NewsPaperContentResult whatever object is passed in, including null.
	 */
	private NewsPaperContentResult analysisResponseData(JSONObject resultObj){
		
		NewsPaperContentResult resultData = new NewsPaperContentResult();
		
		return resultData;
	}
	

}
