/*
 * Stores attachment download records in one SQLite table and converts each row to and from a
 * TAttachResult bean. A caller builds the adapter with a Context, calls open to get the shared
 * handle mDb, uses the insert, update, delete and query methods, and then calls close. Every data
 * method is synchronized on the adapter, so calls through one instance run one at a time. Rows are
 * found in three ways: by the _id row key, by download path plus nickID and uid, or by the
 * four-part key of nickID, uid, infoID and videoType that the update methods also use.
 */
package com.huawei.it.xinsheng.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.huawei.it.xinsheng.lib.publics.publics.bean.TAttachResult;
import com.huawei.it.xinsheng.util.MyLog;
import com.huawei.it.xinsheng.util.TimeUtils;
import com.huawei.it.xinsheng.video.util.VideoUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 附件下载表
 * 
 */
public class TAttachAdapter extends DBAdapter {
	/**
	 * 表名称
	 */
	public static final String TABLE_NAME = "tbl_tattach";
	/**
	 * Row key column. Every query below lists it first in its projection, which is why the readers
	 * take the id with getInt(0) rather than looking it up by name.
	 */
	public static final String ID = "_id";
	public static final String ATTACH_NAME = "name"; // 文件名称
	public static final String ATTACH_SIZE = "size";// 文件size
	public static final String ATTACH_EXTENSION = "extension"; // 文件类型
	public static final String ATTACH_PATH = "path"; // 文件路径
	/**
	 * insert fills this column with the current date string from TimeUtils, not with a value from
	 * the bean. The single-row queries sort on this stored text in descending order to pick a
	 * match.
	 */
	public static final String ATTACH_TIME = "TIME"; // 时间
	public static final String ATTACH_DOWNLOAD_SIZE = "downloadsize"; // 当前下载大小
	public static final String ATTACH_PICPATH = "picpath"; // 图片文件路径
	public static final String ATTACH_STATE = "state"; // 下载状态
	public static final String ATTACH_DOWNLOADPATH = "downloadpath"; // 下载地址
	public static final String ATTACH_RESOUCEID = "resouceid"; // 资源ID
	public static final String ATTACH_TYPE = "type"; // 类型
	/**
	 * This column, together with uid, infoID and videoType, forms the key that updateTAttach,
	 * updateTAttachByInfoID, deleteByInfoID and queryDataByInfoID all match on.
	 */
	public static final String ATTACH_NICKID = "nickID"; // 用户sid
	public static final String ATTACH_UID = "uid";// 用户id
	public static final String ATTACH_INFOID = "infoID"; // 信息ID
	public static final String ATTACH_VIDEOTYPE = "videoType"; // 视频类型
	public static final String ATTACH_DOWNLOADPICPATH = "downloadpicPath";// 下载缓存图片
	public static final String TAG = "TAttachAdapter";

	/**
	 * Handle shared by every data method. It stays null until open runs and is set back to null by
	 * close, so open must come before any other call.
	 */
	private SQLiteDatabase mDb;
	/**
	 * A new helper is created on each call to open.
	 */
	private DBOpenHelper mDBOpenHelper;
	/**
	 * Kept from the constructor and passed to DBOpenHelper each time open runs.
	 */
	private Context mContext;

	/**
	 * Constructor - takes the context to allow the database to be opened
	 * 
	 * @param ctx
	 *            the Context within which to work
	 */
	public TAttachAdapter(Context ctx) {
		// Only the context is stored here. No database work happens until open is called.
		this.mContext = ctx;
	}

	/**
	 * Opens the database for writing, falling back to a readable database if
	 * that fails.
	 * 
	 * @throws SQLiteException
	 *             if the database could not be opened at all
	 */
	public void open() throws SQLiteException {
		mDBOpenHelper = new DBOpenHelper(mContext);
		try {
			// A writable handle is tried first. If that throws, the handle from
			// getReadableDatabase is kept and the first error is only logged. An exception from
			// the second call reaches the caller, as the throws clause says.
			mDb = mDBOpenHelper.getWritableDatabase();
		} catch (SQLiteException ex) {
			mDb = mDBOpenHelper.getReadableDatabase();
			MyLog.e(TAG, ex.toString());
		}
	}

	/**
	 * Closing sets the handle to null, so open is needed again before this adapter is reused. A
	 * second close in a row does nothing.
	 */
	public void close() {
		if (mDb != null) {
			mDb.close();
			mDb = null;
		}
	}

	/**
	 * Inserts the whole list inside one transaction. If any insert throws, the transaction ends
	 * without being marked successful, so rows added earlier in the same call are rolled back and
	 * the rest of the list is skipped. SQLiteDatabase.insert reports most errors by returning -1
	 * rather than throwing, and such a row does not cause that rollback. An empty list commits an
	 * empty transaction.
	 */
	public synchronized void insertAttachResult(ArrayList<TAttachResult> rsList) {
		Iterator<TAttachResult> itr = rsList.iterator();
		mDb.beginTransaction();
		while (itr.hasNext()) {
			TAttachResult cdsRes = itr.next();
			try {
				insert(cdsRes);
			} catch (Exception e) {
				e.printStackTrace();
				MyLog.e(TAG, e.toString());
				mDb.endTransaction();
				return;
			}
		}
		// The inserts become permanent only because success is marked before endTransaction. This
		// line is reached only when no insert threw.
		mDb.setTransactionSuccessful();
		mDb.endTransaction();
	}

	/**
	 * Builds one row from the bean and returns the new row id, or -1 when SQLiteDatabase.insert
	 * fails. The id is not written back into the bean. When insertAttachResult calls this, it runs
	 * on the same thread inside that transaction, and the synchronized lock is reentrant, so the
	 * nested call does not block.
	 */
	public synchronized long insert(TAttachResult result) {
		ContentValues newValues = new ContentValues();
		// Assign values for each row.
		newValues.put(ATTACH_NAME, result.getName());
		newValues.put(ATTACH_SIZE, result.getSize());
		newValues.put(ATTACH_EXTENSION, result.getExtension());
		newValues.put(ATTACH_PATH, result.getPath());
		// The stored time is the moment of insertion, taken from TimeUtils and not from the bean.
		newValues.put(ATTACH_TIME, TimeUtils.getStringDate());
		newValues.put(ATTACH_DOWNLOAD_SIZE, result.getDownloadsize());
		// The bean's pic value goes into the picpath column, while its picPath value goes into
		// downloadpicPath at 121. The readers below map the two back the same way.
		newValues.put(ATTACH_PICPATH, result.getPic());
		newValues.put(ATTACH_STATE, result.getState());
		newValues.put(ATTACH_DOWNLOADPATH, result.getDownloadpath());
		newValues.put(ATTACH_RESOUCEID, result.getResouceid());
		newValues.put(ATTACH_TYPE, result.getType());
		newValues.put(ATTACH_NICKID, result.getNickID());
		newValues.put(ATTACH_UID, result.getUid());
		newValues.put(ATTACH_INFOID, result.getInfoID());
		newValues.put(ATTACH_VIDEOTYPE, result.getVideoType());
		newValues.put(ATTACH_DOWNLOADPICPATH, result.getPicPath());

		// Insert the row.
		return mDb.insert(TABLE_NAME, null, newValues);
	}
	/**
	 * Deletes every row that matches all four key parts. VideoUtils.getStringNotNull turns
	 * videoType into text before it is bound as a selection argument. The count of deleted rows is
	 * discarded.
	 */
	public synchronized void deleteByInfoID(String nickID,String uid,String infoID,int videoType){
		String where = ATTACH_NICKID + "=?" + " and " + ATTACH_UID + "=?" + " and " +
				ATTACH_INFOID + "=?" + " and " + ATTACH_VIDEOTYPE + "=?";
		mDb.delete(TABLE_NAME, where , new String[]{nickID, uid, infoID, VideoUtils.getStringNotNull(videoType)});
	}

	/**
	 * Removes the rows whose download path, nickID and uid all match. Unlike the queries below,
	 * these arguments are passed as given, without String.valueOf.
	 */
	public synchronized void deleteByDownloadUrl(String downloadUrl, String nickID, String uid) {
		String where = ATTACH_DOWNLOADPATH + " =?" + " and " + ATTACH_NICKID + "=?" + " and " + ATTACH_UID + "=?";
		mDb.delete(TABLE_NAME, where, new String[] { downloadUrl, nickID, uid });
	}

	/**
	 * Copies eight bean fields into every row that matches nickID, uid, infoID and videoType,
	 * using one UPDATE statement per column: name, extension, size, path, pic, download path,
	 * picPath and download size. State, time, resouceid and type are left unchanged. All eight
	 * statements run in one transaction, so an exception in any of them rolls back the earlier
	 * ones. That exception is logged here and does not reach the caller.
	 */
	public synchronized void updateTAttach(TAttachResult result) {
		mDb.beginTransaction();
		try {

			// The key values are bound as Object arguments through execSQL, so videoType is bound
			// as a number here, while the delete and query methods pass it as text.
			mDb.execSQL("update " + TABLE_NAME + " set " + ATTACH_NAME
					+ "=? where " + ATTACH_NICKID + "=? and " + ATTACH_UID
					+ "=?" + " and " + ATTACH_INFOID + "=? and " + ATTACH_VIDEOTYPE + "=?",
					new Object[] { result.getName(), result.getNickID(),
							result.getUid(), result.getInfoID(), result.getVideoType() });
			mDb.execSQL("update " + TABLE_NAME + " set " + ATTACH_EXTENSION
					+ "=? where " + ATTACH_NICKID + "=? and " + ATTACH_UID
					+ "=?" + " and " + ATTACH_INFOID + "=? and " + ATTACH_VIDEOTYPE + "=?",
					new Object[] { result.getExtension(), result.getNickID(),
							result.getUid(), result.getInfoID(), result.getVideoType() });
			mDb.execSQL("update " + TABLE_NAME + " set " + ATTACH_SIZE
					+ "=? where " + ATTACH_NICKID + "=? and " + ATTACH_UID
					+ "=?" + " and " + ATTACH_INFOID + "=? and " + ATTACH_VIDEOTYPE + "=?",
					new Object[] { result.getSize(), result.getNickID(),
							result.getUid(), result.getInfoID(), result.getVideoType() });
			mDb.execSQL("update " + TABLE_NAME + " set " + ATTACH_PATH
					+ "=? where " + ATTACH_NICKID + "=? and " + ATTACH_UID
					+ "=?" + " and " + ATTACH_INFOID + "=? and " + ATTACH_VIDEOTYPE + "=?",
					new Object[] { result.getPath(), result.getNickID(),
							result.getUid(), result.getInfoID(), result.getVideoType() });
			mDb.execSQL("update " + TABLE_NAME + " set " + ATTACH_PICPATH
					+ "=? where " + ATTACH_NICKID + "=? and " + ATTACH_UID
					+ "=?" + " and " + ATTACH_INFOID + "=? and " + ATTACH_VIDEOTYPE + "=?",
					new Object[] { result.getPic(), result.getNickID(),
							result.getUid(), result.getInfoID(), result.getVideoType() });
			mDb.execSQL("update " + TABLE_NAME + " set "
					+ ATTACH_DOWNLOADPATH + "=? where " + ATTACH_NICKID
					+ "=? and " + ATTACH_UID + "=?" + " and " + ATTACH_INFOID + "=? and " + ATTACH_VIDEOTYPE + "=?",
					new Object[] { result.getDownloadpath(),
							result.getNickID(), result.getUid(), result.getInfoID(), result.getVideoType() });
			mDb.execSQL("update " + TABLE_NAME + " set "
					+ ATTACH_DOWNLOADPICPATH + "=? where " + ATTACH_NICKID
					+ "=? and " + ATTACH_UID + "=?" + " and " + ATTACH_INFOID + "=? and " + ATTACH_VIDEOTYPE + "=?",
					new Object[] { result.getPicPath(), result.getNickID(),
							result.getUid(), result.getInfoID(), result.getVideoType() });
			mDb.execSQL("update " + TABLE_NAME + " set "
					+ ATTACH_DOWNLOAD_SIZE + "=? where " + ATTACH_NICKID
					+ "=? and " + ATTACH_UID + "=?" + " and " + ATTACH_INFOID + "=? and " + ATTACH_VIDEOTYPE + "=?",
					new Object[] { result.getDownloadsize(),
							result.getNickID(), result.getUid(), result.getInfoID(), result.getVideoType() });
			// Reached only when all eight statements have finished. Without this call,
			// endTransaction would undo them.
			mDb.setTransactionSuccessful();
		} catch (Exception ex) {
			MyLog.e(TAG, ex.toString());
		} finally {
			// The transaction always ends here, including after a caught exception, so the
			// database is never left inside an open transaction.
			mDb.endTransaction();

		}
	}

	/**
	 * 根据infoID更新
	 * @param result
	 */
	public synchronized void updateTAttachByInfoID(TAttachResult result) {
		// Writes only the state and download size to the rows matching the four-part key. It uses
		// the same transaction and exception logging as updateTAttach.
		mDb.beginTransaction();
		try {
			mDb.execSQL("update " + TABLE_NAME + " set " + ATTACH_STATE
					+ "=? where " + ATTACH_NICKID + "=? and " + ATTACH_UID
					+ "=?" + " and " + ATTACH_INFOID + "=? and " + ATTACH_VIDEOTYPE + "=?",
					new Object[] { result.getState(), result.getNickID(),
							result.getUid(), result.getInfoID(), result.getVideoType() });
			mDb.execSQL("update " + TABLE_NAME + " set "
					+ ATTACH_DOWNLOAD_SIZE + "=? where " + ATTACH_NICKID
					+ "=? and " + ATTACH_UID + "=?" + " and " + ATTACH_INFOID + "=? and " + ATTACH_VIDEOTYPE + "=?",
					new Object[] { result.getDownloadsize(),
							result.getNickID(), result.getUid(), result.getInfoID(), result.getVideoType() });
			// Without this line, the endTransaction in finally would discard both updates.
			mDb.setTransactionSuccessful();
		} catch (Exception ex) {
			MyLog.e(TAG, ex.toString());
		} finally {
			mDb.endTransaction();
		}
	}
	/**
	 * 删除全部
	 * */
	public synchronized long deleteAllData() {
		// Removes every row, for all users, because no where clause is given. The value returned
		// is whatever SQLiteDatabase.delete reports for that call.
		return mDb.delete(TABLE_NAME, null, null);
	}

	/**
	 * 删除ID
	 * 
	 * @param rowId
	 */
	public synchronized long deleteDataById(int rowId) {
		// Concatenating the int id with an empty string turns it into text for the selection
		// argument array. The method returns the count of rows deleted, so it returns 0 when the
		// id is absent.
		return mDb.delete(TABLE_NAME, ID + "=?",
				new String[] { rowId + "", });
	}

	// 按ID获得
	public synchronized TAttachResult getDataById(int rowId) {
		// Returns null when no row has this id. Otherwise only the first row of the cursor is
		// read. The id is written straight into the where text, which works because it is an int;
		// for example, rowId 7 gives "(_id=7)".
		TAttachResult m_result = null;
		String where = "(" + ID + "=" + rowId + ")";
		Cursor result = mDb.query(TABLE_NAME, new String[] { ID, ATTACH_NAME,
				ATTACH_SIZE, ATTACH_EXTENSION, ATTACH_PATH, ATTACH_TIME,
				ATTACH_DOWNLOAD_SIZE, ATTACH_PICPATH, ATTACH_STATE,
				ATTACH_DOWNLOADPATH, ATTACH_RESOUCEID, ATTACH_TYPE,
				ATTACH_NICKID, ATTACH_UID, ATTACH_INFOID, ATTACH_VIDEOTYPE, ATTACH_DOWNLOADPICPATH },
				where, null, null, null, ATTACH_TIME + " desc", null);
		// moveToFirst returns false on an empty cursor, which leaves m_result null.
		if (result.moveToFirst()) {
			m_result = new TAttachResult();
			m_result.setId(result.getInt(0));
			m_result.setName(result.getString(result
					.getColumnIndex(ATTACH_NAME)));
			m_result.setSize(result.getString(result
					.getColumnIndex(ATTACH_SIZE)));
			m_result.setExtension(result.getString(result
					.getColumnIndex(ATTACH_EXTENSION)));
			m_result.setPath(result.getString(result
					.getColumnIndex(ATTACH_PATH)));
			m_result.setCTime(result.getString(result
					.getColumnIndex(ATTACH_TIME)));
			m_result.setDownloadsize(result.getString(result
					.getColumnIndex(ATTACH_DOWNLOAD_SIZE)));
			m_result.setPic(result.getString(result
					.getColumnIndex(ATTACH_PICPATH)));
			m_result.setState(result.getInt(result
					.getColumnIndex(ATTACH_STATE)));
			m_result.setDownloadpath(result.getString(result
					.getColumnIndex(ATTACH_DOWNLOADPATH)));
			m_result.setResouceid(result.getString(result
					.getColumnIndex(ATTACH_RESOUCEID)));
			m_result.setType(result.getInt(result.getColumnIndex(ATTACH_TYPE)));
			m_result.setNickID(result.getString(result
					.getColumnIndex(ATTACH_NICKID)));
			m_result.setUid(result.getString(result
					.getColumnIndex(ATTACH_UID)));
			m_result.setInfoID(result.getString(result
					.getColumnIndex(ATTACH_INFOID)));
			m_result.setVideoType(result.getInt(result
					.getColumnIndex(ATTACH_VIDEOTYPE)));
			m_result.setPicPath(result.getString(result
					.getColumnIndex(ATTACH_DOWNLOADPICPATH)));
			
		}
		// The cursor is closed before returning, whether or not a row was found. If the query or a
		// getter throws, this line is not reached.
		if(result != null && !result.isClosed()){
			result.close();
		}
		return m_result;
	}

	/**
	 * 按downloadpath搜索
	 * 
	 * @param downloadPath
	 * @param nickID
	 * @param uid
	 */
	public synchronized TAttachResult queryDataByDownloadPath(
			String downloadPath, String nickID, String uid) {
		// Returns the first row in descending order of the stored TIME text among rows with this
		// path, nickID and uid, or null if none match.
		TAttachResult m_result = null;
		String where = ATTACH_DOWNLOADPATH + "=?" + " and " + ATTACH_NICKID
				+ "=?" + " and " + ATTACH_UID + "=?";
		// String.valueOf keeps null arguments matching the literal text "null"
		String[] whereArgs = new String[] { String.valueOf(downloadPath),
				String.valueOf(nickID), String.valueOf(uid) };
		Cursor result = mDb.query(TABLE_NAME, new String[] { ID, ATTACH_NAME,
				ATTACH_SIZE, ATTACH_EXTENSION, ATTACH_PATH, ATTACH_TIME,
				ATTACH_DOWNLOAD_SIZE, ATTACH_PICPATH, ATTACH_STATE,
				ATTACH_DOWNLOADPATH, ATTACH_RESOUCEID, ATTACH_TYPE,
				ATTACH_NICKID, ATTACH_UID, ATTACH_INFOID, ATTACH_VIDEOTYPE, ATTACH_DOWNLOADPICPATH }, where,
				whereArgs, null, null, ATTACH_TIME + " desc", null);
		// Only the first row is read, so when several rows share the same path, nickID and uid,
		// the rest are ignored.
		if (result.moveToFirst()) {
			m_result = new TAttachResult();
			m_result.setId(result.getInt(0));
			m_result.setName(result.getString(result
					.getColumnIndex(ATTACH_NAME)));
			m_result.setSize(result.getString(result
					.getColumnIndex(ATTACH_SIZE)));
			m_result.setExtension(result.getString(result
					.getColumnIndex(ATTACH_EXTENSION)));
			m_result.setPath(result.getString(result
					.getColumnIndex(ATTACH_PATH)));
			m_result.setCTime(result.getString(result
					.getColumnIndex(ATTACH_TIME)));
			m_result.setDownloadsize(result.getString(result
					.getColumnIndex(ATTACH_DOWNLOAD_SIZE)));
			m_result.setPic(result.getString(result
					.getColumnIndex(ATTACH_PICPATH)));
			m_result.setState(result.getInt(result
					.getColumnIndex(ATTACH_STATE)));
			m_result.setDownloadpath(result.getString(result
					.getColumnIndex(ATTACH_DOWNLOADPATH)));
			m_result.setResouceid(result.getString(result
					.getColumnIndex(ATTACH_RESOUCEID)));
			m_result.setType(result.getInt(result.getColumnIndex(ATTACH_TYPE)));
			m_result.setNickID(result.getString(result
					.getColumnIndex(ATTACH_NICKID)));
			m_result.setUid(result.getString(result
					.getColumnIndex(ATTACH_UID)));
			m_result.setInfoID(result.getString(result
					.getColumnIndex(ATTACH_INFOID)));
			m_result.setVideoType(result.getInt(result
					.getColumnIndex(ATTACH_VIDEOTYPE)));
			m_result.setPicPath(result.getString(result
					.getColumnIndex(ATTACH_DOWNLOADPICPATH)));
		}
		if(result != null && !result.isClosed()){
			result.close();
		}
		return m_result;
	}
	
	/**
	 * 按InfoID搜索
	 * 
	 * @param nickID
	 * @param uid
	 * @param infoID
	 * @param videoType
	 */
	public synchronized TAttachResult queryDataByInfoID(
			String nickID, String uid, String infoID,int videoType) {
		// Same lookup pattern as queryDataByDownloadPath, but on the four-part key. videoType is
		// bound as its decimal text; for example, 2 becomes "2".
		TAttachResult m_result = null;
		String where = ATTACH_NICKID + "=?"
				+ " and " + ATTACH_UID + "=?" + " and "
				+ ATTACH_INFOID + "=?" + " and " + ATTACH_VIDEOTYPE + "=?";
		// String.valueOf keeps null arguments matching the literal text "null"
		String[] whereArgs = new String[] { String.valueOf(nickID),
				String.valueOf(uid), String.valueOf(infoID), String.valueOf(videoType) };
		Log.i(TAG, "queryDataByDownloadPath:"+where);
		Cursor result = mDb.query(TABLE_NAME, new String[] { ID, ATTACH_NAME,
				ATTACH_SIZE, ATTACH_EXTENSION, ATTACH_PATH, ATTACH_TIME,
				ATTACH_DOWNLOAD_SIZE, ATTACH_PICPATH, ATTACH_STATE,
				ATTACH_DOWNLOADPATH, ATTACH_RESOUCEID, ATTACH_TYPE,
				ATTACH_NICKID, ATTACH_UID, ATTACH_INFOID, ATTACH_VIDEOTYPE, ATTACH_DOWNLOADPICPATH }, where,
				whereArgs, null, null, ATTACH_TIME + " desc", null);
		// As above, only the first row in descending time order becomes the result, and null means
		// no row matched.
		if (result.moveToFirst()) {
			m_result = new TAttachResult();
			m_result.setId(result.getInt(0));
			m_result.setName(result.getString(result
					.getColumnIndex(ATTACH_NAME)));
			m_result.setSize(result.getString(result
					.getColumnIndex(ATTACH_SIZE)));
			m_result.setExtension(result.getString(result
					.getColumnIndex(ATTACH_EXTENSION)));
			m_result.setPath(result.getString(result
					.getColumnIndex(ATTACH_PATH)));
			m_result.setCTime(result.getString(result
					.getColumnIndex(ATTACH_TIME)));
			m_result.setDownloadsize(result.getString(result
					.getColumnIndex(ATTACH_DOWNLOAD_SIZE)));
			m_result.setPic(result.getString(result
					.getColumnIndex(ATTACH_PICPATH)));
			m_result.setState(result.getInt(result
					.getColumnIndex(ATTACH_STATE)));
			m_result.setDownloadpath(result.getString(result
					.getColumnIndex(ATTACH_DOWNLOADPATH)));
			m_result.setResouceid(result.getString(result
					.getColumnIndex(ATTACH_RESOUCEID)));
			m_result.setType(result.getInt(result.getColumnIndex(ATTACH_TYPE)));
			m_result.setNickID(result.getString(result
					.getColumnIndex(ATTACH_NICKID)));
			m_result.setUid(result.getString(result
					.getColumnIndex(ATTACH_UID)));
			m_result.setInfoID(result.getString(result
					.getColumnIndex(ATTACH_INFOID)));
			m_result.setVideoType(result.getInt(result
					.getColumnIndex(ATTACH_VIDEOTYPE)));
			m_result.setPicPath(result.getString(result
					.getColumnIndex(ATTACH_DOWNLOADPICPATH)));
		}
		if(result != null && !result.isClosed()){
			result.close();
		}
		return m_result;
	}

	/**
	 * 搜索全部
	 */
	public synchronized ArrayList<TAttachResult> queryAllData() {
		// Returns every row for all users, in ascending _id order. An empty table gives null from
		// ConvertToDraft, whereas queryDataByAttachStatus gives an empty list.
		Cursor result = mDb.query(TABLE_NAME, new String[] { ID, ATTACH_NAME,
				ATTACH_SIZE, ATTACH_EXTENSION, ATTACH_PATH, ATTACH_TIME,
				ATTACH_DOWNLOAD_SIZE, ATTACH_PICPATH, ATTACH_STATE,
				ATTACH_DOWNLOADPATH, ATTACH_RESOUCEID, ATTACH_TYPE,
				ATTACH_NICKID, ATTACH_UID, ATTACH_INFOID, ATTACH_VIDEOTYPE, ATTACH_DOWNLOADPICPATH }, null, null, null,
				null, ID, null);
		// ConvertToDraft leaves the cursor open, so the close below is what releases it.
		ArrayList<TAttachResult> draft = ConvertToDraft(result);
		if(result != null && !result.isClosed()){
			result.close();
		}
		return draft;
	}

	// Returns null when the cursor has no rows
	private ArrayList<TAttachResult> ConvertToDraft(Cursor cursor) {
		// Reads exactly getCount rows, starting from the first. After each row the loop calls
		// moveToNext, so the cursor must already be on row one when the loop starts. The caller
		// owns the cursor and closes it.
		int rows = cursor.getCount();
		ArrayList<TAttachResult> rentalCar = null;
		// moveToFirst runs only when rows is nonzero, and it is also what places the cursor on row
		// one for the loop.
		if (rows == 0 || !cursor.moveToFirst()) {
			return null;
		}
		rentalCar = new ArrayList<TAttachResult>();
		for (int i = 0; i < rows; i++) {
			TAttachResult m_result = new TAttachResult();
			// Column 0 is _id because every projection passed in here lists ID first.
			m_result.setId(cursor.getInt(0));
			m_result.setName(cursor.getString(cursor
					.getColumnIndex(ATTACH_NAME)));
			m_result.setSize(cursor.getString(cursor
					.getColumnIndex(ATTACH_SIZE)));
			m_result.setExtension(cursor.getString(cursor
					.getColumnIndex(ATTACH_EXTENSION)));
			m_result.setPath(cursor.getString(cursor
					.getColumnIndex(ATTACH_PATH)));
			m_result.setCTime(cursor.getString(cursor
					.getColumnIndex(ATTACH_TIME)));
			m_result.setDownloadsize(cursor.getString(cursor
					.getColumnIndex(ATTACH_DOWNLOAD_SIZE)));
			m_result.setPic(cursor.getString(cursor
					.getColumnIndex(ATTACH_PICPATH)));
			m_result.setState(cursor.getInt(cursor
					.getColumnIndex(ATTACH_STATE)));
			m_result.setDownloadpath(cursor.getString(cursor
					.getColumnIndex(ATTACH_DOWNLOADPATH)));
			m_result.setResouceid(cursor.getString(cursor
					.getColumnIndex(ATTACH_RESOUCEID)));
			m_result.setType(cursor.getInt(cursor.getColumnIndex(ATTACH_TYPE)));
			m_result.setNickID(cursor.getString(cursor
					.getColumnIndex(ATTACH_NICKID)));
			m_result.setUid(cursor.getString(cursor
					.getColumnIndex(ATTACH_UID)));
			m_result.setInfoID(cursor.getString(cursor
					.getColumnIndex(ATTACH_INFOID)));
			m_result.setVideoType(cursor.getInt(cursor
					.getColumnIndex(ATTACH_VIDEOTYPE)));
			m_result.setPicPath(cursor.getString(cursor
					.getColumnIndex(ATTACH_DOWNLOADPICPATH)));
			rentalCar.add(m_result);
			// Moving forward after adding keeps the loop count and the cursor position in step;
			// three rows take three passes and end past the last row.
			cursor.moveToNext();
		}
		return rentalCar;
	}

	/**
	 * 按状态筛选
	 * 
	 * @param attachStatus
	 * @param nickID
	 * @param uid
	 */
	public synchronized ArrayList<TAttachResult> queryDataByAttachStatus(
			String attachStatus, String nickID, String uid) {
		// The column names are written out literally here. They match the ATTACH_STATE,
		// ATTACH_NICKID and ATTACH_UID constants, and must be kept in step if those constants
		// change.
		String where = "state =? and nickID=? and uid=?";
		// The list is created before the query, so when nothing matches the caller gets an empty
		// list rather than null.
		ArrayList<TAttachResult> attachResults = new ArrayList<TAttachResult>();
		// No sort order is given, so rows come back in whatever order SQLite returns them.
		// attachStatus is bound as text and compared with the state column, which insert fills
		// from getState.
		Cursor cursor = mDb.query(TABLE_NAME, new String[] { ID, ATTACH_NAME,
				ATTACH_SIZE, ATTACH_EXTENSION, ATTACH_PATH, ATTACH_TIME,
				ATTACH_DOWNLOAD_SIZE, ATTACH_PICPATH, ATTACH_STATE,
				ATTACH_DOWNLOADPATH, ATTACH_RESOUCEID, ATTACH_TYPE,
				ATTACH_NICKID, ATTACH_UID, ATTACH_INFOID, ATTACH_VIDEOTYPE, ATTACH_DOWNLOADPICPATH }, where, new String[] {
				attachStatus, nickID, uid }, null, null, null, null);
		// A new cursor starts before the first row, so the first moveToNext lands on row one, and
		// the loop stops after the last row without needing moveToFirst.
		while (cursor.moveToNext()) {
			TAttachResult m_result = new TAttachResult();
			m_result.setId(cursor.getInt(0));
			m_result.setName(cursor.getString(cursor
					.getColumnIndex(ATTACH_NAME)));
			m_result.setSize(cursor.getString(cursor
					.getColumnIndex(ATTACH_SIZE)));
			m_result.setExtension(cursor.getString(cursor
					.getColumnIndex(ATTACH_EXTENSION)));
			m_result.setPath(cursor.getString(cursor
					.getColumnIndex(ATTACH_PATH)));
			m_result.setCTime(cursor.getString(cursor
					.getColumnIndex(ATTACH_TIME)));
			m_result.setDownloadsize(cursor.getString(cursor
					.getColumnIndex(ATTACH_DOWNLOAD_SIZE)));
			m_result.setPic(cursor.getString(cursor
					.getColumnIndex(ATTACH_PICPATH)));
			m_result.setState(cursor.getInt(cursor
					.getColumnIndex(ATTACH_STATE)));
			m_result.setDownloadpath(cursor.getString(cursor
					.getColumnIndex(ATTACH_DOWNLOADPATH)));
			m_result.setResouceid(cursor.getString(cursor
					.getColumnIndex(ATTACH_RESOUCEID)));
			m_result.setType(cursor.getInt(cursor.getColumnIndex(ATTACH_TYPE)));
			m_result.setNickID(cursor.getString(cursor
					.getColumnIndex(ATTACH_NICKID)));
			m_result.setUid(cursor.getString(cursor
					.getColumnIndex(ATTACH_UID)));
			m_result.setInfoID(cursor.getString(cursor
					.getColumnIndex(ATTACH_INFOID)));
			m_result.setVideoType(cursor.getInt(cursor
					.getColumnIndex(ATTACH_VIDEOTYPE)));
			m_result.setPicPath(cursor.getString(cursor
					.getColumnIndex(ATTACH_DOWNLOADPICPATH)));
			attachResults.add(m_result);
		}
		// The cursor is closed after every row has been copied into beans, so the returned list
		// does not depend on it.
		if(cursor != null && !cursor.isClosed()){
			cursor.close();
		}
		return attachResults;
	}

}
