package com.huawei.it.xinsheng.lib.publics.bbs.bean;

/**
 * A name with its value, e.g. a forum or tag id with its display name.
 */
public interface NameValuePair {

    String getName();

    String getValue();
}
