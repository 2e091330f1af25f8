package com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean;

/**
 * Entity row of the SEARCH_HISTORY table: one search keyword per uid.
 */
public class SearchHistory {

    private Long id;
    private String keyword;
    private String uid;
    private String time;

    public SearchHistory() {
    }

    public SearchHistory(Long id) {
        this.id = id;
    }

    public SearchHistory(Long id, String keyword, String uid, String time) {
        this.id = id;
        this.keyword = keyword;
        this.uid = uid;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
