/*
 * Keeps per-user notification settings for each subscription in the servicestatus table, one row
 * per items_node and maskId pair. Each call opens and closes a shared handle through an instance
 * counter under a class-wide lock. Lookups hand their cursor to cursorToStatus, which closes both
 * the cursor and the database. saveStatus tries an update first and inserts a row when none
 * matched, giving upsert behaviour. A missing row or flag reads as notifications enabled.
 */
package com.huawei.it.xinsheng.news.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.huawei.it.xinsheng.news.util.UserSession;
import com.huawei.it.xinsheng.news.bean.ServiceStatus_DBBean;
import com.huawei.it.xinsheng.news.dao.ServiceStatusDao;
import com.huawei.it.xinsheng.news.database.ServiceInfoDBHelper;

/**
 * 服务订阅状态的持久化
 * 
 */
public class ServiceStatusDaoImpl implements ServiceStatusDao {

	private ServiceInfoDBHelper dbHelper;
	private SQLiteDatabase database;
	private String tableName;
	private Context context;

	/**
	 * Counts this instance's opens; the handle closes only after every open has been matched by
	 * a close.
	 */
	private int openCount = 0;

	public ServiceStatusDaoImpl(Context context) {
		dbHelper = new ServiceInfoDBHelper(context);
		this.context = context;
		tableName = "servicestatus";
	}

	private void openDatabase() {
		synchronized (ServiceStatusDaoImpl.class) {
			openCount++;
			if (database == null || (database != null && !database.isOpen())) {
				database = dbHelper.getReadableDatabase();
			}
		}
	}

	private void closeDatabase() {
		synchronized (ServiceStatusDaoImpl.class) {
			openCount--;
			if (openCount == 0 && database != null && database.isOpen()) {
				database.close();
				database = null;
			}
		}
	}

	/**
	 * this method only use to insert, don't use it otherwise.
	 */
	private boolean insertStatus(ServiceStatus_DBBean bean) {
		// Only saveStatus calls this, after its update matched no row; calling it directly could
		// create duplicate rows for a pair.
		openDatabase();

		ContentValues values = new ContentValues();
		values.put("items_node", bean.items_node);
		values.put("maskId", bean.maskId);
		values.put("msgNotifyState", bean.msgnotifyFlag);
		long id = database.insert(tableName, null, values);
		closeDatabase();

		return id != -1;
	}

	/**
	 * 查询指定订阅号当前用户下是否开启通知设置
	 */
	@Override
	public boolean isNotifyEnabledForCurrent(String items_node) {
		// Checks the setting under the mask id of the current session.
		return isNotifyEnabled(items_node, UserSession.getMaskId(context));
	}

	/**
	 * Returns true when no row exists or the flag is empty; otherwise returns whether the flag
	 * equals "1". For example, a flag of "0" gives false and a missing row gives true.
	 */
	public boolean isNotifyEnabled(String items_node, String maskid) {
		
		openDatabase();
		String selection = " items_node = ? and maskId = ? ";
		String[] selectionArgs = { items_node, maskid };
		Cursor cursor = database.query(tableName, null, selection, selectionArgs,
				null, null, null);
		
		// cursorToStatus closes the database opened above.
		ServiceStatus_DBBean bean = cursorToStatus(cursor);
		return bean == null ? true : (TextUtils.isEmpty(bean.msgnotifyFlag) ? true
				: bean.msgnotifyFlag.equals("1"));
	}



	/**
	 * 保存订阅状态，消息提醒状态
	 * 
	 */
	@Override
	public boolean saveStatus(ServiceStatus_DBBean bean) {

		boolean rs = true;
		// Both keys are required; either one empty returns false without touching the database.
		if (TextUtils.isEmpty(bean.items_node)
				|| TextUtils.isEmpty(bean.maskId)) {
			return false;
		}

		openDatabase();
		ContentValues values = new ContentValues();
		// Updating with empty ContentValues throws in SQLiteDatabase.update. When there is no
		// flag, items_node is rewritten with its own value so the update can still match an
		// existing row without changing it.
		if (!TextUtils.isEmpty(bean.msgnotifyFlag)) {
			values.put("msgNotifyState", bean.msgnotifyFlag);
		} else {
			values.put("items_node", bean.items_node);
		}
		String items_node = " items_node = ? and maskId = ? ";
		String[] whereArgs = { bean.items_node, bean.maskId };

		long id = database.update(tableName, values, items_node, whereArgs);
		closeDatabase();

		// Zero rows updated means no row exists for the pair, so one is inserted with the same
		// keys and flag.
		if (id == 0) {
			ServiceStatus_DBBean b = new ServiceStatus_DBBean();
			b.items_node = bean.items_node;
			b.maskId = bean.maskId;
			b.msgnotifyFlag = bean.msgnotifyFlag;
			insertStatus(b);
		}
		
		rs = (id == -1 ? false : true);
		return rs;
	}


	/**
	 * Reads only the first row and returns null when the cursor is empty. It closes the cursor and
	 * the database, finishing the open made by the calling lookup.
	 */
	private ServiceStatus_DBBean cursorToStatus(Cursor cursor) {
		
		ServiceStatus_DBBean bean = null;

		if (cursor.moveToNext()) {
			bean = new ServiceStatus_DBBean();
			bean._id = cursor.getString(cursor.getColumnIndex("_id"));
			bean.items_node = cursor.getString(cursor
					.getColumnIndex("items_node"));
			bean.maskId = cursor.getString(cursor.getColumnIndex("maskId"));
			bean.msgnotifyFlag = cursor.getString(cursor
					.getColumnIndex("msgNotifyState"));
		}

		cursor.close();
		closeDatabase();
		return bean;
	}

}
