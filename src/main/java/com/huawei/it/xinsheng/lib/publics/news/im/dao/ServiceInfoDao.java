package com.huawei.it.xinsheng.lib.publics.news.im.dao;

import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServiceInfo_DBBean;

/**
 * Stored descriptions of service accounts, by node.
 */
public interface ServiceInfoDao {

    boolean insert(ServiceInfo_DBBean infobean);

    boolean update(ServiceInfo_DBBean infobean);

    ServiceInfo_DBBean findByNode(String node);
}
