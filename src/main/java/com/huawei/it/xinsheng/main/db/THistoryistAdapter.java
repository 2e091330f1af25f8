/*
 * Reads and writes the SQLite table tbl_thistory, one row per viewed item, filtered by uid, maskId
 * and a MARK string that also decides which id column (tid, videoId, paperId or otherId)
 * identifies the item. open must run before any other method, because every query goes through the
 * database field and close sets it back to null. The count methods tell whether an item already
 * has a row, the update methods refresh TIME and counters on existing rows, and insertHistory adds
 * new ones. replaceOldest deletes the rows with the earliest TIME for one uid, mask and MARK and
 * inserts the new row in the same transaction. Reads come back as PersonalResult lists built by
 * toResultList.
 */
package com.huawei.it.xinsheng.main.db;

import com.huawei.it.xinsheng.db.DBAdapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PersonalResult;
import com.huawei.it.xinsheng.main.util.Logger;
import com.huawei.it.xinsheng.main.util.TimeUtil;

import java.util.ArrayList;

/**
 * 浏览记录表 tbl_thistory 的读写
 */
public class THistoryistAdapter extends DBAdapter {

    /**
     * Created anew on each open; it hands out the connection stored in database.
     */
    private DBOpenHelper dbHelper;
    /**
     * Null until open and again after close; no method except open checks it, so any call outside
     * open/close throws NullPointerException.
     */
    private SQLiteDatabase database;
    private Context context;

    public THistoryistAdapter(Context context) {
        this.context = context;
    }

    /**
     * Falls back to a read-only handle when a writable one cannot be obtained, logging the error;
     * the declared SQLiteException escapes only if that fallback fails too.
     */
    public void open() throws SQLiteException {
        dbHelper = new DBOpenHelper(context);
        try {
            database = dbHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            database = dbHelper.getReadableDatabase();
            Logger.error("THistoryListAdapter", e.toString());
        }
    }

    /**
     * Nulling the field makes a second close do nothing.
     */
    public void close() {
        if (database != null) {
            database.close();
            database = null;
        }
    }

    /**
     * Builds one row from result, stamps TIME with TimeUtil's current time and returns the new
     * rowid, or -1 as SQLiteDatabase.insert reports on failure. It never checks for an existing
     * row, so keeping one row per item depends on consulting a count method first.
     */
    public long insertHistory(PersonalResult result, String MARK) {
        ContentValues values = new ContentValues();

        values.put("title", result.getTitle());
        values.put("tid", result.getTid());
        values.put("maskName", result.getMaskName());
        values.put("fid", result.getFid());
        values.put("boardname", result.getSectionName());
        values.put("viewcount", result.getViewCount());
        values.put("replaycount", result.getCommentCount());
        values.put("tclass", result.getTclass());
        values.put("tclassname", result.getTclassName());
        values.put("TIME", TimeUtil.getCurrentTime());
        values.put("MARK", MARK);
        // 按 MARK 写入各类记录特有的字段
        if ("5".equals(MARK)) {
            // For MARK "5", readedLength and totaleLength take rTime and tTime.
            values.put("readedLength", result.getrTime());
            values.put("totaleLength", result.gettTime());
            values.put("videoPic", result.getUrl());
            values.put("videoId", result.getVideoId());
        } else if ("3".equals(MARK)) {
            values.put("paperId", result.getPaperInfoId());
        } else if ("4".equals(MARK)) {
            values.put("otherId", result.getOtherId());
        } else if ("0".equals(MARK)) {
            // For MARK "0" the same two columns are reused: readedLength holds getSign and
            // totaleLength holds getViewHistoryData; toResultList reads readedLength back into
            // both rTime and sign.
            values.put("readedLength", result.getSign());
            values.put("totaleLength", result.getViewHistoryData());
        } else if ("2".equals(MARK)) {
            values.put("totaleLength", result.getViewHistoryData());
        }
        values.put("maskId", result.getMaskId());
        values.put("uid", result.getUid());
        return database.insert("tbl_thistory", null, values);
    }

    /**
     * Counts rows matching tid, uid and maskId under any MARK; a null or empty maskId is matched
     * as "0". String.valueOf turns a null tid or uid into the text "null", which is then compared
     * as a string.
     */
    public long countByTid(String tid, String uid, String maskId) {
        long result;

        String where = "( tid=? and uid=? and maskId=?)";
        String sql = "SELECT count(*) FROM tbl_thistory WHERE " + where;
        Cursor rs = database.rawQuery(sql, new String[]{String.valueOf(tid), String.valueOf(uid),
                TextUtils.isEmpty(maskId) ? "0" : maskId});
        // count(*) always returns exactly one row, so moveToFirst always lands on a row here.
        rs.moveToFirst();

        result = rs.getLong(0);

        if (rs != null && (!rs.isClosed())) {
            rs.close();
        }

        return result;
    }

    /* 读取 totaleLength 字段，MARK 为 0 或 2 的记录中保存的是 viewHistoryData */
    public String getTotalLength(String tid, String uid, String maskId) {
        // Returns "" when nothing matches; with several matches only the first row the query
        // yields is read, and no ORDER BY fixes which one that is.
        String result = "";

        String where = "( tid=? and uid=? and maskId=?)";
        String sql = "SELECT totaleLength FROM tbl_thistory WHERE " + where;
        Cursor rs = database.rawQuery(sql, new String[]{String.valueOf(tid), String.valueOf(uid),
                TextUtils.isEmpty(maskId) ? "0" : maskId});
        if (rs.moveToNext() && rs.getColumnCount() > 0) {
            result = rs.getString(0);
        }
        rs.close();
        return result;
    }

    /**
     * Unlike countByTid, an empty maskId is not mapped to "0", and a null one is bound as the text
     * "null".
     */
    public long countByOtherId(String otherId, String uid, String maskId) {
        long result;

        String where = "otherId=? and uid=? and maskId=?";
        String sql = "SELECT count(*) FROM tbl_thistory WHERE " + where;
        Cursor rs = database.rawQuery(sql, new String[]{String.valueOf(otherId), String.valueOf(uid),
                String.valueOf(maskId)});
        rs.moveToFirst();

        result = rs.getLong(0);

        if (rs != null && (!rs.isClosed())) {
            rs.close();
        }
        return result;
    }

    /**
     * Same shape as countByOtherId, keyed on paperId.
     */
    public long countByPaperId(String paperId, String uid, String maskId) {
        long result;

        String where = "paperId=? and uid=? and maskId=?";
        String sql = "SELECT count(*) FROM tbl_thistory WHERE " + where;
        Cursor rs = database.rawQuery(sql, new String[]{String.valueOf(paperId), String.valueOf(uid),
                String.valueOf(maskId)});
        rs.moveToFirst();

        result = rs.getLong(0);

        if (rs != null && (!rs.isClosed())) {
            rs.close();

        }
        return result;
    }

    /**
     * videoId 为空时返回 -1
     */
    public long countByVideoId(String videoId, String uid, String maskId) {
        // The -1 lets a skipped lookup be told apart from a lookup that found 0 rows; null is
        // treated like the empty string.
        long result = -1;
        if (videoId != null && !videoId.equals("")) {
            String where = "( videoId=? and uid=? and maskId=?)";
            String sql = "SELECT count(*) FROM tbl_thistory WHERE " + where;
            Cursor rs = database.rawQuery(sql, new String[]{videoId, String.valueOf(uid), String.valueOf(maskId)});
            rs.moveToFirst();

            result = rs.getLong(0);

            if (rs != null && (!rs.isClosed())) {
                rs.close();
            }
        }
        return result;
    }

    /**
     * isHistory is compared with MARK, and maskId is not in the filter, so matching rows of every
     * mask for that uid change. readLength goes into totaleLength, the column getTotalLength
     * reads. Returns the number of rows changed; 0 means no row exists yet.
     */
    public int updateByTid(String tid, String uid, String isHistory, int viewCount, int replayCount, String readLength) {
        ContentValues values = new ContentValues();
        values.put("TIME", TimeUtil.getCurrentTime());
        values.put("viewcount", viewCount);
        values.put("replaycount", replayCount);
        values.put("totaleLength", readLength);
        return database.update("tbl_thistory", values, "tid=? and uid=? and MARK=?", new String[]{tid, uid,
                isHistory});
    }

    /**
     * Same as updateByTid, keyed on otherId, and leaves totaleLength untouched.
     */
    public int updateByOtherId(String otherId, String uid, String isHistory, int viewCount, int replayCount) {
        ContentValues values = new ContentValues();
        values.put("TIME", TimeUtil.getCurrentTime());
        values.put("viewcount", viewCount);
        values.put("replaycount", replayCount);
        return database.update("tbl_thistory", values, "otherId=? and uid=? and MARK=?", new String[]{otherId, uid,
                isHistory});
    }

    /**
     * Same as updateByOtherId, keyed on paperId.
     */
    public int updateByPaperId(String paperId, String uid, String isHistory, int viewCount, int replayCount) {
        ContentValues values = new ContentValues();
        values.put("TIME", TimeUtil.getCurrentTime());
        values.put("viewcount", viewCount);
        values.put("replaycount", replayCount);
        return database.update("tbl_thistory", values, "paperId=? and uid=? and MARK=?", new String[]{paperId, uid,
                isHistory});
    }

    /**
     * Matches on videoId and uid only, so rows of every mask and every MARK with that videoId are
     * overwritten.
     */
    public int updateVideoHistory(String readedLength, String totalLength, String title, String videoPic, String videoId, String uid) {
        ContentValues values = new ContentValues();
        values.put("readedLength", readedLength);
        values.put("totaleLength", totalLength);
        values.put("title", title);
        values.put("videoPic", videoPic);
        values.put("TIME", TimeUtil.getCurrentTime());
        return database.update("tbl_thistory", values, "videoId=? and uid=?", new String[]{videoId, uid});
    }

    /**
     * 游标为空时返回 null
     */
    private ArrayList<PersonalResult> toResultList(Cursor c) {
        ArrayList<PersonalResult> list = null;
        int num = c.getCount();
        // The loop runs getCount times and advances with moveToNext after each row, so it depends
        // on the cursor starting at row 0.
        if ((num != 0) && (c.moveToFirst())) {
            c.moveToFirst();
            list = new ArrayList<PersonalResult>();
            for (int i = 0; i < num; i++) {
                PersonalResult result = new PersonalResult();
                // Every name passed to getColumnIndex must be in the query's projection;
                // queryHistory selects all of them.
                result.setOtherId(c.getString(c.getColumnIndex("otherId")));
                result.setPaperInfoId(c.getInt(c.getColumnIndex("paperId")));
                result.setTitle(c.getString(c.getColumnIndex("title")));
                result.setTid(c.getString(c.getColumnIndex("tid")));
                result.setMaskName(c.getString(c.getColumnIndex("maskName")));
                result.setFid(c.getString(c.getColumnIndex("fid")));
                result.setSectionName(c.getString(c.getColumnIndex("boardname")));
                result.setViewCount(c.getInt(c.getColumnIndex("viewcount")));
                result.setCommentCount(c.getInt(c.getColumnIndex("replaycount")));
                result.setTclass(c.getString(c.getColumnIndex("tclass")));
                result.setTclassName(c.getString(c.getColumnIndex("tclassname")));
                result.setcTime(c.getString(c.getColumnIndex("TIME")));
                result.setrTime(c.getString(c.getColumnIndex("readedLength")));
                result.settTime(c.getString(c.getColumnIndex("totaleLength")));
                result.setUrl(c.getString(c.getColumnIndex("videoPic")));
                result.setVideoId(c.getString(c.getColumnIndex("videoId")));
                // readedLength is read a second time, into sign, because insertHistory stores
                // either rTime or sign in that column depending on MARK.
                result.setSign(c.getString(c.getColumnIndex("readedLength")));
                result.setUid(c.getString(c.getColumnIndex("uid")));
                list.add(i, result);

                c.moveToNext();
            }
        }
        return list;
    }

    /**
     * Deletes rows for tid under one MARK across every uid and mask.
     */
    public int deleteByTid(String tid, String mark) {
        return database.delete("tbl_thistory", "tid=? and MARK"
                + "=?", new String[]{tid, mark});
    }

    /**
     * Deletes by videoId alone, across every uid, mask and MARK.
     */
    public int deleteByVideoId(String videoId) {
        return database.delete("tbl_thistory", "videoId=?", new String[]{videoId});
    }

    /**
     * Uses a compiled statement: simpleQueryForLong reads the single COUNT value, and the finally
     * block closes the statement even when binding or the query throws.
     */
    public long countByMark(String uid, String maskId, String mark) {
        String sql = "SELECT COUNT(1) FROM tbl_thistory WHERE uid=? and maskId=? and "
                + "MARK=?";
        SQLiteStatement statement = database.compileStatement(sql);
        try {
            statement.bindAllArgsAsStrings(new String[]{String.valueOf(uid), String.valueOf(maskId), String.valueOf(mark)});
            return statement.simpleQueryForLong();
        } finally {
            statement.close();
        }
    }

    /**
     * 删除最早的一条记录，并按 mark 返回其对应的 id
     */
    public String popOldestId(String uid, String maskId, String mark) {
        String id = null;
        // The subquery finds the smallest TIME for this uid, mask and MARK; TIME values are
        // compared as stored, so ties all match.
        String sql = "select tid,videoId,paperId,otherId from tbl_thistory"
                + " where uid=? and maskId=? and MARK=? and TIME = (select Min(TIME) from tbl_thistory where uid=?"
                + " and maskId=? and MARK=?)";
        // The six args fill the outer filter, then the subquery's filter; the delete below reuses
        // this array because its placeholders line up the same way.
        String[] args = new String[]{String.valueOf(uid), String.valueOf(maskId), String.valueOf(mark),
                String.valueOf(uid), String.valueOf(maskId), String.valueOf(mark)};
        Cursor rsCursor = database.rawQuery(sql, args);
        if (rsCursor.moveToFirst()) {

            // Only the first matching row is read. The column is chosen by mark: tid for "0" or
            // "2", videoId for "5", paperId for "3", otherId for "4". An empty column or any other
            // mark leaves id null; for example mark "3" with paperId "" returns null while the row
            // is still deleted below.
            if (!(TextUtils.isEmpty(rsCursor.getString(0))) && (mark.equals("0") || mark.equals("2"))) {
                id = rsCursor.getString(0);
            } else if (!(TextUtils.isEmpty(rsCursor.getString(1))) && mark.equals("5")) {
                id = rsCursor.getString(1);
            } else if (!(TextUtils.isEmpty(rsCursor.getString(2))) && mark.equals("3")) {
                id = rsCursor.getString(2);
            } else if ((!TextUtils.isEmpty(rsCursor.getString(3)))
                    && mark.equals("4")) {
                id = rsCursor.getString(3);
            }

        }
        if (!(rsCursor.isClosed())) {
            rsCursor.close();
        }

        // This delete runs whether or not a row was found above. Every row of this uid, mask and
        // mark whose TIME equals that minimum is removed, so records sharing one timestamp go
        // together.
        String sql_delete = "delete from tbl_thistory where uid=? and maskId=? and MARK=? and TIME = (select Min(TIME) from tbl_thistory where "
                + "uid=? and maskId=? and MARK=?)";
        database.execSQL(sql_delete, args);
        return id;
    }

    /**
     * popOldestId and insertHistory share one transaction, so the delete and the insert commit
     * together; if either throws, endTransaction without setTransactionSuccessful rolls both back.
     * Returns the evicted id, or null.
     */
    public String replaceOldest(PersonalResult result, String Mark) {
        String oldid = null;
        database.beginTransaction();
        try {
            // Concatenating with "" turns the uid value into the string the query binds.
            oldid = popOldestId(result.getUid() + "", result.getMaskId(), Mark);
            insertHistory(result, Mark);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return oldid;
    }

    /**
     * Returns one MARK's rows for a uid and mask, newest TIME first, or null when none match.
     * maskId is bound as given, so an empty maskId does not match the "0" that countByTid and
     * getTotalLength substitute.
     */
    public ArrayList<PersonalResult> queryHistory(String Mark, String uid, String maskId) {
        Cursor c = database.query(
                "tbl_thistory",
                new String[]{"otherId", "paperId", "_id", "title", "tid",
                        "maskName", "fid", "boardname", "viewcount", "replaycount",
                        "tclass", "tclassname", "TIME", "readedLength", "totaleLength",
                        "videoPic", "videoId", "uid"}, "MARK=? and uid=? and maskId=?",
                new String[]{Mark, uid, maskId}, null, null, "TIME desc");
        ArrayList<PersonalResult> result = null;
        result = toResultList(c);

        if (c != null && (!c.isClosed())) {
            c.close();
        }
        return result;

    }

}
