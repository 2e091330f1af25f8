/*
 * Stores and reads a per-user history of viewed topics and videos in the tbl_thistory SQLite
 * table, scoped by uid and maskId. Call open() before any other method, because every query and
 * write goes through mDb. close() sets mDb back to null. insert() builds each row;
 * insertTHistoryResult and replaceRecord wrap it in a transaction, and the update and delete
 * methods find rows by tid or videoId. Reads turn cursor rows into PersonalResult objects through
 * ConvertToDraft, newest TIME first, and the count methods report how many rows match a key.
 */
package com.huawei.it.xinsheng.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PersonalResult;
import com.huawei.it.xinsheng.util.MyLog;
import com.huawei.it.xinsheng.util.TimeUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 历史记录表
 * 
 */
public class THistoryistAdapter extends DBAdapter
{
    /**
     * Built again on each open(); supplies the handle stored in mDb.
     */
    private DBOpenHelper mDBOpenHelper;

    /**
     * Shared by every query and write; null before open() and after close().
     */
    private SQLiteDatabase mDb;

    /**
     * Kept only to build the DBOpenHelper in open().
     */
    private Context mContext;

    /**
     * Fields of history table 
     */
    public static final String TABLE_NAME = "tbl_thistory";

    public static final String ID = "_id";

    public static final String HISTORY_UID = "uid";

    public static final String HISTORY_TITLE = "title";

    public static final String HISTORY_TID = "tid";

    public static final String HISTORY_MASKNAME = "maskName";

    public static final String HISTORY_MASKID = "maskId";

    public static final String HISTORY_FID = "fid";

    public static final String HISTORY_BOARDNAME = "boardname";

    public static final String HISTORY_VIEWCOUNT = "viewcount";

    public static final String HISTORY_REPLAYCOUNT = "replaycount";

    public static final String HISTORY_TCLASS = "tclass";

    public static final String HISTORY_TCLASSNAME = "tclassname";

    /**
     * Set from TimeUtils.getStringDate() on insert and on each update; lists sort on it descending
     * and deleteEalistRecord removes its minimum.
     */
    public static final String HISTORY_TIME = "TIME";
    
    /**
     * Rows inserted with mark "1" also get the four video columns below.
     */
    public static final String HISTORY_MARK = "MARK";
    
    public static final String HISTORY_READED_LENGTH = "readedLength";
    
    public static final String HISTORY_TOTALE_LENGTH = "totaleLength";
    
    public static final String HISTORY_PICTURE_URL = "videoPic";
    
    public static final String HISTORY_VIDEO_ID = "videoId";

    public static final String TAG = "THistoryListAdapter";

    /**
     * Constructor, init the database
     * @param context 
     */
    public THistoryistAdapter(Context context)
    {
        mContext = context;
    }
    
    /**
     * open a database
     * @throws SQLiteException 
     */
    public void open() throws SQLiteException
    {
        // Builds a new helper on every call, so each open() starts from a fresh handle.
        mDBOpenHelper = new DBOpenHelper(mContext);
        
        try
        {
            mDb = mDBOpenHelper.getWritableDatabase();
        }
        catch (SQLiteException ex)
        {
            // When no writable database can be had, it falls back to a read-only handle, so
            // queries still work but writes cannot succeed.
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
            // Resetting to null lets close() run twice; other methods then throw
            // NullPointerException until open() runs again.
            mDb = null;
        }
    }

    /**
     * will be called by insertTHistoryResult
     * @param result
     */
    public long insert(PersonalResult result,String mark)
    {
        // Copies the topic fields from the result and stamps TIME with the current time string.
        ContentValues newValues = new ContentValues();
        newValues.put(HISTORY_TITLE,result.getTitle());
        newValues.put(HISTORY_TID,result.getTid());
        newValues.put(HISTORY_MASKNAME,result.getMaskName());
        newValues.put(HISTORY_FID,result.getFid());
        newValues.put(HISTORY_BOARDNAME,result.getSectionName());
        newValues.put(HISTORY_VIEWCOUNT,result.getViewCount());
        newValues.put(HISTORY_REPLAYCOUNT,result.getCommentCount());
        newValues.put(HISTORY_TCLASS,result.getTclass());
        newValues.put(HISTORY_TCLASSNAME,result.getTclassName());
        newValues.put(HISTORY_TIME,TimeUtils.getStringDate());
        newValues.put(HISTORY_MARK, mark);
        // Only mark "1" fills the playback length, picture URL and video id columns; other marks
        // leave those columns unset.
        if("1".equals(mark))
        {
            newValues.put(HISTORY_READED_LENGTH, result.getrTime());
            newValues.put(HISTORY_TOTALE_LENGTH, result.gettTime());
            newValues.put(HISTORY_PICTURE_URL, result.getUrl());
            newValues.put(HISTORY_VIDEO_ID, result.getVideoId());
        }
        newValues.put(HISTORY_MASKID,result.getMaskId());
        newValues.put(HISTORY_UID,result.getUid());

        // Returns the new row id, or -1 if SQLiteDatabase.insert reports an error.
        return mDb.insert(TABLE_NAME, null,newValues);
    }

    /**
     * 批量插入
     * @param rsList
     */
    public void insertTHistoryResult(ArrayList<PersonalResult> rsList,String mark)
    {
        PersonalResult cdsRes;
        Iterator<PersonalResult> itr = rsList.iterator();
        // All rows from this call share one transaction, so they are committed together.
        mDb.beginTransaction();
        
        while (itr.hasNext())
        {
            cdsRes = itr.next();
            try
            {
                insert(cdsRes,mark);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                MyLog.e(TAG, e.toString());
                // The transaction ends before setTransactionSuccessful is called, so the rows this
                // call already inserted roll back.
                mDb.endTransaction();
                return;
            }
        }
            
        mDb.setTransactionSuccessful();
        mDb.endTransaction();
    }

    /**
     *  用户登出的时候删除记录列表
     */
    public long deleteAllData(String uid)
    {		
        // Matches uid only, so rows under every maskId of that user are removed; returns the
        // number deleted.
        return mDb.delete(TABLE_NAME, HISTORY_UID+"=?", new String[]{uid});
    }
    
   /*
        按照话题ID、uid、maskId查询记录数
        */
        public long getCount(String tid,String uid,String maskId)
        {
                // SQL NULL 比较不匹配任何记录
                if (tid == null || uid == null || maskId == null) {
                    return 0;
                }
                // All three keys must match; for example, tid "42", uid "7" and maskId "0" count
                // only that topic's rows for that user and mask.
                String selection = "( tid=? and uid=? and maskId=?)";
                String sql="SELECT count(*) FROM "+ TABLE_NAME +" WHERE " + selection ;
                Cursor cursor = mDb.rawQuery(sql, new String[]{tid, uid, maskId});            // 执行Sql
                // COUNT(*) always yields one row, so moveToFirst finds it and getLong(0) reads 0
                // when nothing matches.
                cursor.moveToFirst();                               // 移动到首位
                long result = cursor.getLong(0);       // 获取分组信息列数量
                if ( cursor != null && !cursor.isClosed() ) {
                    cursor.close();     
                }
                return result;
        }
        
        
        /**
         * 根据视频Id判断这条记录是否存在
         * @param videoId
         * @param uid
         * @param maskId
         * @return 数据库表中该视频的记录数，videoId为空时返回-1
         */
        public long getVideoCount(String videoId,String uid,String maskId)
        {
                // -1 means a null or empty videoId, which keeps it apart from 0, meaning no row
                // matched.
                long result = -1;
                if(videoId != null && !videoId.equals(""))
                {
                        // SQL NULL 比较不匹配任何记录
                        if (uid == null || maskId == null) {
                            return 0;
                        }
                        String selection = "( videoId=? and uid=? and maskId=?)";
                        String sql="SELECT count(*) FROM "+ TABLE_NAME +" WHERE " + selection ;
                        Cursor cursor = mDb.rawQuery(sql, new String[]{videoId, uid, maskId});            // 执行Sql
                        cursor.moveToFirst();                               // 移动到首位
                        result = cursor.getLong(0);       // 获取分组信息列数量
                        if ( cursor != null && !cursor.isClosed() ) {
                            cursor.close();     
                        }
                }
                
                return result;
        }
        
    /**
     * Refreshes only TIME for rows with this tid and uid, which moves them to the top of the lists
     * that are sorted newest first. maskId is not matched, so the rows are refreshed under every
     * mask of the user. Returns the number of rows changed.
     */
    public int updateRemark(String id,String uid)
    {
        ContentValues values = new ContentValues();
        values.put(HISTORY_TIME,TimeUtils.getStringDate());
        
        return mDb.update(TABLE_NAME, values, HISTORY_TID + "=? and " + HISTORY_UID + "=?", new String[]{id,uid});	
    
    }

    /**
     * 根据视频id更新视频播放列表
     * @param readedLength
     * @param totalLength
     * @param title
     * @param url
     * @param vedioId
     * @param uid
     * @return
     */
    public int updateVedioRemark(String readedLength,String totalLength,String title,String url,String vedioId,String uid)
    {
        // Rewrites the playback lengths, title, picture URL and TIME on every row with this
        // videoId and uid; returns the number changed, 0 when none matched.
        ContentValues values = new ContentValues();
        values.put(HISTORY_READED_LENGTH,readedLength);
        values.put(HISTORY_TOTALE_LENGTH,totalLength);
        values.put(HISTORY_TITLE,title);
        values.put(HISTORY_PICTURE_URL,url);
        values.put(HISTORY_TIME,TimeUtils.getStringDate());
        int rowNum =mDb.update(TABLE_NAME, values, HISTORY_VIDEO_ID + "=? and " + HISTORY_UID + "=?", new String[]{vedioId,uid});    
        return rowNum;
    }
    /**
     * 查询整个表
     * @return
     */
    public ArrayList<PersonalResult> queryAllData()
    {

        String selection = null;
        
        // With no selection, rows of all users and masks come back, sorted newest TIME first.
        Cursor result = mDb.query(TABLE_NAME,
                new String[] {
                ID,HISTORY_TITLE, HISTORY_TID, HISTORY_MASKNAME,HISTORY_FID,HISTORY_BOARDNAME,HISTORY_VIEWCOUNT,HISTORY_REPLAYCOUNT,
                HISTORY_TCLASS,HISTORY_TCLASSNAME,HISTORY_TIME,HISTORY_READED_LENGTH,HISTORY_TOTALE_LENGTH,HISTORY_PICTURE_URL,HISTORY_VIDEO_ID,HISTORY_UID},selection, null, null, null,HISTORY_TIME + " desc");

        // Null, not an empty list, when no rows exist.
        ArrayList<PersonalResult> nick = ConvertToDraft(result);
        
        if ( result != null && !result.isClosed() ) {
            result.close();     
        }

        return nick;
    }

    /**
     * Convert cursor rows to objects
     * @param cursor
     */
    private ArrayList<PersonalResult> ConvertToDraft(Cursor cursor)
    {
        // Walks the cursor once from its first row, copying each column by name into a new
        // PersonalResult. The caller keeps ownership of the cursor and closes it.
        int resultCounts = cursor.getCount();
        // Returns null for an empty cursor, so every caller must allow for a null list.
        if (resultCounts == 0 || !cursor.moveToFirst() )
        {
            return null;
        }
        
        ArrayList<PersonalResult> rentalCar = new ArrayList<PersonalResult>();
        for (int i = 0; i < resultCounts; i++)
        {
            // MARK and maskId are not in the projection, and _id is projected but not read, so the
            // results carry none of them.
            PersonalResult m_result = new PersonalResult();
            m_result.setTitle(cursor.getString(cursor.getColumnIndex(HISTORY_TITLE)));
            m_result.setTid(cursor.getString(cursor.getColumnIndex(HISTORY_TID)));
            m_result.setMaskName(cursor.getString(cursor.getColumnIndex(HISTORY_MASKNAME)));
            m_result.setFid(cursor.getString(cursor.getColumnIndex(HISTORY_FID)));
            m_result.setSectionName(cursor.getString(cursor.getColumnIndex(HISTORY_BOARDNAME)));
            m_result.setViewCount(cursor.getInt(cursor.getColumnIndex(HISTORY_VIEWCOUNT)));
            m_result.setCommentCount(cursor.getInt(cursor.getColumnIndex(HISTORY_REPLAYCOUNT)));
            m_result.setTclass(cursor.getString(cursor.getColumnIndex(HISTORY_TCLASS)));
            m_result.setTclassName(cursor.getString(cursor.getColumnIndex(HISTORY_TCLASSNAME)));
            m_result.setcTime(cursor.getString(cursor.getColumnIndex(HISTORY_TIME)));
            m_result.setrTime(cursor.getString(cursor.getColumnIndex(HISTORY_READED_LENGTH)));
            m_result.settTime(cursor.getString(cursor.getColumnIndex(HISTORY_TOTALE_LENGTH)));
            m_result.setUrl(cursor.getString(cursor.getColumnIndex(HISTORY_PICTURE_URL)));
            m_result.setVideoId(cursor.getString(cursor.getColumnIndex(HISTORY_VIDEO_ID)));
            m_result.setUid(cursor.getString(cursor.getColumnIndex(HISTORY_UID)));
            rentalCar.add(m_result);
            cursor.moveToNext();
        }
        return rentalCar;
    }

    /**
     * 根据ID删除数据库数据
     * @param id
     * @return
     */
    public int deleteDataById(String id)
    {
        // Matches tid across all users and masks, so every history row for that topic is removed.
        return mDb.delete(TABLE_NAME, HISTORY_TID+"=?", new String[]{id});
    }
    
    /**
     * 根据视频ID删除数据库数据
     * @param videoId
     * @return
     */
    public int deleteDataByVideoId(String videoId)
    {
        // Likewise matches videoId for every user and mask.
        return mDb.delete(TABLE_NAME, HISTORY_VIDEO_ID+"=?", new String[]{videoId});
    }
   
    public long queryCount(String uid,String maskId)
    {
        // COUNT(1) over uid and maskId; simpleQueryForLong reads that single value.
        String sql = "SELECT COUNT(1) FROM "+TABLE_NAME+" WHERE "+HISTORY_UID+"=? and "+HISTORY_MASKID+"=?";
        SQLiteStatement statement = mDb.compileStatement(sql);
        // Binding indexes are 1-based, in placeholder order: uid, then maskId.
        DatabaseUtils.bindObjectToProgram(statement, 1, uid);
        DatabaseUtils.bindObjectToProgram(statement, 2, maskId);
        long count = statement.simpleQueryForLong();
        statement.close();
        Log.i("dev_user","history total nums："+count);
        return count;
    }
    
    /**
     * 删除最早存入的一条记录
     */
    public void deleteEalistRecord(String uid,String maskId)
    {
        // The subquery finds the earliest TIME for this uid and maskId. All rows holding that same
        // TIME value for this uid and maskId are deleted, so ties remove more than one row.
        String sql="delete from "+TABLE_NAME+" where "+HISTORY_UID+"=? and "+HISTORY_MASKID+"=? and "+HISTORY_TIME+" = (select Min("+HISTORY_TIME+") from "+TABLE_NAME+" where "+HISTORY_UID+"=? and "+HISTORY_MASKID+"=?)";
        // The four placeholders take uid and maskId twice: first for the outer delete, then for
        // the Min(TIME) subquery.
        mDb.execSQL(sql, new Object[]{uid, maskId, uid, maskId});
        Log.i("dev_user","sql执行:"+sql);
    }
    
    /**
     * 先删除最早那一条，再插入
     */
    public void replaceRecord(PersonalResult result,String mark)
    {
        // The delete and the insert commit together, so the user's row count under that mask stays
        // level when exactly one row holds the earliest TIME.
        mDb.beginTransaction();
        // Concatenating with "" passes the uid's string form as the bound argument.
        deleteEalistRecord(result.getUid()+"",result.getMaskId());
        insert(result,mark);
        
        mDb.setTransactionSuccessful();
        mDb.endTransaction();
        
    }
    
    /**
     * 根据mark、uid、maskId查询记录
     * @param mark
     * @param uid
     * @param maskId
     * @return
     */
    public ArrayList<PersonalResult> getDataByMark(String mark,String uid,String maskId)
    {

        // For example, mark "1" with a uid and maskId returns only the rows inserted as video
        // entries for that user and mask, newest first.
        String selection = HISTORY_MARK + "=? and " + HISTORY_UID +"=? and " + HISTORY_MASKID + "=?";

        Cursor result = mDb.query(TABLE_NAME,
                new String[] {
                ID,HISTORY_TITLE, HISTORY_TID, HISTORY_MASKNAME,HISTORY_FID,HISTORY_BOARDNAME,HISTORY_VIEWCOUNT,HISTORY_REPLAYCOUNT,
                HISTORY_TCLASS,HISTORY_TCLASSNAME,HISTORY_TIME,HISTORY_READED_LENGTH,HISTORY_TOTALE_LENGTH,HISTORY_PICTURE_URL,HISTORY_VIDEO_ID,HISTORY_UID},selection, new String[]{mark,uid,maskId}, null, null,HISTORY_TIME + " desc");
        
        // Null when nothing matches.
        ArrayList<PersonalResult> nick = ConvertToDraft(result);
        
        if ( result != null && !result.isClosed() ) {
            result.close();     
        }

        return nick;
    }
}
