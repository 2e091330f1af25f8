/*
 * Base for search screens: subclasses must return the current search text and refresh the search
 * bar icon, while onSearchChanged is an optional no-op hook.
 */
package com.huawei.it.xinsheng.app.search.activity;

import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;

public abstract class BaseSearchActivity extends AppBaseActivity {
    public void onSearchChanged(String newText) {
    }

    /**
     * 刷新搜索栏图标
     */
    public abstract void updateSearchViewStyle();

    /**
     * 获取搜索控件上的搜索 词语
     *
     * @return 搜索词
     */
    public abstract String getSearchKey();
}
