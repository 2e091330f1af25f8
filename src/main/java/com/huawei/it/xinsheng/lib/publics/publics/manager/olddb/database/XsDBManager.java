/*
 * Wraps one SQLite file in a small object-to-table mapper. Each data call first makes sure the
 * entity's table exists, builds its SQL through SqlBuilder, opens the database through the inner
 * SqliteDbHelper, runs the statement and closes the database again before returning. Reads turn
 * cursor rows into entities with CursorUtils. loadManyToOne and loadOneToMany fill relation fields
 * on an entity that has already been read, by querying the related tables through findById and
 * findAllByWhere. Whether a table exists is remembered in the TableInfo flag, which dropTable
 * clears. The helper's own callbacks create no tables.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import z.td.component.utils.Logger2;

public class XsDBManager {

    private static final String TAG = "XsDBManager";

    /**
     * Built once per manager. getDatabase hands out its writable database, and closeDb closes it
     * again around each statement.
     */
    private final SqliteDbHelper sqliteDbHelper;

    /**
     * Runs a select and maps each row to clazz. The table check has to run before this method
     * opens the database, because checkTableExist closes the database it opened, and that would
     * close this one too. An exception while mapping rows is logged and gives null rather than a
     * partial list. No rows gives an empty list.
     */
    private <T> List<T> findAllBySql(Class<T> clazz, String sql) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        checkTableExist(clazz);

        debugSql(sql);
        db = getDatabase();
        cursor = db.rawQuery(sql, null);
        try {
            List<T> result = new ArrayList<>();
            while (cursor.moveToNext()) {
                T entity = CursorUtils.getEntity(cursor, clazz, XsDBManager.this);
                result.add(entity);
            }

            return result;
        } catch (Exception e) {
            Logger2.error(TAG, "---findAllBySql Exception---" + e.getMessage());
        } finally {
            if (cursor != null) cursor.close();
            closeDb(db);
        }
        return null;
    }

    /**
     * Works like the two-argument form, but args are bound in order in place of the ? marks in
     * sql.
     */
    private <T> List<T> findAllBySql(Class<T> clazz, String sql, String args[]) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        checkTableExist(clazz);

        debugSql(sql);
        db = getDatabase();
        cursor = db.rawQuery(sql, args);
        try {
            List<T> result = new ArrayList<>();
            while (cursor.moveToNext()) {
                T entity = CursorUtils.getEntity(cursor, clazz, XsDBManager.this);
                result.add(entity);
            }

            return result;
        } catch (Exception e) {
            Logger2.error(TAG, "---findAllBySql Exception---" + e.getMessage());
        } finally {
            if (cursor != null) cursor.close();
            closeDb(db);
        }
        return null;
    }

    private XsDBManager(Context context, String name, int version) {
        // The application context keeps the helper from holding on to whichever screen called
        // create.
        sqliteDbHelper = new SqliteDbHelper(context.getApplicationContext(), name, version);
    }

    /** Told when the database file is opened at a higher version than it was written with. */
    public interface DbUpdateListener {
        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    /**
     * Only the five-argument create sets this. Otherwise it stays null and upgrades pass without
     * any call.
     */
    private DbUpdateListener updateListener;


    /**
     * Creates the entity's table when tableIsExist reports it missing. tableIsExist also answers
     * false when its own query fails, so a CREATE is attempted in that case too.
     */
    private void checkTableExist(Class<?> entityType) {
        if (!tableIsExist(TableInfo.get(entityType))) {
            SQLiteDatabase db = null;
            String execSql = SqlBuilder.getCreatTableSQL(entityType);
            debugSql(execSql);
            db = getDatabase();
            db.execSQL(execSql);
            closeDb(db);
        }
    }

    /**
     * 在默认路径下创建
     * 数据库名称：huawei_xinsheng.db
     * 数据库版本：31
     */
    public static XsDBManager create(Context context) {
        return new XsDBManager(context, "huawei_xinsheng.db", 31);
    }

    /**
     * The older screens' form: the database by name and version, its upgrades told to listener
     * (may be null). isDebug is taken for their calls; the SQL is logged at debug level either way.
     */
    public static XsDBManager create(Context context, String dbName, boolean isDebug, int version,
        DbUpdateListener listener) {
        XsDBManager manager = new XsDBManager(context, dbName, version);
        manager.updateListener = listener;
        return manager;
    }

    private void debugSql(String sql) {
        // Every statement passes through here before it runs and is logged at debug level.
        Logger2.debug("Debug SQL", ">>>>>>  " + sql);
    }

    private void exeSqlInfo(SqlInfo sqlInfo) {
        // A null SqlInfo is only logged and nothing is written, so the calling save, update or
        // delete returns without an error.
        if (sqlInfo != null) {
            debugSql(sqlInfo.getSql());
            SQLiteDatabase db = null;
            db = getDatabase();
            db.execSQL(sqlInfo.getSql(), sqlInfo.getBindArgsAsArray());
            closeDb(db);
        } else {
            Log.i(TAG, "sava error:sqlInfo is null");
        }
    }

    //处理多对一映射关系
    private <T> void handleMany(ManyToOne manyToOne, T entity, Object findId, Class<T> clazz, Class<?>[] targetType) {
        // Only a non-null findId leads to a query. With no targetType, every relation qualifies.
        // Otherwise the relation's class must be one of the given types, so targetType {A.class}
        // skips a relation to B.class.
        if (findId == null) return;
        boolean isDue = false;//是否可以设置这个Joincolumn
        if (targetType == null || targetType.length == 0) {
            isDue = true;//不限制加载目标类型
        } else {
            for (Class<?> tType : targetType) {
                if (manyToOne.getManyClass() == tType) {
                    isDue = true;
                    break;
                }
            }
        }
        handleManyInfo(isDue, manyToOne, entity, findId, clazz);
    }

    private <T> void handleManyInfo(boolean isDue, ManyToOne manyToOne, T entity, Object findId, Class<T> clazz) {
        //满足赋值条件进入
        if (isDue) {
            // findId must read as an int: a loader holding "42" loads row 42. A non-numeric value
            // throws NumberFormatException, which loadManyToOne catches, ending its loop over
            // relations.
            Object findWhereValue = findById(Integer.valueOf(findId.toString()), manyToOne.getManyClass());
            //只有找到满足条件的值才用赋值
            if (findWhereValue != null) {
                if (manyToOne.getValue(entity).getClass() == ManyToOneLazyLoader.class) {//延迟加载
                    if (manyToOne.getValue(entity) == null)
                        manyToOne.setValue(entity, new ManyToOneLazyLoader<>(entity, clazz, manyToOne.getManyClass(), XsDBManager.this));
                    ((ManyToOneLazyLoader) manyToOne.getValue(entity)).set(findWhereValue);
                } else {//直接赋值
                    manyToOne.setValue(entity, findWhereValue);
                }
            }
        }
    }

    //处理一对多映射关系
    private <T> void handleOneInfo(boolean isDue, OneToMany oneToMany, T entity, Object idValue) {
        //满足赋值条件进入
        if (isDue) {
            // The where clause is column=id, so column topic_id with id 7 gives topic_id=7. A null
            // list, which comes from a failed read, leaves the field untouched. An empty list is
            // still assigned.
            List findListValue = findAllByWhere(oneToMany.getOneClass(), oneToMany.getColumn() + "=" + idValue);
            //只有找到满足条件的值才用赋值
            if (findListValue != null) {
                // For a lazy field, the loader already in the field receives the list. Otherwise
                // the list replaces the field's value.
                if (oneToMany.getDataType() == OneToManyLazyLoader.class) {//延迟加载
                    ((OneToManyLazyLoader) oneToMany.getValue(entity)).setList(findListValue);
                } else {//直接赋值
                    oneToMany.setValue(entity, findListValue);
                }
            }
        }
    }

    private boolean tableIsExist(TableInfo table) {
        // Returns true at once when the table's checked flag is set. Otherwise it counts the
        // sqlite_master rows carrying the table's name and sets the flag only on a hit, so a
        // missing table is looked up again on each call until it exists. A failed query answers
        // false.
        if (table.isCheckDatabese()) return true;
        boolean result = false;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            String sql = "SELECT COUNT(*) AS c FROM sqlite_master WHERE type ='table' AND name ='" + table.getTableName() + "' ";
            debugSql(sql);
            db = getDatabase();
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                    table.setCheckDatabese(true);
                }
            }
        } catch (Exception e) {
            Logger2.error(TAG, "---tableIsExist Exception---" + e.getMessage());
        } finally {
            if (cursor != null) cursor.close();
            closeDb(db);
        }
        return result;
    }

    /**
     * Public so that callers holding the database from getDatabase can close it the same way. A
     * null or already closed database is ignored.
     */
    public void closeDb(SQLiteDatabase db) {
        if (db != null) {
            if (db.isOpen()) {
                db.close();
            }
        }
    }

    //插入一个对象
    public void save(Object entity) {
        checkTableExist(entity.getClass());
        SqlInfo sqlInfo = SqlBuilder.buildInsertSql(entity);
        exeSqlInfo(sqlInfo);
    }

    //更新表
    public void update(Object entity) {
        checkTableExist(entity.getClass());
        SqlInfo sqlInfo = SqlBuilder.getUpdateSqlAsSqlInfo(entity);
        exeSqlInfo(sqlInfo);
    }

    public void update(Object entity, String where) {
        checkTableExist(entity.getClass());
        SqlInfo sqlInfo = SqlBuilder.getUpdateSqlAsSqlInfo(entity, where);
        exeSqlInfo(sqlInfo);
    }

    //删除，根据对象
    public void delete(Object entity) {
        checkTableExist(entity.getClass());
        SqlInfo sqlInfo = SqlBuilder.buildDeleteSql(entity);
        exeSqlInfo(sqlInfo);
    }

    //删除，根据主键
    public void deleteById(Class<?> clazz, Object id) {
        checkTableExist(clazz);
        TableInfo table = TableInfo.get(clazz);
        // Table and column names are double-quoted. The id is bound as its String.valueOf text, so
        // 5 is bound as "5".
        SQLiteDatabase db = getDatabase();
        db.delete("\"" + table.getTableName() + "\"", "\"" + table.getId().getColumn() + "\"=?",
            new String[] {String.valueOf(id)});
        closeDb(db);
    }

    //删除表数据，根据实体类型和where语句
    public void deleteByWhere(Class<?> entity, String where) {
        checkTableExist(entity);
        SQLiteDatabase db = null;
        // where goes into the SQL text, not into bound arguments, so it must already be valid SQL
        // with its values quoted.
        String sql = SqlBuilder.buildDeleteSql(entity, where);
        debugSql(sql);
        db = getDatabase();
        db.execSQL(sql);
        closeDb(db);
    }

    //删除表中全部数据，根据类型
    public void deleteAll(Class<?> entity) {
        checkTableExist(entity);
        SQLiteDatabase db = null;
        // A null where is passed for the whole-table delete.
        String sql = SqlBuilder.buildDeleteSql(entity, null);
        debugSql(sql);
        db = getDatabase();
        db.execSQL(sql);
        closeDb(db);
    }

    //删除表
    public void dropTable(Class<?> clazz) {
        // The table check runs first, so DROP TABLE finds a table even if none existed. The flag
        // is cleared afterwards so that the next use creates the table again.
        checkTableExist(clazz);
        String sql = "DROP TABLE " + TableInfo.get(clazz).getTableName();
        SQLiteDatabase db = null;
        debugSql(sql);
        db = getDatabase();
        db.execSQL(sql);
        closeDb(db);
        TableInfo.get(clazz).setCheckDatabese(false);
    }

    //-------------------------------
    //根据主键获取对象
    //-------------------------------
    public <T> T findById(Object id, Class<T> clazz) {
        // Returns null when SqlBuilder gives no SqlInfo, when no row matches, or when mapping
        // fails. Only the first row is read.
        checkTableExist(clazz);
        SqlInfo sqlInfo = SqlBuilder.getSelectSqlAsSqlInfo(clazz, id);
        T entity = null;
        if (sqlInfo != null) {
            debugSql(sqlInfo.getSql());
            SQLiteDatabase db = null;
            Cursor cursor = null;
            db = getDatabase();
            cursor = db.rawQuery(sqlInfo.getSql(), sqlInfo.getBindArgsAsStringArray());
            try {
                if (cursor.moveToNext()) {
                    entity = CursorUtils.getEntity(cursor, clazz, XsDBManager.this);
                    return entity;
                }
            } catch (Exception e) {
                Logger2.error(TAG, "---findById Exception---" + e.getMessage());
            } finally {
                if (cursor != null) cursor.close();
                closeDb(db);
            }
        }
        return entity;
    }

    //根据where语句查找所有
    public <T> List<T> findAllByWhere(Class<T> targetType, String where) {
        checkTableExist(targetType);
        return findAllBySql(targetType, SqlBuilder.getSelectSQLByWhere(targetType, where));
    }

    public <T> List<T> findAllByWhere(Class<T> targetType, String where, String args[]) {
        checkTableExist(targetType);
        return findAllBySql(targetType, SqlBuilder.getSelectSQLByWhere(targetType, where), args);
    }

    //----------------------------------
    //外键查询一个映射对象，可设置限制目标类型
    //----------------------------------
    public <T> T loadManyToOne(T entity, Class<T> clazz, Class<?>... targetType) {
        // Only relation fields that already hold a ManyToOneLazyLoader are loaded, using the key
        // that loader holds. Any other field gets a null findId, which handleMany ignores. One
        // failing relation stops the loop, and the entity is returned with whatever was set so
        // far.
        if (entity == null) return null;
        Object findId = null;
        try {
            Collection<ManyToOne> manyToOneList = TableInfo.get(clazz).manyToOneMap.values();
            for (ManyToOne manyToOne : manyToOneList) {
                if (manyToOne.getValue(entity) == null
                    || manyToOne.getValue(entity).getClass() != ManyToOneLazyLoader.class) {
                    findId = null;
                } else if (manyToOne.getValue(entity) != null) {//延迟加载，非空值，执行数据库查询动作
                    findId = ((ManyToOneLazyLoader) manyToOne.getValue(entity)).getFieldValue();
                }
                handleMany(manyToOne, entity, findId, clazz, targetType);
            }
        } catch (Exception e) {
            Logger2.error(TAG, "---loadManyToOne Exception---" + e.getMessage());
        }
        return entity;
    }

    //-----------------------------
    //通过主键查询列表，可设置限制目标类型
    //-----------------------------
    public <T> T loadOneToMany(T entity, Class<T> clazz, Class<?>... targetType) {
        if (null == entity) return null;
        try {
            Collection<OneToMany> oneToManyList = TableInfo.get(clazz).oneToManyMap.values();
            // The owner's id is read once and used as the foreign key value in each relation's
            // where clause.
            Object idValue = TableInfo.get(clazz).getId().getValue(entity);
            for (OneToMany oneToMany : oneToManyList) {
                //过滤我们需要的类型,之后加载
                boolean isDue = false;//是否可以设置这个Joincolumn
                // The same target-type filter as handleMany: no types means every relation is
                // loaded.
                if (targetType == null || targetType.length == 0) {
                    isDue = true;//不限制加载目标类型
                } else {
                    for (Class<?> tType : targetType) {
                        if (oneToMany.getOneClass() == tType) {
                            isDue = true;
                            break;
                        }
                    }
                }
                handleOneInfo(isDue, oneToMany, entity, idValue);
            }
        } catch (Exception e) {
            Logger2.error(TAG, "---loadOneToMany Exception---" + e.getMessage());
        }
        return entity;
    }

    /**
     * Schema work is done by checkTableExist: onCreate does nothing, and onUpgrade only tells the
     * older screens' listener.
     */
    public class SqliteDbHelper extends SQLiteOpenHelper {

        public SqliteDbHelper(Context context, String name, int newVersion) {
            // The null cursor factory gives the platform's default cursors.
            super(context, name, null, newVersion);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (updateListener != null) {
                updateListener.onUpgrade(db, oldVersion, newVersion);
            }
        }

        /**
         * The older screens open the same file at lower versions than the current app: tables are
         * made on first use of each entity, so an older version number changes nothing.
         */
        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public SQLiteDatabase getDatabase() {
        // Returns the helper's writable database, reopening it if closeDb has closed it. Callers
        // must close it with closeDb when done.
        return sqliteDbHelper.getWritableDatabase();
    }
}
