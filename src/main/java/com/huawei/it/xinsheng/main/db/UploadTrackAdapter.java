/*
 * Stores upload records in tbl_uploadtrack, holding file size, uploaded size, state, client path
 * and the accompanying post fields, through a DBOpenHelper connection created by open and released
 * by close. Every data method is synchronized on the adapter instance, so threads sharing one
 * adapter run them one at a time, while open and close sit outside that lock. Rows are added by
 * insert and progress is changed by updateState keyed on fileuid. The three queries read rows back
 * ordered by the time column descending, and queryByNickId shares its column mapping through
 * parseCursor.
 */
package com.huawei.it.xinsheng.main.db;

import com.huawei.it.xinsheng.db.DBAdapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.huawei.it.xinsheng.lib.publics.publics.bean.UploadTrackResult;
import com.huawei.it.xinsheng.main.util.Logger;
import com.huawei.it.xinsheng.main.util.TimeUtil;
import com.huawei.it.xinsheng.news.util.ToastUtil;

import java.util.ArrayList;

public class UploadTrackAdapter extends DBAdapter {
    private DBOpenHelper helper;
    private SQLiteDatabase database;
    private Context context;
    
    public UploadTrackAdapter(Context context) {
        this.context=context;
    }
    
    /**
     * When a writable handle cannot be opened, the readable one is kept and logged, and inserts,
     * updates and deletes then fail.
     */
    public void open() throws SQLiteException {
        helper=new DBOpenHelper(context);
        try {
            database=helper.getWritableDatabase();
        } catch (SQLiteException e) {
            database=helper.getReadableDatabase();
            Logger.error("UploadTrackAdapter", e.toString());
        }
    }
    
    public void close() {
        if(null!=database) {
            database.close();
            database=null;
        }
    }
    
    /**
     * The time column is always set to the current time, ignoring any time on the result; the
     * return value is the new row id, or -1 when the insert fails.
     */
    public synchronized long insert(UploadTrackResult result) {
        ContentValues vals=new ContentValues();
        vals.put("name", result.getName());
        vals.put("size", result.getSize());
        vals.put("time", TimeUtil.getCurrentTime());
        vals.put("uploadsize", result.getUploadsize());
        vals.put("picpath", result.getPic());
        vals.put("state", result.getState());
        vals.put("clientpath", result.getClientpath());
        vals.put("type", result.getType());
        vals.put("fileuid", result.getFileUid());
        vals.put("uid", result.getUid());
        vals.put("labelid", result.getLabelid());
        vals.put("categoryid", result.getCategoryId());
        vals.put("nickid", result.getNickId());
        vals.put("nickname", result.getNickName());
        vals.put("imgurl", result.getImgUrl());
        vals.put("introduction", result.getIntroduction());
        vals.put("title", result.getTitle());
        vals.put("language", result.getLanguage());
        
        return database.insert("tbl_uploadtrack", null, vals);
    }
    
    public synchronized void updateState(UploadTrackResult result) {
        // The state and uploaded size are written in one transaction, so both changes are kept or
        // neither; any exception is shown as a toast and rolls both back. Every row with that
        // fileuid is updated, and a fileuid that matches nothing leaves the table unchanged.
        database.beginTransaction();
        
        try {
            database.execSQL("update tbl_uploadtrack set state=? where fileuid=?", new Object[] {
                    result.getState(), result.getFileUid() });
            
            database.execSQL("update tbl_uploadtrack set uploadsize=? where fileuid=?",
                    new Object[] { result.getUploadsize(), result.getFileUid() });
            
            database.setTransactionSuccessful();
        } catch (Exception e) {
            ToastUtil.show(e.toString());
        } finally{
            database.endTransaction();
        }
    }
    
    public synchronized long deleteById(int id) {
        // Stays 0 when no row has this _id or when a SQLiteException is caught and logged;
        // otherwise it holds the number of rows removed.
        long num = 0;
        try {
            num = database.delete("tbl_uploadtrack", "_id=?", new String[] { id + "" });
        } catch (SQLiteException e) {
            Logger.error("UploadTrackAdapter", "SQLiteException:" + e.toString());
            e.printStackTrace();
        }
        return num;
    }
    
    public synchronized UploadTrackResult queryByClientPathAndNick(String clientPath, String nickId) {
        
        UploadTrackResult track = null;
        // String.valueOf turns a null argument into the text "null", so a null path or nick id
        // matches only rows holding that literal text, not rows whose column is NULL.
        String selection = "(clientpath=? and nickid=?)";
        Cursor cursor = database.query("tbl_uploadtrack", new String[] { "_id", "name", "size", "time",
                "uploadsize", "picpath", "state", "clientpath", "type", "fileuid", "uid", "labelid", "categoryid",
                "nickid", "nickname", "imgurl", "introduction", "title", "language" }, selection,
                new String[] { String.valueOf(clientPath), String.valueOf(nickId) }, null, null,
                "time desc");
        
        // Only the first row is returned, the one that sorts highest on time, and null is returned
        // when nothing matches. _id is read from position 0, which matches its place first in the
        // projection.
        if (cursor.moveToFirst()) {
            track = new UploadTrackResult();
            track.setId(cursor.getInt(0));
            track.setName(cursor.getString(cursor.getColumnIndex("name")));
            track.setSize(cursor.getString(cursor.getColumnIndex("size")));
            track.setcTime(cursor.getString(cursor.getColumnIndex("time")));
            track.setUploadsize(cursor.getString(cursor.getColumnIndex("uploadsize")));
            track.setPic(cursor.getString(cursor.getColumnIndex("picpath")));
            track.setState(cursor.getInt(cursor.getColumnIndex("state")));
            track.setClientpath(cursor.getString(cursor.getColumnIndex("clientpath")));
            track.setType(cursor.getInt(cursor.getColumnIndex("type")));
            track.setFileUid(cursor.getString(cursor.getColumnIndex("fileuid")));
            track.setUid(cursor.getString(cursor.getColumnIndex("uid")));
            track.setLabelid(cursor.getString(cursor.getColumnIndex("labelid")));
            track.setCategoryId(cursor.getString(cursor.getColumnIndex("categoryid")));
            track.setNickId(cursor.getString(cursor.getColumnIndex("nickid")));
            track.setNickName(cursor.getString(cursor.getColumnIndex("nickname")));
            track.setImgUrl(cursor.getString(cursor.getColumnIndex("imgurl")));
            track.setIntroduction(cursor.getString(cursor.getColumnIndex("introduction")));
            track.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            track.setLanguage(cursor.getString(cursor.getColumnIndex("language")));
        } 
        
        if(cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        
        return track;
    }
    
    public synchronized UploadTrackResult queryByFileUid(String fileUid) {
        UploadTrackResult track = null;
        // Uses the same mapping as queryByClientPathAndNick but is keyed on fileuid alone; when
        // several rows share a fileuid, only the first in time-descending order is returned, and
        // null when there is none.
        String selection = "(fileuid=?)";
        Cursor cursor = database.query("tbl_uploadtrack", new String[] { "_id", "name", "size", "time",
                "uploadsize", "picpath", "state", "clientpath", "type", "fileuid", "uid", "labelid", "categoryid",
                "nickid", "nickname", "imgurl", "introduction", "title", "language" }, selection,
                new String[] { String.valueOf(fileUid) }, null, null,
                "time desc");
        
        if (cursor.moveToFirst()) {
            track = new UploadTrackResult();
            track.setId(cursor.getInt(0));
            track.setName(cursor.getString(cursor.getColumnIndex("name")));
            track.setSize(cursor.getString(cursor.getColumnIndex("size")));
            track.setcTime(cursor.getString(cursor.getColumnIndex("time")));
            track.setUploadsize(cursor.getString(cursor.getColumnIndex("uploadsize")));
            track.setPic(cursor.getString(cursor.getColumnIndex("picpath")));
            track.setState(cursor.getInt(cursor.getColumnIndex("state")));
            track.setClientpath(cursor.getString(cursor.getColumnIndex("clientpath")));
            track.setType(cursor.getInt(cursor.getColumnIndex("type")));
            track.setFileUid(cursor.getString(cursor.getColumnIndex("fileuid")));
            track.setUid(cursor.getString(cursor.getColumnIndex("uid")));
            track.setLabelid(cursor.getString(cursor.getColumnIndex("labelid")));
            track.setCategoryId(cursor.getString(cursor.getColumnIndex("categoryid")));
            track.setNickId(cursor.getString(cursor.getColumnIndex("nickid")));
            track.setNickName(cursor.getString(cursor.getColumnIndex("nickname")));
            track.setImgUrl(cursor.getString(cursor.getColumnIndex("imgurl")));
            track.setIntroduction(cursor.getString(cursor.getColumnIndex("introduction")));
            track.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            track.setLanguage(cursor.getString(cursor.getColumnIndex("language")));
        } 
        
        if(cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        
        return track;
    }
    
    /**
     * Returns every record for the nick id in time-descending order, or null rather than an empty
     * list when there are none, so callers must check for null before iterating.
     */
    public synchronized ArrayList<UploadTrackResult> queryByNickId(String nickid) {
        ArrayList<UploadTrackResult> tracks = null;
        String selection = "(nickid=?)";
        Cursor cursor = database.query("tbl_uploadtrack", new String[] { "_id", "name", "size", "time",
                "uploadsize", "picpath", "state", "clientpath", "type", "fileuid", "uid", "labelid", "categoryid",
                "nickid", "nickname", "imgurl", "introduction", "title", "language" }, selection,
                new String[] { String.valueOf(nickid) }, null, null,
                "time desc");
        tracks = parseCursor(cursor);
        
        if(cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        
        return tracks;
    }
    
    /**
     * Returns null for an empty cursor and only creates the list once a first row exists. Each of
     * the getCount passes copies one row and then advances, with _id taken from column 0, so
     * callers must project _id first.
     */
    private ArrayList<UploadTrackResult> parseCursor(Cursor cursor) {
        ArrayList<UploadTrackResult> list = null;
        int size = cursor.getCount();
        if (size != 0) {
            if (cursor.moveToFirst()) {
                list = new ArrayList<UploadTrackResult>();
                for (int i = 0; i < size; i++) {
                    UploadTrackResult track = new UploadTrackResult();
                    track.setId(cursor.getInt(0));
                    track.setName(cursor.getString(cursor.getColumnIndex("name")));
                    track.setSize(cursor.getString(cursor.getColumnIndex("size")));
                    track.setcTime(cursor.getString(cursor.getColumnIndex("time")));
                    track.setUploadsize(cursor.getString(cursor.getColumnIndex("uploadsize")));
                    track.setPic(cursor.getString(cursor.getColumnIndex("picpath")));
                    track.setState(cursor.getInt(cursor.getColumnIndex("state")));
                    track.setClientpath(cursor.getString(cursor.getColumnIndex("clientpath")));
                    track.setType(cursor.getInt(cursor.getColumnIndex("type")));
                    track.setFileUid(cursor.getString(cursor.getColumnIndex("fileuid")));
                    track.setUid(cursor.getString(cursor.getColumnIndex("uid")));
                    track.setLabelid(cursor.getString(cursor.getColumnIndex("labelid")));
                    track.setCategoryId(cursor.getString(cursor.getColumnIndex("categoryid")));
                    track.setNickId(cursor.getString(cursor.getColumnIndex("nickid")));
                    track.setNickName(cursor.getString(cursor.getColumnIndex("nickname")));
                    track.setImgUrl(cursor.getString(cursor.getColumnIndex("imgurl")));
                    track.setIntroduction(cursor.getString(cursor.getColumnIndex("introduction")));
                    track.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    track.setLanguage(cursor.getString(cursor.getColumnIndex("language")));
                    
                    list.add(track);
                    cursor.moveToNext();
                }
            }
        }
        
        return list;
    }
}
