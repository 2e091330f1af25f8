/*
 * Wraps one SQLite table of keywords keyed by maskid and uid. open must run before queryAllData or
 * insert, which use the database field directly. insert enforces the limit itself: it reads rows
 * oldest first, skips duplicates and evicts the oldest row before adding.
 */
package com.huawei.it.xinsheng.video.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.huawei.it.xinsheng.db.DBAdapter;

import java.util.ArrayList;

/**
 * 搜索历史表 tbl_vhistory 的读写，每个 mask 和 uid 只保留最近 10 条
 */
public class VideoHistoryAdapter extends DBAdapter {
	private static final int MAX_HISTORY_COUNT = 10;
	private Context context;
	private SQLiteDatabase database;

	public VideoHistoryAdapter(Context context) {
		this.context = context;
	}

	public void open() throws SQLiteException {
		DBOpenHelper dbHelper = new DBOpenHelper(context);
		try {
			// Falls back to a readable database when a writable one cannot be opened; insert needs
			// the writable one.
			database = dbHelper.getWritableDatabase();
		} catch (SQLiteException e) {
			database = dbHelper.getReadableDatabase();
		}
	}

	public void close() {
		if (database != null) {
			database.close();
			// Nulling the field makes a second close a no-op.
			database = null;
		}
	}

	/**
	 * Newest first; null when nothing is stored for this mask and uid.
	 */
	public ArrayList<String> queryAllData(String mask, String uid) {
		Cursor c = database.query("tbl_vhistory", new String[]{"name"}, "maskid=? and uid=?",
				new String[]{mask, uid}, null, null, "_id desc");
		ArrayList<String> history = new ArrayList<String>();
		while (c.moveToNext()) {
			history.add(c.getString(0));
		}
		c.close();
		return history.isEmpty() ? null : history;
	}

	/**
	 * A keyword already stored is not added again; with 10 stored, the oldest is deleted first.
	 */
	public long insert(String name, String mask, String uid) {
		String[] args = new String[]{mask, uid};
		Cursor c = database.query("tbl_vhistory", new String[]{"_id", "name"}, "maskid=? and uid=?",
				args, null, null, "_id");
		String firstId = null;
		int count = c.getCount();
		while (c.moveToNext()) {
			if (firstId == null) {
				firstId = c.getString(0);
			}
			// The match is exact and case-sensitive; a duplicate returns 0 and leaves the table
			// unchanged.
			if (c.getString(1).equals(name)) {
				c.close();
				return 0;
			}
		}
		c.close();
		// For example, with 10 rows stored and a new keyword, the lowest _id is deleted and the
		// insert brings the count back to 10. Only one row is deleted per call.
		if (count >= MAX_HISTORY_COUNT) {
			database.delete("tbl_vhistory", "_id=?", new String[]{firstId});
		}
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("maskid", mask);
		values.put("uid", uid);
		// Returns the new row id, or -1 when SQLiteDatabase.insert fails.
		return database.insert("tbl_vhistory", null, values);
	}

}
