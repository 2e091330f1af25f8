/*
 * Stores BbsTypeBean entries in the SQLite table tbl_tclass, using the shared db inherited from
 * DBAdapter. saveType replaces the whole table: deleteAllData clears it, then insertTClassResult
 * writes the new list in one transaction through insert. getTypes reads the rows back in _id
 * order. create, drop, reCreate and addFieldType manage the table itself. None of the methods are
 * synchronized.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.olddb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.BbsTypeBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;

import java.util.ArrayList;
import java.util.List;

import z.td.component.utils.TimeFormat;
import z.td.component.utils.Logger2;

public class TClassAdapter extends DBAdapter {
    private static final String TAG = "TClassAdapter";
    private static final String TABLE_NAME = "tbl_tclass";
    private static final String ID = "_id";
    public static final String FID = "fid";
    public static final String TCLASS = "tclass";
    public static final String TCLASSNAME = "tclassName";
    public static final String TEMPLATE = "template";
    public static final String AUTHORITY = "authority";
    public static final String TYPE = "type";
    public static final String TIME = "TIME";
    /**
     * Every column, type included, is not null, so a bean with any null field fails to insert.
     */
    private static final String DB_CREATE_TCLASS = "CREATE TABLE "
            + TABLE_NAME + " ("
            + ID + " integer primary key autoincrement, "
            + FID + " TEXT not null, "
            + TCLASS + " TEXT not null, "
            + TCLASSNAME + " TEXT not null,"
            + TEMPLATE + " TEXT not null,"
            + AUTHORITY + " TEXT not null,"
            + TYPE + " TEXT not null,"
            + TIME + " TEXT not null"
            + ");";

    public static void create(SQLiteDatabase db) {
        db.execSQL(DB_CREATE_TCLASS);
    }

    /**
     * Drops and rebuilds the table, so every stored row is lost.
     */
    public static void reCreate(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        db.execSQL(DB_CREATE_TCLASS);
    }

    /**
     * Adds the type column to an existing table through the inherited addField.
     */
    public static void addFieldType(SQLiteDatabase db) {
        addField(db, TABLE_NAME, TYPE, false);
    }

    public static void drop(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }


    /**
     * The bean's id goes into the tclass column, and TIME comes from TimeFormat rather than from
     * the bean. Returns the new _id, or -1 from the three-argument insert below.
     */
    public static long insert(BbsTypeBean typeBean) {
        ContentValues cv = new ContentValues();
        cv.put(FID, typeBean.getFid());
        cv.put(TCLASS, typeBean.getId());
        cv.put(TCLASSNAME, typeBean.getName());
        cv.put(TEMPLATE, typeBean.getTemplate());
        cv.put(AUTHORITY, typeBean.getAuthority());
        cv.put(TYPE, typeBean.getType());
        cv.put(TIME, TimeFormat.yyyy_MM_dd_HH_mm_ss.toString());
        return insert(TABLE_NAME, null, cv);
    }

    /**
     * The delete runs before the insert transaction and outside it. So if the inserts roll back,
     * the table is left empty.
     */
    public static void saveType(ArrayList<BbsTypeBean> list) {
        try {
            deleteAllData();
            insertTClassResult(list);
        } catch (Exception e) {
            Logger2.error(TAG, "saveType exception:" + e.getMessage());
        }
    }

    public static List<BbsTypeBean> getTypes() {
        List<BbsTypeBean> beans = queryAllTypes();
        return beans;
    }


    /**
     * insert catches SQLException for each row and returns -1, so a failing row is skipped while
     * the others commit. Only another exception, for example a null list, rolls everything back.
     */
    public static void insertTClassResult(ArrayList<BbsTypeBean> tClassResult) {
        db.beginTransaction();
        try {
            for (BbsTypeBean bean : tClassResult) {

                insert(bean);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger2.error(TAG, "insertTClassResult exception:" + e.toString());
        } finally {
            db.endTransaction();
        }
    }


    /**
     * Reads all columns in _id order and builds each bean with BbsTypeBean.Companion.valueOf.
     * Returns an empty list, never null, when the table has no rows.
     */
    public static ArrayList<BbsTypeBean> queryAllTypes() {
        Cursor cursor = db.query(TABLE_NAME, null, null,
                null, null, null, ID);
        ArrayList<BbsTypeBean> tClassResult = new ArrayList<>();
        while (cursor.moveToNext()) {
            BbsTypeBean bean = BbsTypeBean.Companion.valueOf(cursor);
            tClassResult.add(bean);
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        Logger2.debug(TAG, "Database query:" + tClassResult);
        return tClassResult;
    }

    /**
     * A null where clause removes every row; SQLiteDatabase.delete then reports 0, not the number
     * removed.
     */
    public static long deleteAllData() {
        Logger2.debug(TAG, "Database delete:" + TABLE_NAME);
        return db.delete(TABLE_NAME, null, null);
    }


    /**
     * CONFLICT_NONE applies no conflict resolution, so a constraint violation throws SQLException.
     * It is caught here, written to DiskLogUtils and turned into -1, which callers receive in
     * place of a row id.
     */
    public static long insert(String table, String nullColumnHack, ContentValues values) {
        Logger2.debug(TAG, "Database insertWithOnConflict:" + table
                + " " + nullColumnHack + " " + values);
        try {
            return db.insertWithOnConflict(table, nullColumnHack, values,
                    SQLiteDatabase.CONFLICT_NONE);
        } catch (SQLException ex) {
            DiskLogUtils.write(TAG, "Exception:" + ex);
            return -1;
        }
    }
}
