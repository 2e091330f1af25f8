/*
 * Holds one topic's data, with its header info and its category list both non-null by default.
 * SubjectContentWapperBean wraps it under result.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.bean;

import java.util.ArrayList;
import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * 话题对象bean
 */
public class SubjectContentBean extends BaseBean {

    /**
     * 话题基本信息
     */
    private SubjectContentHeaderBean info = new SubjectContentHeaderBean();

    /**
     * 话题栏目列表
     */
    public List<SubjectCategoryBean> cateList = new ArrayList<>();

    public SubjectContentHeaderBean getInfo() {
        return info;
    }

    /**
     * Passing null here removes the non-null default that callers of getInfo otherwise rely on.
     */
    public void setInfo(SubjectContentHeaderBean info) {
        this.info = info;
    }

    public static class SubjectContentWapperBean extends BaseBean {
        /**
         * 返回值结果
         */
        public SubjectContentBean result = new SubjectContentBean();
    }
}
