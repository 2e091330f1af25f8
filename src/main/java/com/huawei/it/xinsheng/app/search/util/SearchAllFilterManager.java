/*
 * A single lazily created manager for the all-content search, whose filter panel has three tabs:
 * content, sort and date. Tab positions 0, 1 and 2 map to the content_type, sort and date keys in
 * both getFilterIndex and setFilterIndex. That mapping matches the order in which getFilterObj
 * adds the lists, so the two must change together.
 */
package com.huawei.it.xinsheng.app.search.util;

import com.huawei.it.xinsheng.app.search.bean.FilterListBean;
import com.huawei.it.xinsheng.app.search.bean.FilterObj;

import java.util.List;

import search.SearchManager;

/**
 * 全局搜索的筛选，单例；
 * 筛分列表通过 {@link #getFilterObj()} 生成，包含内容、排序、时间三项
 */
public final class SearchAllFilterManager extends BaseFilterManager{
    private static final long serialVersionUID = -3945895414449596836L;
    /**
     * volatile lets the double-checked lock in get hand out only a fully built instance.
     */
    public volatile static SearchAllFilterManager instance;

    public static SearchAllFilterManager get() {
        if (instance == null) {
            synchronized (SearchAllFilterManager.class) {
                if (instance == null) {
                    instance = new SearchAllFilterManager();
                }
            }
        }
        return instance;
    }

    @Override
    public int getFilterIndex(int tabPosition) {
        switch (tabPosition) {
            case 0:
                // Unboxes the stored Integer, so initFilterIndexMap must have run first; a tab
                // outside 0 to 2 returns -1.
                return filterIndexMap.get("content_type");
            case 1:
                return filterIndexMap.get("sort");
            case 2:
                return filterIndexMap.get("date");
        }
        return -1;
    }

    @Override
    public FilterObj getFilterObj() {
        // Built once and cached, so the headers and list references from the first call are reused
        // by later calls.
        if (filterObj == null) {
            this.filterObj = new FilterObj();

            try {
                filterObj.setModuleName(SearchManager.getTypeName("all"));

                List<FilterListBean> filterListBeans = filterObj.getResult();
                // 内容
                filterListBeans.add(createContentFilterList());
                // 排序
                filterListBeans.add(createSortFilterList());
                // 时间
                filterListBeans.add(createDateFilterList());

            } catch (Exception e) {
                // If building fails, the partly filled object is still cached and returned.
                e.printStackTrace();
            }
        }
        return filterObj;
    }

    @Override
    public void setFilterIndex(int tabPosition, int selectPos) {
        // Tab positions other than 0, 1 and 2 are ignored.
        switch (tabPosition) {
            case 0:
                filterIndexMap.put("content_type", selectPos);
                break;
            case 1:
                filterIndexMap.put("sort", selectPos);
                break;
            case 2:
                filterIndexMap.put("date", selectPos);
                break;
        }
    }
}
