/*
 * Holds one response's list of LanJunCateInfoBean categories together with an int code, a
 * description, a current string and a sort id. Every getter and setter routes its value through
 * VOUtil.get instead of touching the field directly.
 */
package com.huawei.it.xinsheng.app.paper.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import java.util.ArrayList;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class LanJunAllContentBean extends BaseBean {
    /**
     * Starts as an empty list rather than null, and setCates replaces the whole list instead of
     * adding to it.
     */
    private ArrayList<LanJunCateInfoBean> cates = new ArrayList<>();
    private int code;
    private String current;
    private String desc;
    private int sortId;

    public ArrayList<LanJunCateInfoBean> getCates() {
        return VOUtil.get(cates);
    }

    public int getCode() {
        return VOUtil.get(code);
    }

    public String getCurrent() {
        return VOUtil.get(current);
    }

    public String getDesc() {
        return VOUtil.get(desc);
    }

    public int getSortId() {
        return VOUtil.get(sortId);
    }

    public void setCates(ArrayList<LanJunCateInfoBean> cates) {
        this.cates = VOUtil.get(cates);
    }

    public void setCode(int code) {
        this.code = VOUtil.get(code);
    }

    public void setCurrent(String current) {
        this.current = VOUtil.get(current);
    }

    public void setDesc(String desc) {
        this.desc = VOUtil.get(desc);
    }

    public void setSortId(int sortId) {
        this.sortId = VOUtil.get(sortId);
    }
}
