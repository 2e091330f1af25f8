/*
 * Keeps download progress rows in tbl_download on the connection shared through DBAdapter. A row
 * is written whole by insert; after that only its position changes, through
 * updatePositionByInfoID, which matches thread id, nickID, uid, infoID and video type. Queries and
 * deletes match the last four keys alone, so they reach every thread's row for one item. The list
 * forms wrap the single-item calls in one transaction, and convertToDownloadResult maps the query
 * cursor back to beans.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.olddb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.it.xinsheng.lib.publics.publics.bean.DownloadResult;

import java.util.ArrayList;
import java.util.List;

import z.td.component.utils.Logger2;

public class DownloadAdapter extends DBAdapter {

    public static final String TAG = "DownloadAdapter";

    public static final String TABLE_NAME = "tbl_download";
    public static final String ID = "_id";
    public static final String RESOURCEID = "resourceid";
    public static final String DOWNPATH = "downpath";
    public static final String THREADID = "threadid";
    public static final String POSITION = "position";
    public static final String NICKID = "nickID";
    public static final String UID = "uid";
    public static final String INFOID = "infoID";
    public static final String VIDEOTYPE = "videoType";

    /**
     * There is no unique constraint: inserting the same keys twice keeps both rows, and
     * queryVideoByInfoID then returns both in _id order.
     */
    private static final String DB_CREATE_FILEDOWN =
            "CREATE TABLE " + TABLE_NAME +
                    " (" +
                    ID + " integer primary key autoincrement, " +
                    RESOURCEID + " INTEGER, " +
                    DOWNPATH + " varchar(100), " +
                    THREADID + " INTEGER, " +
                    POSITION + " INTEGER, " +
                    NICKID + " varchar(100), " +
                    UID + " varchar(100), " +
                    INFOID + " varchar(100), " +
                    VIDEOTYPE + " INTEGER " +
                    ")";

    //Insert Query
    public static void insert(List<DownloadResult> list) {
        // An exception from any element, such as a null entry failing in insert, is logged. The
        // transaction then ends without being marked successful, so rows already written in this
        // batch are rolled back; nothing is rethrown.
        db.beginTransaction();
        try {
            for (DownloadResult downloadResult : list) {
                insert(downloadResult);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger2.error(TAG, "insert exception:" + e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    //Update Query
    public static void updatePositionByInfoID(List<DownloadResult> list) {
        // As in the batch insert, execSQL throws on an SQL error, which rolls back every update in
        // this list and is only logged.
        db.beginTransaction();
        try {
            for (DownloadResult downloadResult : list) {
                updatePositionByInfoID(downloadResult);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger2.error(TAG, "updatePositionByInfoID exception:" + e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    //Insert Query
    public static void insert(DownloadResult downloadResult) {
        //Create a set of values [column, value]
        ContentValues initialValues = new ContentValues();
        initialValues.put(RESOURCEID, downloadResult.getResourceid());
        initialValues.put(DOWNPATH, downloadResult.getDownpath());
        initialValues.put(THREADID, downloadResult.getThreadid());
        initialValues.put(POSITION, downloadResult.getPosition());
        initialValues.put(NICKID, downloadResult.getNickID());
        initialValues.put(INFOID, downloadResult.getInfoID());
        initialValues.put(VIDEOTYPE, downloadResult.getVideoType());
        initialValues.put(UID, downloadResult.getUid());
        Logger2.info(TAG, "Database insert:" + initialValues);
        //Insert it into the database.
        db.insert(TABLE_NAME, null, initialValues);
    }

    //Update Query
    public static void updatePositionByInfoID(DownloadResult downloadResult) {
        Logger2.info(TAG, "Database update:" + downloadResult);
        // Only POSITION changes, and only where all five keys are equal; a key stored as NULL
        // never equals a bound value, and when nothing matches, nothing is updated and no error is
        // raised.
        db.execSQL("update " + TABLE_NAME + " set " + POSITION + "=? where " + THREADID + "=? and " + NICKID + "=? and " + UID + "=? and " + INFOID + "=? and " + VIDEOTYPE + "=?", new Object[]{downloadResult.getPosition(), downloadResult.getThreadid(), downloadResult.getNickID(), downloadResult.getUid(), downloadResult.getInfoID(), downloadResult.getVideoType()});
    }

    // 将游标转换成DownloadResult队列，使用后游标不会关闭
    public static List<DownloadResult> convertToDownloadResult(Cursor cursor) {
        int resultCounts = cursor.getCount();
        // Returns null, not an empty list, when the cursor has no rows, so callers must check for
        // it.
        if (resultCounts == 0 || !cursor.moveToFirst()) {
            return null;
        }
        List<DownloadResult> results = new ArrayList<DownloadResult>();
        // Reads exactly getCount() rows, stepping with moveToNext after each; every column it
        // reads must be in the cursor's projection, as it is in queryVideoByInfoID.
        for (int i = 0; i < resultCounts; i++) {
            DownloadResult result = new DownloadResult();
            result.setResourceid(cursor.getInt(cursor.getColumnIndex(RESOURCEID)));
            result.setDownpath(cursor.getString(cursor.getColumnIndex(DOWNPATH)));
            result.setThreadid(cursor.getInt(cursor.getColumnIndex(THREADID)));
            result.setPosition(cursor.getInt(cursor.getColumnIndex(POSITION)));
            result.setNickID(cursor.getString(cursor.getColumnIndex(NICKID)));
            result.setUid(cursor.getString(cursor.getColumnIndex(UID)));
            result.setInfoID(cursor.getString(cursor.getColumnIndex(INFOID)));
            result.setVideoType(cursor.getInt(cursor.getColumnIndex(VIDEOTYPE)));
            results.add(result);
            cursor.moveToNext();
        }
        return results;
    }

    //Create
    public static void create(SQLiteDatabase db) {
        db.execSQL(DB_CREATE_FILEDOWN);
    }

    //Delete Query
    public static void deleteByInfoID(String nickID, String uid, String infoID, int videoType) {
        Logger2.info(TAG, "Database delete:" + nickID + " " + uid + " " + infoID + " " + videoType);
        // Removes every row for this item across all thread ids, since THREADID is not in the
        // condition.
        db.execSQL("delete from " + TABLE_NAME + " where " + NICKID + "=? and " + UID + "=? and " + INFOID + "=? and " + VIDEOTYPE + "=?", new Object[]{nickID, uid, infoID, videoType});
    }

    //Drop
    public static void drop(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }

    //Query
    public static List<DownloadResult> queryVideoByInfoID(String nickID, String uid, String infoId, int videoType) {
        StringBuilder whereCauseBuilder = new StringBuilder();
        whereCauseBuilder.append(NICKID)
                .append("=? and ")
                .append(UID)
                .append("=? and ")
                .append(INFOID)
                .append("=? and ")
                .append(VIDEOTYPE)
                .append("=?");
        // String.valueOf turns a null nickID, uid or infoId into the text "null", which matches
        // only rows holding that text. A videoType of 2 becomes "2", which still matches the
        // stored integer because the column has INTEGER affinity.
        String[] whereArgs = new String[]{String.valueOf(nickID), String.valueOf(uid), String.valueOf(infoId), String.valueOf(videoType)};

        // Ordering by the autoincrement _id returns rows in insertion order.
        Cursor c = db.query(TABLE_NAME, new String[]{ID, RESOURCEID, DOWNPATH, THREADID, POSITION, NICKID, UID, INFOID, VIDEOTYPE}, whereCauseBuilder.toString(), whereArgs, null, null, ID);
        List<DownloadResult> downloadResultList = convertToDownloadResult(c);
        // The cursor is closed here, after conversion; with no rows the method passes on the null
        // from convertToDownloadResult.
        c.close();
        return downloadResultList;
    }
}
