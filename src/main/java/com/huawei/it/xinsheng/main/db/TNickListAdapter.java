/*
 * Stores the user's masks (maskId, name, face URL, status and related fields) in the SQLite table
 * tbl_tnick and mirrors them into NickRecord entities held by DbManager. saveNickList replaces the
 * DbManager copy wholesale but only appends to tbl_tnick, so rows from earlier saves remain unless
 * clearNicks runs first. The status column marks the active mask: setActiveMask puts 1 on one
 * maskId and 0 on rows that had 1, and findNickByStatus reads it back. open must come before any
 * method that uses the database field; only clearNicks opens it on demand.
 */
package com.huawei.it.xinsheng.main.db;

import com.huawei.it.xinsheng.db.DBAdapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.huawei.it.xinsheng.bbs.bean.TNickListResult;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.DbManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.entity.NickRecord;
import com.huawei.it.xinsheng.main.util.Logger;
import com.huawei.it.xinsheng.main.util.TimeUtil;
import com.huawei.it.xinsheng.news.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TNickListAdapter extends DBAdapter {

    private DBOpenHelper dbHelper;
    /**
     * Null before open and after close; clearNicks is the only method that checks this.
     */
    private SQLiteDatabase database;

    private Context context;

    public TNickListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Falls back to a read-only handle when a writable one cannot be obtained and logs the error;
     * only a failure of that fallback throws.
     */
    public void open() throws SQLiteException {
        dbHelper = new DBOpenHelper(context);

        try {
            database = dbHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            database = dbHelper.getReadableDatabase();
            Logger.error("TNickListAdapter", e.toString());
        }
    }

    /**
     * Nulling the field lets clearNicks detect a closed adapter and reopen it.
     */
    public void close() {
        if (database != null) {
            database.close();
            database = null;
        }
    }

    /**
     * 先整体替换 DbManager 中的马甲记录，再逐条写入 tbl_tnick
     */
    public void saveNickList(ArrayList<TNickListResult> list) {

        // Failures while mirroring to DbManager are only logged, so the tbl_tnick inserts below
        // still run even if deleteAll already succeeded and saveAll then failed.
        try {
            List<NickRecord> records = new ArrayList<NickRecord>();
            for (TNickListResult tNickListResult : list) {
                NickRecord nickRecord = new NickRecord();
                nickRecord.setMaskId(tNickListResult.getMaskId());
                nickRecord.setMaskName(tNickListResult.getMaskName());
                nickRecord.setCreditScore(tNickListResult.getCredit_score());
                nickRecord.setFaceUrl(tNickListResult.getFaceurl());
                nickRecord.setIsTrueName(tNickListResult.getIsTrueName());
                nickRecord.setStatus(tNickListResult.getStatus());
                nickRecord.setTrueName(tNickListResult.getTrueName());
                nickRecord.setIsPubUser(tNickListResult.getIsPubUser());
                nickRecord.setNickToken(tNickListResult.getMaskToken());
                nickRecord.setMModel(tNickListResult.getmModel());
                nickRecord.setTime(tNickListResult.getcTime());
                records.add(nickRecord);
            }
            // deleteAll before saveAll makes the DbManager set equal to list instead of growing
            // with each save.
            DbManager.getInstance().deleteAll(NickRecord.class);
            DbManager.getInstance().saveAll(NickRecord.class, records);
        } catch (Exception e) {
            Logger.error("TNickListAdapter", e.toString());
        }

        // All inserts share one transaction: if any throws, the exception text is shown as a toast
        // and none of them commit. Existing rows are not removed here.
        database.beginTransaction();
        try {
            for (TNickListResult nick : list) {
                insertNick(nick);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            ToastUtil.show(e.toString());
        } finally {
            database.endTransaction();
        }
    }

    /**
     * TIME records when the row was written, while the mask's own cTime goes only to NickRecord.
     * The nameCn column holds getSwitchMaskBtn, which the readers map back to setSwitchMaskBtn.
     * The "extra" null-column hack only matters for an empty values set, which this method never
     * builds.
     */
    public long insertNick(TNickListResult nickResult) {
        long result;

        ContentValues values = new ContentValues();

        values.put("maskName", nickResult.getMaskName());
        values.put("maskId", nickResult.getMaskId());
        values.put("credit_score", nickResult.getCredit_score());
        values.put("faceurl", nickResult.getFaceurl());
        values.put("isPubUser", nickResult.getIsPubUser());
        values.put("trueName", nickResult.getTrueName());
        values.put("status", nickResult.getStatus());
        values.put("isTrueName", nickResult.getIsTrueName());
        values.put("nameCn", nickResult.getSwitchMaskBtn());
        values.put("TIME", TimeUtil.getCurrentTime());
        values.put("nickToken", nickResult.getMaskToken());
        values.put("mModel", nickResult.getmModel());
        result = database.insert("tbl_tnick", "extra", values);

        return result;
    }

    /**
     * Empties both the DbManager copy and tbl_tnick; because it opens the database when the field
     * is null, it works before open or after close.
     */
    public long clearNicks() {
        DbManager.getInstance().deleteAll(NickRecord.class);
        if (database == null) {
            open();
        }

        return database.delete("tbl_tnick", null, null);
    }

    /**
     * 根据 maskId 查询马甲信息，未查到时返回 null
     */
    public TNickListResult findNickByMaskId(int maskId) {
        TNickListResult result = null;
        // Ordering by _id makes the lowest _id win when saveNickList has appended several rows
        // with the same maskId.
        Cursor cursor = database.query(
                "tbl_tnick",
                new String[]{"_id", "maskName", "maskId", "credit_score",
                        "faceurl", "status", "isTrueName", "isPubUser",
                        "trueName", "nameCn", "TIME",
                        "nickToken", "mModel"}, "maskId"
                        + "=?", new String[]{String
                        .valueOf(maskId)}, null, null, "_id");
        if (cursor.moveToFirst()) {
            result = new TNickListResult();
            // Column 0 of the projection is _id, hence getInt(0).
            result.setId(cursor.getInt(0));
            result.setMaskName(cursor.getString(cursor.getColumnIndex
                    ("maskName")));
            result.setMaskId(cursor.getString(cursor.getColumnIndex
                    ("maskId")));
            result.setCredit_score(cursor.getString(cursor.getColumnIndex
                    ("credit_score")));
            result.setFaceurl(cursor.getString(cursor.getColumnIndex
                    ("faceurl")));
            result.setStatus(cursor.getString(cursor.getColumnIndex
                    ("status")));
            result.setIsTrueName(cursor.getString(cursor.getColumnIndex("isTrueName")));
            result.setIsPubUser(cursor.getString(cursor.getColumnIndex("isPubUser")));
            result.setTrueName(cursor.getString(cursor.getColumnIndex("trueName")));
            result.setSwitchMaskBtn(cursor.getString(cursor.getColumnIndex("nameCn")));
            result.setcTime(cursor.getString(cursor.getColumnIndex("TIME")));
            result.setMaskToken(cursor.getString(cursor.getColumnIndex("nickToken")));
            result.setmModel(cursor.getString(cursor.getColumnIndex("mModel")));
        }

        if (cursor != null && (!cursor.isClosed())) {
            cursor.close();
        }
        return result;
    }

    /**
     * Never returns null: readNickList yields an empty list for an empty table, unlike
     * toResultList in the history adapter.
     */
    public ArrayList<TNickListResult> getAllNicks() {
        Cursor cursor = database.query(
                "tbl_tnick",
                new String[]{"_id", "maskName", "maskId", "credit_score",
                        "faceurl", "status", "isPubUser", "isTrueName",
                        "trueName", "nameCn", "TIME",
                        "nickToken", "mModel"}, null, null,
                null, null, "_id");
        ArrayList<TNickListResult> result = readNickList(cursor);

        if (cursor != null && (!cursor.isClosed())) {
            cursor.close();
        }

        return result;
    }

    /**
     * Reads getCount rows from the first onward, advancing with moveToNext after each; column 0
     * must be _id.
     */
    private ArrayList<TNickListResult> readNickList(Cursor cursor) {
        ArrayList<TNickListResult> result = null;
        int num = cursor.getCount();
        if ((num != 0) && (cursor.moveToFirst())) {
            result = new ArrayList<TNickListResult>();
            for (int i = 0; i < num; i++) {
                TNickListResult items = new TNickListResult();
                items.setId(cursor.getInt(0));
                items.setMaskName(cursor.getString(cursor.getColumnIndex("maskName")));
                items.setMaskId(cursor.getString(cursor.getColumnIndex("maskId")));
                items.setCredit_score(cursor.getString(cursor.getColumnIndex("credit_score")));
                items.setFaceurl(cursor.getString(cursor.getColumnIndex("faceurl")));
                items.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                items.setIsPubUser(cursor.getString(cursor.getColumnIndex("isPubUser")));
                items.setTrueName(cursor.getString(cursor.getColumnIndex("trueName")));
                items.setIsTrueName(cursor.getString(cursor.getColumnIndex("isTrueName")));
                items.setSwitchMaskBtn(cursor.getString(cursor.getColumnIndex("nameCn")));
                items.setcTime(cursor.getString(cursor.getColumnIndex("TIME")));
                items.setMaskToken(cursor.getString(cursor.getColumnIndex("nickToken")));
                items.setmModel(cursor.getString(cursor.getColumnIndex("mModel")));
                result.add(i, items);
                cursor.moveToNext();
            }
        } else {
            result = new ArrayList<TNickListResult>();
        }
        return result;
    }

    /**
     * 未查到时返回空的 TNickListResult
     */
    public TNickListResult findNickByStatus(int status) {
        // The int is bound as its decimal text, e.g. 1 becomes "1"; when several rows share that
        // status, the one with the lowest _id is returned.
        TNickListResult items = new TNickListResult();
        Cursor cursor = database.query("tbl_tnick", new String[]{"_id", "maskName",
                        "maskId", "credit_score", "faceurl", "status",
                        "isTrueName", "trueName", "isPubUser", "nameCn",
                        "TIME", "nickToken", "mModel"}, "status" + "=?",
                new String[]{status + ""}, null, null, "_id");

        if (cursor.moveToFirst()) {
            items.setId(cursor.getInt(0));
            items.setMaskName(cursor.getString(cursor.getColumnIndex("maskName")));
            items.setMaskId(cursor.getString(cursor.getColumnIndex("maskId")));
            items.setCredit_score(cursor.getString(cursor.getColumnIndex("credit_score")));
            items.setFaceurl(cursor.getString(cursor.getColumnIndex("faceurl")));
            items.setStatus(cursor.getString(cursor.getColumnIndex("status")));
            items.setIsPubUser(cursor.getString(cursor.getColumnIndex("isPubUser")));
            items.setTrueName(cursor.getString(cursor.getColumnIndex("trueName")));
            items.setIsTrueName(cursor.getString(cursor.getColumnIndex("isTrueName")));
            items.setSwitchMaskBtn(cursor.getString(cursor.getColumnIndex("nameCn")));
            items.setcTime(cursor.getString(cursor.getColumnIndex("TIME")));
            items.setMaskToken(cursor.getString(cursor.getColumnIndex("nickToken")));
            items.setmModel(cursor.getString(cursor.getColumnIndex("mModel")));

        }
        if (cursor != null && (!cursor.isClosed())) {
            cursor.close();
        }
        return items;
    }

    /**
     * 将所有 status 为 1 的马甲置为 0，再把 maskId 对应的马甲置为 1
     *
     * @param maskId
     */
    public void setActiveMask(String maskId) {
        // Both updates share one transaction, so an exception toasts its text and leaves the
        // previous active mask in place. If maskId matches no row, the transaction still commits
        // and no row ends up with status 1.
        database.beginTransaction();
        try {
            ContentValues cvs = new ContentValues();
            cvs.put("status", 0);
            database.update("tbl_tnick", cvs, "status"
                            + "=?",
                    new String[]{String.valueOf(1)});
            // Clearing drops the status 0 entry before cvs is reused for the second update.
            cvs.clear();
            cvs.put("status", 1);
            database.update("tbl_tnick", cvs, "maskId"
                            + "=?",
                    new String[]{maskId});
            database.setTransactionSuccessful();
        } catch (Exception e) {
            ToastUtil.show(e.toString());
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Updates every row with that maskId, ignores the changed-row count and leaves the DbManager
     * NickRecord copy untouched.
     */
    public void updateFaceUrl(String maskId, String url) {
        ContentValues cvs = new ContentValues();
        cvs.put("faceurl", url);
        database.update("tbl_tnick", cvs, "maskId" + "=?", new String[]{maskId});
    }

    /**
     * Same pattern as updateFaceUrl, for trueName.
     */
    public void updateTrueName(String maskId, String trueName) {
        ContentValues cvs = new ContentValues();
        cvs.put("trueName", trueName);
        database.update("tbl_tnick", cvs, "maskId" + "=?", new String[]{maskId});
    }
    /**
     * Same pattern as updateFaceUrl, for mModel.
     */
    public void updateModel(String maskId, String model) {
        ContentValues cvs = new ContentValues();
        cvs.put("mModel", model);
        database.update("tbl_tnick", cvs, "maskId" + "=?", new String[]{maskId});
    }
    /**
     * Returns null when no row has that maskId or its mModel is NULL; with duplicate maskIds no
     * order is given, so whichever row comes first is read. A null maskId becomes the text "null"
     * through concatenation.
     */
    public String getModel(String maskId){
      String model =null;
        Cursor cursor = database.query("tbl_tnick", new String[]{"mModel"}, "maskId" + "=?",
                new String[]{maskId + ""}, null, null, null);
        if(cursor.moveToFirst()){
            model = cursor.getString(0);
        }
        if (cursor != null && (!cursor.isClosed())) {
            cursor.close();
        }
        return model;
    }
}
