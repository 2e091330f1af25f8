/*
 * Stores subscription-account info in the serviceinfo table, keyed by items_node and reached
 * through a helper-managed SQLite handle. Each public method brackets its work with openDatabase
 * and closeDatabase. These share an open counter under a class-wide lock, so the handle closes
 * only when the last overlapping call ends. Name and description pass through ToastUtil encodeText
 * on write and decodeText on read. query hands its cursor to cursorToBean, which closes both the
 * cursor and the database, so the two must stay paired.
 */
package com.huawei.it.xinsheng.news.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServiceInfo_DBBean;
import com.huawei.it.xinsheng.news.dao.ServiceInfoDao;
import com.huawei.it.xinsheng.news.database.ServiceInfoDBHelper;

/**
 * 订阅号信息持久化层
 * 
 * 
 */
public class ServiceInfoDaoImpl implements ServiceInfoDao {

	private ServiceInfoDBHelper dbHelper;
	private SQLiteDatabase database;
	private String tableName;
	private Context context;

	/**
	 * Counts this instance's opens; the handle closes only when this count returns to zero.
	 */
	private int openCount = 0;

	public ServiceInfoDaoImpl(Context context) {
		dbHelper = new ServiceInfoDBHelper(context);
		this.context = context;
		tableName = "serviceinfo";
	}

	/**
	 * Increments the counter before reopening, so every call must be matched by exactly one
	 * closeDatabase, or the handle stays open.
	 */
	private void openDatabase() {
		synchronized (ServiceInfoDaoImpl.class) {
			openCount++;
			// A handle closed elsewhere is replaced rather than reused.
			if (database == null || (database != null && !database.isOpen())) {
				database = dbHelper.getReadableDatabase();
			}
		}
	}

	/**
	 * Closes and nulls the handle only when the count reaches zero. For example, two overlapping
	 * calls raise the count to 2, and the first close only lowers it to 1.
	 */
	private void closeDatabase() {
		synchronized (ServiceInfoDaoImpl.class) {
			openCount--;
			if (openCount == 0 && database != null && database.isOpen()) {
				database.close();
				database = null;
			}
		}
	}

	@Override
	public boolean insert(ServiceInfo_DBBean bean) {
		openDatabase();

		ContentValues values = new ContentValues();
		values.put("items_node", bean.items_node);
		// Text fields are encoded here and decoded in cursorToBean; writing them raw would make
		// reads return decoded garbage.
		values.put("nodename", ToastUtil.encodeText(bean.nodename));
		values.put("nodeicon", bean.nodeicon);
		values.put("nodedes", ToastUtil.encodeText(bean.nodedes));
		values.put("nodemenu", bean.nodeMenu);
		
		long id = database.insert(tableName, null, values);
		closeDatabase();

		// SQLiteDatabase.insert returns -1 on failure, otherwise the new row id.
		return id != -1;
	}

	@Override
	public boolean update(ServiceInfo_DBBean bean) {
		boolean rs = false;

		// An empty items_node skips the database entirely and returns false.
		if (!TextUtils.isEmpty(bean.items_node)) {

			openDatabase();
			ContentValues values = new ContentValues();
			// Only non-empty fields are written, so an empty bean field leaves the stored column
			// unchanged instead of blanking it.
			if (!TextUtils.isEmpty(bean.nodename)) {
				values.put("nodename", ToastUtil.encodeText(bean.nodename));
			}
			if (!TextUtils.isEmpty(bean.nodedes)) {
				values.put("nodedes",
						ToastUtil.encodeText(bean.nodedes));
			}
			if (!TextUtils.isEmpty(bean.nodeicon)) {
				values.put("nodeicon", bean.nodeicon);
			}
			if (!TextUtils.isEmpty(bean.nodeMenu)) {
				values.put("nodemenu", bean.nodeMenu);
			}

			String where = " items_node = ? ";
			String[] whereArgs = { bean.items_node };
			long id = database.update(tableName, values, where, whereArgs);
			closeDatabase();
			// update returns a row count, so zero matched rows reports false.
			rs = (id > 0);
		}
		return rs;
	}

	@Override
	public ServiceInfo_DBBean query(String items_node) {

		ServiceInfo_DBBean bean = null;
		if (!TextUtils.isEmpty(items_node)) {

			openDatabase();
			String selection = " items_node = ? ";
			String[] selectionArgs = { items_node };
			// The database stays open here; cursorToBean closes it after reading.
			bean = cursorToBean(database.query(tableName, null, selection,
					selectionArgs, null, null, null));
		}
		return bean;
	}

	/**
	 * Reads only the first matching row and returns null when none match. It also closes the
	 * cursor and the database, completing the open made by query.
	 */
	private ServiceInfo_DBBean cursorToBean(Cursor cursor) {
		ServiceInfo_DBBean bean = null;
		if (cursor.moveToNext()) {
			bean = new ServiceInfo_DBBean();
			bean._id = cursor.getString(cursor.getColumnIndex("_id"));
			bean.items_node = cursor.getString(cursor
					.getColumnIndex("items_node"));
			bean.nodename = ToastUtil.decodeText(cursor.getString(cursor
					.getColumnIndex("nodename")));
			bean.nodedes = ToastUtil.decodeText(cursor.getString(cursor
					.getColumnIndex("nodedes")));
			bean.nodeicon = cursor.getString(cursor
					.getColumnIndex("nodeicon"));
			bean.nodeMenu = cursor.getString(cursor.getColumnIndex("nodemenu"));
		}

		cursor.close();
		closeDatabase();
		return bean;
	}

}
