/*
 * Static data access for table tbl_msetting, using the static db handle that DBAdapter provides.
 * Rows whose f_type is "1" are board-block entries: deleteAllData, insertUpdate,
 * queryBoardBlockData and the no-argument queryAllBoardBlockData touch only those.
 * querySingleResult and updateSingleResult key on any uid and type pair instead. The overloads
 * taking a tempDB read from or write to a caller-supplied database rather than db. All read paths
 * go through setResult, and the list queries also go through convertToBoard.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.olddb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.publics.config.TBoardBlockResult;

import java.util.ArrayList;
import java.util.List;

import z.td.component.utils.Logger2;

import z.td.component.utils.TimeFormat;

/**
 * 设置模块 数据存取
 */
public class TSettingModuleAdapter extends DBAdapter {

    public static final String TAG = "TSettingModuleAdapter";

    /**
     * 设置模块数据表 表名
     */
    public static final String TABLE_NAME = "tbl_msetting";

    /** 设置模块_设定版块ID. */
    public static final String BBLOCK_FID = "fid";

    /** 设置模块_设定版块名称. */
    public static final String BBLOCK_FNAME = "f_name";

    /** 版块状态 */
    public static final String BBLOCK_FSTATE = "f_state";

    /** 版块位置 */
    public static final String BBLOCK_POSITION = "f_position";

    /** 记录修改时间. */
    public static final String BBLOCK_FTIME = "f_time";

    /** 用户ID */
    public static final String BBLOCK_UID = "f_uid";

    /** 类型 */
    public static final String BBLOCK_FTYPE = "f_type";

    public static final String ID = "_id";

    /**
     * 设置模块数据表创建语句
     */
    private static final String DB_CREATE_BBLOCKSETTING = "CREATE TABLE " + TABLE_NAME + " (_id integer primary key autoincrement,"
            + " fid TEXT not null, f_name TEXT not null, f_state TEXT not null,f_position TEXT not null,"
            + "f_type TEXT not null," + "f_uid TEXT not null,f_time TEXT not null);";

    public static void create(SQLiteDatabase db) {
        db.execSQL(DB_CREATE_BBLOCKSETTING);
    }

    public static void drop(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }

    public static void reCreate(SQLiteDatabase db) {
        // Dropping before creating removes all existing rows; create alone would fail if the table
        // already exists.
        drop(db);
        create(db);
    }

    /**
     * 删除数据
     */
    public static long deleteAllData() {
        // Removes only board-block rows (f_type "1") and returns how many were deleted.
        return db.delete(TABLE_NAME, BBLOCK_FTYPE + "=?", new String[] { "1" });
    }

    /**
     * 数据插入
     */
    public static long insert(TBoardBlockResult mTBoardBlockResult) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(BBLOCK_FID, mTBoardBlockResult.getFid());
        initialValues.put(BBLOCK_FNAME, mTBoardBlockResult.getfName());
        initialValues.put(BBLOCK_FSTATE, mTBoardBlockResult.getnState());
        initialValues.put(BBLOCK_POSITION, mTBoardBlockResult.getnPosition());
        initialValues.put(BBLOCK_FTIME, TimeFormat.yyyy_MM_dd_HH_mm_ss.toString());
        initialValues.put(BBLOCK_UID, mTBoardBlockResult.getfUid());
        initialValues.put(BBLOCK_FTYPE, mTBoardBlockResult.getfType());
        // Returns the new row id, or -1 if the insert failed.
        return db.insert(TABLE_NAME, null, initialValues);
    }

    /**
     * 根据id查询数据
     */
    public static TBoardBlockResult getDataById(int id) {
        TBoardBlockResult mTBoardBlockResult = null;
        // id is an int, so concatenating it into the clause can only add digits. This projection
        // has no f_type or f_uid, so those fields stay unset on the result.
        String whereClause = "(" + ID + "=" + id + ")";
        Cursor mCursor = db.query(TABLE_NAME, new String[] { ID, BBLOCK_FID, BBLOCK_FNAME, BBLOCK_FSTATE, BBLOCK_POSITION, BBLOCK_FTIME },
                whereClause, null, null, null, ID);
        if (mCursor.moveToFirst()) {
            mTBoardBlockResult = new TBoardBlockResult();
            setResult(mCursor, mTBoardBlockResult);
        }
        if ((mCursor != null) && (!mCursor.isClosed())) {
            mCursor.close();
        }
        return mTBoardBlockResult;
    }

    /**
     * Reads _id by position 0, so every projection passed in must list ID first; each caller shown
     * does. State and position are read with getInt, which converts the stored text.
     */
    private static void setResult(Cursor mCursor, TBoardBlockResult mTBoardBlockResult) {
        mTBoardBlockResult.setId(mCursor.getInt(0));
        mTBoardBlockResult.setFid(mCursor.getString(mCursor.getColumnIndex(BBLOCK_FID)));
        mTBoardBlockResult.setfName(mCursor.getString(mCursor.getColumnIndex(BBLOCK_FNAME)));
        mTBoardBlockResult.setnState(mCursor.getInt(mCursor.getColumnIndex(BBLOCK_FSTATE)));
        mTBoardBlockResult.setnPosition(mCursor.getInt(mCursor.getColumnIndex(BBLOCK_POSITION)));
        mTBoardBlockResult.setfTime(mCursor.getString(mCursor.getColumnIndex(BBLOCK_FTIME)));
    }

    /**
     * 获取屏蔽板块列表
     */
    public static List<TBoardBlockResult> getTBoardBlockList() {
        return queryAllBoardBlockData();
    }

    /**
     * 更新版块数据
     */
    public static long update(TBoardBlockResult mTBoardData, int id) {
        // Overwrites all seven data columns of the row whose _id equals id. Returns the number of
        // rows changed, which is 0 when no row has that id.
        ContentValues values = new ContentValues();
        values.put(BBLOCK_FID, mTBoardData.getFid());
        values.put(BBLOCK_FNAME, mTBoardData.getfName());
        values.put(BBLOCK_FSTATE, mTBoardData.getnState());
        values.put(BBLOCK_POSITION, mTBoardData.getnPosition());
        values.put(BBLOCK_FTIME, TimeFormat.yyyy_MM_dd_HH_mm_ss.toString());
        values.put(BBLOCK_UID, mTBoardData.getfUid());
        values.put(BBLOCK_FTYPE, mTBoardData.getfType());
        String whereClause = ID + "=?";
        String[] whereArgs = { String.valueOf(id) };
        return db.update(TABLE_NAME, values, whereClause, whereArgs);
    }

    /**
     * 数据不存在时插入
     */
    public static long insertUpdate(TBoardBlockResult data) {
        // 检查数据是否存在
        ArrayList<TBoardBlockResult> mBoard = queryBoardBlockData(data.getFid());
        // Returns -1 when a board-block row with the same fid already exists. Since insert also
        // returns -1 on failure, -1 covers both cases.
        if (mBoard != null && mBoard.size() != 0) {
            // 数据存在
            return -1;
        } else {
            // 数据不存在
            return insert(data);
        }
    }

    /**
     * 查询所有版块
     */
    public static ArrayList<TBoardBlockResult> queryAllBoardBlockData() {
        // Rows come back in _id order and only with f_type "1".
        Cursor mCursor = db.query(TABLE_NAME, new String[] { ID, BBLOCK_FID, BBLOCK_FNAME, BBLOCK_FSTATE, BBLOCK_POSITION, BBLOCK_FTIME,
                BBLOCK_FTYPE, BBLOCK_UID }, BBLOCK_FTYPE + "=?", new String[] { "1" }, null, null, ID);
        ArrayList<TBoardBlockResult> resultlist = convertToBoard(mCursor);
        if ((mCursor != null) && (!mCursor.isClosed())) {
            mCursor.close();
        }
        return resultlist;
    }

    /**
     * 按id查询版块
     */
    public static ArrayList<TBoardBlockResult> queryBoardBlockData(String id) {
        // fid is bound as an argument, while the type is fixed to 1 in the clause itself.
        String whereClause = BBLOCK_FID + "=? and " + BBLOCK_FTYPE + "=1";
        Cursor mCursor = db.query(TABLE_NAME, new String[] { ID, BBLOCK_FID, BBLOCK_FNAME, BBLOCK_FSTATE, BBLOCK_POSITION, BBLOCK_FTIME,
                BBLOCK_FTYPE, BBLOCK_UID }, whereClause, new String[] { String.valueOf(id) }, null, null, ID);
        ArrayList<TBoardBlockResult> resultlist = convertToBoard(mCursor);
        if ((mCursor != null) && (!mCursor.isClosed())) {
            mCursor.close();
        }
        return resultlist;
    }

    /**
     * Walks exactly getCount() rows from the first, returning an empty list at once for an empty
     * cursor. The cursor must also carry f_type and f_uid columns besides the ones setResult
     * reads.
     */
    private static ArrayList<TBoardBlockResult> convertToBoard(Cursor mCursor) {
        TBoardBlockResult mTBoardBlockResult;
        int numRows = mCursor.getCount();
        ArrayList<TBoardBlockResult> list = new ArrayList<>();
        if (numRows == 0) {
            return list;
        }
        if (mCursor.moveToFirst()) {
            for (int i = 0; i < numRows; ++i) {
                mTBoardBlockResult = new TBoardBlockResult();
                setResult(mCursor, mTBoardBlockResult);
                mTBoardBlockResult.setfType(mCursor.getString(mCursor.getColumnIndex(BBLOCK_FTYPE)));
                mTBoardBlockResult.setfUid(mCursor.getString(mCursor.getColumnIndex(BBLOCK_UID)));
                list.add(mTBoardBlockResult);
                mCursor.moveToNext();
            }
        }
        return list;
    }

    /**
     * Reads every row of tempDB regardless of type, with a projection that lacks f_type and f_uid.
     * The copies are therefore stamped with type "1" and the given uid, e.g. uid 42 gives fUid
     * "42". The cursor is closed on both the empty and the filled path.
     */
    public static ArrayList<TBoardBlockResult> queryAllBoardBlockData(SQLiteDatabase tempDB, int uid) {
        Cursor mCursor = tempDB.query(TABLE_NAME, new String[] { ID, BBLOCK_FID, BBLOCK_FNAME, BBLOCK_FSTATE, BBLOCK_POSITION, BBLOCK_FTIME },
                null, null, null, null, ID);
        ArrayList<TBoardBlockResult> resultlist = new ArrayList<TBoardBlockResult>();
        TBoardBlockResult mTBoardBlockResult;
        int numRows = mCursor.getCount();
        if (numRows == 0) {
            mCursor.close();
            return resultlist;
        }
        if (mCursor.moveToFirst()) {
            for (int i = 0; i < numRows; ++i) {
                mTBoardBlockResult = new TBoardBlockResult();
                setResult(mCursor, mTBoardBlockResult);
                mTBoardBlockResult.setfType("1");
                mTBoardBlockResult.setfUid(uid + "");
                resultlist.add(mTBoardBlockResult);
                mCursor.moveToNext();
            }
            if ((mCursor != null) && (!mCursor.isClosed())) {
                mCursor.close();
            }
        }
        return resultlist;
    }

    public static void insertBoardBlockResult(ArrayList<TBoardBlockResult> resultlist, SQLiteDatabase tempDB) {
        // All inserts share one transaction. If an exception escapes, setTransactionSuccessful is
        // skipped and endTransaction rolls every row back. A row failing a NOT NULL constraint
        // does not throw, because insert returns -1, so that row is skipped while the rest commit.
        tempDB.beginTransaction();
        try {
            for (TBoardBlockResult result : resultlist) {
                ContentValues initialValues = new ContentValues();
                initialValues.put(BBLOCK_FID, result.getFid());
                initialValues.put(BBLOCK_FNAME, result.getfName());
                initialValues.put(BBLOCK_FSTATE, result.getnState());
                initialValues.put(BBLOCK_POSITION, result.getnPosition());
                initialValues.put(BBLOCK_FTIME, TimeFormat.yyyy_MM_dd_HH_mm_ss.toString());
                initialValues.put(BBLOCK_UID, result.getfUid());
                initialValues.put(BBLOCK_FTYPE, result.getfType());
                tempDB.insert(TABLE_NAME, null, initialValues);
            }
            tempDB.setTransactionSuccessful();
        } catch (Exception e) {
            Logger2.error(TAG, "exception:" + e.getMessage());
        } finally {
            tempDB.endTransaction();
        }
    }

    /**
     * 数据插入
     */
    public static void insertBoardBlockResult(ArrayList<TBoardBlockResult> resultlist) {
        // Same transaction pattern on the shared db, with each row written through insert.
        db.beginTransaction();
        try {
            for (TBoardBlockResult result : resultlist) {
                insert(result);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger2.error(TAG, "exception:" + e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns the first row by _id matching both uid and type, or null. State and position are
     * read as strings: an empty value becomes 0, e.g. "" gives 0 and "3" gives 3. Non-numeric text
     * makes Integer.valueOf throw NumberFormatException.
     */
    public static TBoardBlockResult querySingleResult(String uid, String type) {
        TBoardBlockResult result = null;
        Cursor mCursor = db.query(TABLE_NAME, new String[] { ID, BBLOCK_FNAME, BBLOCK_FID, BBLOCK_FSTATE, BBLOCK_POSITION, BBLOCK_FTIME,
                BBLOCK_UID, BBLOCK_FTYPE }, BBLOCK_UID + "=? and " + BBLOCK_FTYPE + "=?", new String[] { uid, type }, null, null, ID);
        if ((mCursor != null) && (mCursor.moveToFirst())) {
            result = new TBoardBlockResult();
            result.setId(mCursor.getInt(mCursor.getColumnIndex(ID)));
            result.setfName(mCursor.getString(mCursor.getColumnIndex(BBLOCK_FNAME)));
            result.setFid(mCursor.getString(mCursor.getColumnIndex(BBLOCK_FID)));
            String state = mCursor.getString(mCursor.getColumnIndex(BBLOCK_FSTATE));
            if (TextUtils.isEmpty(state)) {
                result.setnState(0);
            } else {
                result.setnState(Integer.valueOf(state));
            }
            String posiont = mCursor.getString(mCursor.getColumnIndex(BBLOCK_POSITION));
            if (TextUtils.isEmpty(posiont)) {
                result.setnPosition(0);
            } else {
                result.setnPosition(Integer.valueOf(posiont));
            }

            result.setfTime(mCursor.getString(mCursor.getColumnIndex(BBLOCK_FTIME)));
            result.setfUid(mCursor.getString(mCursor.getColumnIndex(BBLOCK_UID)));
            result.setfType(mCursor.getString(mCursor.getColumnIndex(BBLOCK_FTYPE)));
        }

        if ((mCursor != null) && (!mCursor.isClosed())) {
            mCursor.close();
        }
        return result;
    }

    public static void updateSingleResult(TBoardBlockResult data) {
        // Upsert keyed on the (uid, type) pair. When a match exists, the first matching row, by
        // _id, is overwritten through update using that row's id. Otherwise data is inserted as a
        // new row.
        TBoardBlockResult mTBoardBlockResult = querySingleResult(data.getfUid(), data.getfType());
        if (mTBoardBlockResult != null) {
            // 更新
            update(data, mTBoardBlockResult.getId());
        } else {
            // 插入
            insert(data);
        }
    }
}
