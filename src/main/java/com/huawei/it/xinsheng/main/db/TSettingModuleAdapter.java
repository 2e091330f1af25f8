/*
 * Reads and writes board block settings in the tbl_msetting table through a DBOpenHelper
 * connection held in the database field. An instance must be opened before any query or write, and
 * close nulls that field, so instance methods fail until open runs again. save updates or inserts
 * one row keyed by user id and type, while saveAll and the static insertAllInto insert whole
 * batches inside one transaction. queryAll and deleteAll touch only rows whose f_type is "1", and
 * the static loadBlocks and insertAllInto work on a database the caller supplies and keeps open.
 */
package com.huawei.it.xinsheng.main.db;

import com.huawei.it.xinsheng.db.DBAdapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.publics.config.TBoardBlockResult;
import app.logging.LogUtil;
import com.huawei.it.xinsheng.main.util.TimeUtil;
import com.huawei.it.xinsheng.news.util.ToastUtil;

import java.util.ArrayList;

public class TSettingModuleAdapter extends DBAdapter {
    private DBOpenHelper helper;
    private SQLiteDatabase database;
    private Context context;
    
    public TSettingModuleAdapter(Context context) {
        this.context = context;
    }
    
    /**
     * When a writable handle cannot be opened, the readable one is kept and the error is logged;
     * in that case the queries still work but inserts, updates and deletes fail.
     */
    public void open() throws SQLiteException {
        helper = new DBOpenHelper(context);
        try {
            database = helper.getWritableDatabase();
        } catch (SQLiteException ex) {
            database = helper.getReadableDatabase();
            LogUtil.error("TSettingModuleAdapter", ex.toString());
        }
    }
    
    public void close() {
        try {
            if (database != null) {
                database.close();
                // Clearing the field lets close be called twice without closing the same database
                // again.
                database = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public TBoardBlockResult queryByUidAndType(String username, String module) {
        TBoardBlockResult result = null;
        
        // Rows come back in _id order, so when several rows share the same user and type, the one
        // with the smallest _id is used.
        Cursor cursor = database.query("tbl_msetting",
                new String[] {"_id", "f_name", "fid", "f_state", "f_position", "f_time", "f_uid", "f_type" }, "f_uid=? and f_type=?", new String[] {username, module},
                null, null, "_id");
        
        if(cursor != null && cursor.moveToFirst()) {
            result = new TBoardBlockResult();
            result.setId(cursor.getInt(cursor.getColumnIndex("_id")));
            result.setfName(cursor.getString(cursor.getColumnIndex("f_name")));
            result.setFid(cursor.getString(cursor.getColumnIndex("fid")));
            // f_state and f_position are read as text: null or empty text becomes 0, and any other
            // text goes through Integer.valueOf, which throws NumberFormatException for
            // non-numeric values.
            String columnText = cursor.getString(cursor.getColumnIndex("f_state"));
            if(TextUtils.isEmpty(columnText)) {
                result.setnState(0);
            } else {
                result.setnState(Integer.valueOf(columnText));
            }
            
            columnText = cursor.getString(cursor.getColumnIndex("f_position"));
            if(TextUtils.isEmpty(columnText)) {
                result.setnPosition(0);
            } else {
                result.setnPosition(Integer.valueOf(columnText));
            }
            
            result.setfTime(cursor.getString(cursor.getColumnIndex("f_time")));
            result.setfUid(cursor.getString(cursor.getColumnIndex("f_uid")));
            result.setfType(cursor.getString(cursor.getColumnIndex("f_type")));
        } 
        
        if(cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        
        return result;
    }
    
    /**
     * Looks for an existing row with the entity's f_uid and f_type; if one exists, for example
     * with _id 7, that row is overwritten through update(entity, 7), otherwise a new row is added.
     * The entity's own id plays no part in the match.
     */
    public void save(TBoardBlockResult entity) {
        TBoardBlockResult result = queryByUidAndType(entity.getfUid(), entity.getfType());
        if(result != null) { // update
            update(entity, result.getId());
        } else {             // insert
            insert(entity);
        }
    }
    
    public void saveAll(ArrayList<TBoardBlockResult> entities) {
        // All inserts share one transaction, so a thrown exception skips setTransactionSuccessful
        // and endTransaction rolls back the whole batch, with the error shown as a toast.
        // SQLiteDatabase.insert itself returns -1 on a failed row instead of throwing, so such a
        // row is simply absent and the rest are kept.
        database.beginTransaction();
        try {
            for(TBoardBlockResult entity : entities) {
                insert(entity);
            }
            database.setTransactionSuccessful();
        } catch (Exception ex) {
            ToastUtil.showToast((CharSequence) ex.toString());
        }finally{
            database.endTransaction();
        }
    }
    
    /**
     * Overwrites every column of the row with the given _id and sets f_time to the current time
     * rather than the entity's own value. Returns the number of rows changed, which is 0 when no
     * row has that id.
     */
    public long update(TBoardBlockResult entity, int id) {
        ContentValues vals = new ContentValues();
        vals.put("fid", entity.getFid());
        vals.put("f_name", entity.getfName());
        vals.put("f_state", entity.getnState());
        vals.put("f_position", entity.getnPosition());
        vals.put("f_time", TimeUtil.getCurrentTime());            // current time
        vals.put("f_uid", entity.getfUid());
        vals.put("f_type", entity.getfType());
        
        return database.update("tbl_msetting", vals, "_id=?", new String[] {String.valueOf(id)});
    }
    
    /**
     * Returns the new row id, or -1 when the insert fails; f_time again comes from the current
     * time, not from the entity.
     */
    public long insert(TBoardBlockResult entity) {
        ContentValues vals = new ContentValues();
        vals.put("fid", entity.getFid());
        vals.put("f_name", entity.getfName());
        vals.put("f_state", entity.getnState());
        vals.put("f_position", entity.getnPosition());
        vals.put("f_time", TimeUtil.getCurrentTime());            // current time
        vals.put("f_uid", entity.getfUid());
        vals.put("f_type", entity.getfType());
        
        return database.insert("tbl_msetting", null, vals);
    }
    
    /**
     * Only rows whose f_type is "1" are removed, and rows of other types stay; the result is the
     * number of rows deleted.
     */
    public long deleteAll() {
        return database.delete("tbl_msetting","f_type=?", new String[]{"1"});
    }
    
    /**
     * Always returns a list, which is empty when the cursor has no rows. _id is read from column
     * 0, so the projection must list _id first, and the loop runs getCount times, advancing one
     * row per pass.
     */
    private ArrayList<TBoardBlockResult> parseCursor(Cursor cursor) {
        ArrayList<TBoardBlockResult> list = null;
        int size = cursor.getCount();
        list = new ArrayList<TBoardBlockResult>();
        
        if (size != 0) {
            if (cursor.moveToFirst()) {
                for (int i = 0; i < size; i++) {
                    TBoardBlockResult board = new TBoardBlockResult();
                    board.setId(cursor.getInt(0));
                    board.setFid(cursor.getString(cursor.getColumnIndex("fid")));
                    board.setfName(cursor.getString(cursor.getColumnIndex("f_name")));
                    board.setnState(cursor.getInt(cursor.getColumnIndex("f_state")));
                    board.setnPosition(cursor.getInt(cursor.getColumnIndex("f_position")));
                    board.setfTime(cursor.getString(cursor.getColumnIndex("f_time")));
                    board.setfType(cursor.getString(cursor.getColumnIndex("f_type")));
                    board.setfUid(cursor.getString(cursor.getColumnIndex("f_uid")));
                    
                    list.add(board);
                    cursor.moveToNext();
                }
            }
        } 
        
        return list;
    }
    
    /**
     * Returns the type "1" rows of every user in _id order, or an empty list when there are none;
     * the cursor is closed here once it has been parsed.
     */
    public ArrayList<TBoardBlockResult> queryAll() {
        ArrayList<TBoardBlockResult> list = null;
        Cursor cursor = database.query("tbl_msetting",
                new String[] { "_id", "fid", "f_name", "f_state", "f_position", "f_time", "f_type", "f_uid" }, "f_type=?", new String[]{"1"},
                null, null, "_id");
        
        list = parseCursor(cursor);
        
        if(cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        
        return list;
    }
    
    // 静态方法
    public static ArrayList<TBoardBlockResult> loadBlocks(SQLiteDatabase database, int uid) {
        // Reads every row regardless of type or user, because there is no selection and the
        // projection has no f_uid or f_type column. Each block is then stamped with type "1" and
        // the given uid as text, so uid 42 gives f_uid "42".
        Cursor cursor = database.query("tbl_msetting",
                new String[] {"_id", "fid", "f_name", "f_state", "f_position", "f_time" }, null, null,
                null, null, "_id");
        
        ArrayList<TBoardBlockResult> list = new ArrayList<TBoardBlockResult>();
        int size = cursor.getCount();
        // With no rows, the cursor is closed and an empty list is returned before moveToFirst is
        // tried.
        if (size == 0) {
            if(!cursor.isClosed()) {
                cursor.close();
            }
            return list;
        }
        
        if (cursor.moveToFirst()) {
            for (int i = 0; i < size; i++) {
                TBoardBlockResult board = new TBoardBlockResult();
                board.setId(cursor.getInt(0));
                board.setFid(cursor.getString(cursor.getColumnIndex("fid")));
                board.setfName(cursor.getString(cursor.getColumnIndex("f_name")));
                board.setnState(cursor.getInt(cursor.getColumnIndex("f_state")));
                board.setnPosition(cursor.getInt(cursor.getColumnIndex("f_position")));
                board.setfTime(cursor.getString(cursor.getColumnIndex("f_time")));
                
                board.setfType("1");
                board.setfUid(uid + "");
                
                list.add(board);
                cursor.moveToNext();
            }
        }
        
        if(cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        
        return list;
    }
    
    /**
     * Writes each block's own f_uid and f_type, so blocks built by loadBlocks are stored as type
     * "1" rows for that uid. The caller's database is used as given and is not closed, and an
     * exception rolls back the whole batch and is shown as a toast.
     */
    public static void insertAllInto(ArrayList<TBoardBlockResult> blocks, SQLiteDatabase database) {
        database.beginTransaction();
        try {
            for (TBoardBlockResult block : blocks) {
                ContentValues vals = new ContentValues();
                vals.put("fid", block.getFid());
                vals.put("f_name", block.getfName());
                vals.put("f_state", block.getnState());
                vals.put("f_position", block.getnPosition());
                vals.put("f_time", TimeUtil.getCurrentTime()); // current time
                vals.put("f_uid", block.getfUid());
                vals.put("f_type", block.getfType());
                
                database.insert("tbl_msetting", null, vals);
            }
            database.setTransactionSuccessful();
        } catch (Exception ex) {
            ToastUtil.showToast((CharSequence) ex.toString());
        } finally {
            database.endTransaction();
        }
    }
}
