/*
 * Keeps a search keyword history in tbl_vhistory, with each keyword scoped to a mask id and a user
 * id. insert skips exact duplicates and, once a mask and user pair holds MAX_HISTORY_COUNT rows,
 * removes the first row the database returns for that pair before adding the new keyword.
 * queryAllData reads the pair's keywords back in reversed cursor order. The methods use the db
 * handle inherited from DBAdapter, are not synchronized, and insert runs its check, count, delete
 * and insert as separate statements with no transaction.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.olddb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import z.td.component.utils.Logger2;

/**
 * <ul>
 * <li>搜索历史表</li>
 * <ol>
 * <li>tbl_vhistory</li>
 * <lo>
 * <li>_id:对象标识</li>
 * <li>仅支持mask查询</li>
 * <li>name:关键字名称</li>
 * <li>maskid:maskid</li>
 * <li>uid:区分不同的账号</li>
 * </lo>
 * </ul>
 */
public class VideoHistoryAdapter extends DBAdapter {
    private static final String TAG = "VideoHistoryAdapter";
    //仅保留前10条记录
    private static final int MAX_HISTORY_COUNT = 10;

    public static final String TABLE_NAME = "tbl_vhistory";

    public static final String ID = "_id";

    public static final String ATTACH_NAME = "name";

    public static final String MASK_ID = "maskid";

    public static final String USER_ID = "uid";

    /**
     * All three data columns are NOT NULL, so inserting a null name, mask or uid fails.
     */
    private static final String DB_CREATE_VHISTORY = "CREATE TABLE "
            + TABLE_NAME
            + "(_id integer primary key autoincrement,"
            + ATTACH_NAME + " TEXT not null," + MASK_ID + " TEXT not null, " + USER_ID + " TEXT not null)";

    public static void create(SQLiteDatabase db) {
        db.execSQL(DB_CREATE_VHISTORY);
    }

    public static void drop(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }

    /**
     * Counts the rows for one mask and user pair; the projection plays no part in the count.
     */
    public static int getDataCount(String mask, String uid) {
        String where = MASK_ID + " =? and " + USER_ID + "=?";
        //查询所有数据
        Cursor c = db.query(TABLE_NAME, new String[]{ID, ATTACH_NAME, MASK_ID, USER_ID}, where, new String[]{mask, uid}, null, null, null);

        int count = c.getCount();
        c.close();
        Logger2.debug(TAG, "Database query:" + mask + " " + uid + " " + count);
        return count;
    }

    /**
     * Returns 0 when the exact name, mask and uid row already exists. Otherwise it returns the new
     * row id, or -1 if SQLite rejects the insert. For example, with 10 rows stored for the pair,
     * the count of 10 is at least 10, so one row is deleted and the insert brings the count back
     * to 10.
     */
    public static long insert(String name, String mask, String uid) {
        //判断当前数据库是否存在
        if (isExistData(name, mask, uid)) {
            return 0;
        }
        //判断当前数据库个数 达到MAX_HISTORY_COUNT 则删除首条数据
        int count = getDataCount(mask, uid);
        if (count >= MAX_HISTORY_COUNT) {
            deleteFirstData(mask, uid);
        }
        //插入数据
        ContentValues contentvalues = new ContentValues();
        contentvalues.put(ATTACH_NAME, name);
        contentvalues.put(MASK_ID, mask);
        contentvalues.put(USER_ID, uid);

        Logger2.debug(TAG, "Database insert:" + name + " " + mask + " " + uid);
        return db.insert(TABLE_NAME, null, contentvalues);
    }

    /**
     * The query already requires all three values to match, so the first row returned passes the
     * name check and gives true. A null keyword becomes the text "null" through String.valueOf.
     */
    public static boolean isExistData(String keyword, String mask, String uid) {
        //判断当前数据库是否存在
        String where = ATTACH_NAME + "=?" + " and " + MASK_ID + "=?" + " and " + USER_ID + "=?";
        Logger2.debug(TAG, "Database query:" + where);
        Cursor c = db.query(TABLE_NAME, new String[]{ID, ATTACH_NAME, MASK_ID, USER_ID}, where,
                new String[]{String.valueOf(keyword), String.valueOf(mask), String.valueOf(uid)}, null, null, ID);
        if (c.moveToFirst()) {
            for (int i = 0; i < c.getCount(); i++) {
                if (c.getString(c.getColumnIndex(ATTACH_NAME)).equals(keyword)) {
                    c.close();
                    return true;
                }
                c.moveToNext();
            }
        }
        c.close();
        return false;
    }

    /**
     * Returns null, not an empty list, when the pair has no rows, so callers must check for null.
     * The query has no ORDER BY, and the result is the cursor order reversed; cursor rows a, b, c
     * give [c, b, a].
     */
    public static ArrayList<String> queryAllData(String mask, String uid) {
        ArrayList<String> history = new ArrayList<String>();
        ArrayList<String> relhistory = new ArrayList<String>();
        String where = MASK_ID + " =? and " + USER_ID + "=?";
        Cursor c = db.query(TABLE_NAME, new String[]{ID, ATTACH_NAME, MASK_ID, USER_ID}, where, new String[]{mask, uid}, null, null, null);
        if (c.getCount() == 0 || !c.moveToFirst()) {
            c.close();
            return null;
        } else {
            if (c.moveToFirst()) {
                for (int i = 0; i < c.getCount(); i++) {
                    history.add(c.getString(c.getColumnIndex(ATTACH_NAME)));
                    c.moveToNext();
                }
            }

            c.close();
            if (history.size() > 0) {
                for (int i = history.size() - 1; i >= 0; i--) {
                    relhistory.add(history.get(i));
                }
            }
            Logger2.debug(TAG, "Database delete:" + mask + " " + uid + " " + relhistory);
            return relhistory;
        }
    }

    /**
     * The where clause is null, so rows for every mask and user are removed, and the deleted count
     * is returned.
     */
    public static long deleteAllData(String mask, String uid) {
        Logger2.debug(TAG, "Database delete:" + TABLE_NAME);
        return db.delete(TABLE_NAME, null, null);
    }

    /**
     * Deletes the single row whose _id getFirstID reports for the pair. insert calls this only
     * when the count is at least MAX_HISTORY_COUNT, so a row exists at that point.
     */
    public static void deleteFirstData(String mask, String uid) {
        //查询当前列表第一条数据的 _id 然后删除
        String firstID = getFirstID(mask, uid);
        Logger2.debug(TAG, "Database delete:" + firstID + " " + mask + " " + uid);
        db.delete(TABLE_NAME, ID + "=?", new String[]{firstID});
    }

    /**
     * There is no ORDER BY, so "first" is whichever row SQLite returns first for the pair. The
     * eighth query argument is the row limit, left null here.
     */
    public static String getFirstID(String mask, String uid) {
        String where = MASK_ID + " =?" + " and " + USER_ID + "=?";
        Cursor c = db.query(TABLE_NAME, new String[]{ID, ATTACH_NAME, MASK_ID, USER_ID}, where, new String[]{mask, uid}, null, null, null, null);
        c.moveToFirst();//第一条数据
        String firstID = c.getString(c.getColumnIndex(ID));
        c.close();
        return firstID;
    }

}
