package com.huawei.it.xinsheng.news.engine;

import com.huawei.it.xinsheng.news.bean.ServiceStatus_DBBean;

/** Whether a service account's messages are notified. */
public interface ServiceStatusEngine {
    boolean saveStatus(ServiceStatus_DBBean status);

    boolean isNotifyEnabled(String nodeID);
}
