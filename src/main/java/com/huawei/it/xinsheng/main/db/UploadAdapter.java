/*
 * Records per-thread upload positions in tbl_upload, one row per client path and thread id,
 * through a DBOpenHelper connection that open must create before any write and that close
 * releases.
 */
package com.huawei.it.xinsheng.main.db;

import com.huawei.it.xinsheng.db.DBAdapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.huawei.it.xinsheng.bbs.bean.UploadTask;
import com.huawei.it.xinsheng.main.util.Logger;
import com.huawei.it.xinsheng.news.util.ToastUtil;

import java.util.List;

public class UploadAdapter extends DBAdapter {
    private DBOpenHelper helper;
    private SQLiteDatabase database;
    private Context context;
    
    public UploadAdapter(Context context) {
        this.context=context;
    }
    
    /**
     * When no writable handle can be had, the readable one is kept, and the writes below then
     * fail.
     */
    public void open() throws SQLiteException {
        helper=new DBOpenHelper(context);
        try {
            database=helper.getWritableDatabase();
        } catch (SQLiteException e) {
            database=helper.getReadableDatabase();
            Logger.error("UploadAdapter", e.toString());
        }
    }
    
    public void close() {
        if(database != null) {
            database.close();
            database=null;
        } 
    }
    
    /**
     * Inserts the batch in one transaction; any thrown exception is shown as a toast, and
     * endTransaction then rolls back every row of the batch.
     */
    public void saveAll(List<UploadTask> tasks) {
        database.beginTransaction();
        
        try {
            for(UploadTask task : tasks) {
                insert(task);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            ToastUtil.show(e.toString());
        } finally{
            database.endTransaction();
        }
    }
    
    public void insert(UploadTask task) {
        ContentValues vals=new ContentValues();
        vals.put("fileuid", task.getFileUid());
        vals.put("clientpath", task.getClientPath());
        vals.put("threadid", task.getThreadId());
        vals.put("position", task.getPosition());
        database.insert("tbl_upload", null, vals);
    }
    
    /**
     * Matches on both client path and thread id, so only that thread's row receives the new
     * position, and nothing changes when no row matches.
     */
    public void updatePosition(UploadTask task){
        database.execSQL(
                "update tbl_upload set position=? where clientpath=? and threadid=?",
                new Object[] { task.getPosition(), task.getClientPath(), task.getThreadId() });
    }
    
    /**
     * Removes the rows of every thread for the given path at once.
     */
    public void deleteByClientPath(String clientpath) {
        database.execSQL("delete from tbl_upload where clientpath = ? ", new Object[] { clientpath });
    }
}
