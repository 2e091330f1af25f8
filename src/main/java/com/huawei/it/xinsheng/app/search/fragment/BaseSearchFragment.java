/*
 * Abstract base for search page fragments that each run a search for a given key.
 */
package com.huawei.it.xinsheng.app.search.fragment;

import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;

public abstract class BaseSearchFragment extends AppBaseFragment {
    public abstract void doSearch(String key);
}
