package com.huawei.it.xinsheng.main.fragment;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.paper.bean.PaperSearchType;
import com.huawei.it.xinsheng.main.base.BaseTabFragment;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Paper search results: the articles of column sortId, or those that a detailed search (PaperSearchType) asks for (the paper servlet's getNewsInfoList and searchNewspaper); a tap opens the article.
 */
public class PaperFragment extends BaseTabFragment {
    private String url;

    @Override
    protected String listUrl() {
        return url;
    }

    @Override
    protected String rowText(Object item) {
        return text(item, "title", "DRETITLE", "content");
    }

    public void searchBySortId(String sortId) {
        url = UrlManager.paperUrl("getNewsInfoList", "sortId", sortId);
        refreshData();
    }

    public void searchByType(PaperSearchType type) {
        url = UrlManager.paperUrl("searchNewspaper", "searchContent", type.getSearchContent(), "searchType",
                type.getSearchType(), "sortId", type.getSortId(), "searchKey", type.getSearchKey(), "author",
                type.getAuthor(), "title", type.getTitle(), "cateIdFrom", type.getCateIdFrom(), "cateIdTo",
                type.getCateIdTo(), "searchStartTime", type.getSearchStartTime(), "searchEndTime",
                type.getSearchEndTime());
        refreshData();
    }

    /** An issue's articles (getNewsInfoList) come in its pages' info; a search's as its result. */
    @Override
    protected JSONArray rows(JSONObject json) {
        JSONArray pages = json.optJSONArray("page");
        if (pages == null) {
            return super.rows(json);
        }
        JSONArray array = new JSONArray();
        for (int i = 0; i < pages.length(); i++) {
            JSONArray info = pages.optJSONObject(i) == null ? null : pages.optJSONObject(i).optJSONArray("info");
            for (int j = 0; info != null && j < info.length(); j++) {
                array.put(info.opt(j));
            }
        }
        return array;
    }

    @Override
    protected void onItemClick(Object item) {
        openArticle(item);
    }
}
