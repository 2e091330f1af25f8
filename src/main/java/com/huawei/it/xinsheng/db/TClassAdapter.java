/*
 * Stores a forum's topic categories in the tbl_tclass SQLite table and reads them back as
 * TClassResult objects. A caller builds the adapter with a Context and must call open before any
 * insert, delete or query, then close afterwards. Every data method goes through the shared mDb
 * handle, which is null until open and again after close. insertTClassResult wraps repeated insert
 * calls in one transaction. Both list queries, ordered by _id, turn their cursor into beans
 * through ConvertToDraft.
 */
package com.huawei.it.xinsheng.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.TClassResult;
import com.huawei.it.xinsheng.util.MyLog;
import com.huawei.it.xinsheng.util.TimeUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class TClassAdapter extends DBAdapter {

	
    /**
	 * 表名
	 */
	public static final String TABLE_NAME = "tbl_tclass";
	public static final String TAG = "TClassAdapter";
    // 主键ID
    public static final String ID = "_id";
    // 论坛ID
    public static final String DRAFT_FID = "fid";
    //话题ID
    public static final String  DRAFT_TCLASS = "tclass";
    // 话题名字
    public static final String  DRAFT_TCLASSNAME = "tclassName";
    //保存时间
    public static final String  DRAFT_TIME = "TIME";

    /**
     * Kept only so that open can build a DBOpenHelper later.
     */
    private Context mContext;
    private SQLiteDatabase mDb;

    private DBOpenHelper mDBOpenHelper;

    
	public TClassAdapter(Context mContext) {
		super();
		this.mContext = mContext;
	}
    

	/**
     * 打开数据库
     * @throws SQLiteException
     */
    public void open() throws SQLiteException {
        // Each call to open makes a fresh helper, so calling open twice without close replaces the
        // previous handle in mDb.
        mDBOpenHelper = new DBOpenHelper(mContext);
        try {
            mDb = mDBOpenHelper.getWritableDatabase();
        } catch (SQLiteException ex) {
            // If the writable handle cannot be obtained, a readable one is used instead and the
            // first error is only logged, so open does not throw for that case.
            mDb = mDBOpenHelper.getReadableDatabase();
            MyLog.e(TAG, ex.toString());
        }
    }
    
    public void close() {
        if (mDb != null) {
            mDb.close();
            // Clearing the field makes a second close call do nothing.
            mDb = null;
        }
    }
	
    /**  新增插入 
	 * @param rsList
     */
	public void insertTClassResult(ArrayList<TClassResult> rsList) {
        Iterator<TClassResult> itr = rsList.iterator();
        // One transaction covers the whole list, so its rows are committed together.
        mDb.beginTransaction();
        for (; itr.hasNext();) {
            TClassResult cdsRes = itr.next();
            try {
                insert(cdsRes);
            } catch (Exception e) {
                e.printStackTrace();
                MyLog.e(TAG, e.toString());
                // On the first failing item the transaction ends without being marked successful,
                // so rows already inserted in this call are not committed and the remaining items
                // are skipped.
                mDb.endTransaction();
                return;
            }
        }
        // Reached only when every item was inserted without an exception.
        mDb.setTransactionSuccessful();
        mDb.endTransaction();
    }

    // 新增话题分类
    public long insert(TClassResult result) {
        ContentValues newValues = new ContentValues();
        newValues.put(DRAFT_FID, result.getFid());
        newValues.put(DRAFT_TCLASS,result.getTclass());
        newValues.put(DRAFT_TCLASSNAME, result.getTclassName());
        // The TIME column records when the row was saved, not a value from the bean.
        newValues.put(DRAFT_TIME, TimeUtils.getStringDate());
        // The shared file's table, made by the current version's helper, also asks for these.
        newValues.put("template", result.getTemplate() == null ? "" : result.getTemplate());
        newValues.put("authority", "");
        newValues.put("type", "");
        // Returns the new row id, or -1 if SQLiteDatabase.insert fails.
        return mDb.insert(TABLE_NAME,null, newValues);
    }
    
    // 删除全部数据
    public long deleteAllData() {
        return mDb.delete(TABLE_NAME, null, null);
    }

    // 查询指定ID的数据
    public TClassResult getDataById(int id) {
        TClassResult m_result=null;
        // The id is an int, so it can be placed straight into the selection text.
        String selection = "("+ID+"="+id+")";
        Cursor cursor =
                mDb.query(
                		TABLE_NAME,
                        new String[] { 
                                ID,
                                DRAFT_FID,
                                DRAFT_TCLASS,
                                DRAFT_TCLASSNAME,
                                DRAFT_TIME,
                        }, selection, null, null, null, ID);
        // Only the first matching row is used; with no match the method returns null.
        if (cursor.moveToFirst()) {
        	m_result=new TClassResult();
        	// Index 0 is _id because ID is first in the projection.
        	m_result.setId(cursor.getInt(0));
        	m_result.setFid(cursor.getString(cursor.getColumnIndex(DRAFT_FID)));
        	m_result.setTclass(cursor.getString(cursor.getColumnIndex(DRAFT_TCLASS)));
        	m_result.setTclassName(cursor.getString(cursor.getColumnIndex(DRAFT_TCLASSNAME)));
        	m_result.setcTime(cursor.getString(cursor.getColumnIndex(DRAFT_TIME)));
        }
        if(cursor != null && !cursor.isClosed()) {  
        	 cursor.close();
        	} 
        return m_result;
    }
	// 查询指定论坛ID下的数据
	public ArrayList<TClassResult> queryAllData(String m_fid) {
		// The fid is bound as an argument; a null m_fid becomes the text "null" through
		// String.valueOf.
		String selection = "("+DRAFT_FID+"=?)";
    	Cursor result = mDb.query(TABLE_NAME, new String[] {
            ID,
            DRAFT_FID,
            DRAFT_TCLASS,
            DRAFT_TCLASSNAME,
            DRAFT_TIME,
        }, selection, new String[] { String.valueOf(m_fid) }, null, null, ID);

    	// Null here when no row has this fid.
    	ArrayList<TClassResult> draft = ConvertToDraft(result);
        if(result != null && !result.isClosed()) {  
       	 result.close();
       	} 
        return draft;
    }
	// 查询全部数据
	public ArrayList<TClassResult> queryAllTClassResultData() {
		String selection = null;
    	Cursor result = mDb.query(TABLE_NAME, new String[] {
            ID,
            DRAFT_FID,
            DRAFT_TCLASS,
            DRAFT_TCLASSNAME,
            DRAFT_TIME,
        }, selection, null, null, null, ID);
    	ArrayList<TClassResult> classResult = ConvertToDraft(result);
        if(result != null && !result.isClosed()) {  
       	 result.close();
       	} 
        return classResult;
    }
	

    /**
     * Returns null rather than an empty list when the cursor has no rows; otherwise it walks
     * resultCounts rows from the first, for example three rows give three loop passes, each ending
     * with moveToNext. getInt(0) relies on _id being the first projected column.
     */
    private ArrayList<TClassResult> ConvertToDraft(Cursor cursor) {
        int resultCounts = cursor.getCount();
        if (resultCounts == 0
                || !cursor.moveToFirst()) {
            return null;
        }
        ArrayList<TClassResult> rentalCar = new ArrayList<TClassResult>();
        for (int i = 0; i < resultCounts; i++) {
        	TClassResult m_result=new TClassResult();
            m_result.setId(cursor.getInt(0));
        	m_result.setFid(cursor.getString(cursor.getColumnIndex(DRAFT_FID)));
        	m_result.setTclass(cursor.getString(cursor.getColumnIndex(DRAFT_TCLASS)));
        	m_result.setTclassName(cursor.getString(cursor.getColumnIndex(DRAFT_TCLASSNAME)));
        	m_result.setcTime(cursor.getString(cursor.getColumnIndex(DRAFT_TIME)));
            rentalCar.add(m_result);
            cursor.moveToNext();
        }
        return rentalCar;
    }

}
