/*
 * Adapts greenDAO to the IDBHelper contract. The constructor opens one writable SQLite database
 * through OpenHelper and wraps it in a DaoMaster and a single DaoSession. Every operation then
 * asks GreenDaoFactory for the entity's DAO and delegates to it. The DAO is found from either an
 * entity instance or its Class, so callers never name a DAO type. Every DAO comes from the one
 * session and shares its database handle, which updateRaw also uses directly through mDatabase.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.DaoMaster;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.DaoSession;

import de.greenrobot.dao.AbstractDao;

import java.util.List;

import de.greenrobot.dao.query.LazyList;
import de.greenrobot.dao.query.QueryBuilder;

public class DBHelper implements IDBHelper {

    private GreenDaoFactory mDaoFactory;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    /**
     * Kept beside the session so updateRaw can run a plain SQLiteDatabase update on the table a
     * DAO names.
     */
    private SQLiteDatabase mDatabase;
    /**
     * File name handed to OpenHelper; a different name opens a separate database file, built fresh
     * by OpenHelper.onCreate, instead of the existing one.
     */
    public final static String DATABASE_NAME = "xs_data.db";

    public DBHelper(Context context) {
        builderDatabase(context);
    }

    private void builderDatabase(Context context) {
        // The helper gets the application context, so it is tied to the application's lifetime
        // rather than the caller's. getWritableDatabase then runs OpenHelper.onCreate or onUpgrade
        // when the file is new or its stored version differs.
        OpenHelper helper = new OpenHelper(context.getApplicationContext(), DATABASE_NAME, null);
        mDatabase = helper.getWritableDatabase();
        mDaoMaster = new DaoMaster(mDatabase);
        mDaoSession = mDaoMaster.newSession();
        mDaoFactory = new GreenDaoFactory();
    }

    @Override
    public <T> void delete(T t) {
        AbstractDao dao = getTableDao(t);
        dao.delete(t);
    }

    @Override
    public <T> void deleteAll(Class<T> clz) {
        AbstractDao dao = getTableDao(clz);
        dao.deleteAll();
    }

    @Override
    public <T> void deleteByKey(Class<T> clz, long key) {
        AbstractDao dao = getTableDao(clz);
        dao.deleteByKey(key);
    }

    @Override
    public <T> void deleteByKeyInTx(Class<T> clz, Iterable<Long> iterable) {
        AbstractDao dao = getTableDao(clz);
        dao.deleteByKeyInTx(iterable);
    }

    @Override
    public <T> void deleteInTx(T... t) {
        // Varargs forms take the DAO from the first element. At least one entity is therefore
        // required, since an empty call fails with ArrayIndexOutOfBoundsException, and all
        // elements are handled by that one DAO.
        AbstractDao dao = getTableDao(t[0]);
        dao.deleteInTx(t);
    }

    @Override
    public <T> void deleteByKeyInTx(T... t) {
        AbstractDao dao = getTableDao(t[0]);
        dao.deleteByKeyInTx(new Long[0]);
        dao.deleteInTx(t);
    }

    @Override
    public <T> void deleteInTx(Class<T> clz, Iterable<T> iterable) {
        AbstractDao dao = getTableDao(clz);
        dao.deleteInTx(iterable);
    }

    @Override
    public <T> long insert(T t) {
        AbstractDao dao = getTableDao(t);
        return dao.insert(t);
    }

    @Override
    public <T> void insertInTx(T... t) {
        AbstractDao dao = getTableDao(t[0]);
        dao.insertInTx(t);
    }

    @Override
    public <T> void insertInTx(Class<T> clz, Iterable<T> iterable) {
        AbstractDao dao = getTableDao(clz);
        dao.insertInTx(iterable);
    }

    @Override
    public <T> long insertOrReplace(T t) {
        AbstractDao dao = getTableDao(t);
        return dao.insertOrReplace(t);
    }

    @Override
    public <T> void insertOrReplaceInTx(T... t) {
        AbstractDao dao = getTableDao(t[0]);
        dao.insertOrReplaceInTx(t);
    }

    @Override
    public <T> void insertOrReplaceInTx(Class<T> clz, Iterable<T> iterable) {
        AbstractDao dao = getTableDao(clz);
        dao.insertOrReplaceInTx(iterable);
    }

    @Override
    public <T> long queryCount(Class<T> clz) {
        AbstractDao dao = getTableDao(clz);
        QueryBuilder builder = dao.queryBuilder();
        // Counts with a COUNT query instead of loading entities into memory.
        return builder.buildCount().count();
    }

    @Override
    public <T> List<T> queryLimitList(Class<T> clz, int limit) {
        AbstractDao dao = getTableDao(clz);
        QueryBuilder builder = dao.queryBuilder();
        builder.limit(limit);
        return builder.build().list();
    }

    @Override
    public <T> List<T> queryList(Class<T> clz) {
        AbstractDao dao = getTableDao(clz);
        return dao.queryBuilder().build().list();
    }

    @Override
    public <T> LazyList queryListLazy(Class<T> clz) {
        AbstractDao dao = getTableDao(clz);
        // A lazy list reads entities from an open cursor on demand and caches them, and the caller
        // must close it to release the cursor. The uncached variant below keeps no loaded
        // entities.
        return dao.queryBuilder().build().listLazy();
    }

    @Override
    public <T> LazyList queryListLazyUncached(Class<T> clz) {
        AbstractDao dao = getTableDao(clz);
        return dao.queryBuilder().build().listLazyUncached();
    }

    @Override
    public <T> List<T> queryPageList(Class<T> clz, int dexPos, int pageSize) {
        AbstractDao dao = getTableDao(clz);
        QueryBuilder builder = dao.queryBuilder();
        // Offset is applied before limit; for example dexPos 20 and pageSize 10 returns rows 21 to
        // 30 in the table's default order.
        builder.offset(dexPos);
        builder.limit(pageSize);
        return builder.build().list();
    }

    @Override
    public <T> List<T> queryRaw(Class<T> clz, String where, String... selectionArg) {
        AbstractDao dao = getTableDao(clz);
        // where is appended after greenDAO's own SELECT of the entity's columns, so it must begin
        // with a clause such as WHERE or ORDER BY. selectionArg fills its ? placeholders.
        return (List<T>) dao.queryRaw(where, selectionArg);
    }

    @Override
    public <T> List<T> queryRawCreate(Class<T> clz, String where, Object... where_value) {
        AbstractDao dao = getTableDao(clz);
        // queryRawCreate builds a query from the same kind of suffix and binds where_value as its
        // parameters.
        return dao.queryRawCreate(where, where_value).list();
    }

    @Override
    public <T> LazyList queryRawCreateLazy(Class<T> clz, String where, Object... where_value) {
        AbstractDao dao = getTableDao(clz);
        return dao.queryRawCreate(where, where_value).listLazy();
    }

    @Override
    public <T> LazyList queryRawCreateLazyUncached(Class<T> clz, String where, Object... where_value) {
        AbstractDao dao = getTableDao(clz);
        return dao.queryRawCreate(where, where_value).listLazyUncached();
    }

    @Override
    public <T> T queryUnique(Class<T> clz) {
        AbstractDao dao = getTableDao(clz);
        QueryBuilder builder = dao.queryBuilder();
        // unique() returns null when no row exists and throws when more than one row matches, so
        // this suits only tables that hold at most one row.
        return (T) builder.build().unique();
    }

    @Override
    public <T> void update(T t) {
        AbstractDao dao = getTableDao(t);
        dao.update(t);
    }

    @Override
    public <T> void updateInTx(Class<T> clz, Iterable<T> iterable) {
        AbstractDao dao = getTableDao(clz);
        dao.updateInTx(iterable);
    }

    @Override
    public <T> void updateInTx(T... t) {
        AbstractDao dao = getTableDao(t[0]);
        dao.updateInTx(t);
    }

    @Override
    public <T> void updateRaw(Class<T> clz, ContentValues values, String where, String[] where_value) {
        AbstractDao dao = getTableDao(clz);
        // Bypasses the DAO and writes the ContentValues straight to the DAO's table. Entities
        // already loaded in the session are not refreshed by this write.
        mDatabase.update(dao.getTablename(), values, where, where_value);
    }

    public <T> AbstractDao getTableDao(Class<T> cz) {
        // Both lookups go to GreenDaoFactory.create, which throws for any type it has no branch
        // for.
        AbstractDao dao = mDaoFactory.create(mDaoSession, cz);
        return dao;
    }

    public <T> AbstractDao getTableDao(T t) {
        AbstractDao dao = mDaoFactory.create(mDaoSession, t);
        return dao;
    }
}
