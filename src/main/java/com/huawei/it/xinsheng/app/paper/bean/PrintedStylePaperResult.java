/*
 * Top of the printed-page nesting: a category id with a list of PrintedPaperPagerResult pages,
 * each of which holds its article outlines. Both accessors go through VOUtil.get.
 */
package com.huawei.it.xinsheng.app.paper.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import java.util.ArrayList;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class PrintedStylePaperResult extends BaseBean {
    private int cateId;
    /**
     * Empty list until setPagerInfos stores another one.
     */
    private ArrayList<PrintedPaperPagerResult> pagerInfos = new ArrayList<>();

    public int getCateId() {
        return VOUtil.get(cateId);
    }

    public ArrayList<PrintedPaperPagerResult> getPagerInfos() {
        return VOUtil.get(pagerInfos);
    }

    public void setCateId(int cateId) {
        this.cateId = VOUtil.get(cateId);
    }

    public void setPagerInfos(ArrayList<PrintedPaperPagerResult> pagerInfos) {
        this.pagerInfos = VOUtil.get(pagerInfos);
    }
}
