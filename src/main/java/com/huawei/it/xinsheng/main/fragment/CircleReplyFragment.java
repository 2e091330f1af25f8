package com.huawei.it.xinsheng.main.fragment;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.main.base.BaseTabFragment;

/**
 * The mine tab's replies in the circle (group/myReplyList).
 */
public class CircleReplyFragment extends BaseTabFragment {

    @Override
    protected String listUrl() {
        return UrlManager.phpUrlMobile("group", "myReplyList");
    }

    @Override
    protected String rowText(Object item) {
        return text(item, "title", "subject");
    }

    @Override
    protected void onItemClick(Object item) {
        openCircleCard(item);
    }
}
