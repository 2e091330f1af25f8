package com.huawei.it.xinsheng.main.fragment;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.main.base.BaseTabFragment;

/**
 * The mine tab's replies in the forum (forum/myReplyList).
 */
public class ForumReplyFragment extends BaseTabFragment {

    @Override
    protected String listUrl() {
        return UrlManager.phpUrlMobile("forum", "myReplyList");
    }

    @Override
    protected String rowText(Object item) {
        return text(item, "title", "subject");
    }

    @Override
    protected void onItemClick(Object item) {
        openCard(item);
    }
}
