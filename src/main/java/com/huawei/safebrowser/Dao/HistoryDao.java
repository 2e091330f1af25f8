/*
 * Stores and reads browsing-history rows in the history table of a local SQLite database. The
 * constructor opens one writable database through HistoryDatabaseHelper, and every method works on
 * that handle. addData turns one entity into a row, delData removes the rows that match a where
 * clause from the caller, and inquireData reads every row back into entity objects. The
 * column-name constants here must match the table that the helper creates.
 */
package com.huawei.safebrowser.Dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.safebrowser.entity.HistoryEntity;

import java.util.ArrayList;
import java.util.List;

public class HistoryDao {
    private static final String TAG = "HistoryDao";
    private static final String WEB_NAME = "webName";
    private static final String WEB_URL = "webUrl";
    private static final String IMAGE_PATH = "imgPath";
    private static final String IMAGE_NAEM = "imgName";
    private static final String TIME = "time";
    private static final String DATABASE_NAME = "history.db";
    private static final String TABLE_NAME = "history";
    /**
     * Writable handle opened once in the constructor and shared by all three methods; nothing in
     * this class closes it.
     */
    private SQLiteDatabase db;
    private HistoryDatabaseHelper helper;

    public HistoryDao(Context context) {
        this.helper = new HistoryDatabaseHelper(context);
        // The table exists after this call, because the helper's onCreate runs the first time the
        // database file is opened.
        this.db = this.helper.getWritableDatabase();
    }

    public void addData(HistoryEntity historyEntity) {
        // The id column fills itself through AUTOINCREMENT, so only the five data columns are put.
        ContentValues values = new ContentValues();
        values.put(WEB_NAME, historyEntity.getName());
        values.put(WEB_URL, historyEntity.getUrl());
        values.put(IMAGE_NAEM, historyEntity.getImageName());
        values.put(IMAGE_PATH, historyEntity.getImagePath());
        values.put(TIME, historyEntity.getTime());
        db.insert(TABLE_NAME, null, values);
        com.huawei.safebrowser.log.Log.w(TAG, "dao insert success");
        values.clear();
    }

    public int delData(String where, String[] value) {
        // where and value go straight to SQLite's delete. An empty or null where removes every
        // row, which is how the history screen clears all history. The result is the number of
        // rows removed.
        int info = db.delete(TABLE_NAME, where, value);
        if (info == 0) {
            com.huawei.safebrowser.log.Log.i(TAG, "dao delete fail");
        }
        return info;
    }

    public List<HistoryEntity> inquireData(String where) {
        List<HistoryEntity> list = new ArrayList<>();
        // where is appended directly after the table name. Callers pass "" to get all rows, or a
        // clause that starts with a space, such as " where time > 0".
        Cursor cursor = db.rawQuery("select * from history" + where, null);
        // There is no ORDER BY, so entries come back in whatever order SQLite returns them.
        while (cursor.moveToNext()) {
            HistoryEntity historyEntity = new HistoryEntity();
            String webName = cursor.getString(cursor.getColumnIndex("webName"));
            String webUrl = cursor.getString(cursor.getColumnIndex("webUrl"));
            String imgName = cursor.getString(cursor.getColumnIndex("imgName"));
            String imgPath = cursor.getString(cursor.getColumnIndex("imgPath"));
            long time = cursor.getLong(cursor.getColumnIndex("time"));
            historyEntity.setName(webName);
            historyEntity.setUrl(webUrl);
            historyEntity.setImageName(imgName);
            historyEntity.setImagePath(imgPath);
            historyEntity.setTime(time);
            list.add(historyEntity);
        }
        // An empty table gives an empty list rather than null.
        cursor.close();
        if (list == null) {
            com.huawei.safebrowser.log.Log.w("FileDownDao", "dao query success");
        }
        return list;
    }
}
