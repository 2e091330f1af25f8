/*
 * Keeps the user's mask records in the tbl_tnick SQLite table. insert and insertTNickResult write
 * TNickListResult rows, the update methods change columns on rows found by maskId, and the query
 * methods map rows back to TNickListResult objects. open() must run first, except before
 * deleteAllData, which opens the database itself when mDb is null. The status column marks the
 * default mask. updateStatus moves the value 1 to the chosen maskId in one transaction, and
 * getDataByStatus reads the lowest-_id row with a given status.
 */
package com.huawei.it.xinsheng.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.huawei.it.xinsheng.bbs.bean.TNickListResult;
import com.huawei.it.xinsheng.util.MyLog;
import com.huawei.it.xinsheng.util.TimeUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 马甲表
 */
public class TNickListAdapter extends DBAdapter
{
    /**
     * Built again on each open(); supplies the handle stored in mDb.
     */
    private DBOpenHelper mDBOpenHelper;

    /**
     * Shared by every method; null before open() and after close().
     */
    private SQLiteDatabase mDb;

    private Context mContext;

    /**
     * Fields of nick table 
     */
    public static final String TABLE_NAME = "tbl_tnick";

    public static final String ID = "_id";

    public static final String NICK_MASKNAME = "maskName";

    public static final String NICK_MASKID = "maskId";

    public static final String NICK_CREDIT_SCORE = "credit_score";

    public static final String NICK_FACEURL = "faceurl";
    
    /**
     * updateStatus writes 1 for the chosen default mask and 0 for rows that held 1; insert stores
     * whatever the result carries.
     */
    public static final String NICK_STATUS = "status";
    
    public static final String NICK_ISTRUENAME = "isTrueName";

    public static final String NICK_ISPUBLISHUSER = "isPubUser";
    
    public static final String NICK_TRUE_NAME = "trueName";
    
    public static final String NICK_NAME_BTN = "nameCn";
    
    /**
     * Stamped only on insert; the update methods leave it unchanged.
     */
    public static final String NICKT_TIME = "TIME";

    public static final String TAG = "TNickListAdapter";

    /**
     * Constructor, init the database
     * @param context 
     */
    public TNickListAdapter(Context context)
    {
        mContext = context;
    }
    
    /**
     * open a database
     * @throws SQLiteException 
     */
    public void open() throws SQLiteException
    {
        // Builds a new helper on every call.
        mDBOpenHelper = new DBOpenHelper(mContext);
        
        try
        {
            mDb = mDBOpenHelper.getWritableDatabase();
        }
        catch (SQLiteException ex)
        {
            // Falls back to a read-only handle when a writable one can't be had; queries still
            // work, but writes cannot succeed.
            mDb = mDBOpenHelper.getReadableDatabase();
            MyLog.e(TAG, ex.toString());
        }
    }

    /**
     * database close
     */
    public void close()
    {
        if (mDb != null)
        {
            mDb.close();
            // Null here makes a later deleteAllData reopen the database; other methods throw until
            // open() runs.
            mDb = null;
        }
    }

    /**
     * will be called by insertTNickResult
     * @param result
     */
    public long insert(TNickListResult result)
    {
        // Copies every mask field and stamps TIME. No existing maskId is checked, so inserting the
        // same mask twice stores two rows; returns the row id or -1 on error.
        ContentValues newValues = new ContentValues();
        newValues.put(NICK_MASKNAME,result.getMaskName());
        newValues.put(NICK_MASKID,result.getMaskId());
        newValues.put(NICK_CREDIT_SCORE,result.getCredit_score());
        newValues.put(NICK_FACEURL,result.getFaceurl());
        newValues.put(NICK_ISPUBLISHUSER,result.getIsPubUser());
        newValues.put(NICK_TRUE_NAME,result.getTrueName());
        newValues.put(NICK_STATUS,result.getStatus());
        newValues.put(NICK_ISTRUENAME,result.getIsTrueName());
        newValues.put(NICK_NAME_BTN, result.getSwitchMaskBtn());
        newValues.put(NICKT_TIME,TimeUtils.getStringDate());
        
        return mDb.insert(TABLE_NAME, null, newValues);
    }

    /**
     * 批量插入
     * @param rsList
     */
    public void insertTNickResult(ArrayList<TNickListResult> rsList)
    {
        TNickListResult cdsRes;
        Iterator<TNickListResult> itr = rsList.iterator();
        // One transaction for the whole list, so all rows commit together.
        mDb.beginTransaction();
        
        while (itr.hasNext())
        {
            cdsRes = itr.next();
            try
            {
                insert(cdsRes);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                MyLog.e(TAG, e.toString());
                // Ending without the success flag rolls back every row this call inserted.
                mDb.endTransaction();
                return;
            }
        }
            
        mDb.setTransactionSuccessful();
        mDb.endTransaction();
    }

    /**
     * 登出时候删除马甲表
     */
    public long deleteAllData()
    {
    		// Opens the database on demand, so this works on an adapter that was never opened or
    		// was already closed.
    		if(mDb == null)
    		{
    			open();
    		}
        // A null where clause deletes every row; returns how many were removed.
        return mDb.delete(TABLE_NAME, null, null);
    }

    /**
     * 根据马甲id更新头像
     * @param id
     * @param newFaceUrl
     */
    public void updateFaceUrl(String id,String newFaceUrl)
    {
    		ContentValues values = new ContentValues();
        values.put(NICK_FACEURL,newFaceUrl);

        // Changes every row with this maskId; the updated row count is discarded.
        mDb.update(TABLE_NAME, values, NICK_MASKID + "=?", new String[]{id});
    }
    /**
     * 根据马甲id更新真实姓名
     * @param id
     * @param newValue
     */
    public void updateTrueName(String id,String newValue)
    {
    		ContentValues values = new ContentValues();
        values.put(NICK_TRUE_NAME,newValue);

        mDb.update(TABLE_NAME, values, NICK_MASKID + "=?", new String[]{id});
    }
    /**
     * 根据马甲id查询
     * @return
     */
    public TNickListResult getDataById(int id)
    {
        TNickListResult m_result = null;

        // The int id is matched against maskId, not _id, and bound as text through id+"".
        String selection = NICK_MASKID + "=?";

        Cursor cursor = mDb.query(TABLE_NAME,
                new String[] {
            ID,NICK_MASKNAME, NICK_MASKID, NICK_CREDIT_SCORE, NICK_FACEURL,NICK_STATUS,NICK_ISTRUENAME,NICK_ISPUBLISHUSER,NICK_TRUE_NAME,NICK_NAME_BTN, NICKT_TIME},selection, new String[]{id+""}, null, null, ID);

        // Reads only the first row in _id order; returns null when no row has that maskId.
        if(cursor.moveToFirst())
        {
            m_result = new TNickListResult();
            // Index 0 is _id, the first column of the projection.
            m_result.setId(cursor.getInt(0));
            m_result.setMaskName(cursor.getString(cursor.getColumnIndex(NICK_MASKNAME)));
            m_result.setMaskId(cursor.getString(cursor.getColumnIndex(NICK_MASKID)));
            m_result.setCredit_score(cursor.getString(cursor.getColumnIndex(NICK_CREDIT_SCORE)));
            m_result.setFaceurl(cursor.getString(cursor.getColumnIndex(NICK_FACEURL)));
            m_result.setStatus(cursor.getString(cursor.getColumnIndex(NICK_STATUS)));
            m_result.setIsTrueName(cursor.getString(cursor.getColumnIndex(NICK_ISTRUENAME)));
            m_result.setIsPubUser(cursor.getString(cursor.getColumnIndex(NICK_ISPUBLISHUSER)));
            m_result.setTrueName(cursor.getString(cursor.getColumnIndex(NICK_TRUE_NAME)));
            m_result.setSwitchMaskBtn(cursor.getString(cursor.getColumnIndex(NICK_NAME_BTN)));
            m_result.setcTime(cursor.getString(cursor.getColumnIndex(NICKT_TIME)));
        }
        
        if ( cursor != null && !cursor.isClosed() ) {
            cursor.close();     
        }

        return m_result;
    }

    /**
     * 查询整个表
     * @return
     */
    public ArrayList<TNickListResult> queryAllData()
    {

        String selection = null;

        Cursor result = mDb.query(TABLE_NAME,
                new String[] {
            ID, NICK_MASKNAME, NICK_MASKID, NICK_CREDIT_SCORE, NICK_FACEURL,NICK_STATUS,NICK_ISPUBLISHUSER,NICK_ISTRUENAME,NICK_TRUE_NAME,NICK_NAME_BTN, NICKT_TIME},selection, null, null, null, ID);

        // Null, not an empty list, when the table is empty.
        ArrayList<TNickListResult> nick = ConvertToDraft(result);
        
        if ( result != null && !result.isClosed() ) {
            result.close();     
        }

        return nick;
    }

    /**
     * Convert table to object
     * @param cursor
     */
    private ArrayList<TNickListResult> ConvertToDraft(Cursor cursor)
    {
        // Copies each row by column name into a new TNickListResult; the caller closes the cursor.
        int resultCounts = cursor.getCount();
        // An empty cursor yields null rather than an empty list.
        if (resultCounts == 0 || !cursor.moveToFirst() )
        {
            return null;
        }
        
        ArrayList<TNickListResult> rentalCar = new ArrayList<TNickListResult>();
        for (int i = 0; i < resultCounts; i++)
        {
            TNickListResult m_result = new TNickListResult();
            // Index 0 is _id, the first column of the projection.
            m_result.setId(cursor.getInt(0));
            m_result.setMaskName(cursor.getString(cursor.getColumnIndex(NICK_MASKNAME)));
            m_result.setMaskId(cursor.getString(cursor.getColumnIndex(NICK_MASKID)));
            m_result.setCredit_score(cursor.getString(cursor.getColumnIndex(NICK_CREDIT_SCORE)));
            m_result.setFaceurl(cursor.getString(cursor.getColumnIndex(NICK_FACEURL)));
            m_result.setStatus(cursor.getString(cursor.getColumnIndex(NICK_STATUS)));
            m_result.setIsPubUser(cursor.getString(cursor.getColumnIndex(NICK_ISPUBLISHUSER)));
            m_result.setTrueName(cursor.getString(cursor.getColumnIndex(NICK_TRUE_NAME)));
            m_result.setIsTrueName(cursor.getString(cursor.getColumnIndex(NICK_ISTRUENAME)));
            m_result.setSwitchMaskBtn(cursor.getString(cursor.getColumnIndex(NICK_NAME_BTN)));
            m_result.setcTime(cursor.getString(cursor.getColumnIndex(NICKT_TIME)));

            rentalCar.add(m_result);
            cursor.moveToNext();
        }
        return rentalCar;
    }

   /**
    * 根据状态查询马甲
    * @return
    */
   public TNickListResult getDataByStatus(int status)
   {
       TNickListResult m_result = null;

       // For example, status 1 is bound as "1" and returns the default mask with the lowest _id,
       // or null if none exists.
       String selection = NICK_STATUS + "=?";

       Cursor cursor = mDb.query(TABLE_NAME,
               new String[] {
           ID,NICK_MASKNAME, NICK_MASKID, NICK_CREDIT_SCORE, NICK_FACEURL,NICK_STATUS,NICK_ISTRUENAME,NICK_TRUE_NAME,NICK_ISPUBLISHUSER,NICK_NAME_BTN, NICKT_TIME},selection, new String[]{status+""}, null, null, ID);

       if(cursor.moveToFirst())
       {
           m_result = new TNickListResult();
           m_result.setId(cursor.getInt(0));
           m_result.setMaskName(cursor.getString(cursor.getColumnIndex(NICK_MASKNAME)));
           m_result.setMaskId(cursor.getString(cursor.getColumnIndex(NICK_MASKID)));
           m_result.setCredit_score(cursor.getString(cursor.getColumnIndex(NICK_CREDIT_SCORE)));
           m_result.setFaceurl(cursor.getString(cursor.getColumnIndex(NICK_FACEURL)));
           m_result.setStatus(cursor.getString(cursor.getColumnIndex(NICK_STATUS)));
           m_result.setIsPubUser(cursor.getString(cursor.getColumnIndex(NICK_ISPUBLISHUSER)));
           m_result.setTrueName(cursor.getString(cursor.getColumnIndex(NICK_TRUE_NAME)));
           m_result.setIsTrueName(cursor.getString(cursor.getColumnIndex(NICK_ISTRUENAME)));
           m_result.setSwitchMaskBtn(cursor.getString(cursor.getColumnIndex(NICK_NAME_BTN)));
           m_result.setcTime(cursor.getString(cursor.getColumnIndex(NICKT_TIME)));
       }
       
       if ( cursor != null && !cursor.isClosed() ) {
           cursor.close();     
       }

       return m_result;
   }
   
   /**
    * 切换默认马甲
    * @param maskId 将要成为默认的马甲id
    */
   public void updateStatus(String maskId)
   {
       ContentValues values = new ContentValues();
       // The same ContentValues is reused: first it clears the old default, then it marks the new
       // one.
       values.put(NICK_STATUS,0);//将原先的默认马甲改为0
       
       String selection2 = NICK_STATUS + "=?";
       
       mDb.beginTransaction();
       try
       {
       // Clearing before setting matters: if maskId were set to 1 first, this update would reset
       // it to 0 again.
       mDb.update(TABLE_NAME, values, selection2, new String[]{1+""});
       // Emptied so the second update writes only the new status.
       values.clear();
       values.put(NICK_STATUS,1);//将新选择的默认的马甲id改为一
       mDb.update(TABLE_NAME, values, NICK_MASKID + "=?", new String[]{maskId});
       
       mDb.setTransactionSuccessful();
       }
       finally
       {
       // Runs even if an update throws; without setTransactionSuccessful both updates roll back,
       // so a failure never leaves the table with no default or two defaults.
       mDb.endTransaction();
       }
   }
}
