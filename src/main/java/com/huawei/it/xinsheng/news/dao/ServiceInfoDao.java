package com.huawei.it.xinsheng.news.dao;

import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServiceInfo_DBBean;

/** The stored descriptions of the service accounts, by node. */
public interface ServiceInfoDao {
    boolean insert(ServiceInfo_DBBean bean);

    boolean update(ServiceInfo_DBBean bean);

    ServiceInfo_DBBean query(String items_node);
}
