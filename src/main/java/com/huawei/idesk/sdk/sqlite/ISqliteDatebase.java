package com.huawei.idesk.sdk.sqlite;

import com.huawei.svn.sdk.sqlite.DatabaseErrorHandler;
import com.huawei.svn.sdk.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * Opens the encrypted SQLite databases of the iDesk SDK.
 */
public interface ISqliteDatebase {

    SQLiteDatabase iOpenDatabase(String path, String svnPassword, SQLiteDatabase.CursorFactory factory, int flags);

    SQLiteDatabase iOpenDatabase(String path, String svnPassword, SQLiteDatabase.CursorFactory factory, int flags,
            DatabaseErrorHandler databaseErrorHandler);

    SQLiteDatabase iOpenOrCreateDatabase(String path, File nssCertificateFile, SQLiteDatabase.CursorFactory factory);

    SQLiteDatabase iOpenOrCreateDatabase(String path, String svnPassword, SQLiteDatabase.CursorFactory factory);

    SQLiteDatabase iOpenOrCreateDatabase(String path, String svnPassword, SQLiteDatabase.CursorFactory factory,
            DatabaseErrorHandler databaseErrorHandler);
}
