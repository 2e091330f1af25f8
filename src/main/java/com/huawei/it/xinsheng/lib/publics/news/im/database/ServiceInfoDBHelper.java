/*
 * Opens the SQLite file that holds service node details and per-user notification settings,
 * creating both tables the first time the database is built.
 */
package com.huawei.it.xinsheng.lib.publics.news.im.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ServiceInfoDBHelper extends SQLiteOpenHelper {

    // 数据库文件名
    private static final String DB_NAME = "xinsheng_service_infodb_zzm.db";

    // 数据库版本号
    private static final int DB_VERSION = 1;

    public ServiceInfoDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        init();
    }

    private void init() {
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Holds one row per service node: its name, icon, description and menu, all as text.
        // Nothing here makes items_node unique, so duplicate rows are possible.
        db.execSQL("create table if not exists serviceinfo (_id integer primary key autoincrement, "
                + " items_node TEXT, "
                + "nodename TEXT, "
                + "nodeicon TEXT, "
                + "nodedes TEXT, "
                + "nodemenu TEXT)");

        // The composite key (maskId, items_node) allows at most one notification state per user
        // and node pair. _id is a plain integer here, not autoincrement.
        db.execSQL("create TABLE IF NOT EXISTS servicestatus(_id integer , "
                + " maskId TEXT, "
                + " items_node TEXT, "
                + " msgNotifyState TEXT, "
                + " PRIMARY KEY(maskId,items_node)"
                + ");");
    }

    /**
     * Empty at version 1. If DB_VERSION is raised without adding code here, existing installs keep
     * their old tables unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
