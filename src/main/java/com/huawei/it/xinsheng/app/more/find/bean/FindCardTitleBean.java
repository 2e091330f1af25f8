/*
 * Holds the fixed data for one card header: title, description, icon resource id and whether to
 * hide the arrow. The values are set once in the constructor and have no setters, and each getter
 * returns its field through VOUtil.get.
 */
package com.huawei.it.xinsheng.app.more.find.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class FindCardTitleBean extends BaseBean {
    private static final long serialVersionUID = 8455757959110249950L;
    private String title;
    private String desc;
    private int drawResId;
    private boolean hideArrow;

    public FindCardTitleBean(String title, String desc, int drawResId, boolean hideArrow) {
        super();
        this.title = title;
        this.desc = desc;
        this.drawResId = drawResId;
        this.hideArrow = hideArrow;
    }

    public String getDesc() {
        return VOUtil.get(desc);
    }

    public int getDrawResId() {
        return VOUtil.get(drawResId);
    }

    public String getTitle() {
        return VOUtil.get(title);
    }


    public boolean isHideArrow() {
        return VOUtil.get(hideArrow);
    }

}
