package com.huawei.it.xinsheng.main.fragment;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.paper.bean.PaperSearchType;
import com.huawei.it.xinsheng.main.base.BaseTabFragment;

/**
 * Paper search results: the articles of column sortId, or those that a detailed search (PaperSearchType) asks for (the paper servlet's getNewsInfoList and searchNews).
 */
public class PaperFragment extends BaseTabFragment {
    private String url;

    @Override
    protected String listUrl() {
        return url;
    }

    @Override
    protected String rowText(Object item) {
        return text(item, "title", "content");
    }

    public void searchBySortId(String sortId) {
        url = UrlManager.paperUrl("getNewsInfoList", "sortId", sortId);
        refreshData();
    }

    public void searchByType(PaperSearchType type) {
        url = UrlManager.paperUrl("searchNews", "searchContent", type.getSearchContent(), "searchType",
                type.getSearchType(), "author", type.getAuthor(), "title", type.getTitle(), "cateIdFrom",
                type.getCateIdFrom(), "cateIdTo", type.getCateIdTo(), "searchStartTime", type.getSearchStartTime(),
                "searchEndTime", type.getSearchEndTime());
        refreshData();
    }
}
