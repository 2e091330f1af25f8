/*
 * Opens the trace database and, on a schema version change, hands the upgrade to
 * TraceMigrationHelper. It supplies callbacks that drop and recreate all tables through
 * TraceInfoDaoMaster, along with the DAO class given at construction.
 */
package com.huawei.his.mcloud.core.internal.db;

import android.content.Context;

import com.greendao.core.TraceInfoDaoMaster;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;

public class TraceOpenHelper extends TraceInfoDaoMaster.DevOpenHelper {
    private Class<? extends AbstractDao<?, ?>> daoClasses;

    public TraceOpenHelper(Context context, String name, Class<? extends AbstractDao<?, ?>> daoClasses) {
        super(context, name);
        this.daoClasses = daoClasses;
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        TraceMigrationHelper.migrate(db, new TraceMigrationHelper.ReCreateAllTableListener() {

            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                TraceInfoDaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                TraceInfoDaoMaster.dropAllTables(db, ifExists);
            }
        }, daoClasses);
    }
}
