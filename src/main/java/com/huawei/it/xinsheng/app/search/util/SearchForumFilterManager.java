/*
 * Holds the forum search filter state as one lazily created shared instance. getFilterObj builds
 * five filter lists once, in the order content type, sort, date, module, city. getFilterIndex and
 * setFilterIndex use the numbers 0 to 4 in that same order to read and write each list's chosen
 * value in the inherited filterIndexMap.
 */
package com.huawei.it.xinsheng.app.search.util;

import com.huawei.it.xinsheng.app.search.bean.FilterListBean;
import com.huawei.it.xinsheng.app.search.bean.FilterObj;

import java.util.HashMap;
import java.util.List;

import search.SearchManager;

/**
 * 论坛搜索结果过滤管理类
 */
public final class SearchForumFilterManager extends BaseFilterManager {

    private static final long serialVersionUID = 8749341659426227070L;

    /**
     * Volatile so that a thread reading it outside the lock sees a fully constructed instance.
     */
    public volatile static SearchForumFilterManager forumInstance;

    public static SearchForumFilterManager get() {
        // Copying the field to a local keeps the fast path to one volatile read. The second check
        // inside the lock stops two threads that both saw null from each creating an instance.
        SearchForumFilterManager localRef = forumInstance;
        if (localRef == null) {
            synchronized (SearchForumFilterManager.class) {
                localRef = forumInstance;
                if (localRef == null) {
                    forumInstance = localRef = new SearchForumFilterManager();
                }
            }
        }
        return localRef;
    }


    /**
     * 获得指定过滤栏目
     *
     * @param filterIndex 过滤栏目索引
     * @return 过滤栏目索引
     */
    @Override
    public int getFilterIndex(int filterIndex) {
        // Any number outside 0 to 4 falls to the default and yields -1.
        int index = -1;
        switch (filterIndex) {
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
            case 4:
                index = filterIndexMap.get("city");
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
        // The object is built only on the first call and is assigned before it is filled. If a
        // step below throws, the object keeps the lists added so far, and later calls return that
        // same object.
        if (filterObj == null) {
            filterObj = new FilterObj();
            try {
                filterObj.setModuleName(SearchManager.getTypeName("forum"));
                HashMap<Integer, Integer> exclusionGroupMap = filterObj.getExclusionGroupMap();
                List<FilterListBean> mData = filterObj.getResult();  //过滤属性

                exclusionGroupMap.clear();
                // Links groups 3 and 4, which are the module and city lists added below, in both
                // directions.
                exclusionGroupMap.put(3, 4);
                exclusionGroupMap.put(4, 3);

                // The add order fixes each list's position, which must stay in step with the case
                // numbers in the two index methods.
                mData.add(createContentFilterList());        //内容
                mData.add(createSortFilterList());           //排序
                mData.add(createDateFilterList());           //日期
                mData.add(createModuleFilterList());         //分类
                mData.add(createLocationFilterList());       //城市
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
        // An fIndex outside 0 to 4 matches no case and leaves the map unchanged.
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
            case 4:
                filterIndexMap.put("city", segIndex2);
                break;
        }
    }
}
