/*
 * Flat bean with a title plus four int fields: cateId, headerId, infoId and type. Each getter and
 * setter passes its value through VOUtil.get rather than reading or writing the field bare.
 */
package com.huawei.it.xinsheng.app.paper.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class LanJunAllDispBean extends BaseBean {
    /**
     * The int fields default to 0 until a setter runs, so a stored 0 cannot be told apart from a
     * value that was never set.
     */
    private int cateId;
    private int headerId;
    private int infoId;
    private String title;
    private int type;

    public int getCateId() {
        return VOUtil.get(cateId);
    }

    public int getHeaderId() {
        return VOUtil.get(headerId);
    }

    public int getInfoId() {
        return VOUtil.get(infoId);
    }

    public String getTitle() {
        return VOUtil.get(title);
    }

    public int getType() {
        return VOUtil.get(type);
    }

    public void setCateId(int cateId) {
        this.cateId = VOUtil.get(cateId);
    }

    public void setHeaderId(int headerId) {
        this.headerId = VOUtil.get(headerId);
    }

    public void setInfoId(int infoId) {
        this.infoId = VOUtil.get(infoId);
    }

    public void setTitle(String title) {
        this.title = VOUtil.get(title);
    }

    public void setType(int type) {
        this.type = VOUtil.get(type);
    }
}
