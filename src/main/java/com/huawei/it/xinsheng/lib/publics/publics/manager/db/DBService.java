/*
 * Process-wide front for the database: a lazily created singleton implements IDBHelper and
 * forwards each call to a DBHelper it builds on demand. Every method first runs checkNotNull. When
 * no helper exists yet, checkNotNull creates one under a class lock, using the context from
 * ThreadUtils, so callers can use the service without calling initDataBase first. The singleton
 * and the helper are both volatile, so the double-checked creation publishes fully built objects
 * to other threads.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db;

import android.content.ContentValues;
import android.content.Context;

import app.android.ThreadUtils;

import java.util.List;

import de.greenrobot.dao.query.LazyList;

public class DBService implements IDBHelper {

    /**
     * Holds the instance returned by get(); get() writes it only while holding the class lock.
     */
    public static volatile DBService dBService;
    /**
     * Null until initDataBase runs, either when called directly or from checkNotNull.
     */
    private volatile IDBHelper mDBHelper;

    @Override
    public <T> void insertOrReplaceInTx(Class<T> clz, Iterable<T> iterable) {
        checkNotNull();
        mDBHelper.insertOrReplaceInTx(clz, iterable);
    }

    @Override
    public <T> void updateInTx(Class<T> clz, Iterable<T> iterable) {
        checkNotNull();
        mDBHelper.updateInTx(clz, iterable);
    }

    @Override
    public <T> void deleteInTx(Class<T> clz, Iterable<T> iterable) {
        checkNotNull();
        mDBHelper.deleteInTx(clz, iterable);
    }

    @Override
    public <T> void deleteByKeyInTx(Class<T> clz, Iterable<Long> iterable) {
        checkNotNull();
        mDBHelper.deleteByKeyInTx(clz, iterable);
    }

    @Override
    public <T> void deleteByKeyInTx(T... t) {
        checkNotNull();
        mDBHelper.deleteByKeyInTx(t);
    }

    @Override
    public <T> void deleteInTx(T... t) {
        checkNotNull();
        mDBHelper.deleteInTx(t);
    }

    @Override
    public <T> void insertInTx(Class<T> clz, Iterable<T> iterable) {
        checkNotNull();
        mDBHelper.insertInTx(clz, iterable);
    }

    /**
     * Takes a plain array, matching the interface. It still needs at least one element, because
     * DBHelper picks the DAO from t[0].
     */
    @Override
    public <T> void insertInTx(T[] t) {
        checkNotNull();
        mDBHelper.insertInTx(t);
    }

    @Override
    public <T> void insertOrReplaceInTx(T... t) {
        checkNotNull();
        mDBHelper.insertOrReplaceInTx(t);
    }

    @Override
    public <T> void updateInTx(T... t) {
        checkNotNull();
        mDBHelper.updateInTx(t);
    }

    /**
     * The unlocked test keeps the common path free of locking. The second test inside the lock
     * stops two threads that both saw null from opening the database twice.
     */
    private void checkNotNull() {
        if (mDBHelper == null) {
            synchronized (DBService.class) {
                // The helper is built on the instance returned by get(). Calling get() while
                // already holding the DBService.class lock is allowed, because Java monitors are
                // reentrant.
                if (mDBHelper == null) {
                    get().initDataBase(ThreadUtils.getContext());
                }
            }
        }
    }

    /**
     * Creates the single instance lazily, using the same double-checked locking on DBService.class
     * as checkNotNull.
     */
    public static DBService get() {
        if (dBService == null) {
            synchronized (DBService.class) {
                if (dBService == null) {
                    dBService = new DBService();
                }
            }
        }
        return dBService;
    }

    @Override
    public <T> void delete(T t) {
        checkNotNull();
        mDBHelper.delete(t);
    }

    @Override
    public <T> void deleteAll(Class<T> clz) {
        checkNotNull();
        mDBHelper.deleteAll(clz);
    }

    @Override
    public <T> void deleteByKey(Class<T> clz, long key) {
        checkNotNull();
        mDBHelper.deleteByKey(clz, key);
    }

    public void initDataBase(Context context) {
        // Each call replaces the helper with a new DBHelper, which opens the database again
        // through a new OpenHelper.
        this.mDBHelper = new DBHelper(context.getApplicationContext());
    }

    @Override
    public <T> long insert(T t) {
        checkNotNull();
        return mDBHelper.insert(t);
    }

    @Override
    public <T> long insertOrReplace(T t) {
        checkNotNull();
        return mDBHelper.insertOrReplace(t);
    }

    @Override
    public <T> long queryCount(Class<T> clz) {
        checkNotNull();
        return mDBHelper.queryCount(clz);
    }

    @Override
    public <T> List<T> queryLimitList(Class<T> clz, int limit) {
        checkNotNull();
        return mDBHelper.queryLimitList(clz, limit);
    }

    @Override
    public <T> List<T> queryList(Class<T> clz) {
        checkNotNull();
        return mDBHelper.queryList(clz);
    }

    @Override
    public <T> LazyList queryListLazy(Class<T> clz) {
        checkNotNull();
        return mDBHelper.queryListLazy(clz);
    }

    @Override
    public <T> LazyList queryListLazyUncached(Class<T> clz) {
        checkNotNull();
        return mDBHelper.queryListLazyUncached(clz);
    }

    @Override
    public <T> List<T> queryPageList(Class<T> clz, int dexPos, int pageSize) {
        checkNotNull();
        return mDBHelper.queryPageList(clz, dexPos, pageSize);
    }

    @Override
    public <T> List<T> queryRaw(Class<T> clz, String where, String... selectionArg) {
        checkNotNull();
        return mDBHelper.queryRaw(clz, where, selectionArg);
    }

    @Override
    public <T> List<T> queryRawCreate(Class<T> clz, String where, Object... where_value) {
        checkNotNull();
        return mDBHelper.queryRawCreate(clz, where, where_value);
    }

    @Override
    public <T> LazyList queryRawCreateLazy(Class<T> clz, String where, Object... where_value) {
        checkNotNull();
        return mDBHelper.queryRawCreateLazy(clz, where, where_value);
    }

    @Override
    public <T> LazyList queryRawCreateLazyUncached(Class<T> clz, String where, Object... where_value) {
        checkNotNull();
        return mDBHelper.queryRawCreateLazyUncached(clz, where, where_value);
    }

    @Override
    public <T> T queryUnique(Class<T> clz) {
        checkNotNull();
        return mDBHelper.queryUnique(clz);
    }

    @Override
    public <T> void update(T t) {
        checkNotNull();
        mDBHelper.update(t);
    }

    @Override
    public <T> void updateRaw(Class<T> clz, ContentValues values, String where, String[] where_value) {
        checkNotNull();
        mDBHelper.updateRaw(clz, values, where, where_value);
    }
}
