/*
 * Maps a Boolean field to an SQLite INTEGER column, storing true as 1 and false as 0. It reads the
 * value back from a Cursor column or from a text value, and null passes through unchanged in both
 * directions.
 */
package com.huawei.mjet.datastorage.db.converter;

import android.database.Cursor;
import android.text.TextUtils;

public class BooleanColumnConverter implements ColumnConverter<Boolean> {


    @Override
    public Object fieldValue2ColumnValue(Boolean fieldValue) {
        if (fieldValue == null) {
            return null;
        }
        return fieldValue.booleanValue() ? 1 : 0;
    }

    @Override
    public Boolean getFiledValue(Cursor cursor, int index) {
        // Only the stored integer 1 reads back as true, so a column holding 2 or -1 gives false.
        return cursor.isNull(index) ? null : Boolean.valueOf(cursor.getInt(index) == 1);
    }

    @Override
    public Boolean getFiledValue(String physicValue) {
        if (TextUtils.isEmpty(physicValue)) {
            return null;
        }

        // A one-character text counts as true only when it is "1", so "0" or "t" gives false.
        // Longer text goes to Boolean.valueOf, where "TRUE" gives true and "yes" gives false.
        if (physicValue.length() == 1) {
            return "1".equals(physicValue);
        } else {
            return Boolean.valueOf(physicValue).booleanValue();
        }
    }

    @Override
    public String getColumnDbType() {
        return "INTEGER";
    }

}
