package com.huawei.it.xinsheng.main.fragment;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.main.base.BaseTabFragment;

/**
 * The mine tab's own forum threads (forum/myTopicList).
 */
public class ForumFragment extends BaseTabFragment {

    @Override
    protected String listUrl() {
        return UrlManager.phpUrlMobile("forum", "myTopicList");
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
