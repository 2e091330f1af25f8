/*
 * Keeps one process-wide greenDAO session over the mcloud_core.db database and exposes static
 * operations on TraceInfo rows through it. init must run before any other method, because each one
 * dereferences the shared instance and throws a NullPointerException otherwise. Deletion and
 * existence checks by record time reuse the same less-than query.
 */
package com.huawei.his.mcloud.core.internal.db;

import android.content.Context;

import com.greendao.core.TraceInfoDao;
import com.huawei.his.mcloud.core.internal.entity.TraceInfo;

import com.greendao.core.TraceInfoDaoMaster;
import com.greendao.core.TraceInfoDaoSession;

import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

public class TraceDBHelper {
    private static TraceDBHelper mDBHelper;
    private static final String NAME_DB = "mcloud_core.db";
    private TraceInfoDaoSession daoSession;

    private TraceDBHelper(Context context) {
        TraceOpenHelper helper = new TraceOpenHelper(context, NAME_DB, TraceInfoDao.class);

        Database db = helper.getWritableDb();
        daoSession = new TraceInfoDaoMaster(db).newSession();
    }

    public static void init(Context context) {
        if (mDBHelper == null) {
            // Double-checked creation locked on the name constant, so concurrent init calls build
            // at most one session.
            synchronized (NAME_DB) {
                if (mDBHelper == null) {
                    mDBHelper = new TraceDBHelper(context);
                }
            }

        }
    }

    public static List<TraceInfo> getAll() {
        return mDBHelper.daoSession.loadAll(TraceInfo.class);
    }

    /**
     * greenDAO save updates the row when the entity already has a key and inserts it otherwise,
     * unlike addTraceInfo, which always inserts.
     */
    public static void saveTraceInfo(TraceInfo traceInfo) {
        mDBHelper.daoSession.getTraceInfoDao().save(traceInfo);
    }

    /**
     * Inserts the entity as a new row.
     */
    public static void addTraceInfo(TraceInfo traceInfo) {
        mDBHelper.daoSession.getTraceInfoDao().insert(traceInfo);
    }

    public static void deleteAll() {
        mDBHelper.daoSession.getTraceInfoDao().deleteAll();
    }

    public static void deleteLtByRecordTime(String recordAt) {
        // Loads every matching row first, then deletes them in a single transaction.
        mDBHelper.daoSession.getTraceInfoDao().deleteInTx(getLtTraceInfoByRecordTime(recordAt));
    }

    public static long getKeyOfTraceInfo(TraceInfo traceTrackInfo) {
        return mDBHelper.daoSession.getTraceInfoDao().getKey(traceTrackInfo);
    }

    public static List<TraceInfo> getLtTraceInfoByRecordTime(String recordAt) {
        QueryBuilder<TraceInfo> builder = mDBHelper.daoSession.getTraceInfoDao().queryBuilder().where(TraceInfoDao.Properties.RecordAt.lt(recordAt));
        return builder.list();
    }

    public static boolean existData(String recordAt) {
        List<TraceInfo> infoList = getLtTraceInfoByRecordTime(recordAt);
        // Loads the full list only to test that at least one row is older than recordAt.
        return infoList != null && infoList.size() > 0;
    }


    public static long countTraceInfo() {
        return mDBHelper.daoSession.getTraceInfoDao().count();
    }
}
