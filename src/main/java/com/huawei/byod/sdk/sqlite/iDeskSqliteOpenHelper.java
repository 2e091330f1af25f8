/*
 * Subclasses the SVN SDK's SQLiteOpenHelper, passing each constructor's arguments straight to the
 * parent. It adds two accessors that take the database password and pass it to the parent's
 * getReadableDatabase or getWritableDatabase. The name, factory, version and optional error
 * handler given at construction decide which database those calls reach.
 */
package com.huawei.byod.sdk.sqlite;

import android.content.Context;

import com.huawei.svn.sdk.sqlite.DatabaseErrorHandler;
import com.huawei.svn.sdk.sqlite.SQLiteDatabase;
import com.huawei.svn.sdk.sqlite.SQLiteOpenHelper;

public class iDeskSqliteOpenHelper extends SQLiteOpenHelper {

    public iDeskSqliteOpenHelper(Context context, String name,
            SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public iDeskSqliteOpenHelper(Context context, String name,
            SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Passes the password unchanged to the inherited accessor and returns its result.
     */
    public SQLiteDatabase igetReadableDatabase(String svnPassword) {
        return this.getReadableDatabase(svnPassword);
    }

    /**
     * Passes the password unchanged to the inherited accessor and returns its result, the same way
     * as the readable variant.
     */
    public SQLiteDatabase igetWritableDatabase(String svnPassword) {
        return this.getWritableDatabase(svnPassword);
    }

}
