/*
 * Stores per-thread download progress rows in tbl_download through an SQLiteDatabase handle
 * obtained from DBOpenHelper. open() must run before any other method because each of them uses
 * mDb, and close() releases it. Records are written in batches inside one transaction, and their
 * position is later rewritten per thread for a given nickname, user, post and video type. The same
 * four keys drive the ordered query, which maps rows back to DownloadResult objects, and the
 * delete, which clears every thread row for one post.
 */
package com.huawei.it.xinsheng.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.huawei.it.xinsheng.lib.publics.publics.bean.DownloadResult;
import com.huawei.it.xinsheng.util.MyLog;

import java.util.ArrayList;
import java.util.List;

public class DownloadAdapter extends DBAdapter {
	public static final String TAG = "DownloadAdapter";
	public static final String TABLE_NAME = "tbl_download";
	private Context mContext;
	private DBOpenHelper mDBOpenHelper;
	private SQLiteDatabase mDb;

	// id
	public static final String ID = "_id";
	// 资源id
	public static final String RESOURCEID = "resourceid";
	// 下载路径
	public static final String DOWNPATH = "downpath";
	// 线程ID
	public static final String THREADID = "threadid";
	// 下载位置
	public static final String POSITION = "position";
	// 昵称ID
	public static final String NICKID = "nickID";
	//帖子ID
	public static final String INFOID = "infoID";
	//视频类型
	public static final String VIDEOTYPE = "videoType";
	// 用户id
	public static final String UID = "uid";

	
	public DownloadAdapter(Context context) {
		this.mContext = context;
	}
	/**
	 * Creates a new DBOpenHelper each time. If a writable database cannot be obtained, it falls
	 * back to getReadableDatabase, which may be read-only, and only logs the error.
	 */
	public void open() throws SQLiteException {
		mDBOpenHelper = new DBOpenHelper(mContext);
		try {
			mDb = mDBOpenHelper.getWritableDatabase();
		} catch (SQLiteException ex) {
			mDb = mDBOpenHelper.getReadableDatabase();
			MyLog.e(TAG, ex.toString());
		}
	}
	/**
	 * Setting mDb to null makes a second close a no-op; any later query or write needs open()
	 * again.
	 */
	public void close() {
		if (mDb != null) {
			mDb.close();
			mDb = null;
		}
	}
	/**
	 * 批量插入下载记录
	 * 
	 * @param result
	 */
	public void insert(List<DownloadResult> result) {
		// All inserts in the batch commit together. If any insert throws, the error is only logged
		// and setTransactionSuccessful is skipped, so endTransaction rolls back every row of the
		// batch and the caller is not told.
		mDb.beginTransaction();
		try {
			for (DownloadResult downloadResult : result) {
				insert(downloadResult);
			}
			mDb.setTransactionSuccessful();
		} catch (Exception e) {
			MyLog.e(TAG, e.toString());
		} finally {
			mDb.endTransaction();
		}

	}
	/**
	 * 插入下载记录
	 * 
	 * @param result
	 */
	public void insert(DownloadResult result) {
		ContentValues value = new ContentValues();
		value.put(RESOURCEID, result.getResourceid());
		value.put(DOWNPATH, result.getDownpath());
		value.put(THREADID, result.getThreadid());
		value.put(POSITION, result.getPosition());
		value.put(NICKID, result.getNickID());
		value.put(INFOID, result.getInfoID());
		value.put(VIDEOTYPE, result.getVideoType());
		value.put(UID, result.getUid());
		// The ID column is not set, so the database assigns it.
		mDb.insert(TABLE_NAME, null, value);
	}
	/**
	 * 根据帖子ID查询下载视频
	 * 
	 * @param infoID
	 */
	public List<DownloadResult> queryVideoByInfoID(String nickID, String uid,
			String infoID, int videoType) {
		// All four keys must match. For example, nickID "n", uid "u", infoID "i" and videoType 2
		// bind as the arguments ["n","u","i","2"].
		String selection = NICKID + "=? and " + UID + "=? and " + INFOID
				+ "=? and " + VIDEOTYPE + "=?";
		// String.valueOf keeps null values as the text "null"
		String[] selectionArgs = new String[] { String.valueOf(nickID),
				String.valueOf(uid), String.valueOf(infoID),
				String.valueOf(videoType) };
		Cursor cursor = mDb.query(TABLE_NAME, new String[] { ID, RESOURCEID,
				DOWNPATH, THREADID, POSITION, NICKID, UID, INFOID, VIDEOTYPE },
				selection, selectionArgs, null, null, ID);
		// Yields null rather than an empty list when no rows match; the cursor is closed only
		// after conversion has read it.
		List<DownloadResult> lstDownloadResults = ConvertToDownloadResult(cursor);
		cursor.close();
		return lstDownloadResults;
	}
	
	/**
	 * 批量更新下载数据
	 * 
	 * @param result
	 */
	public void updatePositionByInfoID(List<DownloadResult> result) {
		// Same all-or-nothing batch as the list insert: a thrown exception is logged and the whole
		// batch of position updates rolls back.
		mDb.beginTransaction();
		try {
			for (DownloadResult downloadResult : result) {
				updatePositionByInfoID(downloadResult);
			}
			mDb.setTransactionSuccessful();
		} catch (Exception e) {
			MyLog.e(TAG, e.toString());
		} finally {
			mDb.endTransaction();
		}
	}
	/**
	 * 更新下载数据
	 * 
	 * @param result
	 */
	public void updatePositionByInfoID(DownloadResult result) {
		// Only the position changes, and only in the row whose thread id and four post keys all
		// match, so each download thread's progress for a post is updated separately.
		mDb.execSQL("update " + TABLE_NAME + " set " + POSITION + "=?"
						+ " where " + THREADID + "=?" + " and " + NICKID
						+ "=?" + " and " + UID + "=?" + " and " + INFOID
						+ "=?" + " and " + VIDEOTYPE + "=?",
				new Object[]{result.getPosition(), result.getThreadid(),
						result.getNickID(), result.getUid(),
						result.getInfoID(), result.getVideoType()});
	}
	/**
	 * 根据帖子ID删除下载记录
	 * @param infoID
	 */
	public void deleteByInfoID(String nickID, String uid, String infoID,
			int videoType) {
		// Removes the rows of every thread for that post and video type at once.
		mDb.execSQL("delete from " + TABLE_NAME + " where " + NICKID + "=?"
				+ " and " + UID + "=?" + " and " + INFOID + "=?" + " and "
				+ VIDEOTYPE + "=?", new Object[]{nickID, uid, infoID,
				videoType});
	}
	public List<DownloadResult> ConvertToDownloadResult(Cursor cursor) {
		List<DownloadResult> lstDownloadResults;
		int resultCounts = cursor.getCount();
		// Returns null, not an empty list, when there are no rows, so callers must check for null.
		// Columns are looked up by name, so the projection order does not matter, but every column
		// read here must be in the projection.
		if (resultCounts == 0 || !cursor.moveToFirst()) {
			lstDownloadResults = null;
		} else {
			lstDownloadResults = new ArrayList<DownloadResult>();
			for (int i = 0; i < cursor.getCount(); i++) {
				DownloadResult result = new DownloadResult();
				result.setResourceid(cursor.getInt(cursor
						.getColumnIndex(DownloadAdapter.RESOURCEID)));
				result.setDownpath(cursor.getString(cursor
						.getColumnIndex(DownloadAdapter.DOWNPATH)));
				result.setThreadid(cursor.getInt(cursor
						.getColumnIndex(DownloadAdapter.THREADID)));
				result.setPosition(cursor.getInt(cursor
						.getColumnIndex(DownloadAdapter.POSITION)));
				result.setNickID(cursor.getString(cursor
						.getColumnIndex(DownloadAdapter.NICKID)));
				result.setUid(cursor.getString(cursor
						.getColumnIndex(DownloadAdapter.UID)));
				result.setInfoID(cursor.getString(cursor
						.getColumnIndex(DownloadAdapter.INFOID)));
				result.setVideoType(cursor.getInt(cursor
						.getColumnIndex(DownloadAdapter.VIDEOTYPE)));
				lstDownloadResults.add(result);
				// Advancing after each row keeps the cursor in step with the loop index until all
				// getCount() rows are read.
				cursor.moveToNext();
			}
		}
		return lstDownloadResults;
	}
}
