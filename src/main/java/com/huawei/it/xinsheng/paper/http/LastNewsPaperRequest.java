/*
 * Loads the list of back issues for one year and sort, merges in the local download status, and
 * hands the result to a LastNewsPaperFragment. requestNewsPaperContentResult builds a GET request
 * with method getNewsCateList and runs it through XSRequestDao. LastNewsPaperRequestHandler shows
 * progress on start and parses the JSON into a LastNewsPapersResult. It then overlays the status
 * of matching rows read from XSNewsPaperDao before calling setResult and updateUi. On network or
 * request errors the fragment is refreshed and a short toast is shown.
 */
package com.huawei.it.xinsheng.paper.http;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.huawei.it.xinsheng.paper.activity.LastNewsPapersActivity;
import com.huawei.it.xinsheng.paper.activity.fragment.LastNewsPaperFragment;
import com.huawei.it.xinsheng.lib.publics.publics.bean.LastNewsPaperResult;
import com.huawei.it.xinsheng.lib.publics.publics.bean.LastNewsPapersResult;
import com.huawei.it.xinsheng.xscomponent.download.NewsDownloadResult;
import com.huawei.it.xinsheng.xscomponent.download.datebase.XSNewsPaperDao;
import com.huawei.it.xinsheng.xscomponent.request.XSRequestDao;
import com.huawei.it.xinsheng.xscomponent.request.XSRequestExcute;
import com.huawei.it.xinsheng.xscomponent.request.bean.RequestParams;
import com.huawei.it.xinsheng.xscomponent.request.http.bean.XSHttpResult;
import com.huawei.it.xinsheng.xscomponent.request.http.handle.XSResponseUIHandle;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LastNewsPaperRequest {
	public static final String TAG = PrintedStylePaperRequest.class.getName();
	private LastNewsPaperFragment fragment = null;
	private LastNewsPapersActivity act=null;
	private int sortId,uid;
	private String year;
	int defaultValue=-100;
	/**
	 * The fragment must already be attached to an activity, since the DAO is built here from
	 * fragment.getActivity().
	 */
	public LastNewsPaperRequest(LastNewsPaperFragment fragment,String year,int sortId,int uid) {
		this.fragment = fragment;
		this.year = year;
		this.sortId=sortId;
		this.uid =uid;
		dao=new XSNewsPaperDao(fragment.getActivity());
	}

	public static final String HTTP_REQUEST_PARAM_SORTID = "&sortId=1";
	public static final String HTTP_REQUEST_PARAM_CATEID = "&cateId=6323";
	private XSNewsPaperDao dao;
	public void requestNewsPaperContentResult() {
		// The hosting activity must be a LastNewsPapersActivity, or the cast throws
		// ClassCastException. Its response handler is passed to the executor.
		act=(LastNewsPapersActivity) this.fragment.getActivity();
		RequestParams params = initRequestParams();
		LastNewsPaperRequestHandler requestHandler = new LastNewsPaperRequestHandler();
		XSRequestExcute excute = XSRequestDao.getRequest(act, act.getResponseHandler(),requestHandler, params);

		excute.excuteRequest(params);
	}

	private RequestParams initRequestParams() {
		RequestParams params = new RequestParams();
		params.setNetworkType("http");
		// year is inserted as given and sortId and uid as numbers; for example, sortId 1 and uid 7
		// give &sortId=1&currentYear=<year>&uid=7.
		params.setRequestParam("&method=getNewsCateList&sortId=" + sortId	+ "&currentYear=" + year + "&uid="+uid);
	
		Log.i("paperdebug","往期数据请求url:"+"&method=getNewsCateList&sortId=" + sortId	+ "&currentYear=" + year + "&uid="+uid);
		params.setRequestType("GET");
		params.setRequestUrl("http://news.example/paper/NewspaperMobileServlet?");
		return params;
	}

	@SuppressLint("HandlerLeak")
	private class LastNewsPaperRequestHandler extends XSResponseUIHandle {

		@Override
		public void startRequest() {
			fragment.showPro();
		}

		@Override
		public void requestSuccess(Object obj) {
			XSHttpResult httpRsult=(XSHttpResult) obj;
			LastNewsPapersResult result =analysisResponseData(httpRsult.getResponseJSONResult());
			// The DAO is opened only for this one query and closed right after it, with uid, year
			// and sortId passed as strings.
			dao.open();
			ArrayList<NewsDownloadResult> downloadResults=dao.queryDataByYear(uid+"", year, sortId+"");
			dao.close();
			if(downloadResults!=null){
				for(NewsDownloadResult downloadResult:downloadResults){
					// Download rows with a null or empty cateId are skipped. The others must hold
					// an integer string, because parseInt throws otherwise and nothing here
					// catches it.
					if(downloadResult.getCateId()!=null&&!downloadResult.getCateId().equals("")){
						int status = Integer.parseInt(downloadResult.getCateId());
						// Only the first cate with the same id takes the stored status. For
						// example, a download row with cateId "12" copies its status onto cate 12
						// and stops searching; cates without a download row keep -1.
						for(LastNewsPaperResult paperResult:result.getCates()){
							if(paperResult.getCateId() ==status){
								paperResult.setStatus(downloadResult.getStatus());
								break;
							}
						}
					}
				}
				
			}
			// The result is set before updateUi so the redraw sees the merged download status.
			fragment.setResult(result);
			fragment.updateUi();
		}
		
		private void showToast(String str){
			Toast.makeText(fragment.getActivity(), str, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void publishProgress(int cur) {

		}

		@Override
		public void showNetworkError() {
			// updateUi is called without a new result being set, then the toast appears.
			fragment.updateUi();
			showToast("网络异常");
		}

		@Override
		public void requestError(int code, Object obj) {
			fragment.updateUi();
			showToast("网络异常");
		}

		@Override
		public void cancelRequest(AsyncTask asyncTask) {

		}
		
		/**
		 * A null JSON gives an empty result with no years set. A missing or malformed cates array
		 * is caught and keeps the cates parsed so far.
		 */
		private LastNewsPapersResult analysisResponseData(JSONObject jsonObject){
			LastNewsPapersResult result=new LastNewsPapersResult();
			if(jsonObject!=null){
				String years=jsonObject.optString("years");
				result.setYears(years);
		        JSONArray ja;
				try {
					ja = jsonObject.getJSONArray("cates");
					for(int i=0;i<ja.length();i++){
			        	   LastNewsPaperResult paperResult=new LastNewsPaperResult();
			        	   JSONObject jo = ja.getJSONObject(i);
			        	   String cateId = jo.getString("cateId");
			        	   String cateName = jo.getString("cateName");
			        	   String publishDate = jo.getString("publishDate");
			        	   String coverUrl = jo.getString("imgUrl");
			        	   
			        	   // Repeated replacement undoes nested escaping: &amp;amp; becomes &amp;
			        	   // on the first pass and & on the second.
			        	   while(coverUrl.contains("&amp;")){
			        		   coverUrl = coverUrl.replace("&amp;", "&");
			        	   }
			        	   
			        	   
			        	   // cateId must be an integer string. parseInt's NumberFormatException is
			        	   // not a JSONException, so the catch below does not stop it.
			        	   paperResult.setCateId(Integer.parseInt(cateId)); 
			        	   paperResult.setCateName(cateName);
			        	   paperResult.setPublishDate(publishDate);
			        	   paperResult.setImgUrl(coverUrl);
		        		   // Every cate starts at status -1, meaning not downloaded, until
		        		   // requestSuccess overwrites it from the local download rows.
		        		   paperResult.setStatus("-1");//没有下载
		        		   result.getCates().add(paperResult);
				        }
				       
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return result;
		}
	}
}
