/*
 * Maps one row of the table named in @Table, with the @Id annotation making id its key column.
 * Each row holds the searched text, a uid and the creation date as a string, and plain getters and
 * setters move these values in and out.
 */
package com.huawei.it.xinsheng.app.search.bean;

import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database.model.annotation.Id;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database.model.annotation.Table;

import com.huawei.it.xinsheng.news.bean.BaseBean;

@Table(name = "PaperSearchHistoryTable")
public class CircleSearchResult extends BaseBean {

    private String createDate;
    @Id(column = "id")
    private int id;
    private String searchContent;
    private long uid;

    public CircleSearchResult() {
    }

    public String getCreateDate() {
        return this.createDate;
    }

    public int getId() {
        return this.id;
    }

    public String getSearchContent() {
        return this.searchContent;
    }

    public long getUid() {
        return this.uid;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
