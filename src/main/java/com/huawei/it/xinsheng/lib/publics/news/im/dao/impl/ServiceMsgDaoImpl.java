/*
 * Keeps pushed service messages in a separate table for each user, named "servicemsg_" plus the
 * mask id from AppConfig3. The constructor creates that table if it is absent. insert stores one
 * message with its content encoded and the current time. deleteByNode removes one node's messages,
 * or all of them. Each operation wraps its work in openDatabase and closeDatabase, which share one
 * handle through a count of open users.
 */
package com.huawei.it.xinsheng.lib.publics.news.im.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServicePush_XMLDBBean;
import com.huawei.it.xinsheng.lib.publics.news.im.dao.ServiceMsgDao;
import com.huawei.it.xinsheng.lib.publics.news.im.database.ServiceMsgDBHelper;
import com.huawei.it.xinsheng.lib.publics.publics.config.AppConfig3;

import z.td.componentz.util.StringCodec;

public class ServiceMsgDaoImpl implements ServiceMsgDao {

    public static int version = 333;

    private Context context;
    private ServiceMsgDBHelper dbHelper;
    private SQLiteDatabase database;
    private String tableName;

    private int openCount = 0;

    public ServiceMsgDaoImpl(Context context) {
        super();
        dbHelper = new ServiceMsgDBHelper(context);
        this.context = context;
        tableName = "servicemsg_" + AppConfig3.getMaskId(this.context);
        createTable();
    }

    private void createTable() {
        openDatabase();
        // Because of "if not exists", constructing the object again for a user whose table already
        // exists does no harm.
        String sqlString = "create table if not exists " + tableName +
                " ( _id integer primary key autoincrement, " +
                " _time TEXT, " +
                " item_id TEXT," +
                " message_id TEXT," +
                " message_to TEXT," +
                " message_from TEXT," +
                " items_node TEXT," +
                " msgState TEXT," +
                " msgType TEXT," +
                " content TEXT)";
        database.execSQL(sqlString);
        closeDatabase();
    }

    // Reference-counted open; the per-user table name is refreshed on each real open
    private void openDatabase() {
        synchronized (ServiceMsgDaoImpl.class) {
            openCount++;
            if (database == null || (database != null && !database.isOpen())) {
                database = dbHelper.getReadableDatabase();
                // The name is read again only when a new handle is opened. A mask id change made
                // while another call holds the handle therefore takes effect only after the count
                // drops to zero and a later open creates a new handle.
                tableName = "servicemsg_" + AppConfig3.getMaskId(this.context);
            }
        }
    }

    private void closeDatabase() {
        synchronized (ServiceMsgDaoImpl.class) {
            openCount--;
            // An open still held by another call keeps the handle; only the final release closes
            // it.
            if (openCount == 0) {
                if (database != null && database.isOpen()) {
                    database.close();
                    database = null;
                }
            }
        }
    }

    @Override
    public boolean insert(ServicePush_XMLDBBean bean) {
        boolean inserted = false;
        // Text messages with empty content are skipped and return false, while any other type is
        // stored even with empty content. For example, msgType "text" with content "" stores
        // nothing, but a null msgType always passes this check.
        if (!"text".equals(bean.msgType) || !TextUtils.isEmpty(bean.bean.content)) {
            openDatabase();
            ContentValues values = new ContentValues();
            values.put("message_id", bean.bean.message_id);
            values.put("message_to", bean.bean.message_to);
            values.put("message_from", bean.bean.message_from);
            values.put("items_node", bean.bean.items_node);
            values.put("item_id", bean.bean.item_id);
            values.put("content", StringCodec.encodeContent(bean.bean.content));
            values.put("msgState", bean.msgState);
            values.put("msgType", bean.msgType);
            // The stored time is the moment of insertion in epoch milliseconds, not a time carried
            // by the message.
            values.put("_time", System.currentTimeMillis());
            long rowId = database.insert(tableName, null, values);
            closeDatabase();
            inserted = (rowId != -1);
        }
        return inserted;
    }

    @Override
    public void deleteByNode(String node) {
        openDatabase();
        String whereClause = " items_node = ? ";
        String[] whereArgs = null;

        // A null or empty node turns the filter off, so the call clears every message in this
        // user's table.
        if (TextUtils.isEmpty(node)) {
            whereClause = null;
        }
        if (!TextUtils.isEmpty(node)) {
            whereArgs = new String[]{node};
        }
        database.delete(tableName, whereClause, whereArgs);
        closeDatabase();
    }


}
