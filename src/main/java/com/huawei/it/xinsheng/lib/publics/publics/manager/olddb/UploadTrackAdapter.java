/*
 * Keeps a local SQLite record of file transfers in table tbl_uploadtrack, one row per file with
 * its sizes, state, local path, file uid and author, label and text details. Static methods create
 * or drop the table, insert a row built from an UploadTrackResult, read rows back into
 * UploadTrackResult objects, delete rows, and update a row's state and uploaded size. Each method
 * that reads or writes rows goes through the db handle inherited from DBAdapter, so that handle
 * must be open first; only create and drop take the database as an argument. The row methods are
 * static synchronized, so they lock on the class and never overlap with each other.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.olddb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.huawei.it.xinsheng.lib.publics.publics.bean.UploadTrackResult;

import java.util.ArrayList;

import z.td.component.utils.Logger2;
import z.td.component.utils.TimeFormat;

/**
 * <ul>
 * <li>上传下载记录表</li>
 * <ol>
 * <li>tbl_uploadtrack</li>
 * <lo>
 * <li>_id:对象标识</li>
 * <li>name:文件名称</li>
 * <li>picpath:图片地址</li>
 * <li>size:文件大小</li>
 * <li>uploadsize:已上传文件大小</li>
 * <li>time:创建时间</li>
 * <li>clientpath:本地路径</li>
 * <li>state:下载上传状态</li>
 * <li>type:1 2 3 4</li>
 * <li>fileuid:</li>
 * <li>uid:</li>
 * <li>labelid:</li>
 * <li>categoryid:</li>
 * <li>nickid:</li>
 * <li>nickname:</li>
 * <li>imgurl:</li>
 * <li>introduction:简介</li>
 * <li>title:标题</li>
 * <li>language:语言版本</li>
 * </lo>
 * </ul>
 */
public class UploadTrackAdapter extends DBAdapter {
    public static final String TAG = "UploadTrackAdapter";

    public static final String TABLE_NAME = "tbl_uploadtrack";

    public static final String ID = "_id";

    public static final String ATTACH_NAME = "name";

    public static final String ATTACH_PICPATH = "picpath";

    public static final String ATTACH_SIZE = "size";

    public static final String ATTACH_UPLOAD_SIZE = "uploadsize";

    public static final String ATTACH_TIME = "time";

    public static final String ATTACH_STATE = "state";


    public static final String ATTACH_CLIENTPATH = "clientpath";

    public static final String ATTACH_FILEUID = "fileuid";

    public static final String ATTACH_TYPE = "type";

    public static final String ATTACH_UID = "uid";

    public static final String ATTACH_LABELID = "labelid";

    public static final String ATTACH_CATEGORYID = "categoryid";

    public static final String ATTACH_NICKID = "nickid";

    public static final String ATTACH_NICKNAME = "nickname";

    public static final String ATTACH_IMGURL = "imgurl";

    public static final String ATTACH_INTRODUCTION = "introduction";

    public static final String ATTACH_TITLE = "title";

    public static final String ATTACH_LANGUAGE = "language";

    /**
     * The size, state, clientpath and fileuid columns are NOT NULL, so an insert whose bean
     * returns null for any of them is rejected. The other columns may hold null, which the read
     * methods pass straight into the bean.
     */
    private static final String DB_CREATE_UP_TRACK = "CREATE TABLE "
            + TABLE_NAME
            + " (_id integer primary key autoincrement, " + ATTACH_NAME + " TEXT, "
            + ATTACH_SIZE + " TEXT not null, " + ATTACH_TIME + " TEXT,"
            + ATTACH_UPLOAD_SIZE + " TEXT," + ATTACH_PICPATH + " TEXT," + ATTACH_STATE + " INTEGER not null,"
            + ATTACH_CLIENTPATH + " TEXT not null," + ATTACH_FILEUID + " TEXT not null,"
            + ATTACH_TYPE + " INTEGER," + ATTACH_UID + " TEXT," + ATTACH_LABELID + " TEXT," + ATTACH_CATEGORYID + " TEXT,"
            + ATTACH_NICKID + " TEXT," + ATTACH_NICKNAME + " TEXT," + ATTACH_IMGURL + " TEXT," + ATTACH_INTRODUCTION + " TEXT," + ATTACH_TITLE + " TEXT," + ATTACH_LANGUAGE + " TEXT" + ");";

    /**
     * Has no IF NOT EXISTS clause, so it throws when the table is already there; pair it with drop
     * when rebuilding the schema.
     */
    public static void create(SQLiteDatabase db) {
        db.execSQL(DB_CREATE_UP_TRACK);
    }

    /**
     * IF EXISTS makes this do nothing when the table is absent, so it can run before create.
     */
    public static void drop(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }

    /**
     * Copies every column except _id from r, which SQLite assigns. The returned value is the new
     * row id from SQLiteDatabase.insert, or -1 when the insert fails, for example on a NOT NULL
     * violation.
     */
    public static synchronized long insert(UploadTrackResult r) {
        ContentValues contentvalues = new ContentValues();
        contentvalues.put(ATTACH_NAME, r.getName());
        contentvalues.put(ATTACH_SIZE, r.getSize());
        // The time column gets the string form of this TimeFormat constant, not a time taken from
        // r.
        contentvalues.put(ATTACH_TIME, TimeFormat.yyyy_MM_dd_HH_mm_ss.toString());
        contentvalues.put(ATTACH_UPLOAD_SIZE, r.getUploadsize());
        contentvalues.put(ATTACH_PICPATH, r.getPic());
        contentvalues.put(ATTACH_STATE, r.getState());
        contentvalues.put(ATTACH_CLIENTPATH, r.getClientpath());

        contentvalues.put(ATTACH_TYPE, r.getType());
        contentvalues.put(ATTACH_FILEUID, r.getFileUid());

        contentvalues.put(ATTACH_UID, r.getUid());
        contentvalues.put(ATTACH_LABELID, r.getLabelid());
        contentvalues.put(ATTACH_CATEGORYID, r.getCategoryId());
        contentvalues.put(ATTACH_NICKID, r.getNickId());
        contentvalues.put(ATTACH_NICKNAME, r.getNickName());
        contentvalues.put(ATTACH_IMGURL, r.getImgUrl());
        contentvalues.put(ATTACH_INTRODUCTION, r.getIntroduction());
        contentvalues.put(ATTACH_TITLE, r.getTitle());
        contentvalues.put(ATTACH_LANGUAGE, r.getLanguage());

        Logger2.debug(TAG, "Database insert:" + contentvalues);
        return db.insert(TABLE_NAME, null, contentvalues);
    }

    /**
     * Returns every row in ascending _id order; an empty table gives an empty list, never null.
     */
    public static synchronized ArrayList<UploadTrackResult> queryAllData() {
        Cursor cursor = db.query(TABLE_NAME, new String[]{ID, ATTACH_NAME, ATTACH_SIZE, ATTACH_TIME, ATTACH_UPLOAD_SIZE,
                ATTACH_PICPATH, ATTACH_STATE, ATTACH_CLIENTPATH, ATTACH_TYPE, ATTACH_FILEUID, ATTACH_UID, ATTACH_LABELID, ATTACH_CATEGORYID,
                ATTACH_NICKID, ATTACH_NICKNAME, ATTACH_IMGURL, ATTACH_INTRODUCTION, ATTACH_TITLE, ATTACH_LANGUAGE}, null, null, null, null, ID);
        // The cursor is closed here after conversion, because convertToDraft leaves closing to its
        // caller.
        ArrayList<UploadTrackResult> data = convertToDraft(cursor);
        if (!cursor.isClosed()) {
            cursor.close();
        }
        Logger2.debug(TAG, "Database query:" + TABLE_NAME + " " + data);
        return data;
    }


    /**
     * Walks the cursor from its first row exactly getCount() times, building one bean per row. The
     * id is read by position 0, not by name, so ID must stay first in every projection passed in.
     * A cursor with no rows yields an empty list.
     */
    private static ArrayList<UploadTrackResult> convertToDraft(Cursor c) {
        ArrayList<UploadTrackResult> attaches = new ArrayList<UploadTrackResult>();
        int count = c.getCount();
        if (count == 0 || !c.moveToFirst()) {
            return attaches;
        }
        for (int i = 0; i < count; i++) {
            UploadTrackResult attach = new UploadTrackResult();
            attach.setId(c.getInt(0));
            attach.setName(c.getString(c.getColumnIndex(ATTACH_NAME)));
            attach.setSize(c.getString(c.getColumnIndex(ATTACH_SIZE)));
            attach.setcTime(c.getString(c.getColumnIndex(ATTACH_TIME)));
            attach.setUploadsize(c.getString(c.getColumnIndex(ATTACH_UPLOAD_SIZE)));
            attach.setPic(c.getString(c.getColumnIndex(ATTACH_PICPATH)));
            attach.setState(c.getInt(c.getColumnIndex(ATTACH_STATE)));
            attach.setClientpath(c.getString(c.getColumnIndex(ATTACH_CLIENTPATH)));
            attach.setType(c.getInt(c.getColumnIndex(ATTACH_TYPE)));
            attach.setFileUid(c.getString(c.getColumnIndex(ATTACH_FILEUID)));
            attach.setUid(c.getString(c.getColumnIndex(ATTACH_UID)));
            attach.setLabelid(c.getString(c.getColumnIndex(ATTACH_LABELID)));
            attach.setCategoryId(c.getString(c.getColumnIndex(ATTACH_CATEGORYID)));
            attach.setNickId(c.getString(c.getColumnIndex(ATTACH_NICKID)));
            attach.setNickName(c.getString(c.getColumnIndex(ATTACH_NICKNAME)));
            attach.setImgUrl(c.getString(c.getColumnIndex(ATTACH_IMGURL)));
            attach.setIntroduction(c.getString(c.getColumnIndex(ATTACH_INTRODUCTION)));
            attach.setTitle(c.getString(c.getColumnIndex(ATTACH_TITLE)));
            attach.setLanguage(c.getString(c.getColumnIndex(ATTACH_LANGUAGE)));

            attaches.add(attach);
            c.moveToNext();
        }
        return attaches;
    }

    /**
     * Finds rows whose fileuid equals the argument, sorts the time column as text in descending
     * order, and returns only the first as a bean, or null when none match. String.valueOf turns a
     * null argument into the text "null", so the query then looks for that literal value.
     */
    public static synchronized UploadTrackResult qureyDataByFileUid(String uid) {
        String where = "(" + ATTACH_FILEUID + "=?)";
        Cursor c = db.query(TABLE_NAME, new String[]{ID, ATTACH_NAME, ATTACH_SIZE, ATTACH_TIME, ATTACH_UPLOAD_SIZE,
                ATTACH_PICPATH, ATTACH_STATE, ATTACH_CLIENTPATH, ATTACH_TYPE, ATTACH_FILEUID, ATTACH_UID, ATTACH_LABELID, ATTACH_CATEGORYID,
                ATTACH_NICKID, ATTACH_NICKNAME, ATTACH_IMGURL, ATTACH_INTRODUCTION, ATTACH_TITLE, ATTACH_LANGUAGE}, where,
                new String[]{String.valueOf(uid)}, null, null, ATTACH_TIME + " desc");
        UploadTrackResult attach = null;
        // moveToFirst is false when nothing matched, which leaves attach null for the return.
        if (c.moveToFirst()) {
            attach = new UploadTrackResult();
            attach.setId(c.getInt(0));
            attach.setName(c.getString(c.getColumnIndex(ATTACH_NAME)));
            attach.setSize(c.getString(c.getColumnIndex(ATTACH_SIZE)));
            attach.setcTime(c.getString(c.getColumnIndex(ATTACH_TIME)));
            attach.setUploadsize(c.getString(c.getColumnIndex(ATTACH_UPLOAD_SIZE)));
            attach.setPic(c.getString(c.getColumnIndex(ATTACH_PICPATH)));
            attach.setState(c.getInt(c.getColumnIndex(ATTACH_STATE)));
            attach.setClientpath(c.getString(c.getColumnIndex(ATTACH_CLIENTPATH)));
            attach.setType(c.getInt(c.getColumnIndex(ATTACH_TYPE)));
            attach.setFileUid(c.getString(c.getColumnIndex(ATTACH_FILEUID)));
            attach.setUid(c.getString(c.getColumnIndex(ATTACH_UID)));
            attach.setLabelid(c.getString(c.getColumnIndex(ATTACH_LABELID)));
            attach.setCategoryId(c.getString(c.getColumnIndex(ATTACH_CATEGORYID)));
            attach.setNickId(c.getString(c.getColumnIndex(ATTACH_NICKID)));
            attach.setNickName(c.getString(c.getColumnIndex(ATTACH_NICKNAME)));
            attach.setImgUrl(c.getString(c.getColumnIndex(ATTACH_IMGURL)));
            attach.setIntroduction(c.getString(c.getColumnIndex(ATTACH_INTRODUCTION)));
            attach.setTitle(c.getString(c.getColumnIndex(ATTACH_TITLE)));
            attach.setLanguage(c.getString(c.getColumnIndex(ATTACH_LANGUAGE)));
        }
        if (!c.isClosed()) {
            c.close();
        }
        Logger2.debug(TAG, "Database query:" + uid + " " + attach);
        return attach;
    }

    /**
     * The first argument is matched against the clientpath column and the second against nickid.
     * Both must match, and the row that sorts first by time text descending is returned, or null
     * when none match.
     */
    public static synchronized UploadTrackResult qureyDataByNickID(String uid, String nickidt) {
        String where = "(" + ATTACH_CLIENTPATH + "=?" + " and " + ATTACH_NICKID + "=?)";
        Cursor c = db.query(TABLE_NAME, new String[]{ID, ATTACH_NAME, ATTACH_SIZE, ATTACH_TIME, ATTACH_UPLOAD_SIZE,
                ATTACH_PICPATH, ATTACH_STATE, ATTACH_CLIENTPATH, ATTACH_TYPE, ATTACH_FILEUID, ATTACH_UID, ATTACH_LABELID, ATTACH_CATEGORYID,
                ATTACH_NICKID, ATTACH_NICKNAME, ATTACH_IMGURL, ATTACH_INTRODUCTION, ATTACH_TITLE, ATTACH_LANGUAGE}, where,
                new String[]{String.valueOf(uid), String.valueOf(nickidt)}, null, null, ATTACH_TIME + " desc");
        UploadTrackResult attach = null;
        if (c.moveToFirst()) {
            attach = new UploadTrackResult();
            attach.setId(c.getInt(0));
            attach.setName(c.getString(c.getColumnIndex(ATTACH_NAME)));
            attach.setSize(c.getString(c.getColumnIndex(ATTACH_SIZE)));
            attach.setcTime(c.getString(c.getColumnIndex(ATTACH_TIME)));
            attach.setUploadsize(c.getString(c.getColumnIndex(ATTACH_UPLOAD_SIZE)));
            attach.setPic(c.getString(c.getColumnIndex(ATTACH_PICPATH)));
            attach.setState(c.getInt(c.getColumnIndex(ATTACH_STATE)));
            attach.setClientpath(c.getString(c.getColumnIndex(ATTACH_CLIENTPATH)));
            attach.setType(c.getInt(c.getColumnIndex(ATTACH_TYPE)));
            attach.setFileUid(c.getString(c.getColumnIndex(ATTACH_FILEUID)));
            attach.setUid(c.getString(c.getColumnIndex(ATTACH_UID)));
            attach.setLabelid(c.getString(c.getColumnIndex(ATTACH_LABELID)));
            attach.setCategoryId(c.getString(c.getColumnIndex(ATTACH_CATEGORYID)));
            attach.setNickId(c.getString(c.getColumnIndex(ATTACH_NICKID)));
            attach.setNickName(c.getString(c.getColumnIndex(ATTACH_NICKNAME)));
            attach.setImgUrl(c.getString(c.getColumnIndex(ATTACH_IMGURL)));
            attach.setIntroduction(c.getString(c.getColumnIndex(ATTACH_INTRODUCTION)));
            attach.setTitle(c.getString(c.getColumnIndex(ATTACH_TITLE)));
            attach.setLanguage(c.getString(c.getColumnIndex(ATTACH_LANGUAGE)));
        }
        if (!c.isClosed()) {
            c.close();
        }
        Logger2.debug(TAG, "Database query:" + uid + " " + nickidt + " " + attach);
        return attach;
    }

    /**
     * This overload matches its single argument against the nickid column and returns every
     * matching row, ordered by time text descending. No match gives an empty list.
     */
    public static synchronized ArrayList<UploadTrackResult> qureyDataByNickID(String uid) {
        String where = "(" + ATTACH_NICKID + "=?)";
        Cursor c = db.query(TABLE_NAME, new String[]{ID, ATTACH_NAME, ATTACH_SIZE, ATTACH_TIME, ATTACH_UPLOAD_SIZE,
                ATTACH_PICPATH, ATTACH_STATE, ATTACH_CLIENTPATH, ATTACH_TYPE, ATTACH_FILEUID, ATTACH_UID, ATTACH_LABELID, ATTACH_CATEGORYID,
                ATTACH_NICKID, ATTACH_NICKNAME, ATTACH_IMGURL, ATTACH_INTRODUCTION, ATTACH_TITLE, ATTACH_LANGUAGE}, where,
                new String[]{String.valueOf(uid)}, null, null, ATTACH_TIME + " desc");
        ArrayList<UploadTrackResult> data = convertToDraft(c);
        if (!c.isClosed()) {
            c.close();
        }
        Logger2.debug(TAG, "Database query:" + uid + " " + data);
        return data;
    }

    /**
     * Removes every row and returns how many were deleted. A SQLiteException is not caught here,
     * unlike in deleteDataById, so it reaches the caller.
     */
    public static synchronized long deleteAllData() {
        Logger2.debug(TAG, "Database delete:" + TABLE_NAME);
        long delRows = 0;
        delRows = db.delete(TABLE_NAME, null, null);
        return delRows;
    }

    /**
     * The id is bound as text, for example 42 becomes "42". A SQLiteException is logged and 0 is
     * returned, which looks the same to the caller as no row having that id.
     */
    public static synchronized long deleteDataById(int id) {
        int delRows = 0;
        try {
            Logger2.debug(TAG, "Database delete:" + id);
            delRows = db.delete(TABLE_NAME, ID + "=?", new String[]{id + ""});
        } catch (SQLiteException e) {
            Logger2.error(TAG, "deleteDataById exception:" + e.getMessage());
        }
        return delRows;
    }

    /**
     * 更新记录状态
     */
    public static synchronized void updateUploadTrackByClientPath(UploadTrackResult r) {
        // Both UPDATE statements run in one transaction and touch every row sharing the client
        // path. If either throws, the catch logs it, setTransactionSuccessful is skipped, and
        // endTransaction rolls both back, so state and uploaded size never end up half-changed.
        // The error is not rethrown, so the caller gets no failure signal.
        db.beginTransaction();
        try {
            Logger2.debug(TAG, "Database update updateUploadTrackByClientPath:" + r);
            db.execSQL("update " + TABLE_NAME + " set " + ATTACH_STATE + "=? where " + ATTACH_CLIENTPATH + "=?",
                    new Object[]{r.getState(), r.getClientpath()});
            db.execSQL("update " + TABLE_NAME + " set " + ATTACH_UPLOAD_SIZE + "=? where " + ATTACH_CLIENTPATH + "=?",
                    new Object[]{r.getUploadsize(), r.getClientpath()});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger2.error(TAG, "updateUploadTrackByClientPath exception:" + e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 更新记录状态
     */
    public static synchronized void updateUploadTrackByFileUid(UploadTrackResult r) {
        // Same two-step transactional update as the client-path variant, but it selects rows by
        // fileuid. A failure rolls back both statements and is only logged.
        db.beginTransaction();
        try {
            db.execSQL("update " + TABLE_NAME + " set " + ATTACH_STATE + "=? where " + ATTACH_FILEUID + "=?",
                    new Object[]{r.getState(), r.getFileUid()});
            db.execSQL("update " + TABLE_NAME + " set " + ATTACH_UPLOAD_SIZE + "=? where " + ATTACH_FILEUID + "=?",
                    new Object[]{r.getUploadsize(), r.getFileUid()});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger2.error(TAG, "updateUploadTrackByFileUid exception:" + e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

}
