/*
 * Opens a separate SQLite file for service messages. Its create and upgrade hooks are empty, so
 * this helper builds no tables of its own.
 */
package com.huawei.it.xinsheng.lib.publics.news.im.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 通知数据库
 *
 */
public class ServiceMsgDBHelper extends SQLiteOpenHelper {

    // 数据库文件名
    private static final String DB_NAME = "xinsheng_service_msgdb_zzm.db";

    // 数据库版本号
    private static final int DB_VERSION = 1;

    public ServiceMsgDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        init();
    }

    private void init() {
    }

    /**
     * Creates nothing, so a freshly created database file starts with no tables.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
