/*
 * Opens the SQLite file "xinsheng_dynamic_zzm.db" at schema version 1; it creates no tables
 * itself, because DynamicEngine creates one table per user.
 */
package com.huawei.it.xinsheng.dynamic.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DynamicDBHelper extends SQLiteOpenHelper {

	public DynamicDBHelper(Context context) {
		super(context, "xinsheng_dynamic_zzm.db", null, 1);
		initDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	private void initDatabase() {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
	}

}
