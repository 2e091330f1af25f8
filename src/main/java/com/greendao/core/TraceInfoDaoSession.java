/*
 * Wraps one greenDAO session around the single TraceInfoDao, built from the master's DAO config
 * map.
 */
package com.greendao.core;

import com.huawei.his.mcloud.core.internal.entity.TraceInfo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class TraceInfoDaoSession extends AbstractDaoSession {

    private final DaoConfig traceInfoDaoConfig;

    private final TraceInfoDao traceInfoDao;

    public TraceInfoDaoSession(Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);
        // The config is cloned so each session gets its own identity scope; if the map has no
        // TraceInfoDao entry, get returns null and this line throws.
        traceInfoDaoConfig = daoConfigMap.get(TraceInfoDao.class).clone();
        traceInfoDaoConfig.initIdentityScope(type);

        traceInfoDao = new TraceInfoDao(traceInfoDaoConfig, this);

        // Registering links TraceInfo entities to this DAO for the session's generic entity
        // methods.
        registerDao(TraceInfo.class, traceInfoDao);
    }

    public TraceInfoDao getTraceInfoDao() {
        return traceInfoDao;
    }

}
