package com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean;

/**
 * Entity row of the PAPER_HISTORY table: a paper article the user opened, per uid.
 */
public class PaperHistory {

    private Long id;
    private String title;
    private String paperId;
    private String uid;
    private String time;

    public PaperHistory() {
    }

    public PaperHistory(Long id) {
        this.id = id;
    }

    public PaperHistory(Long id, String title, String paperId, String uid, String time) {
        this.id = id;
        this.title = title;
        this.paperId = paperId;
        this.uid = uid;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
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
