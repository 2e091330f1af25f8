package com.huawei.it.xinsheng.news.engine;

import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServiceInfo_DBBean;

/** Keeps the descriptions of the subscribed service accounts. */
public interface ServiceInfoEngine {
    boolean saveOrUpdate(ServiceInfo_DBBean info);

    ServiceInfo_DBBean getServiceInfo(String nodeId);
}
