package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import java.io.Serializable;

/**
 * One search suggestion: its text and where it came from ("history" or "autoSearch").
 */
public class SearchBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;

    private String type;

    public SearchBean(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
