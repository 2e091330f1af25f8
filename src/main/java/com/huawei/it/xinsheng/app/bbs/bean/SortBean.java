/*
 * Holds one sort option as a type string paired with a checked flag. The constructor stores both,
 * and each getter and setter passes its value through VOUtil.get.
 */
package com.huawei.it.xinsheng.app.bbs.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class SortBean extends BaseBean {
    private String sortType;
    private boolean isCheck;

    /**
     * constructor
     *
     * @param sortType sort type
     * @param check    is checked
     */
    public SortBean(String sortType, boolean check) {
        // Both fields are assigned directly here, so every instance starts with a type and a flag
        // already set.
        this.sortType = sortType;
        this.isCheck = check;
    }

    public String getSortType() {
        return VOUtil.get(sortType);
    }

    public boolean isCheck() {
        return VOUtil.get(isCheck);
    }

    public void setCheck(boolean check) {
        isCheck = VOUtil.get(check);
    }

    public void setSortType(String sortType) {
        this.sortType = VOUtil.get(sortType);
    }
}
