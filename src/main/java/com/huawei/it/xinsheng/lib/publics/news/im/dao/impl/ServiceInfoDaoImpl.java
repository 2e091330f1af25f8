/*
 * Stores service node details in the serviceinfo table and reads them back by node. Every public
 * method opens the shared handle through openDatabase, and each open must be matched by exactly
 * one closeDatabase. The count keeps the handle open until the last matching close, so overlapping
 * calls share one connection. Name and description pass through StringCodec on write and are
 * decoded on read; node, icon and menu are stored as given. findByNode hands its cursor to
 * readCursor, which does the close for it.
 */
package com.huawei.it.xinsheng.lib.publics.news.im.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServiceInfo_DBBean;
import com.huawei.it.xinsheng.lib.publics.news.im.dao.ServiceInfoDao;
import com.huawei.it.xinsheng.lib.publics.news.im.database.ServiceInfoDBHelper;

import z.td.componentz.util.StringCodec;

public class ServiceInfoDaoImpl implements ServiceInfoDao {
    private Context context;
    private String tableName;
    private ServiceInfoDBHelper dbHelper;
    private SQLiteDatabase database;
    /**
     * Counts this instance's opens, like the handle it guards.
     */
    private int openCount = 0;

    public ServiceInfoDaoImpl(Context context) {
        super();
        dbHelper = new ServiceInfoDBHelper(context);
        this.context = context;
        this.tableName = "serviceinfo";
    }

    // Reference-counted open; the database is closed when the last user releases it
    private void openDatabase() {
        // The lock is the class object, so count changes and handle replacement run one at a time
        // across concurrent calls on any instance.
        synchronized (ServiceInfoDaoImpl.class) {
            openCount++;
            // A handle that is no longer open is replaced rather than reused. The count is raised
            // either way, so it stays paired with closeDatabase.
            if (database == null || (database != null && !database.isOpen())) {
                database = dbHelper.getReadableDatabase();
            }
        }
    }

    private void closeDatabase() {
        synchronized (ServiceInfoDaoImpl.class) {
            openCount--;
            // Only the close that brings the count to zero releases the handle, for example the
            // second close of two nested open/close pairs. It also clears the field, so the next
            // open gets a fresh handle.
            if (openCount == 0) {
                if (database != null && database.isOpen()) {
                    database.close();
                    database = null;
                }
            }
        }
    }

    @Override
    public boolean insert(ServiceInfo_DBBean infobean) {
        openDatabase();
        ContentValues values = new ContentValues();
        values.put("items_node", infobean.items_node);
        values.put("nodename", StringCodec.encode(infobean.nodename));
        values.put("nodeicon", infobean.nodeicon);
        values.put("nodedes", StringCodec.encode(infobean.nodedes));
        values.put("nodemenu", infobean.nodeMenu);
        // SQLiteDatabase.insert returns -1 on failure, which this method reports as false.
        long rowId = database.insert(tableName, null, values);
        closeDatabase();
        return rowId != -1;
    }

    @Override
    public boolean update(ServiceInfo_DBBean infobean) {
        boolean updated = false;
        // Without a node there is no row to match, so nothing is opened and false is returned.
        if (!TextUtils.isEmpty(infobean.items_node)) {
            openDatabase();
            ContentValues values = new ContentValues();
            // Only non-empty fields are written. An update that carries just a new icon leaves the
            // stored name, description and menu as they were.
            if (!TextUtils.isEmpty(infobean.nodename)) {
                values.put("nodename", StringCodec.encode(infobean.nodename));
            }
            if (!TextUtils.isEmpty(infobean.nodedes)) {
                values.put("nodedes", StringCodec.encode(infobean.nodedes));
            }
            if (!TextUtils.isEmpty(infobean.nodeicon)) {
                values.put("nodeicon", infobean.nodeicon);
            }
            if (!TextUtils.isEmpty(infobean.nodeMenu)) {
                values.put("nodemenu", infobean.nodeMenu);
            }
            String whereClause = " items_node = ? ";

            String[] whereArgs = new String[]{infobean.items_node};
            long updatedRows = database.update(tableName, values, whereClause, whereArgs);
            closeDatabase();
            // True when at least one row had this node.
            updated = (updatedRows > 0);
        }
        return updated;
    }

    @Override
    public ServiceInfo_DBBean findByNode(String node) {
        ServiceInfo_DBBean infobean = null;
        if (!TextUtils.isEmpty(node)) {
            openDatabase();
            String selection = " items_node = ? ";
            String[] selectionArgs = new String[]{node};
            Cursor cursor = database.query(tableName, null, selection, selectionArgs, null, null, null);
            // readCursor closes both the cursor and this open, so no close follows here.
            infobean = readCursor(cursor);
        }
        return infobean;
    }

    private ServiceInfo_DBBean readCursor(Cursor cursor) {
        ServiceInfo_DBBean bean = null;
        // Only the first matching row is read; when nothing matches, the result is null.
        if (cursor.moveToNext()) {
            bean = new ServiceInfo_DBBean();

            bean._id = cursor.getString(cursor.getColumnIndex("_id"));
            bean.items_node = cursor.getString(cursor.getColumnIndex("items_node"));
            bean.nodename = StringCodec.decode(cursor.getString(cursor.getColumnIndex("nodename")));
            bean.nodedes=StringCodec.decode(cursor.getString(cursor.getColumnIndex("nodedes")));
            bean.nodeicon = cursor.getString(cursor.getColumnIndex("nodeicon"));
            bean.nodeMenu = cursor.getString(cursor.getColumnIndex("nodemenu"));
        }
        cursor.close();
        closeDatabase();
        return bean;
    }
}
