package com.huawei.svn.sdk.sqlite;

/**
 * A failure of the encrypted database.
 */
public class SQLiteException extends android.database.SQLException {
    public SQLiteException(String message) {
        super(message);
    }

    public SQLiteException(String message, Throwable cause) {
        super(message, cause);
    }
}
