package com.huawei.it.xinsheng.bbs.activity.answer.entity;

import java.io.Serializable;

/** A bean of the older version, as its callers read and fill it. */
public class AnswerItem implements Serializable {
    private String floor;
    private String id;

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
