package com.huawei.it.xinsheng.main.fragment;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.main.base.BaseTabFragment;

/**
 * Forum search results: the threads that match the keywords, in board forumId when given (search/index, type forum).
 */
public class CircleSearchFragment extends BaseTabFragment {
    private String keywords;
    private String forumId = "";

    @Override
    protected String listUrl() {
        return keywords == null ? null : UrlManager.phpUrlMobile("search", "index", "type", "forum", "keyword", keywords, "forum", forumId);
    }

    @Override
    protected String rowText(Object item) {
        return text(item, "title", "subject");
    }

    public void search(String keywords, String forumId) {
        this.keywords = keywords;
        this.forumId = forumId == null ? "" : forumId;
        refreshData();
    }

    @Override
    protected void onItemClick(Object item) {
        openCard(item);
    }
}
