/*
 * Reads and writes cached service node details through ServiceInfoDao. A save acts as an upsert
 * keyed by the node id.
 */
package com.huawei.it.xinsheng.lib.publics.news.im.engine.impl;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServiceInfo_DBBean;
import com.huawei.it.xinsheng.lib.publics.news.im.dao.ServiceInfoDao;
import com.huawei.it.xinsheng.lib.publics.news.im.dao.impl.ServiceInfoDaoImpl;
import com.huawei.it.xinsheng.lib.publics.news.im.engine.ServiceInfoEngine;

public class ServiceInfoEngineImpl implements ServiceInfoEngine {

    private ServiceInfoDao infoDao;
    private Context context;

    public ServiceInfoEngineImpl(Context context) {
        infoDao = new ServiceInfoDaoImpl(context);
        this.context = context;

    }
    @Override
    public boolean saveInfo(ServiceInfo_DBBean bean) {
        // The lookup by items_node decides between update and insert. The check and the write are
        // separate DAO calls. A null bean fails here, on the field access.
        ServiceInfo_DBBean existing = getInfo(bean.items_node);
        if (null != existing) {
            return infoDao.update(bean);
        } else {
            return infoDao.insert(bean);
        }
    }

    @Override
    public ServiceInfo_DBBean getInfo(String items_node) {
        return infoDao.findByNode(items_node);
    }

}
