/*
 * Ties eighteen table DAOs into one schema at version 32. Static helpers create or drop every
 * table on a given database, and the constructor registers each DAO class so that sessions built
 * from this master receive a DaoConfig for every table. createAllTables, dropAllTables and the
 * constructor list the same DAOs in the same order, so a new table has to be added in all three
 * places. Every session shares the master's database and config map, and sessions differ only in
 * identity scope.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to AbstractDaoMaster as the schema version of the tables the helpers below create.
     */
    public static final int SCHEMA_VERSION = 32;

    /**
     * Creates the underlying database tables using the DAOs.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, tables that already exist are skipped, so this can run against a
        // partly created database.
        DraftDao.createTable(db, ifNotExists);
        NickDao.createTable(db, ifNotExists);
        ForumClassHeadDao.createTable(db, ifNotExists);
        ForumClassDao.createTable(db, ifNotExists);
        ModuleSettingDao.createTable(db, ifNotExists);
        ForumHistoryDao.createTable(db, ifNotExists);
        PaperHistoryDao.createTable(db, ifNotExists);
        CircleHistoryDao.createTable(db, ifNotExists);
        VideoHistoryDao.createTable(db, ifNotExists);
        DownAttachDao.createTable(db, ifNotExists);
        SearchHistoryDao.createTable(db, ifNotExists);
        BreakPointsDownloadDao.createTable(db, ifNotExists);
        BreakPointsUploadDao.createTable(db, ifNotExists);
        UploadAttachDao.createTable(db, ifNotExists);
        ChatHistoryDao.createTable(db, ifNotExists);
        EmoticonDao.createTable(db,ifNotExists);
        EmoticonPkgDao.createTable(db,ifNotExists);
        MarkDao.createTable(db,ifNotExists);
    }

    /**
     * Drops the underlying database tables using the DAOs.
     */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, the first absent table raises an SQLite error and the drops after
        // it do not run.
        DraftDao.dropTable(db, ifExists);
        NickDao.dropTable(db, ifExists);
        ForumClassHeadDao.dropTable(db, ifExists);
        ForumClassDao.dropTable(db, ifExists);
        ModuleSettingDao.dropTable(db, ifExists);
        ForumHistoryDao.dropTable(db, ifExists);
        PaperHistoryDao.dropTable(db, ifExists);
        CircleHistoryDao.dropTable(db, ifExists);
        VideoHistoryDao.dropTable(db, ifExists);
        DownAttachDao.dropTable(db, ifExists);
        SearchHistoryDao.dropTable(db, ifExists);
        BreakPointsDownloadDao.dropTable(db, ifExists);
        BreakPointsUploadDao.dropTable(db, ifExists);
        UploadAttachDao.dropTable(db, ifExists);
        ChatHistoryDao.dropTable(db, ifExists);
        EmoticonDao.dropTable(db,ifExists);
        EmoticonPkgDao.dropTable(db,ifExists);
        MarkDao.dropTable(db,ifExists);

    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // registerDaoClass builds a DaoConfig for the class and stores it in daoConfigMap, which
        // every session receives; a DAO not registered here has no entry in that map.
        registerDaoClass(DraftDao.class);
        registerDaoClass(NickDao.class);
        registerDaoClass(ForumClassHeadDao.class);
        registerDaoClass(ForumClassDao.class);
        registerDaoClass(ModuleSettingDao.class);
        registerDaoClass(ForumHistoryDao.class);
        registerDaoClass(PaperHistoryDao.class);
        registerDaoClass(CircleHistoryDao.class);
        registerDaoClass(VideoHistoryDao.class);
        registerDaoClass(DownAttachDao.class);
        registerDaoClass(SearchHistoryDao.class);
        registerDaoClass(BreakPointsDownloadDao.class);
        registerDaoClass(BreakPointsUploadDao.class);
        registerDaoClass(UploadAttachDao.class);
        registerDaoClass(ChatHistoryDao.class);
        registerDaoClass(EmoticonDao.class);
        registerDaoClass(EmoticonPkgDao.class);
        registerDaoClass(MarkDao.class);
    }

    public DaoSession newSession() {
        // Delegates to newDefaultSession, so the no-argument form uses the Session identity scope.
        return newDefaultSession();
    }

    public DaoSession newSession(IdentityScopeType type) {
        return newSessionWithType(type);
    }

    public DaoSession newDefaultSession() {
        // With the Session scope, loading the same key twice in one session returns the same
        // entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSessionWithType(IdentityScopeType type) {
        // Lets the caller choose the scope, for example IdentityScopeType.None, under which
        // entities are not cached by key.
        return new DaoSession(db, type, daoConfigMap);
    }


}
