/*
 * Groups the option lists a search can be filtered or sorted by, each a list of BaseDataBean, with
 * one getter and one setter per list. Every list starts empty, so each getter returns a non-null
 * list until its setter is given null.
 */
package com.huawei.it.xinsheng.app.search.bean;

import com.huawei.it.xinsheng.lib.publics.publics.bean.base.BaseDataBean;

import java.util.ArrayList;
import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * 搜索过滤条件
 */
public class FilterResultBean extends BaseBean {

    /**
     * 文件分类
     */
    private List<BaseDataBean> filter_type = new ArrayList<BaseDataBean>(0);
    /**
     * 排序
     */
    private List<BaseDataBean> sort = new ArrayList<BaseDataBean>(0);
    /**
     * 时间选择
     */
    private List<BaseDataBean> filter_date = new ArrayList<BaseDataBean>(0);
    /**
     * 内容类型
     */
    private List<BaseDataBean> type = new ArrayList<BaseDataBean>(0);
    /**
     * 文件分类/分类
     */
    private List<BaseDataBean> bbscate = new ArrayList<BaseDataBean>(0);
    /**
     * 地点
     */
    private List<BaseDataBean> filter_location = new ArrayList<BaseDataBean>(0);

    public List<BaseDataBean> getBbscate() {
        return bbscate;
    }

    /**
     * Accessor names are camel case (FilterDate) while the field keeps the snake_case name
     * filter_date; filter_location and filter_type follow the same split.
     */
    public List<BaseDataBean> getFilterDate() {
        return filter_date;
    }

    public List<BaseDataBean> getFilterLocation() {
        return filter_location;
    }

    public List<BaseDataBean> getFilterType() {
        return filter_type;
    }

    public List<BaseDataBean> getSort() {
        return sort;
    }

    public List<BaseDataBean> getType() {
        return type;
    }

    /**
     * Each setter stores the caller's list as is, with no copy, so later changes the caller makes
     * to that list show through the getter.
     */
    public void setBbscate(List<BaseDataBean> value) {
        this.bbscate = value;
    }

    public void setFilterDate(List<BaseDataBean> value) {
        this.filter_date = value;
    }

    public void setFilterLocation(List<BaseDataBean> value) {
        this.filter_location = value;
    }

    public void setFilterType(List<BaseDataBean> value) {
        this.filter_type = value;
    }

    public void setSort(List<BaseDataBean> value) {
        this.sort = value;
    }

    public void setType(List<BaseDataBean> value) {
        this.type = value;
    }
}
