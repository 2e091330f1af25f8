/*
 * Fetches the page layout of a printed-style newspaper for one category and sort. It parses the
 * JSON reply into pages and article hotspots and hands the result to the fragment that created it.
 * The constructor needs a fragment that is attached to an activity, because it reads the stored
 * uid through `getActivity()`. `requestPrintedStylePaperResult` builds the GET parameters and
 * submits them through the shared request layer on the main activity. Only the success callback
 * calls back into the fragment.
 */
package com.huawei.it.xinsheng.paper.http;

import android.os.AsyncTask;

import com.huawei.it.xinsheng.bbs.activity.MainActivity;
import com.huawei.it.xinsheng.paper.activity.fragment.PrintedStylePaperFragment;
import com.huawei.it.xinsheng.app.paper.bean.PrintedPaperArticleResult;
import com.huawei.it.xinsheng.app.paper.bean.PrintedPaperPagerResult;
import com.huawei.it.xinsheng.app.paper.bean.PrintedStylePaperResult;
import com.huawei.it.xinsheng.bbs.activity.xinshengApp;
import com.huawei.it.xinsheng.xscomponent.request.XSRequestDao;
import com.huawei.it.xinsheng.xscomponent.request.XSRequestExcute;
import com.huawei.it.xinsheng.xscomponent.request.bean.RequestParams;
import com.huawei.it.xinsheng.xscomponent.request.http.bean.XSHttpResult;
import com.huawei.it.xinsheng.xscomponent.request.http.handle.XSResponseUIHandle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrintedStylePaperRequest {
	/** 日志标识 */
	public static final String TAG = PrintedStylePaperRequest.class.getName();

	private PrintedStylePaperFragment fragment = null;

	/**
	 * Reads the uid from shared preferences and falls back to -1 when none is stored;
	 * getActivity() must be non-null at this point or construction throws.
	 */
	public PrintedStylePaperRequest(PrintedStylePaperFragment fragment,
			String cateId, String sortId) {
		this.fragment = fragment;
		this.cateId = cateId;
		this.sortId = sortId;
		uid = fragment.getActivity()
				.getSharedPreferences(
						"com.huawei.user",
						fragment.getActivity().MODE_APPEND).getInt(
						"uid", -1);
	}

	/** 获取电子版报纸用的的引导参数 */
	public final static String HTTP_REQUEST_PARAM_CATEID = "&cateId=6323";

	/**
	 * Fallback for missing numeric fields; because it is passed as the string "-100", a missing id
	 * still parses and ends up as -100 instead of failing.
	 */
	int defaultValue = -100;
	private int uid;

	/**
	 * Concatenated into the query string without encoding, so any characters they hold reach the
	 * server as given.
	 */
	private String cateId = "";
	private String sortId = "";

	/***
	 * 获取电子版报纸版面
	 * **/
	public void requestPrintedStylePaperResult() {
		// The main activity supplies both the context and its own response handler; the local
		// handler added below is the one that parses the reply.
		MainActivity act = getMainActvity();
		RequestParams params = initRequestParams();
		PrintedStylePaperReuqestHandler requestHandler = new PrintedStylePaperReuqestHandler();
		XSRequestExcute excute = XSRequestDao.getRequest(act,
				act.getResponseHandler(), requestHandler, params);
		excute.excuteRequest(params);
	}

	/**
	 * Taken from a field on the application singleton, so it is null until that field has been
	 * set.
	 */
	private MainActivity getMainActvity() {
		return xinshengApp.getInstance_2().m_content;
	}

	private RequestParams initRequestParams() {
		RequestParams params = new RequestParams();
		params.setNetworkType("http");
		// For cateId "7" and sortId "3" this produces "&method=getNewsPageImg&cateId=7&sortId=3".
		params.setRequestParam("&method=getNewsPageImg" + "&cateId="
				+ this.cateId + "&sortId=" + this.sortId);
		params.setRequestType("GET");
		params.setRequestUrl("http://app.example/paper/NewspaperMobileServlet?");
		return params;
	}

	/****
	 * 请求结果回调处理
	 * 
	 **/
	private class PrintedStylePaperReuqestHandler extends XSResponseUIHandle {

		@Override
		public void startRequest() {

		}

		@Override
		public void requestSuccess(Object obj) {
			// The response is cast to XSHttpResult, parsed, and passed to the fragment with a
			// false flag. The other callbacks have empty bodies, so on an error, a cancel or a
			// network problem the fragment is never called.
			PrintedStylePaperResult result = analysisResponseData(((XSHttpResult) obj)
					.getResponseJSONResult());
			fragment.setPrintedStylePaperResult(result, false);
		}

		@Override
		public void requestError(int resultSign, Object obj) {
		}

		@Override
		public void publishProgress(int values) {

		}

		@Override
		public void cancelRequest(AsyncTask requestThread) {

		}

		@Override
		public void showNetworkError() {

		}
	}

	/**
	 * 解析返回的数据 获取电子版报纸数据
	 * 
	 * **/
	private PrintedStylePaperResult analysisResponseData(JSONObject jsonObject) {
		PrintedStylePaperResult result = new PrintedStylePaperResult();
		try {
			// Anything other than code 1, including a missing code (-100), returns an empty result
			// with no pages.
			int code = jsonObject.optInt("code", defaultValue);
			if (code == 1) {
				String cateId = jsonObject.optString("cateId",
						String.valueOf(defaultValue));
				// A non-numeric cateId throws NumberFormatException, which the JSONException
				// handler below does not catch.
				result.setCateId(Integer.parseInt(cateId));
				// A missing "page" or "info" array throws JSONException, which is caught below;
				// the result then keeps only the pages completed before the failure.
				JSONArray pageJa = jsonObject.getJSONArray("page");
				for (int i = 0; i < pageJa.length(); i++) {
					PrintedPaperPagerResult pageResult = new PrintedPaperPagerResult();
					JSONObject pageJo = pageJa.getJSONObject(i);
					String pageId = pageJo.optString("pageId",
							String.valueOf(defaultValue));
					String pageUrl = pageJo.optString("imgUrl",
							String.valueOf(defaultValue));
					String pageName = pageJo.optString("pageName",
							String.valueOf(defaultValue));
					JSONArray articleJa = pageJo.getJSONArray("info");
					pageResult.setPageId(Integer.parseInt(pageId));
					pageResult.setImageUrl(pageUrl);
					pageResult.setPageName(pageName);
					for (int j = 0; j < articleJa.length(); j++) {
						PrintedPaperArticleResult articleResult = new PrintedPaperArticleResult();
						JSONObject articleJo = articleJa.getJSONObject(j);
						String articleId = articleJo.optString("infoId",
								String.valueOf(defaultValue));
						// Each corner defaults to "0,0", so an article with no coordinates becomes
						// a zero-size region.
						String topRightPoint = articleJo.optString("topRight",
								"0,0");
						String buttomRightPoint = articleJo.optString(
								"buttomRight", "0,0");
						String buttomLeftPoint = articleJo.optString(
								"buttomLeft", "0,0");
						String topLeftPoint = articleJo.optString("topLeft",
								"0,0");
						int[] locationInfos = analysisLocationInfos(
								topRightPoint, buttomRightPoint,
								buttomLeftPoint, topLeftPoint);
						articleResult.setArticleID(Integer.parseInt(articleId));
						articleResult.setLocationInfos(locationInfos);
						pageResult.getArticleInfos().add(articleResult);
					}
					// A page is appended only after all of its articles have been parsed.
					result.getPagerInfos().add(pageResult);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	private int[] analysisLocationInfos(String topRightPoint,
			String buttomRightPoint, String buttomLeftPoint, String topLeftPoint) {
		// The array holds x and y pairs in the order top-right, bottom-right, bottom-left,
		// top-left. For example, topRight "120,40" sets [0]=120 and [1]=40. A value without a
		// comma throws ArrayIndexOutOfBoundsException, and a non-integer part throws
		// NumberFormatException.
		int[] layoutInfo = new int[8];
		// 右上角
		String[] topRightPoints = topRightPoint.split(",");
		layoutInfo[0] = Integer.parseInt(topRightPoints[0]);
		layoutInfo[1] = Integer.parseInt(topRightPoints[1]);

		// 右下角
		String[] buttomRightPoints = buttomRightPoint.split(",");
		layoutInfo[2] = Integer.parseInt(buttomRightPoints[0]);
		layoutInfo[3] = Integer.parseInt(buttomRightPoints[1]);

		// 左下
		String[] buttomLeftPoints = buttomLeftPoint.split(",");
		layoutInfo[4] = Integer.parseInt(buttomLeftPoints[0]);
		layoutInfo[5] = Integer.parseInt(buttomLeftPoints[1]);

		// 左上
		String[] topLeftPoints = topLeftPoint.split(",");
		layoutInfo[6] = Integer.parseInt(topLeftPoints[0]);
		layoutInfo[7] = Integer.parseInt(topLeftPoints[1]);

		return layoutInfo;
	}
}
