package com.huawei.it.xinsheng.lib.publics.news.im.dao;

/**
 * Whether notifications of a service account are on.
 */
public interface ServiceStatusDao {

    boolean isNotifyEnabled(String nodeid);
}
