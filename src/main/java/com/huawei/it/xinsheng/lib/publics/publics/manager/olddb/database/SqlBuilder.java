package com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database;

import android.text.TextUtils;

/**
 * The SQL of XsDBManager, made from an entity's TableInfo. Values go in as bound arguments; the
 * "where" texts are the callers' own.
 */
public final class SqlBuilder {

    private SqlBuilder() {
    }

    public static String getCreatTableSQL(Class<?> clazz) {
        TableInfo table = TableInfo.get(clazz);
        Column id = table.getId();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table.getTableName()).append("\" (\"")
                .append(id.getColumn()).append('"');
        Class<?> idType = id.getDataType();
        if (idType == int.class || idType == Integer.class || idType == long.class || idType == Long.class) {
            sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        } else {
            sql.append(" TEXT PRIMARY KEY");
        }
        for (Column c : table.propertyMap.values()) {
            sql.append(", \"").append(c.getColumn()).append("\" ").append(c.sqlType());
            if (!TextUtils.isEmpty(c.getDefaultValue())) {
                sql.append(" DEFAULT ").append(android.database.DatabaseUtils.sqlEscapeString(c.getDefaultValue()));
            }
        }
        for (ManyToOne c : table.manyToOneMap.values()) {
            sql.append(", \"").append(c.getColumn()).append("\" INTEGER");
        }
        return sql.append(')').toString();
    }

    /** INSERT of every column; an unset (0 or null) numeric id is left to the database. */
    public static SqlInfo buildInsertSql(Object entity) {
        TableInfo table = TableInfo.get(entity.getClass());
        SqlInfo info = new SqlInfo();
        StringBuilder cols = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        Object idValue = table.getId().getValue(entity);
        if (idValue != null && !(idValue instanceof Number && ((Number) idValue).longValue() == 0)) {
            append(cols, marks, table.getId().getColumn());
            info.addValue(idValue);
        }
        for (Column c : table.propertyMap.values()) {
            append(cols, marks, c.getColumn());
            info.addValue(c.columnValue(entity));
        }
        for (ManyToOne c : table.manyToOneMap.values()) {
            append(cols, marks, c.getColumn());
            info.addValue(relatedId(c, entity));
        }
        info.setSql("INSERT INTO \"" + table.getTableName() + "\" (" + cols + ") VALUES (" + marks + ")");
        return info;
    }

    private static void append(StringBuilder cols, StringBuilder marks, String column) {
        if (cols.length() > 0) {
            cols.append(',');
            marks.append(',');
        }
        cols.append('"').append(column).append('"');
        marks.append('?');
    }

    private static Object relatedId(ManyToOne c, Object entity) {
        Object v = c.getValue(entity);
        if (v instanceof ManyToOneLazyLoader) {
            Object one = ((ManyToOneLazyLoader<?, ?>) v).get();
            return one == null ? ((ManyToOneLazyLoader<?, ?>) v).getFieldValue() : TableInfo.get(one.getClass()).getId().getValue(one);
        }
        return v == null ? null : TableInfo.get(v.getClass()).getId().getValue(v);
    }

    /** UPDATE of every column of the row with the entity's id; null when the entity has no id. */
    public static SqlInfo getUpdateSqlAsSqlInfo(Object entity) {
        TableInfo table = TableInfo.get(entity.getClass());
        Object idValue = table.getId().getValue(entity);
        if (idValue == null) {
            return null;
        }
        SqlInfo info = updateSet(table, entity);
        info.setSql(info.getSql() + " WHERE \"" + table.getId().getColumn() + "\"=?");
        info.addValue(idValue);
        return info;
    }

    /** UPDATE of every column of the rows that match where (all rows when it is empty). */
    public static SqlInfo getUpdateSqlAsSqlInfo(Object entity, String where) {
        SqlInfo info = updateSet(TableInfo.get(entity.getClass()), entity);
        if (!TextUtils.isEmpty(where)) {
            info.setSql(info.getSql() + " WHERE " + where);
        }
        return info;
    }

    private static SqlInfo updateSet(TableInfo table, Object entity) {
        SqlInfo info = new SqlInfo();
        StringBuilder sql = new StringBuilder("UPDATE \"").append(table.getTableName()).append("\" SET ");
        boolean first = true;
        for (Column c : table.propertyMap.values()) {
            sql.append(first ? "" : ",").append('"').append(c.getColumn()).append("\"=?");
            info.addValue(c.columnValue(entity));
            first = false;
        }
        for (ManyToOne c : table.manyToOneMap.values()) {
            sql.append(first ? "" : ",").append('"').append(c.getColumn()).append("\"=?");
            info.addValue(relatedId(c, entity));
            first = false;
        }
        info.setSql(sql.toString());
        return info;
    }

    /** DELETE of the row with the entity's id; null when the entity has no id. */
    public static SqlInfo buildDeleteSql(Object entity) {
        TableInfo table = TableInfo.get(entity.getClass());
        Object idValue = table.getId().getValue(entity);
        if (idValue == null) {
            return null;
        }
        SqlInfo info = new SqlInfo();
        info.setSql("DELETE FROM \"" + table.getTableName() + "\" WHERE \"" + table.getId().getColumn() + "\"=?");
        info.addValue(idValue);
        return info;
    }

    /** DELETE of the rows that match where; every row when it is empty. */
    public static String buildDeleteSql(Class<?> clazz, String where) {
        String sql = "DELETE FROM \"" + TableInfo.get(clazz).getTableName() + "\"";
        return TextUtils.isEmpty(where) ? sql : sql + " WHERE " + where;
    }

    public static SqlInfo getSelectSqlAsSqlInfo(Class<?> clazz, Object id) {
        TableInfo table = TableInfo.get(clazz);
        SqlInfo info = new SqlInfo();
        info.setSql("SELECT * FROM \"" + table.getTableName() + "\" WHERE \"" + table.getId().getColumn() + "\"=?");
        info.addValue(id);
        return info;
    }

    /** SELECT of the rows that match where; every row when it is empty. */
    public static String getSelectSQLByWhere(Class<?> clazz, String where) {
        String sql = "SELECT * FROM \"" + TableInfo.get(clazz).getTableName() + "\"";
        return TextUtils.isEmpty(where) ? sql : sql + " WHERE " + where;
    }
}
