/*
 * Persists per-thread download progress in tbl_download. A download is identified by nickID, uid,
 * infoID and videoType, and each threadid row holds its resource id, target path and position.
 * open must run before any other method, because every one of them uses the database field it
 * sets; close releases that connection. insert, update and delete act on the connection directly,
 * while insertAll wraps a batch in one transaction.
 */
package com.huawei.it.xinsheng.main.db;

import com.huawei.it.xinsheng.db.DBAdapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.huawei.it.xinsheng.bbs.bean.DownloadInfo;
import com.huawei.it.xinsheng.main.util.Logger;
import com.huawei.it.xinsheng.news.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class DownloadAdapter extends DBAdapter {
    private final Context context;
    private SQLiteDatabase database;
    private DBOpenHelper dbHelper;

    public DownloadAdapter(Context context) {
        this.context = context;
    }

    public void open() throws SQLiteException {
        dbHelper = new DBOpenHelper(context);
        try {
            // If no writable connection can be opened, the error is logged and a readable
            // connection is used instead.
            database = dbHelper.getWritableDatabase();
        } catch (SQLiteException ex) {
            database = dbHelper.getReadableDatabase();
            Logger.error("DownloadAdapter", ex.toString());
        }
    }

    public void close() {
        if (null != database) {
            database.close();
            database = null;
        }
    }

    
      /**
	 * 批量插入下载记录
	 * 
	 * @param downestedInfos
	 *            DownloadInfo列表
	 */
	public void insertAll(List<DownloadInfo> downestedInfos) {
		// All inserts share one transaction. An exception skips setTransactionSuccessful, so
		// endTransaction rolls back the whole batch and a toast is the only report.
		database.beginTransaction(); // 手动设置开始事务
		try {
			for (DownloadInfo downestedInfo : downestedInfos) {
				insert(downestedInfo);
			}
			database.setTransactionSuccessful(); // 设置事务处理成功
		} catch (Exception e) {
			ToastUtil.showToast((CharSequence) e.toString());
		} finally {
			database.endTransaction();
		}
	}

	public void insert(DownloadInfo downloadInfo) {
		ContentValues values = new ContentValues();
		values.put("resourceid", downloadInfo.getResourceId());
		values.put("downpath", downloadInfo.getDownPath());
		values.put("threadid", downloadInfo.getThreadId());
		values.put("position", downloadInfo.getPosition());
		values.put("nickID", downloadInfo.getNickId());
		values.put("infoID", downloadInfo.getInfoId());
		values.put("videoType", downloadInfo.getVideoType());
		values.put("uid", downloadInfo.getUid());
		// Outside insertAll each call commits on its own, and the row id or -1 from insert is not
		// passed back.
		database.insert("tbl_download", null, values);
	}

    // 查询下载路径数据
    public List<DownloadInfo> query(String nickID, String uid, String infoID,
                                    int videoType) {
        String selection = "nickID=? and uid=? and infoID=? and videoType=?";
        // String.valueOf turns a null argument into the text "null", which then only matches rows
        // that store that text.
        String[] selectionArgs = new String[]{String.valueOf(nickID), String.valueOf(uid),
                String.valueOf(infoID), String.valueOf(videoType)};
        // _id is used for ordering the rows; cursorToList does not copy it into the beans.
        Cursor c = database.query("tbl_download", new String[]{"_id", "resourceid", "downpath", "threadid", "position", "nickID", "uid", "infoID", "videoType"}, selection, selectionArgs, null, null, "_id");
        List<DownloadInfo> downloadInfo = cursorToList(c);
        c.close();
        return downloadInfo;
    }

    public void update(DownloadInfo downestedInfo) {
        // Only position changes; the row is picked by threadid together with the four keys of its
        // download.
        database.execSQL("update tbl_download set position=? where threadid=? and nickID=? and uid=? and infoID=? and videoType=?", new Object[]{downestedInfo.getPosition(),
                downestedInfo.getThreadId(), downestedInfo.getNickId(), downestedInfo.getUid(),
                downestedInfo.getInfoId(), downestedInfo.getVideoType()});
    }

    // 删除对应的所有下载记录
    public void delete(String nickID, String uid, String infoID, int videoType) {
        // Removes every thread row of that download in one statement.
        database.execSQL("delete from tbl_download where nickID=? and uid=? and infoID=? and videoType=?", new Object[]{nickID,
                uid, infoID, videoType});
    }

    public List<DownloadInfo> cursorToList(Cursor c) {
        List<DownloadInfo> log = null;
        // A result with no rows gives null rather than an empty list, so callers of query must
        // check for null.
        if ((c.getCount() == 0) || !c.moveToFirst()) {
            return null;
        } else {
            log = new ArrayList<>();

            // The loop runs getCount times and advances after each row, so 3 rows give 3
            // DownloadInfo objects; the cursor stays open here, and query closes it.
            for (int i = 0; i < c.getCount(); i++) {
                DownloadInfo result = new DownloadInfo();
                result.setResourceId(c.getInt(c.getColumnIndex("resourceid")));
                result.setDownPath(c.getString(c.getColumnIndex("downpath")));
                result.setThreadId(c.getInt(c.getColumnIndex("threadid")));
                result.setPosition(c.getInt(c.getColumnIndex("position")));
                result.setNickId(c.getString(c.getColumnIndex("nickID")));
                result.setUid(c.getString(c.getColumnIndex("uid")));
                result.setInfoId(c.getString(c.getColumnIndex("infoID")));
                result.setVideoType(c.getInt(c.getColumnIndex("videoType")));
                log.add(result);
                c.moveToNext();
            }
        }
        return log;
    }

}
