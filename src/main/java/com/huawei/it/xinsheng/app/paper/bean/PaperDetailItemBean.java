/*
 * Holds ids, a fromWhere int, background settings, an offline flag, and string pid and sortId
 * values for one paper detail item. It implements Serializable directly, so any field added must
 * itself be serializable or be marked transient.
 */
package com.huawei.it.xinsheng.app.paper.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import java.io.Serializable;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * 界面传值类，用来传数据
 */
public class PaperDetailItemBean extends BaseBean implements Serializable {
    private int backgroundColor;
    private int background_type;
    private int cateId;
    private int draftId;
    private int fromWhere;
    private int infoId;
    /**
     * Boxed Boolean, so it starts as null rather than false until setOffline runs. Its accessors
     * drop the is prefix and are named getOffline and setOffline.
     */
    private Boolean isOffline;
    private String pid;
    /**
     * sortId is a String here, while LanJunAllContentBean and NewsArticlDetailResult hold sortId
     * as an int, so values moving between them need conversion.
     */
    private String sortId;

    public int getBackgroundColor() {
        return VOUtil.get(backgroundColor);
    }

    public int getBackground_type() {
        return VOUtil.get(background_type);
    }

    public int getCateId() {
        return VOUtil.get(cateId);
    }

    public int getDraftId() {
        return VOUtil.get(draftId);
    }

    public int getFromWhere() {
        return VOUtil.get(fromWhere);
    }

    public int getInfoId() {
        return VOUtil.get(infoId);
    }

    public Boolean getOffline() {
        return VOUtil.get(isOffline);
    }

    public String getPid() {
        return VOUtil.get(pid);
    }

    public String getSortId() {
        return VOUtil.get(sortId);
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = VOUtil.get(backgroundColor);
    }

    public void setBackground_type(int background_type) {
        this.background_type = VOUtil.get(background_type);
    }

    public void setCateId(int cateId) {
        this.cateId = VOUtil.get(cateId);
    }

    public void setDraftId(int draftId) {
        this.draftId = VOUtil.get(draftId);
    }

    public void setFromWhere(int fromWhere) {
        this.fromWhere = VOUtil.get(fromWhere);
    }

    public void setInfoId(int infoId) {
        this.infoId = VOUtil.get(infoId);
    }

    public void setOffline(Boolean offline) {
        isOffline = VOUtil.get(offline);
    }

    public void setPid(String pid) {
        this.pid = VOUtil.get(pid);
    }

    public void setSortId(String sortId) {
        this.sortId = VOUtil.get(sortId);
    }
}
