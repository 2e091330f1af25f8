/*
 * Opens the email history database at version 3 and defines its single table, emailtable, where
 * each row holds an email address and a user id under an autoincrement _id.
 */
package com.huawei.it.xinsheng.main.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBEmailHistory extends SQLiteOpenHelper {

    private static final int DEFAULT_VER = 3;

    public DBEmailHistory(Context context) {
        // The no-argument form uses a fixed file name and DEFAULT_VER with no cursor factory.
        this(context, "huawei_xinsheng.emailhistorydb", null, DEFAULT_VER);
    }

    public DBEmailHistory(Context context, String name, SQLiteDatabase.CursorFactory factory,
                          int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "CREATE TABLE emailtable( _id integer primary key autoincrement, emailaddress varchar(20) , userId varchar(20))";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops emailtable and creates it again, so stored addresses are
        // discarded instead of migrated.
        db.execSQL("DROP TABLE IF EXISTS emailtable");
        String sql = "CREATE TABLE emailtable( _id integer primary key autoincrement, emailaddress varchar(20) , userId varchar(20))";
        db.execSQL(sql);
    }
}
