package com.huawei.it.xinsheng.paper.bean;

import java.io.Serializable;

/** A bean of the older version, as its callers read and fill it. */
public class PaperArticleBean implements Serializable {
    private String cateId;
    private String infoId;
    private String title;
    private String comment;
    private String createDate;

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

    /** The article's title. */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The user's comment on the article. */
    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
