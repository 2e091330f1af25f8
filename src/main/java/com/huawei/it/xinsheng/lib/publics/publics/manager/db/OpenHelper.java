package com.huawei.it.xinsheng.lib.publics.publics.manager.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.DaoMaster;

import java.util.ArrayList;
import java.util.List;

public class OpenHelper extends SQLiteOpenHelper {

    private static final String TAG = "OpenHelper";

    public OpenHelper(Context context, String tableName, SQLiteDatabase.CursorFactory factory) {
        // The second argument becomes the database file name, and 32 is the schema version.
        // Raising the version makes the next open call onUpgrade, which discards all stored rows.
        super(context, tableName, factory, 32);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        DaoMaster.createAllTables(db, true);
        Log.i(TAG, "Creating tables for schema version 32");
        logAllTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        logAllTable(db);
        // There is no per-version migration: whatever oldVersion and newVersion are, every table
        // is dropped if present and recreated empty, so data does not survive an upgrade.
        DaoMaster.dropAllTables(db, true);
        DaoMaster.createAllTables(db, true);
        Log.i(TAG, "onUpgrade success");
        logAllTable(db);
    }

    public static void logAllTable(SQLiteDatabase db) {
        try {
            List<String> table_arr = new ArrayList<>();
            List<String> table_column_arr = new ArrayList<>();
            Cursor cursor_table = null;
            try {
                cursor_table = db.rawQuery("select * from sqlite_master where type='table'", null);
                while (cursor_table.moveToNext()) {
                    table_arr.add(cursor_table.getString(cursor_table.getColumnIndex("name")));
                }
            } catch (Exception e) {
                DiskLogUtils.write(TAG, "Exception1:" + e);
            } finally {
                if (cursor_table != null) {
                    cursor_table.close();
                }
            }

            for (String table_name : table_arr) {
                Cursor cursor_table_column = null;
                StringBuilder stringBuilder = null;

                try {
                    // Builds one line per table: the table name followed by its column names. For
                    // example, a table T with columns a and b logs as "T  |  a  |  b".
                    stringBuilder = new StringBuilder(table_name);
                    cursor_table_column = db.rawQuery("pragma table_info('" + table_name + "')", null);
                    while (cursor_table_column.moveToNext()) {
                        stringBuilder.append("  |  ");
                        stringBuilder.append(cursor_table_column.getString(cursor_table_column.getColumnIndex("name")));
                    }
                    table_column_arr.add(stringBuilder.toString());
                } catch (Exception e) {
                    DiskLogUtils.write(TAG, "Exception2:" + e);
                } finally {
                    if (cursor_table_column != null) {
                        cursor_table_column.close();
                    }
                }

            }
            for (String table_column : table_column_arr) {
                DiskLogUtils.write(TAG, table_column);
            }
        } catch (Exception e) {
            DiskLogUtils.write(TAG, "Exception3:" + e);
        }
    }
}
