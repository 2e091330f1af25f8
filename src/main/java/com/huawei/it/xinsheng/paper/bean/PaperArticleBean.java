package com.huawei.it.xinsheng.paper.bean;

import java.io.Serializable;

/** A bean of the older version, as its callers read and fill it. */
public class PaperArticleBean implements Serializable {
    private String cateId;
    private String infoId;

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }
}
