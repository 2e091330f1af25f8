/*
 * Loads one newspaper category's article list for a list fragment. The constructor fixes the sort
 * and category ids, reads "uid" and "cell" from the fragment's arguments, and picks a category
 * name from sortId. requestNewsPaperContentResult starts a counting call on a background thread,
 * then sends a GET with method getNewsInfoList through the main activity held by xinshengApp. The
 * handler shows the fragment's progress on start and hides it on success, request error or network
 * error. On success it parses the JSON into pages of articles with analysisResponseData and passes
 * them to the fragment.
 */
package com.huawei.it.xinsheng.paper.http;

import android.os.AsyncTask;

import com.huawei.it.xinsheng.bbs.activity.MainActivity;
import com.huawei.it.xinsheng.paper.activity.fragment.NewsListFragment;
import com.huawei.it.xinsheng.paper.bean.NewsPaperArticleResult;
import com.huawei.it.xinsheng.app.paper.bean.NewsPaperContentResult;
import com.huawei.it.xinsheng.app.paper.bean.NewsPaperPageResult;
import com.huawei.it.xinsheng.bbs.activity.xinshengApp;
import com.huawei.it.xinsheng.xscomponent.request.XSRequestDao;
import com.huawei.it.xinsheng.xscomponent.request.XSRequestExcute;
import com.huawei.it.xinsheng.xscomponent.request.bean.RequestParams;
import com.huawei.it.xinsheng.xscomponent.request.http.bean.XSHttpResult;
import com.huawei.it.xinsheng.xscomponent.request.http.handle.XSResponseUIHandle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsPaperContentRequest {
	
	
	public static final String  TAG = PrintedStylePaperRequest.class.getName(); 

	private NewsListFragment fragment = null;
	
    private  String cateId = "";

    private  String sortId = "";
    private  String cateName = "";
	
	/**
	 * Fallback for missing JSON fields. String fields read with it receive the text "-100".
	 */
	int defaultValue = -100;
	
	private  int uid ;
	
	private  String  userName;

	/**
	 * The fragment must already have arguments set. sortId must be "" or an integer string,
	 * because every other value goes through Integer.parseInt. Both "" and "1" give the same
	 * category name, and a number outside 1 to 4 leaves cateName empty.
	 */
	public NewsPaperContentRequest(NewsListFragment fragment,String sortId,String cateId) {
		super();
		this.fragment = fragment;
		this.cateId = cateId;
		this.sortId = sortId;
		uid = fragment.getArguments().getInt("uid");
		userName = fragment.getArguments().getString("cell");
		if("".equals(sortId)){
			cateName = "华为人";
		}else if(Integer.parseInt(sortId) == 1){
			cateName = "华为人";
		}else if(Integer.parseInt(sortId) == 2){
			cateName = "管理优化";
		}else if(Integer.parseInt(sortId) == 3){
			cateName = "24小时";
		}else if(Integer.parseInt(sortId) == 4){
			cateName = "HUAWEI PEOPLE";
		}
		
	}
	
	public void requestNewsPaperContentResult(){
		
		// Because the count runs on its own thread, the list request below is sent without waiting
		// for it. The count reports the uid, user name, sort id, category name and method name.
		new Thread(){
			@Override
			public void run() {
				CountRequest.commitPalyRequestCount(String.valueOf(uid), userName, sortId, cateName, "getNewsInfoList");
			}
		}.start();
		
		MainActivity activity = this.getMainActvity();
		RequestParams param = this.initRequestParams();
		
		PrintedStylePaperReuqestHandler handler = new PrintedStylePaperReuqestHandler();
		
		XSRequestExcute	excute = XSRequestDao.getRequest(activity,
				activity.getResponseHandler(),handler,param);
		
		excute.excuteRequest(param);
	}
	
	/**
	 * getInstance_2 is called first, then the static m_content is returned. The request is bound
	 * to that activity, not to the fragment's host.
	 */
	private MainActivity getMainActvity(){
		xinshengApp.getInstance_2();
		return xinshengApp.m_content;
	}
	
	private RequestParams initRequestParams(){
		
		RequestParams param = new RequestParams();
		
		param.setNetworkType("http");
		
		// For example, sortId "2" and cateId "15" give
		// "&method=getNewsInfoList&sortId=2&cateId=15". The values are inserted without URL
		// encoding.
		param.setRequestParam("&method=getNewsInfoList&sortId="+sortId+"&cateId="+cateId);
		
		param.setRequestType("GET");
		
		param.setRequestUrl("http://newspaper.example/paper/NewspaperMobileServlet?");
		
		return param;
	} 
	
	private class PrintedStylePaperReuqestHandler extends XSResponseUIHandle{

		@Override
		public void startRequest() {
			fragment.showPro();
		}

		@Override
		public void requestSuccess(Object result) {
			// The result is cast to XSHttpResult without a type check.
			JSONObject resultObj = ((XSHttpResult)result).getResponseJSONResult();
			
			NewsPaperContentResult resultData =  analysisResponseData(resultObj);
			
			fragment.hidePro();
			fragment.setPrintedStylePaperResult(resultData,false);
		}

		@Override
		public void publishProgress(int progress) {

		}

		@Override
		public void showNetworkError() {
			fragment.hidePro();
		}

		@Override
		public void requestError(int requestCode, Object reason) {
			fragment.hidePro();
		}

		@Override
		public void cancelRequest(AsyncTask task) {

		}
		
	}
	
	/**
	 * Fills the result only when code is 1. Any other code, or a null object, returns an empty
	 * result. The category id comes from the response, but the sort id comes from this request and
	 * stays unset when it is empty. A JSONException returns whatever pages were completed before
	 * it.
	 */
	private NewsPaperContentResult analysisResponseData(JSONObject resultObj){
		
		NewsPaperContentResult resultData = new NewsPaperContentResult();
		
		try {	
			
			if(resultObj != null){
				int resultVal = resultObj.optInt("code", defaultValue);
				
				if(resultVal == 1)
				{
					String cateIdStr = resultObj.optString("cateId", String.valueOf(defaultValue));
					String sortIdStr = sortId;
					String cateName = resultObj.optString("cateName");
					String createDate = resultObj.optString("publishDate");		
					resultData.setCateName(cateName);
					resultData.setCreateDate(createDate);
					// A missing cateId parses "-100" to -100. A non-numeric value throws
					// NumberFormatException, which the JSONException catch below does not handle.
					resultData.setCateId(Integer.parseInt(cateIdStr));
					if(!"".equals(sortIdStr)){
						resultData.setSortId(Integer.parseInt(sortIdStr));
					}
					
					JSONArray pageJa = resultObj.optJSONArray("page");
					if (pageJa != null) {
						for (int i=0; i<pageJa.length(); i++) {
							NewsPaperPageResult pageResult = new NewsPaperPageResult();
							JSONObject pageJo = pageJa.getJSONObject(i);
							String pageId = pageJo.optString("pageId", String.valueOf(defaultValue));
							String pageName = pageJo.optString("pageName", String.valueOf(defaultValue));
							pageResult.setPageId(Integer.parseInt(pageId));
							pageResult.setPageName(pageName);
							// getJSONArray throws JSONException when a page has no "info" array.
							// The catch then returns the pages already added, without this one.
							JSONArray articleJa = pageJo.getJSONArray("info");
							for (int j=0; j<articleJa.length(); j++) {
								NewsPaperArticleResult articleResult = new NewsPaperArticleResult();
								JSONObject articleJo = articleJa.getJSONObject(j);
								String infoId = articleJo.optString("infoId", String.valueOf(defaultValue));
								String title = articleJo.optString("title", String.valueOf(defaultValue));
								String summary = articleJo.optString("summary", String.valueOf(defaultValue));
								String sign = articleJo.optString("sign", String.valueOf(defaultValue));
								String imgUrl = articleJo.optString("imgUrl", String.valueOf(defaultValue));
								// The replacement repeats until no "&amp;" is left, so a doubly
								// escaped "&amp;amp;" becomes "&amp;" on the first pass and "&" on
								// the second.
								while(imgUrl.contains("&amp;")){
									imgUrl = imgUrl.replace("&amp;","&");
								}
								String maskId = articleJo.optString("maskId", String.valueOf(defaultValue));
								String maskName = articleJo.optString("maskName", String.valueOf(defaultValue));
								String clickNum = articleJo.optString("clickNum", String.valueOf(defaultValue));
								String commentNum = articleJo.optString("commentNum", String.valueOf(defaultValue));
								String dingNum = articleJo.optString("dingNum", String.valueOf(defaultValue));
								// A missing infoId becomes -100. A non-numeric infoId or sign
								// throws NumberFormatException, which the catch does not handle.
								articleResult.setInfoId(Integer.parseInt(infoId));
								articleResult.setTitle(title);
								articleResult.setSummary(summary);
								// sign字段为空时默认设为0，避免NumberFormatException
								if("".equals(sign)){
									articleResult.setSign(0);
								}else{
									articleResult.setSign(Integer.parseInt(sign));
								}
								articleResult.setImgUrl(imgUrl);
								articleResult.setMaskId(maskId);
								articleResult.setMaskName(maskName);
								articleResult.setClickNum(clickNum);
								articleResult.setCommentNum(commentNum);
								articleResult.setDingNum(dingNum);						
								pageResult.getArticleResults().add(articleResult);
							}
							resultData.getPageResults().add(pageResult);
						}
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return resultData;
	}
	
}
