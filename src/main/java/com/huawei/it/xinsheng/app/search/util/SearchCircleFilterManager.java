/*
 * Singleton filter manager for circle search, mapping the filter positions 0, 1 and 2 to the
 * inherited filterIndexMap keys content_type, date and sort. getFilterObj builds the FilterObj on
 * its first call and returns it on each later call. Its three filter lists are added in that same
 * position order.
 */
package com.huawei.it.xinsheng.app.search.util;

import com.huawei.it.xinsheng.app.search.bean.FilterListBean;
import com.huawei.it.xinsheng.app.search.bean.FilterObj;

import search.SearchManager;

import java.util.List;

public final class SearchCircleFilterManager extends BaseFilterManager {
    public static volatile SearchCircleFilterManager instance;

    /**
     * Double-checked locking: the volatile field plus the second null check inside the lock make
     * concurrent first callers share one instance.
     */
    public static SearchCircleFilterManager get() {
        if (instance == null) {
            synchronized (SearchCircleFilterManager.class) {
                if (instance == null) {
                    instance = new SearchCircleFilterManager();
                }
            }
        }

        return instance;
    }

    @Override
    public FilterObj getFilterObj() {
        // Built only once; if any step throws, the partly filled filterObj is still kept and
        // returned from then on.
        if (filterObj == null) {
            String jsonFileName;
            filterObj = new FilterObj();
            try {
                jsonFileName = SearchManager.getTypeName("group");
                filterObj.setModuleName(jsonFileName);
                List<FilterListBean> result = filterObj.getResult();
                // The order of these adds must match the case numbers in getFilterIndex and
                // setFilterIndex.
                result.add(createContentFilterList());
                result.add(createDateFilterList());
                result.add(createSortFilterList());
            } catch (Exception e) {
            }
        }

        return filterObj;
    }

    @Override
    public int getFilterIndex(int filterIndex) {
        int intValue;
        switch (filterIndex) {
            case 0:
                intValue = filterIndexMap.get("content_type");
                break;

            case 1:
                intValue = filterIndexMap.get("date");
                break;

            case 2:
                intValue = filterIndexMap.get("sort");
                break;

            // Any position outside 0 to 2 reads as -1.
            default:
                intValue = -1;
                break;

        }

        return intValue;
    }

    @Override
    public void setFilterIndex(int filterIndex, int value) {
        switch (filterIndex) {
            case 0:

                filterIndexMap.put("content_type", value);
                break;

            case 1:

                filterIndexMap.put("date", value);
                break;

            case 2:

                filterIndexMap.put("sort", value);
                break;

            // Writes for positions outside 0 to 2 are ignored.
            default:
                break;

        }
    }
}
