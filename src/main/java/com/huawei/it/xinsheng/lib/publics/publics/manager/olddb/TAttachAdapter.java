/*
 * Keeps attachment download records in the SQLite table tbl_tattach, using the shared db handle
 * inherited from DBAdapter. create and drop manage the table. The other methods insert, look up,
 * update and delete rows, mostly keyed by nickID and uid together with either the download path or
 * infoID plus videoType. Download paths are URL-encoded with StringUtils2 whenever they are
 * written or used as a query argument, and decoded whenever a row is read, so callers always pass
 * and receive the plain path. Single-row lookups share gettAttachResult, which returns the row
 * with the largest TIME text, or null. Most static methods are synchronized on the class, so those
 * calls use db one at a time.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.olddb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.it.xinsheng.lib.publics.publics.bean.TAttachResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;

import java.util.ArrayList;

import app.utils.StringUtils2;

import z.td.component.utils.TimeFormat;
import z.td.component.utils.Logger2;

/**
 * Every member is static except insertAttachResult, which needs an instance to be called.
 */
public class TAttachAdapter extends DBAdapter {
    public static final String TAG = "TAttachAdapter";
    public static final String TABLE_NAME = "tbl_tattach";
    public static final String ID = "_id";
    public static final String ATTACH_NAME = "name";
    public static final String ATTACH_SIZE = "size";
    public static final String ATTACH_EXTENSION = "extension";
    public static final String ATTACH_PATH = "path";
    /**
     * Single-row lookups sort on this column in descending order, and the comparison is done as
     * text.
     */
    public static final String ATTACH_TIME = "TIME";
    public static final String ATTACH_PICPATH = "picpath";
    public static final String ATTACH_DOWNLOADPICPATH = "downloadpicPath";
    public static final String ATTACH_STATE = "state";
    public static final String ATTACH_DOWNLOADPATH = "downloadpath";
    public static final String ATTACH_RESOUCEID = "resouceid";
    public static final String ATTACH_TYPE = "type";
    public static final String ATTACH_NICKID = "nickID";
    public static final String ATTACH_UID = "uid";
    public static final String ATTACH_INFOID = "infoID";
    public static final String ATTACH_DOWNLOAD_SIZE = "downloadsize";
    public static final String ATTACH_VIDEOTYPE = "videoType";

    /**
     * Columns marked not null must be set on insert, or db.insert fails and returns -1. A row
     * whose uid or infoID is NULL is never found by the lookups below, because = never matches
     * NULL and they bind the text "null" instead.
     */
    private static final String DB_CREATE_ATTACH = "CREATE TABLE "
            + TABLE_NAME + " ("
            + ID + " integer primary key autoincrement, "
            + ATTACH_NAME + " TEXT not null, "
            + ATTACH_SIZE + " TEXT not null, "
            + ATTACH_EXTENSION + " TEXT not null,"
            + ATTACH_PATH + " TEXT not null,"
            + ATTACH_TIME + " TEXT not null,"
            + ATTACH_DOWNLOAD_SIZE + " TEXT not null,"
            + ATTACH_PICPATH + " TEXT,"
            + ATTACH_STATE + " INTEGER not null,"
            + ATTACH_DOWNLOADPATH + " TEXT not null,"
            + ATTACH_RESOUCEID + " TEXT,"
            + ATTACH_TYPE + " INTEGER not null,"
            + ATTACH_NICKID + " TEXT not null,"
            + ATTACH_UID + " TEXT,"
            + ATTACH_INFOID + " TEXT,"
            + ATTACH_VIDEOTYPE + " INTEGER,"
            + ATTACH_DOWNLOADPICPATH + " TEXT"
            + ");";

    /**
     * The statement has no IF NOT EXISTS, so it fails if the table is already there.
     */
    public static void create(SQLiteDatabase db) {
        db.execSQL(DB_CREATE_ATTACH);
    }

    public static void drop(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }

    public static synchronized long deleteAllData() {
        Logger2.debug(TAG, "Database delete deleteAllData:" + TABLE_NAME);
        // With a null where clause, SQLiteDatabase.delete removes every row and reports 0 rather
        // than the number removed.
        return db.delete(TABLE_NAME, null, null);
    }

    public static synchronized long deleteDataById(long id) {
        Logger2.debug(TAG, "Database delete deleteDataById:" + id);
        String where = ID + "=?";
        // The id is bound as text, but the INTEGER primary key compares it as a number, so 5
        // becomes "5" and matches row 5.
        return db.delete(TABLE_NAME, where, new String[]{id + ""});
    }

    public static synchronized void deleteByDownloadUrl(String downloadUrl, String nickID, String uid) {
        Logger2.debug(TAG, "Database delete:" + downloadUrl + " " + nickID + " " + uid);
        String where = ATTACH_DOWNLOADPATH + " =? and " + ATTACH_NICKID + "=? and " + ATTACH_UID + "=?";
        // The URL is encoded the same way insert stores it, so the raw download URL passed in
        // matches the stored value.
        db.delete(TABLE_NAME, where, new String[]{StringUtils2.encodeUrl(downloadUrl), nickID, uid});

    }

    public static synchronized void deleteByInfoID(String nickID, String uid, String infoID, int videoType) {
        Logger2.debug(TAG, "Database delete:" + nickID + " " + uid + " " + infoID + " " + videoType);
        String where = ATTACH_NICKID + "=? and " +
                ATTACH_UID + "=? and " +
                ATTACH_INFOID + "=? and " +
                ATTACH_VIDEOTYPE + "=?";
        // videoType is bound as text, for example 2 becomes "2". The column's INTEGER affinity
        // turns it back into a number before the comparison.
        db.delete(TABLE_NAME, where, new String[]{nickID, uid, infoID, videoType + ""});

    }

    public static synchronized TAttachResult getDataById(int id) {
        // The int is spliced into the where text instead of being bound; an int can only
        // contribute digits and a sign. Returns null when no row has that id.
        return gettAttachResult(null, "(" + ID + "=" + id + ")", null);
    }

    /**
     * Returns the matching row with the largest TIME string, or null when none matches.
     */
    public static synchronized TAttachResult queryDataByDownloadPath(String downloadPath, String nickID, String uid) {
        String where = ATTACH_DOWNLOADPATH + "=? and " +
                ATTACH_NICKID + "=? and " +
                ATTACH_UID + "=?";
        // null values are matched as the text "null"
        String[] whereArgs = new String[]{String.valueOf(StringUtils2.encodeUrl(downloadPath)),
                String.valueOf(nickID), String.valueOf(uid)};
        return gettAttachResult(null, where, whereArgs);
    }

    /**
     * Uses the same four keys as deleteByInfoID, updateTAttach and updateTAttachByInfoID, so it
     * sees exactly the rows those methods change. Returns null when none matches.
     */
    public static synchronized TAttachResult queryDataByInfoID(String nickID, String uid, String infoID, int videoType) {
        String where = ATTACH_NICKID + "=? and " +
                ATTACH_UID + "=? and " +
                ATTACH_INFOID + "=? and " +
                ATTACH_VIDEOTYPE + "=?";
        Logger2.info(TAG, "queryDataByDownloadPath:" + where);
        // null values are matched as the text "null"
        String[] whereArgs = new String[]{String.valueOf(nickID), String.valueOf(uid), String.valueOf(infoID),
                videoType + ""};
        return gettAttachResult(null, where, whereArgs);
    }

    /**
     * Only the first row is read. Because rows are sorted by TIME descending as text, that is the
     * row with the largest TIME string. The result argument comes back unchanged when no row
     * matches, and every caller passes null, so no match yields null. ID is read at position 0
     * because it is first in the projection; the other columns are looked up by name.
     */
    private static TAttachResult gettAttachResult(TAttachResult result, String where, String[] whereArgs) {
        Cursor cursor = db.query(TABLE_NAME, new String[]{
                        ID,
                        ATTACH_NAME,
                        ATTACH_SIZE,
                        ATTACH_EXTENSION,
                        ATTACH_PATH,
                        ATTACH_TIME,
                        ATTACH_DOWNLOAD_SIZE,
                        ATTACH_PICPATH,
                        ATTACH_STATE,
                        ATTACH_DOWNLOADPATH,
                        ATTACH_RESOUCEID,
                        ATTACH_TYPE,
                        ATTACH_NICKID,
                        ATTACH_UID,
                        ATTACH_INFOID,
                        ATTACH_VIDEOTYPE,
                        ATTACH_DOWNLOADPICPATH
                },
                where, whereArgs,
                null, null, ATTACH_TIME + " desc ");
        if (cursor.moveToFirst()) {
            result = new TAttachResult();
            result.setId(cursor.getInt(0));
            result.setName(cursor.getString(cursor.getColumnIndex(ATTACH_NAME)));
            result.setSize(cursor.getString(cursor.getColumnIndex(ATTACH_SIZE)));
            result.setExtension(cursor.getString(cursor.getColumnIndex(ATTACH_EXTENSION)));
            result.setCTime(cursor.getString(cursor.getColumnIndex(ATTACH_TIME)));
            result.setPath(cursor.getString(cursor.getColumnIndex(ATTACH_PATH)));
            result.setDownloadsize(cursor.getString(cursor.getColumnIndex(ATTACH_DOWNLOAD_SIZE)));
            result.setPic(cursor.getString(cursor.getColumnIndex(ATTACH_PICPATH)));
            result.setState(cursor.getInt(cursor.getColumnIndex(ATTACH_STATE)));
            // Stored paths are encoded, so they are decoded here to give callers the plain URL
            // that insert received.
            result.setDownloadpath(StringUtils2.decodeUrl(cursor.getString(cursor.getColumnIndex(ATTACH_DOWNLOADPATH))));
            result.setResouceid(cursor.getString(cursor.getColumnIndex(ATTACH_RESOUCEID)));
            result.setType(cursor.getInt(cursor.getColumnIndex(ATTACH_TYPE)));
            result.setUid(cursor.getString(cursor.getColumnIndex(ATTACH_UID)));
            result.setNickID(cursor.getString(cursor.getColumnIndex(ATTACH_NICKID)));
            result.setInfoID(cursor.getString(cursor.getColumnIndex(ATTACH_INFOID)));
            result.setVideoType(cursor.getInt(cursor.getColumnIndex(ATTACH_VIDEOTYPE)));
            result.setPicPath(cursor.getString(cursor.getColumnIndex(ATTACH_DOWNLOADPICPATH)));
        }
        // The cursor is closed before returning; the copied TAttachResult holds plain values and
        // does not need it.
        if (!cursor.isClosed()) {
            cursor.close();
        }
        Logger2.debug(TAG, "Database query :" + result + " " + where + " " + result + "");
        return result;
    }

    /**
     * Turns each row into a TAttachResult in cursor order. It walks exactly getCount() rows from
     * the first, stepping forward after each one. An empty cursor gives null, not an empty list.
     * The cursor is not closed here, so the caller must close it.
     */
    private static ArrayList<TAttachResult> convertToDraft(Cursor cursor) {
        final int count = cursor.getCount();
        if (count == 0 || !cursor.moveToFirst()) {
            return null;
        }
        ArrayList<TAttachResult> result = new ArrayList<>();
        for (int i = 0; i < count; ++i) {
            TAttachResult attachResult = new TAttachResult();
            attachResult.setId(cursor.getInt(0));
            attachResult.setName(cursor.getString(cursor.getColumnIndex(ATTACH_NAME)));
            attachResult.setSize(cursor.getString(cursor.getColumnIndex(ATTACH_SIZE)));
            attachResult.setExtension(cursor.getString(cursor.getColumnIndex(ATTACH_EXTENSION)));
            attachResult.setPath(cursor.getString(cursor.getColumnIndex(ATTACH_PATH)));
            attachResult.setCTime(cursor.getString(cursor.getColumnIndex(ATTACH_TIME)));
            attachResult.setDownloadsize(cursor.getString(cursor.getColumnIndex(ATTACH_DOWNLOAD_SIZE)));
            attachResult.setPic(cursor.getString(cursor.getColumnIndex(ATTACH_PICPATH)));
            attachResult.setState(cursor.getInt(cursor.getColumnIndex(ATTACH_STATE)));
            attachResult.setDownloadpath(StringUtils2.decodeUrl(cursor.getString(cursor.getColumnIndex(ATTACH_DOWNLOADPATH))));
            attachResult.setResouceid(cursor.getString(cursor.getColumnIndex(ATTACH_RESOUCEID)));
            attachResult.setType(cursor.getInt(cursor.getColumnIndex(ATTACH_TYPE)));
            attachResult.setNickID(cursor.getString(cursor.getColumnIndex(ATTACH_NICKID)));
            attachResult.setUid(cursor.getString(cursor.getColumnIndex(ATTACH_UID)));
            attachResult.setInfoID(cursor.getString(cursor.getColumnIndex(ATTACH_INFOID)));
            attachResult.setVideoType(cursor.getInt(cursor.getColumnIndex(ATTACH_VIDEOTYPE)));
            attachResult.setPicPath(cursor.getString(cursor.getColumnIndex(ATTACH_DOWNLOADPICPATH)));
            result.add(attachResult);
            cursor.moveToNext();
        }
        return result;
    }

    /**
     * Lists every record for every account, ordered by _id, which is insertion order because the
     * key autoincrements. Returns null when the table is empty.
     */
    public static synchronized ArrayList<TAttachResult> queryAllData() {
        Cursor cursor = db.query(TABLE_NAME,
                new String[]{ID,
                        ATTACH_NAME,
                        ATTACH_SIZE,
                        ATTACH_EXTENSION,
                        ATTACH_PATH,
                        ATTACH_TIME,
                        ATTACH_DOWNLOAD_SIZE,
                        ATTACH_PICPATH,
                        ATTACH_STATE,
                        ATTACH_DOWNLOADPATH,
                        ATTACH_RESOUCEID,
                        ATTACH_TYPE,
                        ATTACH_NICKID,
                        ATTACH_UID,
                        ATTACH_INFOID,
                        ATTACH_VIDEOTYPE,
                        ATTACH_DOWNLOADPICPATH
                },
                null,
                null, null, null,
                ID);
        ArrayList<TAttachResult> result = convertToDraft(cursor);
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        Logger2.debug(TAG, "Database query:tbl_tattach " + result);
        return result;
    }

    /**
     * Lists records in the given state for the current account only. The nickname comes from
     * NickInfo.getMaskId() and the user from UserInfo.getUserId(), both read at call time. status
     * is text compared against the INTEGER state column, which converts it, so "1" matches state
     * 1. Returns an empty list, never null, both when nothing matches and when db is not open.
     */
    public static synchronized ArrayList<TAttachResult> queryDataByAttachStatus(String status) {
        ArrayList<TAttachResult> result = new ArrayList<>();
        if (!db.isOpen()) {
            Logger2.debug(TAG, "Database queryDataByAttachStatus db is not open:");
            return result;
        }
        // No ORDER BY is given, so SQLite returns the rows in no guaranteed order.
        Cursor cursor = db.query(TABLE_NAME, new String[]{
                        ID,
                        ATTACH_NAME,
                        ATTACH_SIZE,
                        ATTACH_EXTENSION,
                        ATTACH_PATH,
                        ATTACH_TIME,
                        ATTACH_DOWNLOAD_SIZE,
                        ATTACH_PICPATH,
                        ATTACH_STATE,
                        ATTACH_DOWNLOADPATH,
                        ATTACH_RESOUCEID,
                        ATTACH_TYPE,
                        ATTACH_NICKID,
                        ATTACH_UID,
                        ATTACH_INFOID,
                        ATTACH_VIDEOTYPE,
                        ATTACH_DOWNLOADPICPATH
                },
                ATTACH_STATE + " =? and " + ATTACH_NICKID + "=? and " + ATTACH_UID + "=?",
                new String[]{status, NickInfo.getMaskId(), UserInfo.getUserId()},
                null, null, null);
        // On a fresh cursor, moveToNext moves to the first row. So this loop visits every row and
        // ends at once on an empty result.
        while (cursor.moveToNext()) {
            TAttachResult attachResult = new TAttachResult();
            attachResult.setId(cursor.getInt(0));
            attachResult.setName(cursor.getString(cursor.getColumnIndex(ATTACH_NAME)));
            attachResult.setSize(cursor.getString(cursor.getColumnIndex(ATTACH_SIZE)));
            attachResult.setExtension(cursor.getString(cursor.getColumnIndex(ATTACH_EXTENSION)));
            attachResult.setPath(cursor.getString(cursor.getColumnIndex(ATTACH_PATH)));
            attachResult.setCTime(cursor.getString(cursor.getColumnIndex(ATTACH_TIME)));
            attachResult.setDownloadsize(cursor.getString(cursor.getColumnIndex(ATTACH_DOWNLOAD_SIZE)));
            attachResult.setPic(cursor.getString(cursor.getColumnIndex(ATTACH_PICPATH)));
            attachResult.setState(cursor.getInt(cursor.getColumnIndex(ATTACH_STATE)));
            attachResult.setDownloadpath(StringUtils2.decodeUrl(cursor.getString(cursor.getColumnIndex(ATTACH_DOWNLOADPATH))));
            attachResult.setResouceid(cursor.getString(cursor.getColumnIndex(ATTACH_RESOUCEID)));
            attachResult.setType(cursor.getInt(cursor.getColumnIndex(ATTACH_TYPE)));
            attachResult.setNickID(cursor.getString(cursor.getColumnIndex(ATTACH_NICKID)));
            attachResult.setUid(cursor.getString(cursor.getColumnIndex(ATTACH_UID)));
            attachResult.setInfoID(cursor.getString(cursor.getColumnIndex(ATTACH_INFOID)));
            attachResult.setVideoType(cursor.getInt(cursor.getColumnIndex(ATTACH_VIDEOTYPE)));
            attachResult.setPicPath(cursor.getString(cursor.getColumnIndex(ATTACH_DOWNLOADPICPATH)));

            result.add(attachResult);
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        Logger2.debug(TAG, "Database query:" + status + " " + ATTACH_STATE + " =? and " + ATTACH_NICKID + "=? and " + ATTACH_UID + "=? " + result);
        return result;
    }

    /**
     * Writes a new row and returns its _id, or -1 if SQLiteDatabase.insert fails, for example when
     * a not-null column gets null. TIME comes from TimeFormat.yyyy_MM_dd_HH_mm_ss.toString(), not
     * from the bean. Nothing checks for duplicates: inserting the same download path twice gives
     * two rows, and the lookups then return whichever has the larger TIME string.
     */
    public static synchronized long insert(TAttachResult attachResult) {
        ContentValues cv = new ContentValues();
        cv.put(ATTACH_NAME, attachResult.getName());
        cv.put(ATTACH_SIZE, attachResult.getSize());
        cv.put(ATTACH_EXTENSION, attachResult.getExtension());
        cv.put(ATTACH_PATH, attachResult.getPath());
        cv.put(ATTACH_TIME, TimeFormat.yyyy_MM_dd_HH_mm_ss.toString());
        cv.put(ATTACH_DOWNLOAD_SIZE, attachResult.getDownloadsize());
        cv.put(ATTACH_PICPATH, attachResult.getPic());
        cv.put(ATTACH_STATE, attachResult.getState());
        // Encoded so that the path lookups and deletes, which encode their argument, match this
        // row.
        cv.put(ATTACH_DOWNLOADPATH, StringUtils2.encodeUrl(attachResult.getDownloadpath()));
        cv.put(ATTACH_RESOUCEID, attachResult.getResouceid());
        cv.put(ATTACH_TYPE, attachResult.getType());
        cv.put(ATTACH_NICKID, attachResult.getNickID());
        cv.put(ATTACH_UID, attachResult.getUid());
        cv.put(ATTACH_INFOID, attachResult.getInfoID());
        cv.put(ATTACH_VIDEOTYPE, attachResult.getVideoType());
        cv.put(ATTACH_DOWNLOADPICPATH, attachResult.getPicPath());
        Logger2.debug(TAG, "Database insert:" + cv);
        return db.insert(TABLE_NAME, null, cv);

    }

    /**
     * Copies name, extension, size, path, picpath, download path, downloadpicPath and downloadsize
     * from the bean onto every row that matches its nickID, uid, infoID and videoType. State,
     * type, resouceid and TIME keep their old values. The eight statements run in one transaction:
     * if any throws, setTransactionSuccessful is skipped, endTransaction rolls all of them back,
     * and the exception is only logged.
     */
    public static synchronized void updateTAttach(TAttachResult attachResult) {
        db.beginTransaction();
        Logger2.debug(TAG, "Database update updateTAttach:" + attachResult);
        try {
            // The keys are bound as Objects, so a null nickID, uid or infoID binds SQL NULL. =
            // never matches NULL, so in that case no row changes.
            db.execSQL("update " + TABLE_NAME + " set name=? where nickID=? and uid=? and infoID=? and videoType=?", new Object[]{
                    attachResult.getName(),
                    attachResult.getNickID(),
                    attachResult.getUid(),
                    attachResult.getInfoID(),
                    attachResult.getVideoType()
            });
            db.execSQL("update " + TABLE_NAME + " set extension=? where nickID=? and uid=? and infoID=? and videoType=?", new Object[]{
                    attachResult.getExtension(),
                    attachResult.getNickID(),
                    attachResult.getUid(),
                    attachResult.getInfoID(),
                    attachResult.getVideoType()
            });
            db.execSQL("update " + TABLE_NAME + " set size=? where nickID=? and uid=? and infoID=? and videoType=?", new Object[]{
                    attachResult.getSize(),
                    attachResult.getNickID(),
                    attachResult.getUid(),
                    attachResult.getInfoID(),
                    attachResult.getVideoType()
            });

            db.execSQL("update " + TABLE_NAME + " set path=? where nickID=? and uid=? and infoID=? and videoType=?", new Object[]{
                    attachResult.getPath(),
                    attachResult.getNickID(),
                    attachResult.getUid(),
                    attachResult.getInfoID(),
                    attachResult.getVideoType()
            });
            db.execSQL("update " + TABLE_NAME + " set picpath=? where nickID=? and uid=? and infoID=? and videoType=?", new Object[]{
                    attachResult.getPic(),
                    attachResult.getNickID(),
                    attachResult.getUid(),
                    attachResult.getInfoID(),
                    attachResult.getVideoType()
            });
            // Encoded to match the form that insert stores and that the path lookups search for.
            db.execSQL("update " + TABLE_NAME + " set downloadpath=? where nickID=? and uid=? and infoID=? and videoType=?", new Object[]{
                    StringUtils2.encodeUrl(attachResult.getDownloadpath()),
                    attachResult.getNickID(),
                    attachResult.getUid(),
                    attachResult.getInfoID(),
                    attachResult.getVideoType()
            });

            db.execSQL("update " + TABLE_NAME + " set downloadpicPath=? where nickID=? and uid=? and infoID=? and videoType=?", new Object[]{
                    attachResult.getPicPath(),
                    attachResult.getNickID(),
                    attachResult.getUid(),
                    attachResult.getInfoID(),
                    attachResult.getVideoType()
            });

            db.execSQL("update " + TABLE_NAME + " set downloadsize=? where nickID=? and uid=? and infoID=? and videoType=?", new Object[]{
                    attachResult.getDownloadsize(),
                    attachResult.getNickID(),
                    attachResult.getUid(),
                    attachResult.getInfoID(),
                    attachResult.getVideoType()
            });
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger2.error(TAG, "updateTAttach exception:" + e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Updates only state and downloadsize on rows with the bean's nickID, uid, infoID and
     * videoType. It uses the same all-or-nothing transaction as updateTAttach, and exceptions are
     * likewise logged and swallowed.
     */
    public static synchronized void updateTAttachByInfoID(TAttachResult attachResult) {
        db.beginTransaction();
        Logger2.debug(TAG, "Database update updateTAttachByInfoID:" + attachResult);
        try {
            db.execSQL("update " + TABLE_NAME + " set state=? where nickID=? and uid=? and infoID=? and videoType=?", new Object[]{
                    attachResult.getState(),
                    attachResult.getNickID(),
                    attachResult.getUid(),
                    attachResult.getInfoID(),
                    attachResult.getVideoType()
            });

            db.execSQL("update " + TABLE_NAME + " set downloadsize=? where nickID=? and uid=? and infoID=? and videoType=?", new Object[]{
                    attachResult.getDownloadsize(),
                    attachResult.getNickID(),
                    attachResult.getUid(),
                    attachResult.getInfoID(),
                    attachResult.getVideoType()
            });
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger2.error(TAG, "updateTAttachByInfoID exception:" + e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Inserts the whole list inside one transaction. insert returns -1 instead of throwing when
     * SQLiteDatabase.insert fails, so a bad row is skipped and the rest still commit. Only an
     * exception, such as a null list or a null element, rolls the batch back. Because this method
     * is not static, its synchronized locks the instance, while each insert call also takes the
     * class lock.
     */
    public synchronized void insertAttachResult(ArrayList<TAttachResult> diaries) {
        db.beginTransaction();
        try {
            for (TAttachResult bean : diaries) {
                insert(bean);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger2.error(TAG, "insertAttachResult exception:" + e.getMessage());
        } finally {
            db.endTransaction();
        }
    }
}
