/*
 * Pairs an int infoId with a title string, and is the item type held in LanJunCateInfoBean's
 * article list. Both accessors route their values through VOUtil.get.
 */
package com.huawei.it.xinsheng.app.paper.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class LanJunArticleBean extends BaseBean {
    private int infoId;
    private String title;

    public int getInfoId() {
        return VOUtil.get(infoId);
    }

    public String getTitle() {
        return VOUtil.get(title);
    }

    public void setInfoId(int infoId) {
        this.infoId = VOUtil.get(infoId);
    }

    public void setTitle(String title) {
        this.title = VOUtil.get(title);
    }
}
