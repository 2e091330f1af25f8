/*
 * Stores one text blob per user in a table named "dynamicData_" plus the user key. The constructor
 * creates that table if it is absent; getData reads the data column of the first row, and saveData
 * writes under a fixed _id. openDatabase and closeDatabase keep a count so the connection closes
 * only when the last open is released.
 */
package com.huawei.it.xinsheng.dynamic.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.huawei.it.xinsheng.news.util.UserSession;

public class DynamicEngine {

	/**
	 * Count of openDatabase calls not yet matched by closeDatabase; each open must be paired with
	 * a close.
	 */
	private int openCount = 0;
	private DynamicDBHelper dbHelper;
	private SQLiteDatabase database;
	private Context context;
	private String tableName;

	public DynamicEngine(Context ctx) {
		// 构造函数
		context = ctx;
		dbHelper = new DynamicDBHelper(context);
		tableName = "dynamicData_" + UserSession.getUserKey(context);
		createTable();
	}

	private void createTable() {
		openDatabase();
		String sql = "create TABLE IF NOT EXISTS " + tableName + "("
				+ "_id" + " TEXT ,  " + "data"
				+ " TEXT " + ");";
		database.execSQL(sql);
		closeDatabase();
	}

	private void openDatabase() {
		synchronized (this) {
			openCount++;
			if (database == null
					|| (database != null && !database.isOpen())) {
				database = dbHelper.getWritableDatabase();
				// The table name is recomputed on each reopen so it follows the current user key.
				tableName = "dynamicData_" + UserSession.getUserKey(context);
			}
		}
	}

	private void closeDatabase() {
		synchronized (this) {
			openCount--;
			if (openCount == 0 && database != null && database.isOpen()) {
				database.close();
				database = null;
			}
		}
	}

	public String getData() {
		String data = "";
		openDatabase();
		Cursor c = null;
		try {
			// An empty table or a failed query leaves data as the empty string.
			c = database.query(tableName, null, null, null, null, null, null);
			if (c.moveToFirst()) {
				data = c.getString(c.getColumnIndex("data"));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}finally{
			if (c != null) {
				c.close();
			}
			closeDatabase();
		}

		return data;
	}

	public void saveData(String data) {
		// getData runs before openDatabase here and balances its own open and close, so openCount
		// is back to its earlier value.
		String oldData = getData();
		openDatabase();
		ContentValues values = new ContentValues();
		values.put("data", data);
		values.put("_id", "010203");
		// The row with the fixed _id is updated. Only when no such row exists and nothing was
		// stored is it inserted.
		String[] whereArgs = { "010203" };
		if (database.update(tableName, values, "_id" + " = ?", whereArgs) == 0
				&& TextUtils.isEmpty(oldData)) {
			database.insert(tableName, null, values);
		}
		closeDatabase();
	}
}
