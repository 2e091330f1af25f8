package com.huawei.mjet.datastorage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.hae.mcloud.bundle.log.LogTools;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * SQLite calls
 */
public class MPDatabase {

    private static MPDatabase dbh = null;

    /**
     * One shared instance is created on first call. The class keeps no other state.
     */
    public static MPDatabase getInstance() {
        if (dbh == null) {
            dbh = new MPDatabase();
        }
        return dbh;
    }

    /**
     * Number of statistics
     * @param db  SQLiteDatabase
     * @param table  table name
     * @param sqlwhere where statement
     * @param whereValue Where statement fills the value
     * @return
     */
    @Deprecated
    public long counts(SQLiteDatabase db, String table, String sqlwhere, String[] whereValue) {
        // count(*) is aliased as t so the column can be found by name below.
        Cursor cursor = db.query(table, new String[] { "count(*) t" }, sqlwhere,
                whereValue, null, null, null);
        long count = 0;
        // Stays 0 when the cursor has no row.
        if (cursor.moveToFirst()) {

            count = cursor.getLong(cursor.getColumnIndex("t"));

        }

        cursor.close();
        return count;
    }

    /**
     * Delete rows based on sqlWhereStr and values
     * 
     * @param table
     * @param sqlWhereStr
     * @param values 
     */
    @Deprecated
    public void delete_fav(SQLiteDatabase db, String table, String sqlWhereStr, String[] values) {
        db.delete(table, sqlWhereStr, values);

    }

    /**  Insert t object to database
     *  @param t t object
     * @param tableName  table name
     * @param columnNotNeedOperation To exclude the name of the key column
     * @throws Exception  Database Exception
     */
    @Deprecated
    public Object insert(SQLiteDatabase db, Object t, String tableName,
            String columnNotNeedOperation) throws Exception {
        // Only public fields are written, including inherited public ones.
        Class<?> clazz = t.getClass();
        Field[] fields = clazz.getFields();
        StringBuffer sql = new StringBuffer();
        // Without a table name, the lowercased simple class name is used as the table.
        if (tableName == null) {
            sql.append("insert into " + clazz.getSimpleName().toLowerCase());
        } else {
            sql.append("insert into " + tableName);
        }
        StringBuffer column = new StringBuffer();
        StringBuffer value = new StringBuffer();
        // String values are passed as bind arguments
        ArrayList<Object> bindArgs = new ArrayList<Object>();
        // Wrapping the list in commas makes the match work on whole names. For example, "c_id,ts"
        // becomes ",c_id,ts,", and field "id" gives ",id,", which is not found. With no list, only
        // c_id is excluded.
        columnNotNeedOperation = "," + (null == columnNotNeedOperation ? "c_id" : columnNotNeedOperation) + ",";
        // By reflection the deal T objects public attributes
        // Skip the excluded key columns
        for (Field item : fields) {
            String needCompare = "," + item.getName() + ",";
            if (columnNotNeedOperation != null && -1 != columnNotNeedOperation.indexOf(needCompare)) {
                continue;
            }
            // Only String fields are bound as arguments, and a null String is bound as SQL
            // NULL. Other types are placed in the SQL text through their string form, so a null
            // becomes SQL NULL.
            if (item.getType().getSimpleName().equals("String")) {
                column.append(item.getName().toLowerCase() + ",");
                value.append("?,");
                bindArgs.add(item.get(t));
            } else {
                column.append(item.getName().toLowerCase() + ",");
                value.append(item.get(t) + ",");
            }
        }
        // Drops the trailing comma. If every field is excluded, the buffer is empty and substring
        // throws.
        column = new StringBuffer(column.toString().substring(0, column.length() - 1));
        value = new StringBuffer(value.toString().substring(0, value.length() - 1));
        sql.append("(" + column + ")").append(" ").append("values(").append(value).append(");");
        db.execSQL(sql.toString(), bindArgs.toArray());
        return t;
    }

    /**  Select objects that satisfy the conditions set
     * @param table table name
     * @param cls  Type name
     * @param sqlWhereStr where statement
     * @param p Paging page page
     * @param limit  the number of data bars on each page of paging
     * @return ArrayList queries the result set
     * @throws Exception
     */
    @Deprecated
    public ArrayList select(SQLiteDatabase db, String table, Class cls, String sqlWhereStr, int p, int limit)
            throws Exception {
        // Rows are ordered by c_id with zero-based paging, offset p * limit. For example, p=2 and
        // limit=20 gives "limit 40, 20", which is rows 41 to 60. The table needs a c_id column.
        Cursor cursor = db.query(table, null, sqlWhereStr, null, null, null, "c_id asc limit " + p * limit + ", "
                + limit);
        Field[] fields = cls.getFields();
        ArrayList list = new ArrayList();
        try {
            // Only Integer and String fields are filled, matched by lowercased field name, and
            // other fields keep their defaults. On an exception, the rows read so far are
            // returned.
            while (cursor.moveToNext()) {
                // The class needs an accessible no-argument constructor.
                Object entity = cls.newInstance();
                for (Field item : fields) {

                    if (item.getType().getSimpleName().equals("Integer")) {
                        int index = cursor.getColumnIndex(item.getName().toLowerCase());
                        if (-1 != index) {
                            item.set(entity, cursor.getInt(index));
                        }
                    } else if (item.getType().getSimpleName().equals("String")) {
                        int index = cursor.getColumnIndex(item.getName().toLowerCase());
                        if (-1 != index) {
                            item.set(entity, cursor.getString(index));
                        }
                    }

                }
                list.add(entity);
            }
        } catch (Exception e) {
            LogTools.e("MPDatabase", "[method:select]", e);
        } finally {
            cursor.close();
        }
        return list;
    }

    /**  Select an object that meets the set criteria
     *  @param table table name
     * @param cls  Type name
     * @param sqlWhereStr  Set it to be the same as the select method of the main library to be a where statement
     * @return the first matching object, or null
     * @throws Exception 
     */
    @Deprecated
    public Object select_Obj(SQLiteDatabase db, String table, Class cls, String sqlWhereStr) throws Exception {
        // Only the first matching row is read. Returns null when there is no row or on any
        // exception.
        Cursor cursor = db.query(table, null, sqlWhereStr, null, null, null, null);

        try {

            Field[] fields = cls.getFields();
            Object entity = cls.newInstance();
            if (cursor.moveToNext()) {

                for (Field item : fields) {

                    if (item.getType().getSimpleName().equals("Integer")) {
                        int index = cursor.getColumnIndex(item.getName().toLowerCase());
                        if (-1 != index) {
                            item.set(entity, cursor.getInt(index));
                        }
                    } else if (item.getType().getSimpleName().equals("String")) {

                        int index = cursor.getColumnIndex(item.getName().toLowerCase());
                        if (-1 != index) {
                            item.set(entity, cursor.getString(index));
                        }
                    }

                }
            } else {
                return null;
            }
            return entity;
        } catch (Exception e) {

            LogTools.e("MPDatabase", "[method:select_Obj]", e);

            return null;
        } finally {
            cursor.close();
        }

    }

    /**
     * Updates the given columns with the new values in the rows matching whereClause
     * @param table table name
     * @param whereClause where statement
     * @param columnNames  Update the ColumnName array
     * @param values  Update the corresponding column to the new value array
     */
    @Deprecated
    public void update(SQLiteDatabase db, String table, String whereClause, String[] whereArgs, String[] columnNames, String[] values) {
        ContentValues val = new ContentValues();
        int length = columnNames.length;
        // Mismatched array lengths update nothing and report nothing.
        if (length != values.length) {
            return;
        }

        for (int i = 0; i < length; i++) {
            val.put(columnNames[i], values[i]);
        }
        // All values are stored as strings through ContentValues.
        db.update(table, val, whereClause, whereArgs);
    }

    /**  Select object packet that satisfies the set condition
     * @param table table name
     * @param cls  Type name
     * @param sqlWhereStr  where statement, may contain ? placeholders
     * @param whereArgs  values filling the ? placeholders of the where statement
     * @return ArrayList query results
     * @throws Exception 
     */
    @Deprecated
    public ArrayList select(SQLiteDatabase db, String table, Class cls, String sqlWhereStr, String[] whereArgs)
            throws Exception {
        // Unlike the paged select, this one also fills Long fields and applies no order or limit.
        Cursor cursor = db.query(table, null, sqlWhereStr, whereArgs, null, null, null);
        Field[] fields = cls.getFields();
        ArrayList list = new ArrayList();
        try {
            while (cursor.moveToNext()) {
                Object entity = cls.newInstance();
                for (Field item : fields) {
                    // An index of -1 means there is no such column, and the field keeps its
                    // default.
                    int index = cursor.getColumnIndex(item.getName().toLowerCase());

                    if (item.getType().getSimpleName().equals("Integer")) {

                        if (-1 != index) {
                            item.set(entity, cursor.getInt(index));

                        }
                    } else if (item.getType().getSimpleName().equals("String")) {

                        if (-1 != index) {
                            item.set(entity, cursor.getString(index));
                        }
                    } else if (item.getType().getSimpleName().equals("Long")) {

                        if (-1 != index) {
                            item.set(entity, cursor.getLong(index));
                        }
                    }

                }
                list.add(entity);
            }
        } catch (Exception e) {
            LogTools.e("MPDatabase", "[method:select]", e);
        } finally {
            cursor.close();
        }
        return list;
    }

}
