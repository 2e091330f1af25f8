package com.huawei.it.xinsheng.main.bean;

import java.io.Serializable;

/** A bean of the older version, as its callers read and fill it. */
public class TopicFilter implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
