package com.huawei.it.xinsheng.app.search.util;

import com.huawei.it.xinsheng.app.search.bean.FilterObj;
import com.huawei.it.xinsheng.app.search.bean.FilterResultBean;

import java.io.Serializable;

/**
 * A search tab's filter state, handed to the filter screen in a Bundle.
 */
public interface IFilterManager extends Serializable {

    FilterObj getFilterObj();

    int getFilterIndex(int filterIndex);

    void setFilterIndex(int filterIndex, int value);

    void initFilterIndexMap();

    void setFilterResultBean(FilterResultBean resultBean);
}
