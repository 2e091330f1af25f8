/*
 * Builds request URLs for subject features and hands them to Requester, which passes results to
 * the caller's callback as a bean, a JSONObject or a String. Most endpoints are built by
 * UrlManager.phpUrlMobile from alternating key and value arguments. The shield, shield-list and
 * recommend endpoints instead append query parameters by hand after the base URL.
 * getShieldUserData, getShieldCardData and getRecommendCardData produce the JSON strings that
 * callers pass as the data argument of the shield and recommend methods, where that string is
 * URL-encoded into the query.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.http;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.app.subject.bean.SubjectCategoryBean;
import com.huawei.it.xinsheng.lib.publics.app.subject.bean.SubjectContentBean;
import com.huawei.it.xinsheng.lib.publics.app.subject.bean.SubjectListResultBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.datahandle.ServerStatusBean;
import com.huawei.it.xinsheng.lib.publics.request.Requester;

import protocol.ProtocolFactory;
import protocol.DataProtocol;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubjectRequest {

	/**
	 * cateId is sent under the key name, together with ableCate=1, and the response is parsed into
	 * SubjectContentWapperBean.
	 */
	public static void getSubjectCategoryList(Context context, long id, String cateId,
			HttpResponseCallback<SubjectContentBean.SubjectContentWapperBean> callback) {
		Requester.req(context,
				UrlManager.phpUrlMobile("Subject", "index", "id", String.valueOf(id), "name", cateId, "ableCate", "1"),
				SubjectContentBean.SubjectContentWapperBean.class, callback);
	}

	/**
	 * Fetches one page of a category's topic list, sending pageNo as the p parameter.
	 */
	public static void getSubjectCategory(Context context, long id, int cateId, int pageNo,
			HttpResponseCallback<SubjectCategoryBean.SubjectCategoryWrapperBean> callback) {
		Requester.req(context,
				UrlManager.phpUrlMobile("Subject", "topicList", "id", String.valueOf(id), "cateId", String.valueOf(cateId), "p",
						String.valueOf(pageNo)), SubjectCategoryBean.SubjectCategoryWrapperBean.class, callback);
	}

	/**
	 * Configures a protocol for the followed-subject list and returns it to the caller. The
	 * listener overrides only delegate to the base callback typed for SubjectListResultBean.
	 */
	public static DataProtocol<SubjectListResultBean> getFollowSubjectList(Context context) {
		DataProtocol<SubjectListResultBean> createRefreshDataBuilder = ProtocolFactory.getInstance().createProtocol(context);
		createRefreshDataBuilder.setUrl(UrlManager.phpUrlMobile("Subject", "followList"));
		createRefreshDataBuilder.setListener(new HttpResponseCallback<SubjectListResultBean>(SubjectListResultBean.class) {
			@Override
			public void onErrorResponse(int code, String msg) {
				super.onErrorResponse(code, msg);
			}

			@Override
			public void onResponseClass(SubjectListResultBean o) {
				super.onResponseClass(o);
			}
		});
		return createRefreshDataBuilder;
	}

	/**
	 * The type flag is the inverse of isFollow: true sends type=0 and false sends type=1.
	 */
	public static void toggleFollowSubject(Context context, boolean isFollow, String subjectId,
			HttpResponseCallback<ServerStatusBean> callback) {
		Requester.req(context, UrlManager.phpUrlMobile("Subject",
				"follows", "id", subjectId, "type", isFollow ? "0" : "1"), ServerStatusBean.class, callback);
	}

	/**
	 * sheildUser and sheildCard build the same shield URL with type 1. They differ only in the
	 * data string the caller supplies, such as the output of getShieldUserData or
	 * getShieldCardData.
	 */
	public static void sheildUser(Context context, long id, String data, HttpResponseCallback<JSONObject> callback) {
		Requester.reqJson(context, getSheildUrl(String.valueOf(id), data,
				"1"), callback);
	}

	public static void sheildCard(Context context, long id, String data, HttpResponseCallback<JSONObject> callback) {
		Requester.reqJson(context, getSheildUrl(String.valueOf(id), data,
				"1"), callback);
	}

	/**
	 * Uses the recommend URL with type 2, and the response is delivered as a String.
	 */
	public static void cancelRecommendCard(Context context, long contentId, String data,
			HttpResponseCallback<String> requestCallback) {
		Requester.reqStr(context,
				getRecommendCardUrl(String.valueOf(contentId), data, "2"), requestCallback);
	}

	/**
	 * The list type is person here and topic in sheildCardList. The id is appended to the URL
	 * without encoding.
	 */
	public static void sheildUserList(Context context, String id, HttpResponseCallback<JSONObject> callback) {
		Requester.reqJson(context, getSheildListUrl(id, "person"),
				callback);
	}

	public static void sheildCardList(Context context, String id, HttpResponseCallback<JSONObject> callback) {
		Requester.reqJson(context, getSheildListUrl(id, "topic"),
				callback);
	}

	/**
	 * unSheildCard and unSheildUser share the shield URL with type 2 and take the id already as a
	 * String.
	 */
	public static void unSheildCard(Context context, String id, String data, HttpResponseCallback<JSONObject> callback) {
		Requester.reqJson(context, getSheildUrl(id, data, "2"), callback);
	}

	public static void unSheildUser(Context context, String id, String data, HttpResponseCallback<JSONObject> callback) {
		Requester.reqJson(context, getSheildUrl(id, data, "2"), callback);
	}

	public static void recommendCard(Context context, long contentId, String data,
			HttpResponseCallback<String> requestCallback) {
		Requester.reqStr(context,
				getRecommendCardUrl(String.valueOf(contentId), data, "1"), requestCallback);
	}

	/**
	 * Sends the caller's parameter map with the editSubject URL, passing its keys through
	 * unchanged.
	 */
	public static void submitGuidance(Context context, Map<String, String> paramMap,
			HttpResponseCallback<JSONObject> callback) {
		Requester.reqJson(context,
				UrlManager.phpUrlMobile("Subject", "editSubject"), paramMap, callback);
	}

	public static void setSubjectCategoryRecommend(Context context, long id, String tid, int cateId,
			String contentType, int type, HttpResponseCallback<String> callback) {
		// Every numeric argument is converted with String.valueOf before being placed in the
		// query, while contentType is passed as given.
		Requester.reqStr(
				context,
				UrlManager.phpUrlMobile("Subject", "setSubjectCate", "id", String.valueOf(id), "tid", String.valueOf(tid),
						"cateId", String.valueOf(cateId), "contentType", contentType, "type", String.valueOf(type)),
				callback);
	}

	/**
	 * For example, nickname "abc" gives {"personList":[{"nickname":"abc"}]}. If building the JSON
	 * throws, the error is logged and an empty string is returned.
	 */
	public static String getShieldUserData(String nickName) {
		String data = "";
		try {
			JSONObject jsonParams = new JSONObject();
			JSONArray jsonArray = new JSONArray();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("nickname", nickName);

			jsonArray.put(jsonObject);
			jsonParams.put("personList", jsonArray);
			data = jsonParams.toString();
		} catch (JSONException e) {
			DiskLogUtils.write(e);
		}
		return data;
	}

	/**
	 * Same shape as the user data but under contentList, for example
	 * {"contentList":[{"contentRefId":"7","contentType":"t"}]}. Returns an empty string on
	 * failure.
	 */
	public static String getShieldCardData(String contentRefId, String contentType) {
		String data = "";
		try {
			JSONObject jsonParams = new JSONObject();
			JSONArray jsonArray = new JSONArray();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("contentRefId", contentRefId);
			jsonObject.put("contentType", contentType);
			jsonArray.put(jsonObject);
			jsonParams.put("contentList", jsonArray);
			data = jsonParams.toString();
		} catch (JSONException e) {
			DiskLogUtils.write(e);
		}
		return data;
	}

	/**
	 * Unlike getShieldCardData, this returns the bare array with no wrapping object, for example
	 * [{"contentRefId":"7","contentType":"t"}].
	 */
	public static String getRecommendCardData(String contentRefId, String contentType) {
		String data = "";
		try {
			JSONArray jsonArray = new JSONArray();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("contentRefId", contentRefId);
			jsonObject.put("contentType", contentType);
			jsonArray.put(jsonObject);
			data = jsonArray.toString();
		} catch (JSONException e) {
			DiskLogUtils.write(e);
		}
		return data;
	}

	private static String getSheildListUrl(String id, String type) {
		String url = UrlManager.phpUrlMobile("Subject", "sheildList");
		// id and type are appended as given, with no URL encoding, unlike data in the shield URL.
		url += "&id=" + id;
		url += "&type=" + type;// person, topic
		return url;
	}

	/**
	 * Parameters are added by string concatenation after the base mobile URL, and data goes in
	 * URL-encoded as UTF-8. maskId is read from NickInfo each time a URL is built.
	 */
	private static String getSheildUrl(String id, String data, String type) {
		String url = UrlManager.phpUrlMobile("Subject", "sheild");
		url += "&id=" + id;
		try {
			// If encoding fails, the error is logged and the data parameter is left out, but
			// maskId and type are still appended.
			url += "&data=" + URLEncoder.encode(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			DiskLogUtils.write(e);
		}
		url += "&maskId=" + NickInfo.getMaskId();
		url += "&type=" + type;// 1:屏蔽 ，2：取消屏蔽
		return url;
	}

	/**
	 * Built the same way as getSheildUrl, except that maskId comes before data. A failed encoding
	 * likewise drops only the data parameter.
	 */
	private static String getRecommendCardUrl(String id, String data, String type) {
		String url = UrlManager.phpUrlMobile("Subject", "recommend");
		url += "&id=" + id;
		url += "&maskId=" + NickInfo.getMaskId();
		try {
			url += "&data=" + URLEncoder.encode(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			DiskLogUtils.write(e);
		}
		url += "&type=" + type;// 1:推荐 ，2：取消推荐
		return url;
	}
}
