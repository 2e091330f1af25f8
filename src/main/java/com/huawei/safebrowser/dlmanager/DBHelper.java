package com.huawei.safebrowser.dlmanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.huawei.safebrowser.api.BrowserSDK;

/**
 * The downloads database: the "file" table (one row a download) and the "thread" table (each
 * download thread's range and progress).
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "safebrowser_download.db";
    private static final int VERSION = 1;
    private static DBHelper instance;

    private DBHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    public static synchronized DBHelper getInstance() {
        if (instance == null) {
            instance = new DBHelper(BrowserSDK.api().getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table file (_id integer primary key autoincrement, urlString text, fileType text, "
                + "category integer, fileName text, fileSize integer, completeSize integer, filePath text, "
                + "dateStr integer, isBreakPoints integer, status integer)");
        db.execSQL("create table thread (_id integer primary key autoincrement, thread_id integer, "
                + "file_id integer, start_point integer, end_point integer, finished integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists file");
        db.execSQL("drop table if exists thread");
        onCreate(db);
    }
}
