/*
 * Opens or creates the history.db SQLite file at version 1 and builds its single history table
 * when the file is first created. HistoryDao uses the one-argument constructor. onUpgrade is
 * empty, so a file that already exists keeps its old table even if the version number is raised.
 */
package com.huawei.safebrowser.Dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HistoryDatabaseHelper extends SQLiteOpenHelper {
    private static final String WEB_NAME = "webName";
    private static final String WEB_URL = "webUrl";
    private static final String IMAGE_PATH = "imgPath";
    private static final String IMAGE_NAEM = "imgName";
    private static final String TIME = "time";
    private static final String DATABASE_NAME = "history.db";
    private static final String TABLE_NAME = "history";
    /**
     * These column names must match the keys that HistoryDao puts and reads; id is filled
     * automatically.
     */
    private static final String CREATE_TABLE = "create table history( id integer PRIMARY KEY AUTOINCREMENT,"
            + "webName varchar(100),"
            + "webUrl varchar(20),"
            + "imgPath varchar(100),"
            + "imgName varchar(100),"
            + "time varchat(100))";

    public HistoryDatabaseHelper(Context context, String database, SQLiteDatabase.CursorFactory cursorFactory,
          int database_version) {
        super(context, database, cursorFactory, database_version);
    }

    public HistoryDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }
    
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // This runs only when the file is first created, so a changed CREATE_TABLE does not reach
        // databases that already exist.
        sqLiteDatabase.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }
}
