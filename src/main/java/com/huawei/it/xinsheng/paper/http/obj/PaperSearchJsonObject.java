/*
 * Parses a search response into a PaperSeachListBean. The paging values are copied as strings, and
 * each element of the "result" array becomes a PaperSearchResultBean. Every field is read with
 * optString and defaults to "". The search fields are copied one to one from JSON keys to setters
 * of the same name. Numeric JSON values arrive in their string form, so 5 becomes "5".
 */
package com.huawei.it.xinsheng.paper.http.obj;

import android.util.Log;

import com.huawei.it.xinsheng.paper.bean.PaperSeachListBean;
import com.huawei.it.xinsheng.paper.bean.PaperSearchResultBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaperSearchJsonObject {
	private final static String TAG = "PaperSearchJsonObject";
	final static int defaultValue = -100;

	/** 解析搜索结果数据成 PaperSeachListBean */
	public static PaperSeachListBean parsePaperSearchResultResponse(
			JSONObject jsonObject) {
		PaperSeachListBean result = new PaperSeachListBean();
		try {
			JSONObject oResult = jsonObject;
			Log.i(TAG, "获取数据：" + oResult.toString());
			// Paging values stay strings, and each is "" when absent. They are set before the
			// array is parsed, so they survive a later failure.
			String current = oResult.optString("current", "");
			String pageSize = oResult.optString("pageSize", "");
			String total = oResult.optString("total", "");
			result.setCurrent(current);
			result.setPageSize(pageSize);
			result.setTotal(total);
			// ----------------分析每一个result----------------
			JSONArray searchArray = oResult.optJSONArray("result");
			if (searchArray != null) {
				ArrayList<PaperSearchResultBean> listPaperSearchResultBean = new ArrayList<PaperSearchResultBean>();
				for (int i = 0; i < searchArray.length(); i++) {
					PaperSearchResultBean searchResult = new PaperSearchResultBean();
					// A non-object element throws JSONException here. The catch below then skips
					// setResult, so none of the items parsed so far reach the bean.
					JSONObject jo = searchArray.getJSONObject(i);

					// Each key is read independently with an "" default, so a partial record still
					// yields a bean with the fields it has.
					String APP_ID = jo.optString("APP_ID", "");
					String autn_database = jo.optString("autn_database", "");
					String autn_id = jo.optString("autn_id", "");
					String autn_links = jo.optString("autn_links", "");
					String autn_reference = jo.optString("autn_reference", "");
					String autn_section = jo.optString("autn_section", "");
					String autn_summary = jo.optString("autn_summary", "");
					String autn_title = jo.optString("autn_title", "");
					String autn_weight = jo.optString("autn_weight", "");
					String createDate = jo.optString("createDate", "");
					String DOC_AUTHOR_IDS = jo.optString("DOC_AUTHOR_IDS", "");
					String DOC_CNODE_ID = jo.optString("DOC_CNODE_ID", "");
					String DOC_CNODE_NAME = jo.optString("DOC_CNODE_NAME", "");
					String DOC_DESCRIPTION = jo
							.optString("DOC_DESCRIPTION", "");
					String DOC_DIR_IDS = jo.optString("DOC_DIR_IDS", "");
					String DOC_ID = jo.optString("DOC_ID", "");
					String DOC_KEYWORDS = jo.optString("DOC_KEYWORDS", "");
					String DOC_MODIFY_DATE = jo
							.optString("DOC_MODIFY_DATE", "");
					String DOC_MODIFY_USER_IDS = jo.optString(
							"DOC_MODIFY_USER_IDS", "");
					String DOC_URL = jo.optString("DOC_URL", "");
					String DRECONTENT = jo.optString("DRECONTENT", "");
					String DREDATE = jo.optString("DREDATE", "");
					String DREDATE_YEAR_MONTH = jo.optString(
							"DREDATE_YEAR_MONTH", "");
					String DRETITLE = jo.optString("DRETITLE", "");
					String RESERVE_FIELD1 = jo.optString("RESERVE_FIELD1", "");
					String RESERVE_FIELD2 = jo.optString("RESERVE_FIELD2", "");
					String RESERVE_FIELD3 = jo.optString("RESERVE_FIELD3", "");
					String RESERVE_INDEX_FIELD1 = jo.optString(
							"RESERVE_INDEX_FIELD1", "");
					String RESERVE_INDEX_FIELD2 = jo.optString(
							"RESERVE_INDEX_FIELD2", "");
					String RESERVE_NUM_FIELD1 = jo.optString(
							"RESERVE_NUM_FIELD1", "");
					String RESERVE_NUM_FIELD2 = jo.optString(
							"RESERVE_NUM_FIELD2", "");

					searchResult.setAPP_ID(APP_ID);
					searchResult.setAutn_database(autn_database);
					searchResult.setAutn_id(autn_id);
					searchResult.setAutn_links(autn_links);
					searchResult.setAutn_reference(autn_reference);
					searchResult.setAutn_section(autn_section);
					searchResult.setAutn_summary(autn_summary);
					searchResult.setAutn_title(autn_title);
					searchResult.setAutn_weight(autn_weight);
					searchResult.setCreateDate(createDate);
					searchResult.setDOC_AUTHOR_IDS(DOC_AUTHOR_IDS);
					searchResult.setDOC_CNODE_ID(DOC_CNODE_ID);
					searchResult.setDOC_CNODE_NAME(DOC_CNODE_NAME);
					searchResult.setDOC_DESCRIPTION(DOC_DESCRIPTION);
					searchResult.setDOC_DIR_IDS(DOC_DIR_IDS);
					searchResult.setDOC_ID(DOC_ID);
					searchResult.setDOC_KEYWORDS(DOC_KEYWORDS);
					searchResult.setDOC_MODIFY_DATE(DOC_MODIFY_DATE);
					searchResult.setDOC_MODIFY_USER_IDS(DOC_MODIFY_USER_IDS);
					searchResult.setDOC_URL(DOC_URL);
					searchResult.setDRECONTENT(DRECONTENT);
					searchResult.setDREDATE(DREDATE);
					searchResult.setDREDATE_YEAR_MONTH(DREDATE_YEAR_MONTH);
					searchResult.setDRETITLE(DRETITLE);
					searchResult.setRESERVE_FIELD1(RESERVE_FIELD1);
					searchResult.setRESERVE_FIELD2(RESERVE_FIELD2);
					searchResult.setRESERVE_FIELD3(RESERVE_FIELD3);
					searchResult.setRESERVE_INDEX_FIELD1(RESERVE_INDEX_FIELD1);
					searchResult.setRESERVE_INDEX_FIELD2(RESERVE_INDEX_FIELD2);
					searchResult.setRESERVE_NUM_FIELD1(RESERVE_NUM_FIELD1);
					searchResult.setRESERVE_NUM_FIELD2(RESERVE_NUM_FIELD2);
					listPaperSearchResultBean.add(searchResult);

				}
				// The list is attached only after every element has parsed successfully, so the
				// bean gets either every search hit or none.
				result.setResult(listPaperSearchResultBean);

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Always returns the bean, even after an exception, so callers cannot tell a failed parse
		// from an empty search except by checking the fields.
		return result;
	}

}
