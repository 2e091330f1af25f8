package com.huawei.it.xinsheng.lib.publics.news.im.engine;

import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServiceInfo_DBBean;

/**
 * Keeps the descriptions of service accounts.
 */
public interface ServiceInfoEngine {

    boolean saveInfo(ServiceInfo_DBBean bean);

    ServiceInfo_DBBean getInfo(String items_node);
}
