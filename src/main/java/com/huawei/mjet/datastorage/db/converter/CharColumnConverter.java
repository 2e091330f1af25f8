/*
 * Stores a Character as its integer code in an INTEGER column, so 'A' becomes 65. It rebuilds the
 * character from a Cursor by casting the stored int back to char, and null stays null.
 */
package com.huawei.mjet.datastorage.db.converter;

import android.database.Cursor;
import android.text.TextUtils;

public class CharColumnConverter implements ColumnConverter<Character> {

    @Override
    public Object fieldValue2ColumnValue(Character fieldValue) {
        if (fieldValue == null) {
            return null;
        } else {
            return Integer.valueOf(fieldValue.charValue());
        }
    }

    @Override
    public Character getFiledValue(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : Character.valueOf((char) cursor.getInt(index));
    }

    @Override
    public Character getFiledValue(String physicValue) {
        if (TextUtils.isEmpty(physicValue)) {
            return null;
        }
        // Only the first character of the text is kept, so "AB" gives 'A'. The text is not parsed
        // as a number, so "65" gives '6'.
        return physicValue.charAt(0);
    }

    @Override
    public String getColumnDbType() {
        return "INTEGER";
    }

}
