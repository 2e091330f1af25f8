package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import java.io.Serializable;

/**
 * The plain NameValuePair.
 */
public class BasicNameValuePair implements NameValuePair, Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;

    private final String value;

    public BasicNameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
