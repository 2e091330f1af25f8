/*
 * Declares the generic persistence operations that DBHelper implements on greenDAO and DBService
 * forwards, so callers depend on one contract whichever object they hold.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db;

import android.content.ContentValues;

import java.util.List;

import de.greenrobot.dao.query.LazyList;

/**
 * Methods taking an entity or varargs infer the table from the object, and the others from the
 * Class argument. Lazy queries return LazyList objects bound to an open cursor until closed.
 * queryPageList takes an offset, then a page size.
 */
public interface IDBHelper {
    <T> void delete(T t);
    <T> void deleteAll(Class<T> clz);
    <T> void deleteByKey(Class<T> clz, long key);
    <T> long insert(T t);
    <T> long insertOrReplace(T t);
    <T> long queryCount(Class<T> clz);
    <T> List<T> queryLimitList(Class<T> clz, int limit);
    /**
     * 查询列表数据，会一次性把所有数据从数据库加载到内存中，可能导致OOM问题
     */
    <T> List<T> queryList(Class<T> clz);

    <T> LazyList queryListLazy(Class<T> clz);
    <T> LazyList queryListLazyUncached(Class<T> clz);
    <T> List<T> queryPageList(Class<T> clz, int dexPos, int pageSize);
    <T> List<T> queryRaw(Class<T> clz, String where, String... selectionArg);
    <T> List<T> queryRawCreate(Class<T> clz,String where, Object... where_value);
    <T> LazyList queryRawCreateLazy(Class<T> clz, String where, Object... where_value);
    <T> LazyList queryRawCreateLazyUncached(Class<T> clz, String where, Object... where_value);
    <T> T queryUnique(Class<T> clz);
    <T> void update(T t);
    <T> void updateRaw(Class<T> clz, ContentValues values, String where, String[] where_value);
    <T> void updateInTx(T... t);
    <T> void updateInTx(Class<T> clz, Iterable<T> iterable);
    <T> void deleteInTx(T... t);
    <T> void deleteByKeyInTx(T... t);
    <T> void deleteInTx(Class<T> clz, Iterable<T> iterable);
    <T> void deleteByKeyInTx(Class<T> clz, Iterable<Long> iterable);
    <T> void insertInTx(T[] t);
    <T> void insertInTx(Class<T> clz, Iterable<T> iterable);
    <T> void insertOrReplaceInTx(Class<T> clz, Iterable<T> iterable);
    <T> void insertOrReplaceInTx(T... t);
}
