package com.huawei.mjet.datastorage.db.converter;

import android.database.Cursor;

/**
 * Converts a field's value to the value stored in its column, and back.
 */
public interface ColumnConverter<T> {

    Object fieldValue2ColumnValue(T fieldValue);

    T getFiledValue(Cursor cursor, int index);

    T getFiledValue(String physicValue);

    String getColumnDbType();
}
