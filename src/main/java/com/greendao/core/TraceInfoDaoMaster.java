/*
 * Sets up the greenDAO database layer for the TraceInfo table at schema version 2. DevOpenHelper
 * creates the table when a new database is made, and the master registers TraceInfoDao so that
 * newSession can build sessions from its DAO config map. Creating and dropping the table both go
 * through TraceInfoDao's static methods.
 */
package com.greendao.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class TraceInfoDaoMaster extends AbstractDaoMaster {
    /**
     * Both the open helper and the master use this value as the database version.
     */
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        TraceInfoDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        TraceInfoDao.dropTable(db, ifExists);
    }
    
    public static abstract class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false means a plain CREATE TABLE without IF NOT EXISTS, which onCreate can use
            // because it runs only for a new database.
            createAllTables(db, false);
        }
    }

    public TraceInfoDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration puts a TraceInfoDao entry into daoConfigMap, which every session later
        // clones.
        registerDaoClass(TraceInfoDao.class);
    }

    public TraceInfoDaoSession newSession() {
        // Default sessions use IdentityScopeType.Session, so entities are cached per session.
        return new TraceInfoDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public TraceInfoDaoSession newSession(IdentityScopeType type) {
        return new TraceInfoDaoSession(db, type, daoConfigMap);
    }

}
