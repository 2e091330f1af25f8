package com.huawei.it.xinsheng.app.search.interfaces;

import com.huawei.it.xinsheng.app.search.util.BaseFilterManager;

import java.io.Serializable;

/**
 * Per search type: which filter manager it uses and how the chosen filters become request values.
 */
public interface ISearchController extends Serializable {

    BaseFilterManager getFilterManager();

    String setupFilterType(BaseFilterManager manager);

    String setupFilterNodes(BaseFilterManager manager);

    String setupFilterDate(BaseFilterManager manager);

    String setupSort(BaseFilterManager manager);
}
