/*
 * Stores post drafts in tbl_draft on the connection shared through DBAdapter, mapping each
 * DraftResult field to a TEXT column on write and back on read. Drafts are grouped by uid, mask id
 * and mark: queryAllData lists a group newest TIME first, and deleteAllData clears it.
 * getCountByMaskId and the earliest-record methods work on mask id and mark across all uids.
 * replaceEarlistRecord deletes the draft or drafts with the oldest TIME and inserts the new one in
 * one transaction; together with the count, this lets a caller keep a group at a fixed size.
 * Single drafts are read, updated and deleted by _id.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.olddb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.huawei.hae.mcloud.bundle.log.MLog;
import com.huawei.it.xinsheng.lib.publics.mine.bean.DraftResult;

import java.util.ArrayList;

import z.td.component.utils.Logger2;

public class DraftAdapter extends DBAdapter {

    public static final String TAG = "DraftAdapter";

    public static final String TABLE_NAME = "tbl_draft";
    public static final String ID = "_id";
    public static final String DRAFT_TITLE = "title";
    public static final String DRAFT_HIDE = "hide";
    public static final String DRAFT_EXTRA1 = "extar1";
    public static final String DRAFT_EXTRA2 = "extar2";
    public static final String DRAFT_CONCEAL = "conceal";
    public static final String DRAFT_OPINION1 = "opinion1";
    public static final String DRAFT_OPINION2 = "opinion2";
    public static final String DRAFT_COMMENT = "forbidComment";
    public static final String DRAFT_CONTENT = "content";
    public static final String DRAFT_ATTACH_PATH = "attach_path";
    public static final String DRAFT_VIDEO_ATTACH_PATH = "video_attach_path";
    public static final String DRAFT_PIC_PATH = "pic_path";
    public static final String DRAFT_CAMERA_PATH = "camara_path";
    public static final String DRAFT_GID = "gid";
    public static final String DRAFT_FID = "fid";
    public static final String DRAFT_TCLASS = "tclass";
    public static final String DRAFT_TID = "tid";
    public static final String DRAFT_MASKID = "mask_id";
    public static final String DRAFT_MASKNAME = "mask_name";
    public static final String DRAFT_BOARDNAME = "boardName";
    public static final String DRAFT_TCLASSNAME = "tclassName";
    public static final String DRAFT_TEMPLATE = "template";
    public static final String DRAFT_TYPE = "TYPE";
    public static final String UID = "uid";
    public static final String DRAFT_TIME = "TIME";
    public static final String DRAFT_MARK = "MARK";

    public static final String VIDEO_PATH = "videoPath";
    public static final String VIDEO_THUMB_PATH = "videoThumbPath";
    public static final String VIDEO_PROTOCOL = "videoProtocol";
    public static final String VIDEO_DOWNLOAD_ABLE = "videoDownloadAble";

    /**
     * Seven columns are NOT NULL: content, mask_id, mask_name, TYPE, uid, TIME and MARK. SQLite
     * rejects an insert that leaves any of them null, and db.insert then returns -1. TIME is TEXT,
     * so every ordering and MIN on it compares strings.
     */
    private static final String DB_CREATE_DRAFT =
            "CREATE TABLE " + TABLE_NAME +
                    " (" +
                    ID + " integer primary key autoincrement, " +
                    DRAFT_TITLE + " TEXT, " +
                    DRAFT_HIDE + " TEXT, " +
                    DRAFT_EXTRA1 + " TEXT, " +
                    DRAFT_EXTRA2 + " TEXT, " +
                    DRAFT_CONCEAL + " TEXT, " +
                    DRAFT_COMMENT + " TEXT, " +
                    DRAFT_CONTENT + " TEXT not null, " +
                    DRAFT_ATTACH_PATH + " TEXT," +
                    DRAFT_PIC_PATH + " TEXT," +
                    DRAFT_VIDEO_ATTACH_PATH + " TEXT," +
                    DRAFT_CAMERA_PATH + " TEXT, " +
                    DRAFT_GID + " TEXT, " +
                    DRAFT_FID + " TEXT, " +
                    DRAFT_TCLASS + " TEXT, " +
                    DRAFT_TID + " TEXT," +
                    DRAFT_MASKID + " TEXT not null," +
                    DRAFT_MASKNAME + " TEXT not null," +
                    DRAFT_BOARDNAME + " TEXT, " +
                    DRAFT_TCLASSNAME + " TEXT, " +
                    DRAFT_TEMPLATE + " TEXT, " +
                    DRAFT_TYPE + " TEXT not null," +
                    UID + " TEXT not null," +
                    DRAFT_TIME + " TEXT not null," +
                    DRAFT_MARK + " TEXT not null" +
                    ");";

    //Create
    public static void create(SQLiteDatabase db) {
        // Called from DBOpenHelper.onCreate; the statement has no IF NOT EXISTS, so calling it
        // while the table exists throws.
        db.execSQL(DB_CREATE_DRAFT);
    }

    // Drop
    public static void drop(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }

    //Drop&ReCreate
    public static void reCreate(SQLiteDatabase db) {
        // Discards every stored draft and leaves an empty table with the current schema.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        db.execSQL(DB_CREATE_DRAFT);
    }

    //insert
    public static long insert(DraftResult draftRequestBean) {
        // Copies every column except _id, which SQLite assigns; the value returned below is that
        // new _id, or -1 when the row is rejected.
        ContentValues initialValues = new ContentValues();
        initialValues.put(DRAFT_TITLE, draftRequestBean.getTitle());
        initialValues.put(DRAFT_HIDE, draftRequestBean.getHide());
        initialValues.put(DRAFT_CONCEAL, draftRequestBean.getConceal());
        initialValues.put(DRAFT_COMMENT, draftRequestBean.getForbidComment());
        initialValues.put(DRAFT_CONTENT, draftRequestBean.getContent());
        initialValues.put(DRAFT_EXTRA1, draftRequestBean.getExt());
        initialValues.put(DRAFT_EXTRA2, draftRequestBean.getExt2());
        initialValues.put(DRAFT_ATTACH_PATH, draftRequestBean.getAttachPath());
        initialValues.put(DRAFT_VIDEO_ATTACH_PATH, draftRequestBean.getVideoAttachPath());
        initialValues.put(DRAFT_PIC_PATH, draftRequestBean.getPicPath());
        initialValues.put(DRAFT_CAMERA_PATH, draftRequestBean.getCameraPath());
        initialValues.put(DRAFT_GID, draftRequestBean.getGid());
        initialValues.put(DRAFT_FID, draftRequestBean.getFid());
        initialValues.put(DRAFT_TCLASS, draftRequestBean.getTclass());
        initialValues.put(DRAFT_TID, draftRequestBean.getTid());
        initialValues.put(DRAFT_MASKID, draftRequestBean.getMaskId());
        initialValues.put(DRAFT_MASKNAME, draftRequestBean.getMaskName());
        initialValues.put(DRAFT_BOARDNAME, draftRequestBean.getBoardName());
        initialValues.put(DRAFT_TCLASSNAME, draftRequestBean.getTclassName());
        initialValues.put(DRAFT_TEMPLATE, draftRequestBean.getTemplate());
        // TYPE and uid are set only on insert; updateDataById does not change them.
        initialValues.put(DRAFT_TYPE, draftRequestBean.getType());
        initialValues.put(UID, draftRequestBean.getUid());
        initialValues.put(DRAFT_TIME, draftRequestBean.getcTime());
        initialValues.put(DRAFT_MARK, draftRequestBean.getMarkType());
        //Insert it into the database.
        Logger2.info(TAG, "Database insert:" + draftRequestBean);
        return db.insert(TABLE_NAME, null, initialValues);
    }

    //查找用户的所有草稿
    public static ArrayList<DraftResult> queryAllData(String id, String maskId, String mark) {
        // A blank uid or mask id returns an empty list without querying. mark is not checked, and
        // query binds every argument as a string, so a null mark throws IllegalArgumentException.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(maskId)) {
            MLog.p(TAG, "id empty: ");
            return new ArrayList<>();
        }
        // Selecting all columns keeps _id first, which convertToDraft relies on. The desc order on
        // TEXT compares characters, so it follows time only when values have equal width: "9"
        // sorts ahead of "10".
        Cursor c = db.query(TABLE_NAME, null, UID + "=? and " + DRAFT_MASKID + "=? and " + DRAFT_MARK + "=?", new String[]{id, maskId, mark}, null, null, DRAFT_TIME + " desc");
        ArrayList<DraftResult> draftBeans = convertToDraft(c);
        // convertToDraft has finished with the cursor, so it is closed here.
        if (!c.isClosed()) c.close();
        Logger2.info(TAG, "Database query:" + id + " " + maskId + " " + mark + " " + draftBeans);
        return draftBeans;
    }

    // 替换相同栏目下最早入库的一条草稿
    public static void replaceEarlistRecord(String draftMaskID, String mark, DraftResult draftRequestBean) {
        // A null or blank mask id returns without touching the table.
        if (draftMaskID == null || "".equals(draftMaskID.trim())) {
            return;
        }
        // The delete and the insert commit together; an exception from either is logged rather
        // than rethrown, and it ends the transaction unmarked, so neither change stays.
        db.beginTransaction();
        try {
            // Deleting first means the draft about to be inserted can never be the one chosen as
            // oldest.
            deleteEarlistRecord(draftMaskID, mark);
            DraftAdapter.insert(draftRequestBean);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger2.error(TAG, "replaceEarlistRecord exception:" + e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    // Delete Earlist Draft
    public static void deleteEarlistRecord(String draftMaskID, String mark) {
        // A null or blank mask id deletes nothing.
        if (draftMaskID == null || "".equals(draftMaskID.trim())) {
            return;
        }
        // The subquery finds the smallest TIME, in textual order, among drafts with this mask id
        // and mark. Every draft of this mask id and mark holding that value is deleted, ties
        // included. With a null mark the subquery matches nothing, MIN is NULL, and no row is
        // deleted.
        String sql = "delete from " + TABLE_NAME + " where " + DRAFT_MASKID + " = ? and " + DRAFT_MARK + " = ? and " + DRAFT_TIME + " = " + "(select " + "MIN(" + DRAFT_TIME + ")" + " from " + TABLE_NAME + " where " + DRAFT_MASKID + " = ? and " + DRAFT_MARK + " = ?)";
        Logger2.info(TAG, "Database execSQL:" + sql);
        // The mask id and mark are each bound twice, first for the outer delete and then for the
        // subquery.
        db.execSQL(sql, new Object[]{draftMaskID, mark, draftMaskID, mark});
    }

    //查找相同栏目的草稿条目数
    public static long getCountByMaskId(String draftMaskID, String mark) {
        // A null or blank mask id counts as 0 without a query.
        if (draftMaskID == null || "".equals(draftMaskID.trim())) {
            return 0;
        }
        // Counts across all uids, unlike queryAllData, which also filters by uid.
        String sql = "select count(1) from " + TABLE_NAME + " where " + DRAFT_MASKID + " = ? and " + DRAFT_MARK + " = ?";
        SQLiteStatement statement = db.compileStatement(sql);
        try {
            statement.bindString(1, draftMaskID);
            // bindString does not accept null, so a null mark is bound as NULL; MARK = NULL is
            // never true, so the count is then 0.
            if (mark == null) {
                statement.bindNull(2);
            } else {
                statement.bindString(2, mark);
            }
            // The single row of count(1) is read as a long.
            long count = statement.simpleQueryForLong();
            return count;
        } finally {
            // Closed in finally so the compiled statement is released even when the query throws.
            statement.close();
        }
    }

    //批量插入草稿
    public static void insertDraftResult(ArrayList<DraftResult> draftResults) {
        // One transaction covers the whole list. An exception from any draft, such as a null
        // element, rolls back those already inserted and is only logged. A row that SQLite rejects
        // makes insert return -1 without throwing, so it does not roll back the batch.
        db.beginTransaction();
        try {
            for (DraftResult draftResult : draftResults) {
                insert(draftResult);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger2.error(TAG, "insertDraftResult exception:" + e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    // Delete ALL
    public long deleteAllData(String id, String maskId, String mark) {
        // Deletes the whole uid, mask id and mark group and returns the number of rows removed; as
        // in queryAllData, a null argument throws because all are bound as strings.
        Logger2.info(TAG, "Database deleteAllData:" + id + " " + maskId + " " + mark);
        return db.delete(TABLE_NAME, UID + "=? and " + DRAFT_MASKID + "=? and " + DRAFT_MARK + "=?", new String[]{id, maskId, mark});
    }

    // Delete By ID
    public static int deleteDataById(String id) {
        Logger2.info(TAG, "Database delete:" + id);
        // _id is the primary key, so the result is 1 when the draft existed and 0 otherwise.
        return db.delete(TABLE_NAME, ID + "=?", new String[]{id});
    }

    //根据id更新草稿
    public static int updateDataById(DraftResult draftRequestBean, int id) {
        // TYPE and uid are not written, so an update keeps the draft's stored owner and type.
        // Every other column, including TIME, takes the bean's value, and a null for a NOT NULL
        // column such as content throws a constraint exception. The return is the number of rows
        // changed: 1, or 0 for an unknown id.
        ContentValues initialValues = new ContentValues();
        initialValues.put(DRAFT_TID, draftRequestBean.getTid());
        initialValues.put(DRAFT_TITLE, draftRequestBean.getTitle());
        initialValues.put(DRAFT_HIDE, draftRequestBean.getHide());
        initialValues.put(DRAFT_CONCEAL, draftRequestBean.getConceal());
        initialValues.put(DRAFT_COMMENT, draftRequestBean.getForbidComment());
        initialValues.put(DRAFT_CONTENT, draftRequestBean.getContent());
        initialValues.put(DRAFT_EXTRA1, draftRequestBean.getExt());
        initialValues.put(DRAFT_EXTRA2, draftRequestBean.getExt2());
        initialValues.put(DRAFT_ATTACH_PATH, draftRequestBean.getAttachPath());
        initialValues.put(DRAFT_PIC_PATH, draftRequestBean.getPicPath());
        initialValues.put(DRAFT_VIDEO_ATTACH_PATH, draftRequestBean.getVideoAttachPath());
        initialValues.put(DRAFT_CAMERA_PATH, draftRequestBean.getCameraPath());
        initialValues.put(DRAFT_GID, draftRequestBean.getGid());
        initialValues.put(DRAFT_FID, draftRequestBean.getFid());
        initialValues.put(DRAFT_TCLASS, draftRequestBean.getTclass());
        initialValues.put(DRAFT_MASKID, draftRequestBean.getMaskId());
        initialValues.put(DRAFT_MASKNAME, draftRequestBean.getMaskName());
        initialValues.put(DRAFT_BOARDNAME, draftRequestBean.getBoardName());
        initialValues.put(DRAFT_TCLASSNAME, draftRequestBean.getTclassName());
        initialValues.put(DRAFT_TEMPLATE, draftRequestBean.getTemplate());
        initialValues.put(DRAFT_TIME, draftRequestBean.getcTime());
        initialValues.put(DRAFT_MARK, draftRequestBean.getMarkType());
        //Update it in the database.
        Logger2.info(TAG, "Database update:" + initialValues + ",id:" + id);
        return db.update(TABLE_NAME, initialValues, ID + "=?", new String[]{String.valueOf(id)});
    }

    //查找单条草稿详情
    public static DraftResult getDataById(int id) {
        // The bean is returned even when no row has this id, holding only DraftResult's defaults,
        // so callers get no null to signal a missing draft.
        DraftResult draftRequestBean = new DraftResult();
        // _id is unique, so at most one row comes back and moveToFirst lands on it when it exists.
        Cursor cursor = db.query(TABLE_NAME, null, ID + "=?", new String[]{String.valueOf(id)}, null, null, ID);
        if (cursor.moveToFirst()) {
            draftRequestBean.setId(cursor.getInt(cursor.getColumnIndex(ID)));
            draftRequestBean.setTitle(cursor.getString(cursor.getColumnIndex(DRAFT_TITLE)));
            draftRequestBean.setHide(cursor.getString(cursor.getColumnIndex(DRAFT_HIDE)));
            draftRequestBean.setConceal(cursor.getString(cursor.getColumnIndex(DRAFT_CONCEAL)));
            draftRequestBean.setForbidComment(cursor.getString(cursor.getColumnIndex(DRAFT_COMMENT)));
            draftRequestBean.setContent(cursor.getString(cursor.getColumnIndex(DRAFT_CONTENT)));
            // getColumnIndexOrThrow and getColumnIndex find the same columns here, since the query
            // selects all of them.
            draftRequestBean.setExt(cursor.getString(cursor.getColumnIndexOrThrow(DRAFT_EXTRA1)));
            draftRequestBean.setExt2(cursor.getString(cursor.getColumnIndexOrThrow(DRAFT_EXTRA2)));
            draftRequestBean.setAttachPath(cursor.getString(cursor.getColumnIndex(DRAFT_ATTACH_PATH)));
            draftRequestBean.setPicPath(cursor.getString(cursor.getColumnIndex(DRAFT_PIC_PATH)));
            draftRequestBean.setVideoAttachPath(cursor.getString(cursor.getColumnIndex(DRAFT_VIDEO_ATTACH_PATH)));
            draftRequestBean.setCameraPath(cursor.getString(cursor.getColumnIndex(DRAFT_CAMERA_PATH)));
            draftRequestBean.setGid(cursor.getString(cursor.getColumnIndex(DRAFT_GID)));
            draftRequestBean.setFid(cursor.getString(cursor.getColumnIndex(DRAFT_FID)));
            draftRequestBean.setTclass(cursor.getString(cursor.getColumnIndex(DRAFT_TCLASS)));
            draftRequestBean.setTid(cursor.getString(cursor.getColumnIndex(DRAFT_TID)));
            draftRequestBean.setMaskId(cursor.getString(cursor.getColumnIndex(DRAFT_MASKID)));
            draftRequestBean.setMaskName(cursor.getString(cursor.getColumnIndex(DRAFT_MASKNAME)));
            draftRequestBean.setBoardName(cursor.getString(cursor.getColumnIndex(DRAFT_BOARDNAME)));
            draftRequestBean.setTclassName(cursor.getString(cursor.getColumnIndex(DRAFT_TCLASSNAME)));
            draftRequestBean.setTemplate(cursor.getString(cursor.getColumnIndex(DRAFT_TEMPLATE)));
            draftRequestBean.setType(cursor.getString(cursor.getColumnIndex(DRAFT_TYPE)));
            draftRequestBean.setUid(cursor.getString(cursor.getColumnIndex(UID)));
            draftRequestBean.setcTime(cursor.getString(cursor.getColumnIndex(DRAFT_TIME)));
            draftRequestBean.setMarkType(cursor.getString(cursor.getColumnIndex(DRAFT_MARK)));
        }
        if (!cursor.isClosed()) cursor.close();
        Logger2.info(TAG, "Database query:" + id + " " + draftRequestBean);
        return draftRequestBean;
    }

    //转换成草稿队列
    private static ArrayList<DraftResult> convertToDraft(Cursor cursor) {
        // Unlike DownloadAdapter's converter, this returns an empty list, never null, when the
        // cursor has no rows.
        int resultCounts = cursor.getCount();
        ArrayList<DraftResult> drafts = new ArrayList<>();
        // The second check covers a cursor that reports rows but cannot move to the first one.
        if (resultCounts == 0 || !cursor.moveToFirst()) {
            MLog.p(TAG, "drafts2: " + drafts);
            return drafts;
        }
        for (int i = 0; i < resultCounts; i++) {
            DraftResult draftsBean = new DraftResult();
            // Column 0 is _id because the caller selects every column in table order.
            draftsBean.setId(cursor.getInt(0));
            draftsBean.setTitle(cursor.getString(cursor.getColumnIndex(DRAFT_TITLE)));
            draftsBean.setHide(cursor.getString(cursor.getColumnIndex(DRAFT_HIDE)));
            draftsBean.setConceal(cursor.getString(cursor.getColumnIndex(DRAFT_CONCEAL)));
            draftsBean.setForbidComment(cursor.getString(cursor.getColumnIndex(DRAFT_COMMENT)));
            draftsBean.setContent(cursor.getString(cursor.getColumnIndex(DRAFT_CONTENT)));
            draftsBean.setExt(cursor.getString(cursor.getColumnIndex(DRAFT_EXTRA1)));
            draftsBean.setExt2(cursor.getString(cursor.getColumnIndex(DRAFT_EXTRA2)));
            draftsBean.setAttachPath(cursor.getString(cursor.getColumnIndex(DRAFT_ATTACH_PATH)));
            draftsBean.setPicPath(cursor.getString(cursor.getColumnIndex(DRAFT_PIC_PATH)));
            draftsBean.setVideoAttachPath(cursor.getString(cursor.getColumnIndex(DRAFT_VIDEO_ATTACH_PATH)));
            draftsBean.setCameraPath(cursor.getString(cursor.getColumnIndex(DRAFT_CAMERA_PATH)));
            draftsBean.setGid(cursor.getString(cursor.getColumnIndex(DRAFT_GID)));
            draftsBean.setFid(cursor.getString(cursor.getColumnIndex(DRAFT_FID)));
            draftsBean.setTclass(cursor.getString(cursor.getColumnIndex(DRAFT_TCLASS)));
            draftsBean.setTid(cursor.getString(cursor.getColumnIndex(DRAFT_TID)));
            draftsBean.setMaskId(cursor.getString(cursor.getColumnIndex(DRAFT_MASKID)));
            draftsBean.setMaskName(cursor.getString(cursor.getColumnIndex(DRAFT_MASKNAME)));
            draftsBean.setBoardName(cursor.getString(cursor.getColumnIndex(DRAFT_BOARDNAME)));
            draftsBean.setTclassName(cursor.getString(cursor.getColumnIndex(DRAFT_TCLASSNAME)));
            draftsBean.setTemplate(cursor.getString(cursor.getColumnIndex(DRAFT_TEMPLATE)));
            draftsBean.setType(cursor.getString(cursor.getColumnIndex(DRAFT_TYPE)));
            draftsBean.setUid(cursor.getString(cursor.getColumnIndex(UID)));
            draftsBean.setcTime(cursor.getString(cursor.getColumnIndex(DRAFT_TIME)));
            draftsBean.setMarkType(cursor.getString(cursor.getColumnIndex(DRAFT_MARK)));
            MLog.p(TAG, "drafts.add: ");
            drafts.add(draftsBean);
            // The loop reads getCount() rows and moves forward after each; the cursor stays open
            // for the caller.
            cursor.moveToNext();
        }
        return drafts;
    }
}
