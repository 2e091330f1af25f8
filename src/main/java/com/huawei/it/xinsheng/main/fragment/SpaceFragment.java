package com.huawei.it.xinsheng.main.fragment;

import com.huawei.it.xinsheng.main.base.BaseTabFragment;

/**
 * Space search results; the search screen dispatches no search to it, so it lists nothing.
 */
public class SpaceFragment extends BaseTabFragment {

    @Override
    protected String listUrl() {
        return null;
    }

    @Override
    protected String rowText(Object item) {
        return String.valueOf(item);
    }
}
