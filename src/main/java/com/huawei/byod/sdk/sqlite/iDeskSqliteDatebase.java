/*
 * Exposes the SVN SDK's static SQLiteDatabase open and open-or-create calls through the
 * ISqliteDatebase interface. Each method passes its arguments unchanged to the matching static
 * call and returns the database it gets back, so opening, creation and error reporting all happen
 * in SQLiteDatabase. The overloads differ in what unlocks the database: most take a password
 * string and one takes a certificate File. Some also take a DatabaseErrorHandler.
 */
package com.huawei.byod.sdk.sqlite;

import com.huawei.idesk.sdk.sqlite.ISqliteDatebase;
import com.huawei.svn.sdk.sqlite.DatabaseErrorHandler;
import com.huawei.svn.sdk.sqlite.SQLiteDatabase;

import java.io.File;

public class iDeskSqliteDatebase implements ISqliteDatebase {
    private iDeskSqliteDatebase idesk;

    /**
     * Opens the database with the caller's flags unchanged, so their meaning is whatever
     * SQLiteDatabase.openDatabase gives them.
     */
    @Override
    public SQLiteDatabase iOpenDatabase(String path, String svnPassword,
            SQLiteDatabase.CursorFactory factory, int flags) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, svnPassword,
                factory, flags);
        return db;
    }

    @Override
    public SQLiteDatabase iOpenDatabase(String path, String svnPassword,
            SQLiteDatabase.CursorFactory factory, int flags,
            DatabaseErrorHandler databaseErrorHandler) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, svnPassword,
                factory, flags, databaseErrorHandler);
        return db;
    }

    /**
     * This is the only overload that takes a certificate file rather than a password string.
     */
    @Override
    public SQLiteDatabase iOpenOrCreateDatabase(String path,
            File nssCertificateFile, SQLiteDatabase.CursorFactory factory) {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path,
                nssCertificateFile, factory);
        return db;
    }

    @Override
    public SQLiteDatabase iOpenOrCreateDatabase(String path,
            String svnPassword, SQLiteDatabase.CursorFactory factory) {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path,
                svnPassword, factory);
        return db;
    }

    /**
     * Same as the three-argument password form, but it hands the error handler to the database
     * layer along with the other arguments.
     */
    @Override
    public SQLiteDatabase iOpenOrCreateDatabase(String path,
            String svnPassword, SQLiteDatabase.CursorFactory factory,
            DatabaseErrorHandler databaseErrorHandler) {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path,
                svnPassword, factory, databaseErrorHandler);
        return db;
    }

}
