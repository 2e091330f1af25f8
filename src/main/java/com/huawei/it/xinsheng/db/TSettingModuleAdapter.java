/*
 * Keeps a local table of board block settings, each row holding a board fid, name, state, position
 * and save time. open() must run first, since every read and write goes through the mDb handle it
 * sets and close() clears. Writes all pass through insert: one row at a time, as a batch in one
 * transaction, or via insertUpdate, which first looks the fid up with queryBoardBlockData. The
 * list readers share ConvertToBoard, which gives null rather than an empty list when nothing
 * matches.
 */
package com.huawei.it.xinsheng.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.huawei.it.xinsheng.lib.publics.publics.config.TBoardBlockResult;
import com.huawei.it.xinsheng.util.MyLog;
import com.huawei.it.xinsheng.util.TimeUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class TSettingModuleAdapter extends DBAdapter
{
	public static final String TABLE_NAME = "tbl_msetting";
	public static final String BBLOCK_FTIME = "f_time";
	public static final String BBLOCK_FNAME = "f_name";
	public static final String BBLOCK_FSTATE = "f_state";
	public static final String BBLOCK_POSITION = "f_position";
	public static final String BBLOCK_FID = "fid";
	public static final String ID = "_id";
	public static final String TAG = "TSettingModuleAdapter";
	private SQLiteDatabase mDb;
	private Context mContext;
	private DBOpenHelper mDBOpenHelper;

	public TSettingModuleAdapter(Context context)
	{
		super();
		mContext = context;
	}

	/**
	 * Builds a new DBOpenHelper on each call. If no writable database can be opened, it falls back
	 * to a readable one and logs the error, and writes through that handle then fail.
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

	public void close()
	{
		if (mDb != null)
		{
			mDb.close();
			mDb = null;
		}
	}

	/**
	 * 保存板块屏蔽设置列表
	 */
	public void insertBoardBlockResult(ArrayList<TBoardBlockResult> rsList)
	{
		Iterator<TBoardBlockResult> itr = rsList.iterator();
		// One transaction covers the whole list and is committed only when the loop finishes; an
		// empty list commits nothing.
		mDb.beginTransaction();
		while (itr.hasNext())
		{
			TBoardBlockResult cdsRes = itr.next();
			try
			{
				this.insert(cdsRes);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				MyLog.e(TAG, ex.toString());
				// 失败时回滚事务
				mDb.endTransaction();
				// Items after the failing one are not attempted, and the caller learns of the
				// failure only from the log.
				return;
			}
		}
		mDb.setTransactionSuccessful();
		mDb.endTransaction();
	}

	/**
	 * Returns the new row id, or -1 if SQLiteDatabase.insert fails. f_time is stamped with the
	 * current time string from TimeUtils.getStringDate, not taken from result.
	 */
	public long insert(TBoardBlockResult result)
	{
		ContentValues newValues = new ContentValues();
		newValues.put(BBLOCK_FID, result.getFid());
		newValues.put(BBLOCK_FNAME, result.getfName());
		newValues.put(BBLOCK_FSTATE, result.getnState());
		newValues.put(BBLOCK_POSITION, result.getnPosition());
		newValues.put(BBLOCK_FTIME, TimeUtils.getStringDate());
		return mDb.insert(TABLE_NAME, null, newValues);
	}

	/**
	 * Inserts only when no row has this fid yet. With a row for fid "12" stored, a second call for
	 * "12" returns -1 and changes nothing, which is the same value insert gives on a failed write.
	 */
	public long insertUpdate(TBoardBlockResult result)
	{
		String fid = result.getFid();
		ArrayList<TBoardBlockResult> lst = queryBoardBlockData(fid);
		if (lst == null || lst.size() == 0)
		{
			return this.insert(result);
		}
		else
		{
			// 已存在时不插入
			return -1;
		}
	}

	/**
	 * 删除之前保存的屏蔽设置
	 */
	public long deleteAllData()
	{
		return mDb.delete(TABLE_NAME, null, null);
	}

	public TBoardBlockResult getDataById(int id)
	{
		TBoardBlockResult m_result = null;
		// The int id is concatenated into the clause. The first matching row is mapped, or null is
		// returned when there is none.
		String selection = "(" + ID + "=" + id + ")";
		String sortOrder = ID;
		String[] columns = { ID, BBLOCK_FID, BBLOCK_FNAME, BBLOCK_FSTATE,
				BBLOCK_POSITION, BBLOCK_FTIME };

		Cursor cursor = mDb.query(TABLE_NAME, columns, selection, null, null,
				null, sortOrder);

		if (cursor.moveToFirst())
		{
			m_result = new TBoardBlockResult();
			// Column 0 is _id because ID leads the columns array; the rest are found by name.
			m_result.setId(cursor.getInt(0));
			m_result.setFid(cursor.getString(cursor.getColumnIndex(BBLOCK_FID)));
			m_result.setfName(cursor
					.getString(cursor.getColumnIndex(BBLOCK_FNAME)));
			m_result.setnState(cursor.getInt(cursor
					.getColumnIndex(BBLOCK_FSTATE)));
			m_result.setnPosition(cursor.getInt(cursor
					.getColumnIndex(BBLOCK_POSITION)));
			m_result.setfTime(cursor.getString(cursor
					.getColumnIndex(BBLOCK_FTIME)));
		}
		if (cursor != null && !cursor.isClosed())
		{
			cursor.close();
		}
		return m_result;
	}

	public ArrayList<TBoardBlockResult> queryBoardBlockData(String fid)
	{
		String selection = "(" + BBLOCK_FID + "=?)";
		// String.valueOf turns a null fid into the text "null", so it matches rows storing that
		// text, not rows whose fid is SQL NULL.
		String[] selectionArgs = { String.valueOf(fid) };
		String sortOrder = ID;
		String[] columns = { ID, BBLOCK_FID, BBLOCK_FNAME, BBLOCK_FSTATE,
				BBLOCK_POSITION, BBLOCK_FTIME };

		Cursor result = mDb.query(TABLE_NAME, columns, selection, selectionArgs, null,
				null, sortOrder);
		ArrayList<TBoardBlockResult> bBlock = ConvertToBoard(result);
		if (result != null && !result.isClosed())
		{
			result.close();
		}
		return bBlock;
	}

	private ArrayList<TBoardBlockResult> ConvertToBoard(Cursor cursor)
	{

		// Reads exactly resultCounts rows, starting at moveToFirst and calling moveToNext after
		// each one; zero rows give null. The caller still closes the cursor.
		int resultCounts = cursor.getCount();
		if (resultCounts == 0 || !cursor.moveToFirst())
		{
			return null;
		}
		ArrayList<TBoardBlockResult> rentalCar = new ArrayList<TBoardBlockResult>();

		for (int i = 0; i < resultCounts; i++)
		{
			TBoardBlockResult m_result = new TBoardBlockResult();
			m_result.setId(cursor.getInt(0));
			m_result.setFid(cursor.getString(cursor
					.getColumnIndex(BBLOCK_FID)));
			m_result.setfName(cursor.getString(cursor
					.getColumnIndex(BBLOCK_FNAME)));
			m_result.setnState(cursor.getInt(cursor
					.getColumnIndex(BBLOCK_FSTATE)));
			m_result.setnPosition(cursor.getInt(cursor
					.getColumnIndex(BBLOCK_POSITION)));
			m_result.setfTime(cursor.getString(cursor
					.getColumnIndex(BBLOCK_FTIME)));

			rentalCar.add(m_result);
			cursor.moveToNext();
		}
		return rentalCar;
	}

	/**
	 * 查询所有保存的板块设置
	 * 
	 */
	public ArrayList<TBoardBlockResult> queryAllBoardBlockData()
	{
		// A null selection returns every row, ordered by _id ascending.
		String selection = null;
		String sortOrder = ID;
		String[] columns = { ID, BBLOCK_FID, BBLOCK_FNAME, BBLOCK_FSTATE,
				BBLOCK_POSITION, BBLOCK_FTIME };

		Cursor result = mDb.query(TABLE_NAME, columns, selection, null, null,
				null, sortOrder);

		ArrayList<TBoardBlockResult> blockResult = ConvertToBoard(result);
		if (result != null && !result.isClosed())
		{
			result.close();
		}
		return blockResult;
	}

}
