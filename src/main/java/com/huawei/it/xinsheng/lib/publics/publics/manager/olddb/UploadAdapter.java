/*
 * Keeps upload checkpoints in the SQLite table tbl_upload, one row per client file path and thread
 * id, holding the server file uid and that thread's position. All reads and writes use the db
 * handle inherited from DBAdapter. create and drop manage the schema. The list forms of insert and
 * updatePositionByClientpath run their single-row forms inside one transaction. Queries filter on
 * clientpath and order by id, so rows come back in insertion order.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.olddb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.it.xinsheng.lib.publics.video.bean.UploadResult;

import java.util.ArrayList;
import java.util.List;

import z.td.component.utils.Logger2;

public class UploadAdapter extends DBAdapter {
    public static final String TAG = "UploadAdapter";

    /** 表名 */
    public static final String TABLE_NAME = "tbl_upload";

    /** id */
    public static final String ID = "id";

    /** fileuid */
    public static final String FILEUID = "fileuid";

    /** 客户端资源路径 */
    public static final String CLIENTPATH = "clientpath";
    /** 线程id */
    public static final String THREADID = "threadid";

    /** 上传位置 */
    public static final String POSITION = "position";

    /**
     * Nothing makes clientpath plus threadid unique. Inserting the same pair twice keeps both
     * rows, and queries by path return both.
     */
    private static final String DB_CREATE_UPLOAD =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    ID + " integer primary key autoincrement, " +
                    FILEUID + " varchar(100), " +
                    CLIENTPATH + " varchar(255), " +
                    THREADID + " INTEGER, " +
                    POSITION + " INTEGER)";

    /**
     * There is no IF NOT EXISTS, so SQLite raises an error if the table already exists. Call this
     * only when creating a fresh schema.
     */
    public static void create(SQLiteDatabase db) {
        db.execSQL(DB_CREATE_UPLOAD);
    }

    /**
     * Does nothing when the table is already absent, so it can run before create during an
     * upgrade.
     */
    public static void drop(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }

    /**
     * If anything in the loop throws, including a null list or item, the error is logged.
     * setTransactionSuccessful is then skipped and endTransaction rolls back every row of this
     * batch.
     */
    public static void insert(List<UploadResult> uploadList) {
        db.beginTransaction(); // 手动设置开始事务
        try {
            for (UploadResult item : uploadList) {
                insert(item);
            }
            db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
        } catch (Exception e) {
            Logger2.error(TAG, "exception:" + e.getMessage());
        } finally {
            db.endTransaction(); // 处理完成
        }
    }

    /**
     * The row id is left out so SQLite assigns the next autoincrement value. The insert's return
     * value is ignored.
     */
    public static void insert(UploadResult uploadResult) {
        ContentValues cv = new ContentValues();
        cv.put(FILEUID, uploadResult.getFileUid());
        cv.put(CLIENTPATH, uploadResult.getClientpath());
        cv.put(THREADID, uploadResult.getThreadid());
        cv.put(POSITION, uploadResult.getPosition());
        db.insert(TABLE_NAME, null, cv);
    }

    /**
     * 根据clientpath查询fileuid
     */
    public static String queryFileUidByClientPath(String clientPath) {
        String where = CLIENTPATH + "=?";
        Cursor cursor = db.query(TABLE_NAME, new String[] {
            ID, FILEUID, CLIENTPATH, THREADID,
            POSITION
        }, where, new String[] {
            String.valueOf(clientPath)
        }, null, null, ID);
        // A missing path yields "" rather than null. When several rows exist, the first by
        // ascending id, the oldest insert, supplies the uid.
        if (cursor.getCount() == 0 || !cursor.moveToFirst()) {
            cursor.close();
            return "";
        }
        String fileuid = cursor.getString(cursor.getColumnIndex(FILEUID));
        cursor.close();
        return fileuid;
    }

    /**
     * Same all-or-nothing pattern as the list insert: an exception in any update rolls back the
     * earlier updates of this batch.
     */
    public static void updatePositionByClientpath(List<UploadResult> latestInfo) {
        db.beginTransaction(); // 手动设置开始事务
        try {
            for (UploadResult item : latestInfo) {
                updatePositionByClientpath(item);
            }
            db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
        } catch (Exception e) {
            Logger2.error(TAG, "exception:" + e.getMessage());
        } finally {
            db.endTransaction(); // 处理完成
        }
    }

    public static void updatePositionByClientpath(UploadResult latestInfo) {
        // Both clientpath and threadid must match. If no row matches, nothing changes and no row
        // is inserted, so insert must come first.
        db.execSQL("update " + TABLE_NAME + " set " + POSITION + "=? where " + CLIENTPATH + "=? and " + THREADID + "=?", new Object[] {
            latestInfo.getPosition(), latestInfo.getClientpath(), latestInfo.getThreadid()
        });
    }

    /**
     * 根据clientpath查询已上传的断点信息
     */
    public static List<UploadResult> queryUploadByClientPath(String clientPath) {
        // Returns null, not an empty list, when the path has no rows, because
        // convertToUploadResult does so.
        String where = CLIENTPATH + "=?";
        Cursor cursor = db.query(TABLE_NAME, new String[] {
            ID, FILEUID, CLIENTPATH, THREADID,
            POSITION
        }, where, new String[] {
            String.valueOf(clientPath)
        }, null, null, ID);
        List<UploadResult> list = convertToUploadResult(cursor);
        cursor.close();
        return list;
    }

    /**
     * The cursor must carry the fileuid, clientpath, threadid and position columns. Reading starts
     * at the first row and steps getCount times. The cursor is left open, and the caller closes
     * it.
     */
    public static List<UploadResult> convertToUploadResult(Cursor cursor) {
        if (cursor.getCount() == 0 || !cursor.moveToFirst()) {
            return null;
        }
        List<UploadResult> list = new ArrayList<>();
        for (int i = 0; i < cursor.getCount(); i++) {
            UploadResult uploadResult = new UploadResult();
            String fileuid = cursor.getString(cursor.getColumnIndex(FILEUID));
            uploadResult.setFileUid(fileuid);
            String clientpath = cursor.getString(cursor.getColumnIndex(CLIENTPATH));
            uploadResult.setClientpath(clientpath);
            int threadid = cursor.getInt(cursor.getColumnIndex(THREADID));
            uploadResult.setThreadid(threadid);
            int position = cursor.getInt(cursor.getColumnIndex(POSITION));
            uploadResult.setPosition(position);
            list.add(uploadResult);
            cursor.moveToNext();
        }
        return list;
    }

    /**
     * Removes the rows of every thread for the path, typically once the file is finished or
     * abandoned.
     */
    public static void deleteByClientpath(String clientPath) {
        db.execSQL("delete from " + TABLE_NAME + " where " + CLIENTPATH + " = ? ", new Object[] {
            clientPath
        });
    }

}
