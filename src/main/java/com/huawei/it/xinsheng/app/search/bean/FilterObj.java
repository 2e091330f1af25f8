/*
 * Holds one filter module: its name, a list of FilterListBean entries and an Integer-to-Integer
 * exclusion group map. Both collections start empty, and the map has no setter, so callers fill it
 * in place through the map the getter returns.
 */
package com.huawei.it.xinsheng.app.search.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class FilterObj extends BaseBean {

    private static final long serialVersionUID = -3585939181722299573L;

    private String moduleName;

    private HashMap<Integer, Integer> exclusionGroupMap = new HashMap<Integer, Integer>();

    private List<FilterListBean> result = new ArrayList<FilterListBean>(0);

    public HashMap<Integer, Integer> getExclusionGroupMap() {
        return exclusionGroupMap;
    }

    public String getModuleName() {
        return moduleName;
    }

    public List<FilterListBean> getResult() {
        return result;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    /**
     * Replaces the list reference itself, so passing null makes getResult return null instead of
     * the initial empty list.
     */
    public void setResult(List<FilterListBean> result) {
        this.result = result;
    }
}
