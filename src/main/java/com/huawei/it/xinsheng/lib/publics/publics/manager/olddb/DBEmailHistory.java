/*
 * SQLiteOpenHelper for a standalone database holding one table, emailtable, with an autoincrement
 * _id plus emailaddress and userId text columns. onCreate builds the table. onUpgrade drops it and
 * builds it again, so every version change discards all stored addresses.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.olddb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBEmailHistory extends SQLiteOpenHelper {

    // 邮件地址历史数据库
    public static final String EMAILDB_NAME = "huawei_xinsheng.emailhistorydb";
    /**
     * Raising this number makes existing installs run onUpgrade, which empties emailtable.
     */
    private static final int EMAILDB_VERSION = 3;

    // 数据库建表语句
    private static final String DB_CREATE_EMAIL_HISTORY = "CREATE TABLE emailtable( _id integer primary key autoincrement"
            + ", emailaddress varchar(20) " + ", userId varchar(20)" + ")";

    public DBEmailHistory(Context context) {
        this(context, EMAILDB_NAME, null, EMAILDB_VERSION);
    }

    public DBEmailHistory(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DB_CREATE_EMAIL_HISTORY);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // DROP ... IF EXISTS keeps the upgrade from failing when the table was never created.
        db.execSQL("DROP TABLE IF EXISTS emailtable");
        db.execSQL(DB_CREATE_EMAIL_HISTORY);
    }

}
