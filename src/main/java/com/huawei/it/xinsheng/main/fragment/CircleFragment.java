package com.huawei.it.xinsheng.main.fragment;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.main.base.BaseTabFragment;

/**
 * Circle threads: the user's own (group/myTopicList, the mine tab) or, after search, the threads of circle gid (all circles when empty) that match the keywords (search/index, type circle).
 */
public class CircleFragment extends BaseTabFragment {
    private String groupId = "";
    private String keywords;

    @Override
    protected String listUrl() {
        return keywords == null ? UrlManager.phpUrlMobile("group", "myTopicList") : UrlManager.phpUrlMobile("search", "index", "type", "circle", "gid", groupId, "keyword", keywords);
    }

    @Override
    protected String rowText(Object item) {
        return text(item, "title", "subject", "name");
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId == null ? "" : groupId;
    }

    public void search(String gid, String keywords) {
        setGroupId(gid);
        this.keywords = keywords;
        refreshData();
    }

    @Override
    protected void onItemClick(Object item) {
        openCircleCard(item);
    }
}
