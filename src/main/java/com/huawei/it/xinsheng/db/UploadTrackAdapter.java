/*
 * Stores upload tracking records and serves lookups by file uid, client path and nick id. Each row
 * holds an attachment's name, size, uploaded size, state, client path and file uid, plus the
 * poster's profile fields. open() or openRead() must set the shared mDb handle first; close()
 * clears it. The data methods are synchronized on the adapter, so callers sharing one instance run
 * them one at a time, while open, openRead and close are not synchronized. Progress updates change
 * state and uploadsize together in one transaction, keyed by file uid or by client path.
 * Single-row readers take the row whose time sorts last, and list readers go through
 * ConvertToDraft, which returns null for no rows.
 */
package com.huawei.it.xinsheng.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.huawei.it.xinsheng.lib.publics.publics.bean.UploadTrackResult;
import android.util.Log;
import com.huawei.it.xinsheng.util.MyLog;
import com.huawei.it.xinsheng.util.TimeUtils;

import java.util.ArrayList;

public class UploadTrackAdapter extends DBAdapter
{
	public static final String TABLE_NAME = "tbl_uploadtrack";
	public static final String ATTACH_NAME = "name";
	public static final String ATTACH_SIZE = "size";
	public static final String ATTACH_TIME = "time";
	public static final String ATTACH_UPLOAD_SIZE= "uploadsize";
	public static final String ATTACH_PICPATH = "picpath";
	public static final String ATTACH_STATE = "state";
	public static final String ATTACH_CLIENTPATH = "clientpath";
	public static final String ATTACH_TYPE = "type";
	public static final String ATTACH_FILEUID = "fileuid";
	public static final String ATTACH_UID = "uid";
	public static final String ATTACH_LABELID = "labelid";
	public static final String ATTACH_CATEGORYID = "categoryid";
	public static final String ATTACH_NICKID = "nickid";
	public static final String ATTACH_NICKNAME = "nickname";
	public static final String ATTACH_IMGURL = "imgurl";
	public static final String ATTACH_INTRODUCTION = "introduction";
	public static final String ATTACH_TITLE = "title";
	public static final String ATTACH_LANGUAGE = "language";
	public static final String ID = "_id";
	public static final String TAG = "UploadTrackAdapter";
	private SQLiteDatabase mDb;
	private Context mContext;
	private DBOpenHelper mDBOpenHelper;

	public UploadTrackAdapter(Context context)
	{
		super();
		mContext = context;
	}

	/**
	 * Tries for a writable handle and falls back to a readable one, logging the error; writes
	 * through a read-only handle then fail.
	 */
	public void open() throws SQLiteException
	{
		mDBOpenHelper = new DBOpenHelper(mContext);
		try
		{
			mDb = mDBOpenHelper.getWritableDatabase();
		}
		catch (SQLiteException ex)
		{
			mDb = mDBOpenHelper.getReadableDatabase();
			MyLog.e(TAG, ex.toString());
		}
	}
	
	/**
	 * Asks only for a readable handle. If that throws, the error is logged and mDb keeps its
	 * previous value, which is null on a fresh adapter or after close(), so the next query would
	 * throw NullPointerException.
	 */
	public void openRead() throws SQLiteException
	{
		mDBOpenHelper = new DBOpenHelper(mContext);
		try
		{
			mDb = mDBOpenHelper.getReadableDatabase();
		}
		catch (SQLiteException ex)
		{
			MyLog.e(TAG, ex.toString());
		}
	}

	/**
	 * Setting mDb to null makes a second close a no-op. Any data method called after it needs
	 * open() or openRead() again.
	 */
	public void close()
	{
		if (mDb != null)
		{
			mDb.close();
			mDb = null;
		}
	}

	/**
	 * Returns the new row id, or -1 when SQLiteDatabase.insert fails. The time column is stamped
	 * with the current time string from TimeUtils.getStringDate rather than taken from result, and
	 * _id is left for the database to assign.
	 */
	public synchronized long insert(UploadTrackResult result)
	{
		ContentValues newValues = new ContentValues();
		newValues.put(ATTACH_NAME, result.getName());
		newValues.put(ATTACH_SIZE, result.getSize());
		newValues.put(ATTACH_TIME, TimeUtils.getStringDate());
		newValues.put(ATTACH_UPLOAD_SIZE, result.getUploadsize());
		newValues.put(ATTACH_PICPATH, result.getPic());
		newValues.put(ATTACH_STATE, result.getState());
		newValues.put(ATTACH_CLIENTPATH, result.getClientpath());
		newValues.put(ATTACH_TYPE, result.getType());
		newValues.put(ATTACH_FILEUID, result.getFileUid());
		newValues.put(ATTACH_UID, result.getUid());
		newValues.put(ATTACH_LABELID, result.getLabelid());
		newValues.put(ATTACH_CATEGORYID, result.getCategoryId());
		newValues.put(ATTACH_NICKID, result.getNickId());
		newValues.put(ATTACH_NICKNAME, result.getNickName());
		newValues.put(ATTACH_IMGURL, result.getImgUrl());
		newValues.put(ATTACH_INTRODUCTION, result.getIntroduction());
		newValues.put(ATTACH_TITLE, result.getTitle());
		newValues.put(ATTACH_LANGUAGE, result.getLanguage());
		
		return mDb.insert(TABLE_NAME, null, newValues);

	}

	/**
	 * 更新状态,根据fileuid
	 */
	public synchronized void updateUploadTrackByFileUid(UploadTrackResult result)
	{
		// Both updates run in one transaction so state and uploadsize change together. If the
		// second statement throws, ending without the success mark also undoes the state change.
		// Every row sharing the file uid is updated, and a uid with no rows changes nothing.
		// Exceptions are logged, not rethrown.
		mDb.beginTransaction();
		try
		{
			mDb.execSQL("update " + TABLE_NAME + " set state=? where "
					+ ATTACH_FILEUID + "=?",
					new Object[] { result.getState(), result.getFileUid() });
			mDb.execSQL("update " + TABLE_NAME + " set uploadsize=? where "
					+ ATTACH_FILEUID + "=?",
					new Object[] { result.getUploadsize(), result.getFileUid() });
			mDb.setTransactionSuccessful();
		}
		catch (Exception ex)
		{
			MyLog.e(TAG, ex.toString());
		}
		finally
		{
			mDb.endTransaction();
		}
	}

	/**
	 * 更新状态,根据客户端路径,相册上传中通过临时上传记录查询不到fileuid
	 */
	public synchronized void updateUploadTrackByClientPath(
			UploadTrackResult result)
	{
		// This is the same two-step update keyed on client path, so every row with that path takes
		// the new state and uploadsize, whatever its nick id or file uid.
		mDb.beginTransaction();
		try
		{
			mDb.execSQL("update " + TABLE_NAME + " set state=? where "
					+ ATTACH_CLIENTPATH + "=?", new Object[] {
					result.getState(), result.getClientpath() });
			mDb.execSQL("update " + TABLE_NAME + " set uploadsize=? where "
					+ ATTACH_CLIENTPATH + "=?", new Object[] {
					result.getUploadsize(), result.getClientpath() });
			mDb.setTransactionSuccessful();
		}
		catch (Exception ex)
		{
			MyLog.e(TAG, ex.toString());
		}
		finally
		{
			mDb.endTransaction();
		}
	}

	/**
	 * @return the number of rows affected if a whereClause is passed in, 0
	 *         otherwise. To remove all rows and get a count pass "1" as the
	 *         whereClause.
	 */
	public synchronized long deleteAllData()
	{
		return mDb.delete(TABLE_NAME, null, null);
	}

	// 删除成功返回1
	public synchronized long deleteDataById(int id)
	{
		// Stays 0 when the delete throws SQLiteException, so 0 means either no row with this _id
		// or a failed delete. The id is passed as a bound string argument.
		long result = 0;
		try
		{
			result = mDb.delete(TABLE_NAME, ID + "=?", new String[] { id + "" });
		}
		catch(SQLiteException sqle)
		{
			Log.e(TAG, "SQLiteException:" + sqle.toString());
			sqle.printStackTrace();
		}
		
		return result;
	}

	public synchronized UploadTrackResult qureyDataByFileUid(String fileUid)
	{
		UploadTrackResult m_result = null;
		String selection = "(" + ATTACH_FILEUID + "=?)";
		// String.valueOf turns a null fileUid into the text "null", which then matches rows
		// storing that text rather than SQL NULL.
		String[] selectionArgs = { String.valueOf(fileUid) };
		// Sorting by time descending puts the row whose stored time text sorts last first, and
		// only that row is mapped. The result is null when no row has this file uid.
		String sortOrder = ATTACH_TIME + " desc";
		String[] columns = { ID, ATTACH_NAME, ATTACH_SIZE, ATTACH_TIME,
				ATTACH_UPLOAD_SIZE, ATTACH_PICPATH, ATTACH_STATE,
				ATTACH_CLIENTPATH, ATTACH_TYPE, ATTACH_FILEUID, ATTACH_UID,
				ATTACH_LABELID, ATTACH_CATEGORYID, ATTACH_NICKID,
				ATTACH_NICKNAME, ATTACH_IMGURL, ATTACH_INTRODUCTION,
				ATTACH_TITLE, ATTACH_LANGUAGE };

		Cursor cursor = mDb.query(TABLE_NAME, columns, selection, selectionArgs, null,
				null, sortOrder);

		if (cursor.moveToFirst())
		{
			m_result = new UploadTrackResult();
			// Column 0 is _id because ID leads the column list, and every other field is found by
			// name. Size and uploadsize are read as strings, while state and type are read as
			// ints.
			m_result.setId(cursor.getInt(0));
			m_result.setName(cursor.getString(cursor
					.getColumnIndex(ATTACH_NAME)));
			m_result.setSize(cursor.getString(cursor
					.getColumnIndex(ATTACH_SIZE)));
			m_result.setcTime(cursor.getString(cursor
					.getColumnIndex(ATTACH_TIME)));
			m_result.setUploadsize(cursor.getString(cursor
					.getColumnIndex(ATTACH_UPLOAD_SIZE)));
			m_result.setPic(cursor.getString(cursor
					.getColumnIndex(ATTACH_PICPATH)));
			m_result.setState(cursor.getInt(cursor
					.getColumnIndex(ATTACH_STATE)));
			m_result.setClientpath(cursor.getString(cursor
					.getColumnIndex(ATTACH_CLIENTPATH)));
			m_result.setType(cursor.getInt(cursor
					.getColumnIndex(ATTACH_TYPE)));
			m_result.setFileUid(cursor.getString(cursor
					.getColumnIndex(ATTACH_FILEUID)));
			m_result.setUid(cursor.getString(cursor
					.getColumnIndex(ATTACH_UID)));
			m_result.setLabelid(cursor.getString(cursor
					.getColumnIndex(ATTACH_LABELID)));
			m_result.setCategoryId(cursor.getString(cursor
					.getColumnIndex(ATTACH_CATEGORYID)));
			m_result.setNickId(cursor.getString(cursor
					.getColumnIndex(ATTACH_NICKID)));
			m_result.setNickName(cursor.getString(cursor
					.getColumnIndex(ATTACH_NICKNAME)));
			m_result.setImgUrl(cursor.getString(cursor
					.getColumnIndex(ATTACH_IMGURL)));
			m_result.setIntroduction(cursor.getString(cursor
					.getColumnIndex(ATTACH_INTRODUCTION)));
			m_result.setTitle(cursor.getString(cursor
					.getColumnIndex(ATTACH_TITLE)));
			m_result.setLanguage(cursor.getString(cursor
					.getColumnIndex(ATTACH_LANGUAGE)));
		}
		if (cursor != null && !cursor.isClosed())
		{
			cursor.close();
		}
		return m_result;
	}
	
	/**
	 * 查询所有发帖上传，无条件
	 */
	public synchronized ArrayList<UploadTrackResult> queryAllData()
	{
		String selection = null;
		// With no selection, every row is returned, ordered by _id ascending rather than by time
		// as in the nick id queries. The result is null when the table is empty.
		String sortOrder = ID;
		String[] columns = { ID, ATTACH_NAME, ATTACH_SIZE, ATTACH_TIME,
				ATTACH_UPLOAD_SIZE, ATTACH_PICPATH, ATTACH_STATE,
				ATTACH_CLIENTPATH, ATTACH_TYPE, ATTACH_FILEUID, ATTACH_UID,
				ATTACH_LABELID, ATTACH_CATEGORYID, ATTACH_NICKID,
				ATTACH_NICKNAME, ATTACH_IMGURL, ATTACH_INTRODUCTION,
				ATTACH_TITLE, ATTACH_LANGUAGE };

		Cursor result = mDb.query(TABLE_NAME, columns, selection, null, null,
				null, sortOrder);

		ArrayList<UploadTrackResult> draft = ConvertToDraft(result);
		if (result != null && !result.isClosed())
		{
			result.close();
		}
		return draft;
	}
	
	/**
	 * 获取用户在指定客户端路径下最新的上传任务
	 * @param clientPath
	 * @param nickID
	 */
	public synchronized UploadTrackResult qureyDataByNickID(String clientPath, String nickID)
	{
		UploadTrackResult m_result = null;
		// Both client path and nick id must match. When several tasks share that pair, the one
		// whose time sorts last is returned, otherwise null. A null argument is bound as the text
		// "null" through String.valueOf.
		String selection = "(" + ATTACH_CLIENTPATH + "=? and " + ATTACH_NICKID + "=?)";
		String[] selectionArgs = { String.valueOf(clientPath), String.valueOf(nickID) };
		String sortOrder = ATTACH_TIME + " desc";
		String[] columns = { ID, ATTACH_NAME, ATTACH_SIZE, ATTACH_TIME,
				ATTACH_UPLOAD_SIZE, ATTACH_PICPATH, ATTACH_STATE,
				ATTACH_CLIENTPATH, ATTACH_TYPE, ATTACH_FILEUID, ATTACH_UID,
				ATTACH_LABELID, ATTACH_CATEGORYID, ATTACH_NICKID,
				ATTACH_NICKNAME, ATTACH_IMGURL, ATTACH_INTRODUCTION,
				ATTACH_TITLE, ATTACH_LANGUAGE };

		Cursor cursor = mDb.query(TABLE_NAME, columns, selection, selectionArgs, null,
				null, sortOrder);

		if (cursor.moveToFirst())
		{
			m_result = new UploadTrackResult();
			m_result.setId(cursor.getInt(0));
			m_result.setName(cursor.getString(cursor
					.getColumnIndex(ATTACH_NAME)));
			m_result.setSize(cursor.getString(cursor
					.getColumnIndex(ATTACH_SIZE)));
			m_result.setcTime(cursor.getString(cursor
					.getColumnIndex(ATTACH_TIME)));
			m_result.setUploadsize(cursor.getString(cursor
					.getColumnIndex(ATTACH_UPLOAD_SIZE)));
			m_result.setPic(cursor.getString(cursor
					.getColumnIndex(ATTACH_PICPATH)));
			m_result.setState(cursor.getInt(cursor
					.getColumnIndex(ATTACH_STATE)));
			m_result.setClientpath(cursor.getString(cursor
					.getColumnIndex(ATTACH_CLIENTPATH)));
			m_result.setType(cursor.getInt(cursor
					.getColumnIndex(ATTACH_TYPE)));
			m_result.setFileUid(cursor.getString(cursor
					.getColumnIndex(ATTACH_FILEUID)));
			m_result.setUid(cursor.getString(cursor
					.getColumnIndex(ATTACH_UID)));
			m_result.setLabelid(cursor.getString(cursor
					.getColumnIndex(ATTACH_LABELID)));
			m_result.setCategoryId(cursor.getString(cursor
					.getColumnIndex(ATTACH_CATEGORYID)));
			m_result.setNickId(cursor.getString(cursor
					.getColumnIndex(ATTACH_NICKID)));
			m_result.setNickName(cursor.getString(cursor
					.getColumnIndex(ATTACH_NICKNAME)));
			m_result.setImgUrl(cursor.getString(cursor
					.getColumnIndex(ATTACH_IMGURL)));
			m_result.setIntroduction(cursor.getString(cursor
					.getColumnIndex(ATTACH_INTRODUCTION)));
			m_result.setTitle(cursor.getString(cursor
					.getColumnIndex(ATTACH_TITLE)));
			m_result.setLanguage(cursor.getString(cursor
					.getColumnIndex(ATTACH_LANGUAGE)));
		}
		if (cursor != null && !cursor.isClosed())
		{
			cursor.close();
		}
		return m_result;
	}
	
	/**
	 * 获取用户的上传任务列表
	 * @param nickID
	 */
	public synchronized ArrayList<UploadTrackResult> qureyDataByNickID(String nickID)
	{
		// Returns all rows for this nick id, newest time first. It gives null rather than an empty
		// list when there are none, so callers must check for null.
		String selection = "(" + ATTACH_NICKID + "=?)";
		String[] selectionArgs = { String.valueOf(nickID) };
		String sortOrder = ATTACH_TIME + " desc";
		String[] columns = { ID, ATTACH_NAME, ATTACH_SIZE, ATTACH_TIME,
				ATTACH_UPLOAD_SIZE, ATTACH_PICPATH, ATTACH_STATE,
				ATTACH_CLIENTPATH, ATTACH_TYPE, ATTACH_FILEUID, ATTACH_UID,
				ATTACH_LABELID, ATTACH_CATEGORYID, ATTACH_NICKID,
				ATTACH_NICKNAME, ATTACH_IMGURL, ATTACH_INTRODUCTION,
				ATTACH_TITLE, ATTACH_LANGUAGE };

		Cursor result = mDb.query(TABLE_NAME, columns, selection, selectionArgs, null,
				null, sortOrder);

		ArrayList<UploadTrackResult> draft = ConvertToDraft(result);
		if (result != null && !result.isClosed())
		{
			result.close();
		}
		return draft;
	}

	private ArrayList<UploadTrackResult> ConvertToDraft(Cursor cursor)
	{

		// Reads exactly resultCounts rows, starting at moveToFirst and calling moveToNext after
		// each one; zero rows give null. The field mapping matches the single-row readers, and
		// closing the cursor is left to the caller.
		int resultCounts = cursor.getCount();
		if (resultCounts == 0 || !cursor.moveToFirst())
		{
			return null;
		}
		ArrayList<UploadTrackResult> rentalCar = new ArrayList<UploadTrackResult>();

		for (int i = 0; i < resultCounts; i++)
		{
			UploadTrackResult m_result = new UploadTrackResult();
			m_result.setId(cursor.getInt(0));
			m_result.setName(cursor.getString(cursor
					.getColumnIndex(ATTACH_NAME)));
			m_result.setSize(cursor.getString(cursor
					.getColumnIndex(ATTACH_SIZE)));
			m_result.setcTime(cursor.getString(cursor
					.getColumnIndex(ATTACH_TIME)));
			m_result.setUploadsize(cursor.getString(cursor
					.getColumnIndex(ATTACH_UPLOAD_SIZE)));
			m_result.setPic(cursor.getString(cursor
					.getColumnIndex(ATTACH_PICPATH)));
			m_result.setState(cursor.getInt(cursor
					.getColumnIndex(ATTACH_STATE)));
			m_result.setClientpath(cursor.getString(cursor
					.getColumnIndex(ATTACH_CLIENTPATH)));
			m_result.setType(cursor.getInt(cursor
					.getColumnIndex(ATTACH_TYPE)));
			m_result.setFileUid(cursor.getString(cursor
					.getColumnIndex(ATTACH_FILEUID)));
			m_result.setUid(cursor.getString(cursor
					.getColumnIndex(ATTACH_UID)));
			m_result.setLabelid(cursor.getString(cursor
					.getColumnIndex(ATTACH_LABELID)));
			m_result.setCategoryId(cursor.getString(cursor
					.getColumnIndex(ATTACH_CATEGORYID)));
			m_result.setNickId(cursor.getString(cursor
					.getColumnIndex(ATTACH_NICKID)));
			m_result.setNickName(cursor.getString(cursor
					.getColumnIndex(ATTACH_NICKNAME)));
			m_result.setImgUrl(cursor.getString(cursor
					.getColumnIndex(ATTACH_IMGURL)));
			m_result.setIntroduction(cursor.getString(cursor
					.getColumnIndex(ATTACH_INTRODUCTION)));
			m_result.setTitle(cursor.getString(cursor
					.getColumnIndex(ATTACH_TITLE)));
			m_result.setLanguage(cursor.getString(cursor
					.getColumnIndex(ATTACH_LANGUAGE)));
			
			rentalCar.add(m_result);
			cursor.moveToNext();
		}
		return rentalCar;
	}
}
