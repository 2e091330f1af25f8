package com.huawei.it.xinsheng.lib.publics.news.im.dao;

import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServicePush_XMLDBBean;

/**
 * Stored messages pushed by service accounts.
 */
public interface ServiceMsgDao {

    boolean insert(ServicePush_XMLDBBean bean);

    void deleteByNode(String node);
}
