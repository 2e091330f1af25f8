/*
 * Caches per-forum class entries in the SQLite table tbl_tclass, turning TClassResult beans into
 * rows and rows back into beans. open() must run before any insert, delete or query, since they
 * all use the database field it sets; close() releases the handle. insertAll wraps repeated insert
 * calls in one transaction, and both queries sort by _id, build their lists through readCursor and
 * then close the cursor.
 */
package com.huawei.it.xinsheng.main.db;

import com.huawei.it.xinsheng.db.DBAdapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.TClassResult;
import com.huawei.it.xinsheng.main.util.Logger;
import com.huawei.it.xinsheng.main.util.TimeUtil;
import com.huawei.it.xinsheng.news.util.ToastUtil;

import java.util.ArrayList;

public class TClassAdapter extends DBAdapter {
	private Context context;
	private DBOpenHelper dbHelper;
	private SQLiteDatabase database;

	public TClassAdapter(Context context) {
		this.context = context;
	}

	/**
	 * If a writable handle can't be opened, a read-only one is used instead and the error is only
	 * logged, so queries still work but later inserts and deletes on that handle may fail.
	 */
	public void open() throws SQLiteException {
		dbHelper = new DBOpenHelper(context);
		try {
			database = dbHelper.getWritableDatabase();
		} catch (SQLiteException ex) {
			database = dbHelper.getReadableDatabase();
			Logger.error("TClassAdapter", ex.toString());
		}
	}

	/**
	 * Nulling the field makes a second close harmless; any other call after close needs open again
	 * first.
	 */
	public void close() {
		if (database != null) {
			database.close();
			database = null;
		}
	}

	/**
	 * An exception from any element stops the loop before setTransactionSuccessful, so
	 * endTransaction rolls back every row of this batch; the caller never sees the exception, only
	 * a toast.
	 */
	public void insertAll(ArrayList<TClassResult> list) {
		database.beginTransaction();
		try {
			for (TClassResult t : list) {
				insert(t);
			}
			// 设置事务处理成功，不设置会自动回滚不提交
			database.setTransactionSuccessful();
		} catch (Exception e) {
			ToastUtil.show(e.toString());
		} finally {
			// 处理完成
			database.endTransaction();
		}
	}

	/**
	 * Returns the new row id, or -1 when SQLite rejects the row; _id is left for the database to
	 * fill and TIME records when the row was written.
	 */
	public long insert(TClassResult t) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("fid", t.getFid());
		initialValues.put("tclass", t.getTclass());
		initialValues.put("tclassName", t.getTclassName());
		initialValues.put("template", t.getTemplate());
		initialValues.put("TIME", TimeUtil.getCurrentTime());
		return database.insert("tbl_tclass", null, initialValues);
	}

	/**
	 * Returns how many rows were removed.
	 */
	public long deleteAll() {
		return this.database.delete("tbl_tclass", null, null);
	}

	/**
	 * String.valueOf turns a null fid into the text "null", so the query then matches only rows
	 * storing that literal instead of throwing.
	 */
	public ArrayList<TClassResult> queryByFid(String fid) {

		String selection = "(fid=?)";
		Cursor cursor = this.database.query("tbl_tclass",
				new String[] { "_id", "fid", "tclass", "tclassName", "template", "TIME" },
				selection, new String[] { String.valueOf(fid) }, null, null, "_id");

		ArrayList<TClassResult> classResultList = readCursor(cursor);
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return classResultList;
	}

	public ArrayList<TClassResult> queryAll() {
		Cursor cursor = this.database.query("tbl_tclass", new String[] { "_id",
				"fid", "tclass", "tclassName", "template", "TIME" }, null,
				null, null, null, "_id");

		ArrayList<TClassResult> classResultList = readCursor(cursor);
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return classResultList;
	}

	/**
	 * Column 0 is _id in every projection passed here, so getInt(0) depends on _id staying first;
	 * the loop visits exactly count rows from the first, and a zero count gives an empty list.
	 */
	private ArrayList<TClassResult> readCursor(Cursor cursor) {
		int count = cursor.getCount();
		ArrayList<TClassResult> classResultList = new ArrayList<TClassResult>();

		if (count == 0) {
			return classResultList;
		}

		if (cursor.moveToFirst()) {
			for (int j = 0; j < count; j++) {

				TClassResult tclass = new TClassResult();
				tclass.setId(cursor.getInt(0));
				tclass.setFid(cursor.getString(cursor.getColumnIndex("fid")));
				tclass.setTclass(cursor.getString(cursor.getColumnIndex("tclass")));
				tclass.setTclassName(cursor.getString(cursor.getColumnIndex("tclassName")));
				tclass.setTemplate(cursor.getString(cursor.getColumnIndex("template")));
				tclass.setcTime(cursor.getString(cursor.getColumnIndex("TIME")));

				classResultList.add(tclass);
				cursor.moveToNext();
			}
		}
		return classResultList;
	}

}
