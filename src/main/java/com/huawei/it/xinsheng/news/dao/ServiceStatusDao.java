package com.huawei.it.xinsheng.news.dao;

import com.huawei.it.xinsheng.news.bean.ServiceStatus_DBBean;

/** Whether the current user is notified of a service account's messages. */
public interface ServiceStatusDao {
    boolean isNotifyEnabledForCurrent(String items_node);

    boolean saveStatus(ServiceStatus_DBBean bean);
}
