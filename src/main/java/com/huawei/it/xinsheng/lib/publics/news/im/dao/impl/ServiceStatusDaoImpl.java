/*
 * Answers whether notifications are enabled for a service node by reading the servicestatus table
 * through ServiceInfoDBHelper, the same helper ServiceInfoDaoImpl uses. The lookup matches both
 * node and mask id; isNotifyEnabled supplies the current user's mask id from AppConfig3. Opens and
 * closes are counted per instance, and readCursor performs the close that pairs with the query's
 * open.
 */
package com.huawei.it.xinsheng.lib.publics.news.im.dao.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServiceStatus_DBBean;
import com.huawei.it.xinsheng.lib.publics.news.im.dao.ServiceStatusDao;
import com.huawei.it.xinsheng.lib.publics.news.im.database.ServiceInfoDBHelper;
import com.huawei.it.xinsheng.lib.publics.publics.config.AppConfig3;

public class ServiceStatusDaoImpl implements ServiceStatusDao {

    private Context context;
	private String tableName;
	private ServiceInfoDBHelper dbHelper;
	private SQLiteDatabase database;
	private int openCount = 0;
	
	public ServiceStatusDaoImpl(Context context) {
		super();
		this.dbHelper = new ServiceInfoDBHelper(context);
		this.context=context;
		this.tableName = "servicestatus";
	}
	
	private void openDatabase() {
		synchronized (ServiceStatusDaoImpl.class) {
			openCount++;
			if (database == null
					|| (database != null && !database.isOpen())) {
				database = dbHelper.getReadableDatabase();
			}
		}
	}


	private void closeDatabase() {
		synchronized (ServiceStatusDaoImpl.class) {
			openCount--;
			if (openCount == 0) {
				if (database != null && database.isOpen()) {
					database.close();
					database = null;
				}
			}
		}
	}
	
	@Override
    public boolean isNotifyEnabled(String nodeid) {
        return checkNotifyEnabled(nodeid, AppConfig3.getMaskId(context));
    }

	public boolean checkNotifyEnabled(String nodeid,String maskid) {
		// A missing row or an empty flag means notifications are enabled. When a flag exists, only
		// "1" enables them, so a stored "0" or "2" both give false.
		boolean isNeedNotify = true;
		openDatabase();
		
		String selection = " items_node = ? "
				+ " and "
				+ " maskId = ? ";
		String[] selectionArgs = new String[]{
				nodeid,
				maskid
		};
		// readCursor closes the cursor and this open, so the method returns without a close of its
		// own.
		Cursor cursor = database.query(tableName, null, selection, selectionArgs, null, null, null);
		ServiceStatus_DBBean bean = readCursor(cursor);
		if (bean == null) {
		    isNeedNotify = true;
        } else {
            if (!TextUtils.isEmpty(bean.msgnotifyFlag)) {
                isNeedNotify = bean.msgnotifyFlag.equals("1");
            } else {
                isNeedNotify = true;
            }
		}
		return isNeedNotify;
	}
	
	private ServiceStatus_DBBean readCursor(
			Cursor cursor) {
		ServiceStatus_DBBean bean = null;
		// Only the first matching row counts; further rows for the same node and mask id are
		// ignored.
		if (cursor.moveToNext()) {
			bean=new ServiceStatus_DBBean();
			bean._id=cursor.getString(cursor.getColumnIndex("_id"));
			bean.items_node=cursor.getString(cursor.getColumnIndex("items_node"));
			bean.maskId=cursor.getString(cursor.getColumnIndex("maskId"));
			// The flag is read from the msgNotifyState column.
			bean.msgnotifyFlag=cursor.getString(cursor.getColumnIndex("msgNotifyState"));
		}
		cursor.close();
		closeDatabase();
		return bean;
	}

}
