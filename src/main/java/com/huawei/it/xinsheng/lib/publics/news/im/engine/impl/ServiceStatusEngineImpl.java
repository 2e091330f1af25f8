/*
 * Reports whether notifications are switched on for a service node by asking ServiceStatusDao.
 */
package com.huawei.it.xinsheng.lib.publics.news.im.engine.impl;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.news.im.dao.ServiceStatusDao;
import com.huawei.it.xinsheng.lib.publics.news.im.dao.impl.ServiceStatusDaoImpl;
import com.huawei.it.xinsheng.lib.publics.news.im.engine.ServiceStatusEngine;

public class ServiceStatusEngineImpl implements ServiceStatusEngine {

    private ServiceStatusDao statusDao;
    private Context context;

    public ServiceStatusEngineImpl(Context context) {
        statusDao = new ServiceStatusDaoImpl(context);
        this.context = context;
    }

    @Override
    public boolean checkStatus(String node) {
        // The result comes straight from the DAO, with no caching in this engine.
        return statusDao.isNotifyEnabled(node);
    }


}
