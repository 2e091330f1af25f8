package com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean;

/**
 * Entity row of the MARK table: an item of a type marked by the user, per uid.
 */
public class Mark {

    private Long id;
    private String type;
    private String markId;
    private String uid;
    private String time;

    public Mark() {
    }

    public Mark(Long id) {
        this.id = id;
    }

    public Mark(Long id, String type, String markId, String uid, String time) {
        this.id = id;
        this.type = type;
        this.markId = markId;
        this.uid = uid;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMarkId() {
        return markId;
    }

    public void setMarkId(String markId) {
        this.markId = markId;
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
