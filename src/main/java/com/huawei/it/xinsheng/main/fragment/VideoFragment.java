package com.huawei.it.xinsheng.main.fragment;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.main.base.BaseTabFragment;

/**
 * Video search results (search/index, type video).
 */
public class VideoFragment extends BaseTabFragment {
    private String keywords;

    @Override
    protected String listUrl() {
        return keywords == null ? null : UrlManager.phpUrlMobile("search", "index", "type", "video", "keyword", keywords);
    }

    @Override
    protected String rowText(Object item) {
        return text(item, "title", "name");
    }

    public void search(String keywords) {
        this.keywords = keywords;
        refreshData();
    }
}
