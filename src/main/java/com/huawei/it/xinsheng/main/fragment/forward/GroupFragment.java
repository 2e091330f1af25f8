package com.huawei.it.xinsheng.main.fragment.forward;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.main.base.BaseTabFragment;

/**
 * The user's circles that a thread can be forwarded to (group/myGroupList); a tap selects one for forward.
 */
public class GroupFragment extends BaseTabFragment {

    @Override
    protected String listUrl() {
        return UrlManager.phpUrlMobile("group", "myGroupList");
    }

    @Override
    protected String rowText(Object item) {
        return text(item, "name", "title");
    }
}
