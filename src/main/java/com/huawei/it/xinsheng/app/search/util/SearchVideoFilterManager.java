/*
 * Holds the video search filter state as a single lazily created instance. getFilterObj fills four
 * lists once, in the order content type, sort, date, module. getFilterIndex and setFilterIndex
 * translate the numbers 0 to 3, in that order, into filterIndexMap keys.
 */
package com.huawei.it.xinsheng.app.search.util;

import com.huawei.it.xinsheng.app.search.bean.FilterListBean;
import com.huawei.it.xinsheng.app.search.bean.FilterObj;

import java.util.List;

import search.SearchManager;

/**
 * 视频搜索结果过滤管理类
 *
 */
public final class SearchVideoFilterManager extends BaseFilterManager {

    public volatile static SearchVideoFilterManager videoInstance;

    public static SearchVideoFilterManager get() {
        // The first check avoids locking after creation. The second, inside the lock, makes sure
        // that racing callers share one instance.
        SearchVideoFilterManager localRef = videoInstance;
        if (localRef == null) {
            synchronized (SearchVideoFilterManager.class) {
                localRef = videoInstance;
                if (localRef == null) {
                    videoInstance = localRef = new SearchVideoFilterManager();
                }
            }
        }
        return localRef;
    }

    /**
     * 获得指定过滤栏目
     *
     * @param filterId 过滤栏目索引
     * @return 过滤栏目索引
     */
    @Override
    public int getFilterIndex(int filterId) {
        // For example, filterId 3 reads the "module" entry, while 4 or any other value returns -1.
        int index = -1;
        switch (filterId) {
            case 0:
                index = filterIndexMap.get("content_type");
                break;
            case 1:
                index = filterIndexMap.get("sort");
                break;
            case 2:
                index = filterIndexMap.get("date");
                break;
            case 3:
                index = filterIndexMap.get("module");
                break;
            default:
                break;
        }
        return index;
    }

    /**
     * 获得过滤数据
     *
     * @return 过滤数据
     */
    @Override
    public FilterObj getFilterObj() {
        // The lists are created once. The object is assigned before filling, so a caught exception
        // leaves whatever was added, and that object is returned from then on.
        if (filterObj == null) {
            filterObj = new FilterObj();
            try {
                filterObj.setModuleName(SearchManager.getTypeName("video"));
                List<FilterListBean> mData = filterObj.getResult();  //过滤属性

                // The order here must match the case numbers used by the index methods.
                mData.add(createContentFilterList());        //内容
                mData.add(createSortFilterList());           //排序
                mData.add(createDateFilterList());           //日期
                mData.add(createModuleFilterList());         //分类
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return filterObj;
    }

    /**
     * 设置过滤栏目
     *
     * @param fIndex    过滤索引
     * @param segIndex2 过滤值索引
     */
    @Override
    public void setFilterIndex(int fIndex, int segIndex2) {
        // An fIndex outside 0 to 3 changes nothing.
        switch (fIndex) {
            case 0:
                filterIndexMap.put("content_type", segIndex2);
                break;
            case 1:
                filterIndexMap.put("sort", segIndex2);
                break;
            case 2:
                filterIndexMap.put("date", segIndex2);
                break;
            case 3:
                filterIndexMap.put("module", segIndex2);
                break;
        }
    }
}
