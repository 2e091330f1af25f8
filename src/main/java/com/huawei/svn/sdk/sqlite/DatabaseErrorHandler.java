package com.huawei.svn.sdk.sqlite;

/**
 * What to do when a database is found to be corrupt.
 */
public interface DatabaseErrorHandler {
    void onCorruption(SQLiteDatabase db);
}
