package com.huawei.mjet.datastorage.db;

import android.content.Context;

import com.huawei.mjet.datastorage.db.upgrade.AbsDbUpgrade;

/**
 * Where an MPDbManager database lives, its version and its upgrade handler.
 */
public class DaoConfig {
    private final Context context;
    private String dbDir;
    private String dbName = "mjet.db";
    private int dbVersion = 1;
    private AbsDbUpgrade dbUpgrade;

    public DaoConfig(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }

    public String getDbDir() {
        return dbDir;
    }

    public void setDbDir(String dbDir) {
        this.dbDir = dbDir;
    }

    public String getDbName() {
        return dbName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public int getDbVersion() {
        return dbVersion;
    }

    public void setDbVersion(int dbVersion) {
        this.dbVersion = dbVersion;
    }

    public AbsDbUpgrade getDbUpgrade() {
        return dbUpgrade;
    }

    public void setDbUpgrade(AbsDbUpgrade dbUpgrade) {
        this.dbUpgrade = dbUpgrade;
    }
}
