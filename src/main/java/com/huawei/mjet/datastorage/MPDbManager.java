package com.huawei.mjet.datastorage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.mjet.datastorage.db.DaoConfig;
import com.huawei.mjet.datastorage.db.annotation.Column;
import com.huawei.mjet.datastorage.db.annotation.Table;
import com.huawei.mjet.datastorage.db.annotation.Transient;
import com.huawei.mjet.datastorage.db.converter.BooleanColumnConverter;
import com.huawei.mjet.datastorage.db.converter.CharColumnConverter;
import com.huawei.mjet.datastorage.db.converter.ColumnConverter;
import com.huawei.mjet.datastorage.db.converter.DateColumnConverter;
import com.huawei.mjet.datastorage.db.converter.SqlDateColumnConverter;
import com.huawei.mjet.datastorage.db.exception.DbException;
import com.huawei.mjet.datastorage.db.sqlite.WhereBuilder;
import com.huawei.mjet.datastorage.db.upgrade.AbsDbUpgrade;
import com.huawei.mjet.datastorage.db.upgrade.MjetTables;
import com.huawei.mjet.utility.LogTools;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stores plain objects in SQLite: one table per class (@Table, or the class name), one column per
 * field (@Column, or the field name; static, transient and @Transient fields are left out). A
 * field named "id" or "_id" is the primary key; a numeric key of 0 is filled in by SQLite.
 * Each table made is recorded in MjetTables, which AbsDbUpgrade reads on a version change.
 */
public class MPDbManager {
    private static final String LOG_TAG = MPDbManager.class.getSimpleName();
    private static final Map<String, MPDbManager> INSTANCES = new HashMap<String, MPDbManager>();

    private final DaoConfig daoConfig;
    private final SQLiteDatabase database;
    private boolean debug = false;
    private boolean allowTransaction = false;
    private final Map<Class<?>, Boolean> checkedTables = new HashMap<Class<?>, Boolean>();

    private MPDbManager(DaoConfig config) {
        this.daoConfig = config;
        String dir = config.getDbDir();
        if (dir != null && dir.length() > 0) {
            File dbDir = new File(dir);
            if (!dbDir.exists()) {
                dbDir.mkdirs();
            }
            database = SQLiteDatabase.openOrCreateDatabase(new File(dbDir, config.getDbName()), null);
        } else {
            database = config.getContext().openOrCreateDatabase(config.getDbName(), Context.MODE_PRIVATE, null);
        }
    }

    public static MPDbManager create(Context context, String dbName, int dbVersion, AbsDbUpgrade upgrade) {
        return create(context, null, dbName, dbVersion, upgrade);
    }

    public static synchronized MPDbManager create(Context context, String dbDir, String dbName, int dbVersion,
            AbsDbUpgrade upgrade) {
        DaoConfig config = new DaoConfig(context);
        config.setDbDir(dbDir);
        config.setDbName(dbName);
        config.setDbVersion(dbVersion);
        config.setDbUpgrade(upgrade);
        String key = dbDir + File.separator + dbName;
        MPDbManager manager = INSTANCES.get(key);
        if (manager == null) {
            manager = new MPDbManager(config);
            INSTANCES.put(key, manager);
        }
        int oldVersion = manager.database.getVersion();
        if (oldVersion != dbVersion) {
            if (oldVersion != 0 && upgrade != null) {
                upgrade.onUpgrade(manager, oldVersion, dbVersion, config);
            }
            manager.database.setVersion(dbVersion);
        }
        return manager;
    }

    public DaoConfig getDaoConfig() {
        return daoConfig;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public MPDbManager configDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public MPDbManager configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
        return this;
    }

    // ---------------------------------------------------------------- writing

    public void save(Object entity) throws DbException {
        createTableIfNotExist(entity.getClass());
        ContentValues values = toValues(entity, null, true);
        try {
            long rowId = database.insertOrThrow(tableName(entity.getClass()), null, values);
            Field key = keyField(entity.getClass());
            if (key != null && isAutoKey(key, entity)) {
                setField(key, entity, rowId);
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void saveAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        begin();
        try {
            for (Object entity : entities) {
                save(entity);
            }
            setSuccess();
        } finally {
            end();
        }
    }

    public void update(Object entity, String... columns) throws DbException {
        Class<?> cls = entity.getClass();
        if (!tableIsExist(cls)) {
            return;
        }
        Field key = keyField(cls);
        if (key == null) {
            throw new DbException("no id column in " + cls.getName());
        }
        ContentValues values = toValues(entity, columns == null || columns.length == 0 ? null : columns, false);
        try {
            database.update(tableName(cls), values, quote(columnName(key)) + " = ?",
                    new String[] {String.valueOf(getField(key, entity))});
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void delete(Object entity) throws DbException {
        Class<?> cls = entity.getClass();
        if (!tableIsExist(cls)) {
            return;
        }
        Field key = keyField(cls);
        if (key == null) {
            throw new DbException("no id column in " + cls.getName());
        }
        execDelete(cls, quote(columnName(key)) + " = ?", new String[] {String.valueOf(getField(key, entity))});
    }

    public void delete(Class<?> cls, WhereBuilder where) throws DbException {
        if (!tableIsExist(cls)) {
            return;
        }
        execDelete(cls, where == null ? null : where.getClause(), where == null ? null : where.getArgs());
    }

    public void deleteAll(Class<?> cls) throws DbException {
        delete(cls, null);
    }

    private void execDelete(Class<?> cls, String clause, String[] args) throws DbException {
        try {
            database.delete(tableName(cls), clause, args);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void execNonQuery(String sql) throws DbException {
        debugSql(sql);
        try {
            database.execSQL(sql);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    // ---------------------------------------------------------------- reading

    public <T> List<T> findAll(Class<T> cls) throws DbException {
        return findAll(cls, null);
    }

    public <T> List<T> findAll(Class<T> cls, WhereBuilder where) throws DbException {
        return query(cls, where, null);
    }

    public <T> T findFirst(Class<T> cls, WhereBuilder where) throws DbException {
        List<T> list = query(cls, where, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public long count(Class<?> cls) throws DbException {
        return count(cls, null);
    }

    public long count(Class<?> cls, WhereBuilder where) throws DbException {
        if (!tableIsExist(cls)) {
            return 0;
        }
        String sql = "SELECT COUNT(*) FROM " + quote(tableName(cls))
                + (where == null ? "" : " WHERE " + where.getClause());
        debugSql(sql);
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, where == null ? null : where.getArgs());
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private <T> List<T> query(Class<T> cls, WhereBuilder where, String limit) throws DbException {
        List<T> result = new ArrayList<T>();
        if (!tableIsExist(cls)) {
            return result;
        }
        Cursor cursor = null;
        try {
            cursor = database.query(tableName(cls), null, where == null ? null : where.getClause(),
                    where == null ? null : where.getArgs(), null, null, null, limit);
            List<Field> fields = columnFields(cls);
            while (cursor.moveToNext()) {
                T entity = cls.newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(columnName(field));
                    if (index >= 0) {
                        readColumn(field, entity, cursor, index);
                    }
                }
                result.add(entity);
            }
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    // ---------------------------------------------------------------- tables

    public boolean tableIsExist(Class<?> cls) throws DbException {
        if (checkedTables.containsKey(cls)) {
            return true;
        }
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?",
                    new String[] {tableName(cls)});
            boolean exists = cursor.moveToFirst() && cursor.getInt(0) > 0;
            if (exists) {
                checkedTables.put(cls, Boolean.TRUE);
            }
            return exists;
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void createTableIfNotExist(Class<?> cls) throws DbException {
        if (tableIsExist(cls)) {
            return;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(tableName(cls))).append(" (");
        Field key = keyField(cls);
        boolean first = true;
        for (Field field : columnFields(cls)) {
            if (!first) {
                sql.append(", ");
            }
            first = false;
            sql.append(quote(columnName(field))).append(' ').append(columnDbType(field.getType()));
            if (field == key) {
                sql.append(isNumeric(field.getType()) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
        }
        sql.append(')');
        execNonQuery(sql.toString());
        checkedTables.put(cls, Boolean.TRUE);
        if (cls != MjetTables.class) {
            MjetTables record = new MjetTables();
            record.setName(tableName(cls));
            record.setClassName(cls.getName());
            delete(MjetTables.class, WhereBuilder.b("name", "=", record.getName()));
            save(record);
        }
    }

    /** Adds the columns of cls that its table lacks; returns how many were added. */
    public int addMissingColumns(Class<?> cls) throws DbException {
        if (!tableIsExist(cls)) {
            return 0;
        }
        List<String> existing = new ArrayList<String>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("PRAGMA table_info(" + quote(tableName(cls)) + ")", null);
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        int added = 0;
        for (Field field : columnFields(cls)) {
            if (!existing.contains(columnName(field))) {
                execNonQuery("ALTER TABLE " + quote(tableName(cls)) + " ADD COLUMN " + quote(columnName(field)) + " "
                        + columnDbType(field.getType()));
                added++;
            }
        }
        return added;
    }

    // ---------------------------------------------------------------- transactions

    private void begin() {
        if (allowTransaction) {
            database.beginTransaction();
        }
    }

    private void setSuccess() {
        if (allowTransaction) {
            database.setTransactionSuccessful();
        }
    }

    private void end() {
        if (allowTransaction) {
            database.endTransaction();
        }
    }

    // ---------------------------------------------------------------- mapping

    public static String tableName(Class<?> cls) {
        Table table = cls.getAnnotation(Table.class);
        if (table != null && table.name().length() > 0) {
            return table.name();
        }
        return cls.getName().replace('.', '_').replace('$', '_');
    }

    private static String columnName(Field field) {
        Column column = field.getAnnotation(Column.class);
        if (column != null && column.column().length() > 0) {
            return column.column();
        }
        return field.getName();
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    private static List<Field> columnFields(Class<?> cls) {
        List<Field> fields = new ArrayList<Field>();
        List<Class<?>> chain = new ArrayList<Class<?>>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            chain.add(0, c);
        }
        for (Class<?> c : chain) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || field.getAnnotation(Transient.class) != null || columnDbType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static Field keyField(Class<?> cls) {
        for (Field field : columnFields(cls)) {
            String name = columnName(field);
            if ("id".equals(name) || "_id".equals(name)) {
                return field;
            }
        }
        return null;
    }

    private static boolean isNumeric(Class<?> type) {
        return type == int.class || type == Integer.class || type == long.class || type == Long.class;
    }

    private static boolean isAutoKey(Field key, Object entity) {
        if (!isNumeric(key.getType())) {
            return false;
        }
        Object value = getField(key, entity);
        return value == null || ((Number) value).longValue() == 0;
    }

    private static ColumnConverter<?> converter(Class<?> type) {
        if (type == boolean.class || type == Boolean.class) {
            return new BooleanColumnConverter();
        } else if (type == char.class || type == Character.class) {
            return new CharColumnConverter();
        } else if (type == java.sql.Date.class) {
            return new SqlDateColumnConverter();
        } else if (type == java.util.Date.class) {
            return new DateColumnConverter();
        }
        return null;
    }

    private static String columnDbType(Class<?> type) {
        ColumnConverter<?> converter = converter(type);
        if (converter != null) {
            return converter.getColumnDbType();
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class) {
            return "INTEGER";
        } else if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        } else if (type == String.class) {
            return "TEXT";
        } else if (type == byte[].class) {
            return "BLOB";
        }
        return null;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static ContentValues toValues(Object entity, String[] only, boolean insert) {
        ContentValues values = new ContentValues();
        Field key = keyField(entity.getClass());
        for (Field field : columnFields(entity.getClass())) {
            String name = columnName(field);
            if (field == key && (!insert || isAutoKey(field, entity))) {
                continue;
            }
            if (only != null && !contains(only, name) && !contains(only, field.getName())) {
                continue;
            }
            Object value = getField(field, entity);
            ColumnConverter converter = converter(field.getType());
            if (converter != null) {
                value = converter.fieldValue2ColumnValue(value);
            }
            if (value == null) {
                values.putNull(name);
            } else if (value instanceof Long) {
                values.put(name, (Long) value);
            } else if (value instanceof Integer) {
                values.put(name, (Integer) value);
            } else if (value instanceof Short) {
                values.put(name, (Short) value);
            } else if (value instanceof Byte) {
                values.put(name, (Byte) value);
            } else if (value instanceof Double) {
                values.put(name, (Double) value);
            } else if (value instanceof Float) {
                values.put(name, (Float) value);
            } else if (value instanceof byte[]) {
                values.put(name, (byte[]) value);
            } else {
                values.put(name, String.valueOf(value));
            }
        }
        return values;
    }

    private static boolean contains(String[] names, String name) {
        for (String n : names) {
            if (name.equals(n)) {
                return true;
            }
        }
        return false;
    }

    private static void readColumn(Field field, Object entity, Cursor cursor, int index) throws IllegalAccessException {
        Class<?> type = field.getType();
        ColumnConverter<?> converter = converter(type);
        Object value;
        if (converter != null) {
            value = converter.getFiledValue(cursor, index);
            if (value == null && type.isPrimitive()) {
                return;
            }
        } else if (cursor.isNull(index)) {
            if (type.isPrimitive()) {
                return;
            }
            value = null;
        } else if (type == int.class || type == Integer.class) {
            value = cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            value = cursor.getLong(index);
        } else if (type == short.class || type == Short.class) {
            value = cursor.getShort(index);
        } else if (type == byte.class || type == Byte.class) {
            value = (byte) cursor.getInt(index);
        } else if (type == float.class || type == Float.class) {
            value = cursor.getFloat(index);
        } else if (type == double.class || type == Double.class) {
            value = cursor.getDouble(index);
        } else if (type == byte[].class) {
            value = cursor.getBlob(index);
        } else {
            value = cursor.getString(index);
        }
        field.set(entity, value);
    }

    private static Object getField(Field field, Object entity) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            return null;
        }
    }

    private static void setField(Field field, Object entity, long value) {
        try {
            if (field.getType() == int.class || field.getType() == Integer.class) {
                field.set(entity, (int) value);
            } else {
                field.set(entity, value);
            }
        } catch (IllegalAccessException e) {
            LogTools.e(LOG_TAG, "cannot set id", e);
        }
    }

    private void debugSql(String sql) {
        if (debug) {
            LogTools.d(LOG_TAG, sql);
        }
    }
}
