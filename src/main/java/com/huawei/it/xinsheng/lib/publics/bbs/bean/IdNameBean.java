package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import java.io.Serializable;

/**
 * An id with its display name: a section, a category or a tag that a post is filed under.
 */
public class IdNameBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id = "";

    public String name = "";

    public IdNameBean() {
    }

    public IdNameBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
