/*
 * Turns the selected indexes in a filter manager's filterIndexMap into the id strings a search
 * request uses. A dimension that is missing from the map or unset at -1 gives an empty string.
 * Subclasses supply the manager and may override the node filter, which is always empty here.
 */
package com.huawei.it.xinsheng.app.search.interfaces.impl;

import com.huawei.it.xinsheng.app.search.interfaces.ISearchController;
import com.huawei.it.xinsheng.app.search.util.BaseFilterManager;

public abstract class    BaseSearchController implements ISearchController {
    @Override
    public String setupFilterType(BaseFilterManager manager) {
        Integer id = manager.filterIndexMap.get("content_type");
        String contentType = "";
        if (id != null && id != -1) {
            // The stored value is a position in the manager's current list, so index 2 yields the
            // id of the third content type.
            contentType = manager.getFilterTypeList().get(id).getId();
        }
        return contentType;
    }

    @Override
    public String setupFilterNodes(BaseFilterManager manager) {
        return "";
    }

    @Override
    public String setupFilterDate(BaseFilterManager manager) {
        Integer index = manager.filterIndexMap.get("date");
        String timeRange = "";
        if (index != null && index != -1) {
            timeRange = manager.getFilterDateList().get(index).getId();
        }
        return timeRange;
    }

    @Override
    public String setupSort(BaseFilterManager manager) {
        Integer index = manager.filterIndexMap.get("sort");
        String sort = "";
        if (index != null && index != -1) {
            sort = manager.getSortList().get(index).getId();
        }
        return sort;
    }
}
