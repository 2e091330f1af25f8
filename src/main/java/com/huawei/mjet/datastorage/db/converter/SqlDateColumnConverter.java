/*
 * Stores a java.sql.Date as its epoch-millisecond long in an INTEGER column. It rebuilds the date
 * from a Cursor long or from decimal text, and null or empty input gives null.
 */
package com.huawei.mjet.datastorage.db.converter;

import android.database.Cursor;
import android.text.TextUtils;

import java.sql.Date;

public class SqlDateColumnConverter implements ColumnConverter<Date> {

    @Override
    public Object fieldValue2ColumnValue(Date fieldValue) {
        if (fieldValue == null) {
            return null;
        }
        return fieldValue.getTime();
    }

    @Override
    public Date getFiledValue(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : new Date(cursor.getLong(index));
    }

    @Override
    public Date getFiledValue(String physicValue) {
        if (TextUtils.isEmpty(physicValue)) {
            return null;
        }
        // The text must be a decimal millisecond count, such as "86400000" for one day after the
        // epoch. Non-numeric text makes Long.valueOf throw NumberFormatException.
        return new Date(Long.valueOf(physicValue));
    }

    @Override
    public String getColumnDbType() {
        return "INTEGER";
    }

}
