package com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database;

import android.database.Cursor;

import java.lang.reflect.Field;

/**
 * One stored field of an entity and its column: reads and writes the field, and turns a cursor
 * value or a field value into the column's value.
 */
public class Column {
    private final Field field;
    private final String column;
    private final String defaultValue;

    Column(Field field, String column, String defaultValue) {
        this.field = field;
        this.column = column == null || column.isEmpty() ? field.getName() : column;
        this.defaultValue = defaultValue;
        field.setAccessible(true);
    }

    public String getColumn() {
        return column;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public Class<?> getDataType() {
        return field.getType();
    }

    public Object getValue(Object entity) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setValue(Object entity, Object value) {
        try {
            field.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The SQLite type of the column. */
    String sqlType() {
        Class<?> t = getDataType();
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        return "TEXT";
    }

    /** Sets the field from the cursor's column at index. */
    void read(Cursor cursor, int index, Object entity) {
        if (cursor.isNull(index)) {
            if (!getDataType().isPrimitive()) {
                setValue(entity, null);
            }
            return;
        }
        Class<?> t = getDataType();
        Object v;
        if (t == int.class || t == Integer.class) {
            v = cursor.getInt(index);
        } else if (t == long.class || t == Long.class) {
            v = cursor.getLong(index);
        } else if (t == short.class || t == Short.class) {
            v = cursor.getShort(index);
        } else if (t == boolean.class || t == Boolean.class) {
            v = cursor.getInt(index) != 0;
        } else if (t == float.class || t == Float.class) {
            v = cursor.getFloat(index);
        } else if (t == double.class || t == Double.class) {
            v = cursor.getDouble(index);
        } else if (t == String.class) {
            v = cursor.getString(index);
        } else {
            return;
        }
        setValue(entity, v);
    }

    /** The field's value as it goes into its column. */
    Object columnValue(Object entity) {
        Object v = getValue(entity);
        if (v instanceof Boolean) {
            return ((Boolean) v) ? 1 : 0;
        }
        return v;
    }
}
