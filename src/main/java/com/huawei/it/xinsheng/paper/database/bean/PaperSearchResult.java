package com.huawei.it.xinsheng.paper.database.bean;

import java.io.Serializable;

/** A bean of the older version, as its callers read and fill it. */
public class PaperSearchResult implements Serializable {
    private int id;
    private String createDate;
    private String searchContent;
    private int uid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
