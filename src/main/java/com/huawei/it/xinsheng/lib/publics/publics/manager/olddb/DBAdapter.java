/*
 * Holds one writable SQLite connection in a static field that the table adapters in this package
 * inherit and share. Loading the class runs init(). Its helper creates the nine adapter tables on
 * a fresh install and drops and rebuilds those same nine when upgrading from a version below 31.
 * It also creates the chat history table, if needed, on every open. addField appends a TEXT column
 * and swallows any SQLite error.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.olddb;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import app.android.ThreadUtils;


import java.util.HashMap;
import java.util.Map;

/**
 * 数据库适配器
 */
public class DBAdapter {
    /**
     * Shared by every subclass and set by init(); volatile so that any thread sees the handle once
     * it is assigned.
     */
    protected static volatile SQLiteDatabase db = null;
    public static final String DB_NAME = "huawei_xinsheng.db";
    /**
     * Raising this above the version stored in an existing database file makes the helper call
     * onUpgrade on the next open.
     */
    public static final int DB_VERSION = 31;

    static {
        // The first use of this class or any subclass opens the database here, so
        // ThreadUtils.getContext() must already return a usable context.
        init();
    }

    /**
     * 增加字段
     *
     * @param db 数据库
     * @param tableName 表名
     * @param field     字段
     * @param notNull   非空
     */
    public static void addField(SQLiteDatabase db, String tableName, String field, boolean notNull){
        // Any SQLiteException is dropped, including SQLite's error when the column already exists,
        // so a repeated call leaves the table as it was.
        try{
            String sql = "ALTER TABLE " + tableName + " ADD "+ field + " TEXT ";
            if(notNull){
                sql += " not null";
            }
            db.execSQL(sql);
        }catch (SQLiteException e){
            //ignore
        }
    }

    public static void init() {
        if (null == db) {
            DBOpenHelper helper = new DBOpenHelper(ThreadUtils.getContext());
            // getWritableDatabase is what runs onCreate or onUpgrade when needed, and then onOpen.
            db = helper.getWritableDatabase();
        }
    }


    public static class DBOpenHelper extends SQLiteOpenHelper {

        public Context mContext;

        public DBOpenHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
            mContext = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            DraftAdapter.create(db);
            TClassAdapter.create(db);
            TForumClassAdapter.create(db);
            THistoryistAdapter.create(db);
            TAttachAdapter.create(db);
            VideoHistoryAdapter.create(db);
            DownloadAdapter.create(db);
            // 视频上传
            UploadAdapter.create(db);
            UploadTrackAdapter.create(db);
        }

        /** The chat history that ChatDAO writes (one row a message, both directions), made when missing. */
        @Override
        public void onOpen(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS chat_history (_id integer primary key autoincrement, content TEXT,"
                    + " msg_time TEXT, msg_type TEXT, local_maskId TEXT, maskid_from TEXT, file_url TEXT, maskname_from TEXT,"
                    + " face_url TEXT, maskid_direction INTEGER, status INTEGER, audio_status INTEGER, contentType INTEGER,"
                    + " extra_data TEXT, isTrueName TEXT, myIsTrueName TEXT, streamPic TEXT, streamVoice TEXT)");
        }

        @SuppressLint("UseSparseArrays")
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // 旧于31的版本：删除并重建所有表；否则执行版本区间内登记的升级步骤
            if(oldVersion < 31){
                DraftAdapter.drop(db);
                TClassAdapter.drop(db);
                TForumClassAdapter.drop(db);
                THistoryistAdapter.drop(db);
                TAttachAdapter.drop(db);
                VideoHistoryAdapter.drop(db);
                DownloadAdapter.drop(db);
                UploadAdapter.drop(db);
                UploadTrackAdapter.drop(db);
                onCreate(db);
                return;
            }

            // Steps run only for keys from oldVersion to newVersion, both ends included; HashMap
            // iteration has no defined order, so registered steps cannot rely on running in
            // version order.
            Map<Integer,Runnable> map = new HashMap<>();
            initUpgradeRunMap(db,map);
            for(Map.Entry<Integer,Runnable> entry : map.entrySet()){
                Integer key = entry.getKey();
                if(key >= oldVersion && key <= newVersion){
                    entry.getValue().run();
                }
            }
        }

        // 登记各版本的升级步骤，目前没有
        private void initUpgradeRunMap(SQLiteDatabase db, Map<Integer,Runnable> map){
        }
    }
}
