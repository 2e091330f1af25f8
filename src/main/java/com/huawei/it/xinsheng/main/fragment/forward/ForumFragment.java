package com.huawei.it.xinsheng.main.fragment.forward;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.main.base.BaseTabFragment;

/**
 * The boards that a thread can be forwarded to (forum/forumClass); a tap selects one for forward.
 */
public class ForumFragment extends BaseTabFragment {

    @Override
    protected String listUrl() {
        return UrlManager.phpUrlMobile("forum", "forumClass");
    }

    @Override
    protected String rowText(Object item) {
        return text(item, "name", "title");
    }
}
