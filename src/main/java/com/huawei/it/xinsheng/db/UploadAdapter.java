/*
 * Records background upload tasks in a local table, each row holding a file uid, client path,
 * thread id and position. open() sets the shared mDb handle that every other method uses, and
 * close() clears it. The list forms of insert and updatePositionByClientpath wrap the single-row
 * forms in one transaction that commits only if no exception leaves the loop; on failure the error
 * is logged and not passed on. Lookups key on the client path and read rows in id order, with
 * ConvertToUploadResult mapping cursor rows into UploadResult objects.
 */
package com.huawei.it.xinsheng.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.huawei.it.xinsheng.bbs.bean.UploadResult;
import com.huawei.it.xinsheng.util.MyLog;

import java.util.ArrayList;
import java.util.List;

public class UploadAdapter extends DBAdapter
{
	public static final String TABLE_NAME = "tbl_upload";
	public static final String FILEUID = "fileuid";
	public static final String CLIENTPATH = "clientpath";
	public static final String THREADID = "threadid";
	public static final String POSITION = "position";
	public static final String ID = "id";
	public static final String TAG = "UploadAdapter";
	private SQLiteDatabase mDb;
	private Context mContext;
	private DBOpenHelper mDBOpenHelper;

	public UploadAdapter(Context context)
	{
		super();
		mContext = context;
	}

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

	public void close()
	{
		if (mDb != null)
		{
			mDb.close();
			mDb = null;
		}
	}

	/**
	 * 保存后台上传任务,使用事务
	 * 
	 * @param result
	 */
	public void insert(List<UploadResult> result)
	{
		
		// An exception from any row ends the transaction without the success mark, which rolls
		// back every row of this call. The exception is only logged, so callers see no failure.
		mDb.beginTransaction();
		try
		{
			for (UploadResult uploadResult : result)
			{
				insert(uploadResult);
			}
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

	public void insert(UploadResult result)
	{
		ContentValues value = new ContentValues();
		value.put(FILEUID, result.getFileUid());
		value.put(CLIENTPATH, result.getClientpath());
		value.put(THREADID, result.getThreadid());
		value.put(POSITION, result.getPosition());
		// The row id returned here is dropped. Because mDb.insert reports a failed row as -1
		// instead of throwing, such a row does not trigger the rollback in the list form.
		mDb.insert(TABLE_NAME, null, value);
	}

	public List<UploadResult> queryUploadByClientPath(String clientPath)
	{
		String selection = CLIENTPATH + "=?";
		// String.valueOf turns a null path into the text "null", so it matches rows storing that
		// text, not rows with a SQL NULL path.
		String[] selectionArgs = { String.valueOf(clientPath) };
		String sortOrder = ID;
		String[] columns = { ID, FILEUID, CLIENTPATH, THREADID, POSITION };
		Cursor cursor = mDb.query(TABLE_NAME, columns, selection, selectionArgs, null,
				null, sortOrder);

		List<UploadResult> lstUploadResults = ConvertToUploadResult(cursor);
		cursor.close();
		return lstUploadResults;
	}

	/**
	 * 通过客户端路径返回fileuid
	 * 
	 * @param clientPath 要查询的客户端路径
	 * @return 返回fileuid
	 */
	public String queryFileUidByClientPath(String clientPath)
	{

		String selection = CLIENTPATH + "=?";
		String[] selectionArgs = { String.valueOf(clientPath) };
		String sortOrder = ID;
		String[] columns = { ID, FILEUID, CLIENTPATH, THREADID, POSITION };
		Cursor cursor = mDb.query(TABLE_NAME, columns, selection, selectionArgs, null,
				null, sortOrder);
		// Stays an empty string, not null, when no row has this path. With several matches, the
		// lowest id wins because of the sort.
		String fileUid = "";
		if (cursor.getCount() != 0 && cursor.moveToFirst())
		{
			fileUid = cursor.getString(cursor.getColumnIndex(FILEUID));
		}
		cursor.close();
		return fileUid;
	}

	/**
	 * 更新数据库中的位置
	 */
	public void updatePositionByClientpath(List<UploadResult> result)
	{

		mDb.beginTransaction();
		try
		{
			for (UploadResult uploadResult : result)
			{
				updatePositionByClientpath(uploadResult);
			}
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

	public void updatePositionByClientpath(UploadResult result)
	{
		// Only rows matching both client path and thread id change. For example, path "a.jpg" with
		// thread 2 leaves the rows for threads 1 and 3 untouched.
		mDb.execSQL("update " + TABLE_NAME + " set position=? where "
				+ CLIENTPATH + "=? and " + THREADID + "=?",
				new Object[] { result.getPosition(), result.getClientpath(),
						result.getThreadid() });
	}

	/**
	 * 删除指定客户端路径的记录
	 */
	public void deleteByClientpath(String clientpath)
	{

		mDb.execSQL("delete from " + TABLE_NAME + " where " + CLIENTPATH
				+ " = ? ", new Object[] { clientpath });

	}

	public List<UploadResult> ConvertToUploadResult(Cursor cursor)
	{
		// Returns null for an empty result; the cursor stays open for the caller to close.
		if (cursor.getCount() == 0 || !cursor.moveToFirst())
		{
			return null;
		}

		List<UploadResult> lstUploadResults = new ArrayList<UploadResult>();
		for (int i = 0; i < cursor.getCount(); i++)
		{
			UploadResult uploadResult = new UploadResult();
			uploadResult
					.setFileUid(cursor.getString(cursor.getColumnIndex(FILEUID)));
			uploadResult.setClientpath(cursor.getString(cursor
					.getColumnIndex(CLIENTPATH)));
			uploadResult.setThreadid(cursor.getInt(cursor
					.getColumnIndex(THREADID)));
			uploadResult.setPosition(cursor.getInt(cursor
					.getColumnIndex(POSITION)));
			lstUploadResults.add(uploadResult);
			cursor.moveToNext();
		}
		return lstUploadResults;
	}
}
