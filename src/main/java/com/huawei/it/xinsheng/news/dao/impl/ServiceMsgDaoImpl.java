/*
 * Persists pushed service messages in a per-user table whose name is built from the session mask
 * id; the constructor creates the table if it is absent. Query methods build selection, grouping,
 * ordering and limit clauses, then pass the cursor to cursorToList. That method maps rows into
 * beans, decodes content, closes the cursor and releases the database the caller opened. Write
 * methods open and close around a single insert, update or delete. A counter guarded by a
 * class-wide lock keeps one handle alive while calls overlap.
 */
package com.huawei.it.xinsheng.news.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.util.UserSession;
import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServicePush_XMLDBBean;
import com.huawei.it.xinsheng.news.dao.ServiceMsgDao;
import com.huawei.it.xinsheng.news.database.ServiceMsgDBHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 信生推送消息持久化
 *	
 * 
 */
public class ServiceMsgDaoImpl implements ServiceMsgDao {

	private ServiceMsgDBHelper dbHelper;
	private SQLiteDatabase database;
	private String tableName;
	private Context context;

	private int openCount = 0;

	public static int defaultPageSize = 333;

	public ServiceMsgDaoImpl(Context context) {
		dbHelper = new ServiceMsgDBHelper(context);
		this.context = context;
		
		// One table per mask id keeps each user's messages apart in the same database file.
		tableName = "servicemsg_" + UserSession.getMaskId(this.context);
		createTable();
	}

	/**
	 * Uses "if not exists", so constructing another instance for the same user leaves existing
	 * rows intact.
	 */
	private void createTable() {
		openDatabase();

		database.execSQL("create table if not exists "
				+ tableName
				+ " ( _id integer primary key autoincrement,  _time TEXT,  "
				+ "item_id TEXT, message_id TEXT, message_to TEXT, "
				+ "message_from TEXT, items_node TEXT, msgState TEXT, msgType TEXT, content TEXT)");

		closeDatabase();
	}

	/**
	 * Each call must be matched by one closeDatabase, either directly or through cursorToList.
	 */
	private void openDatabase() {
		synchronized (ServiceMsgDaoImpl.class) {
			openCount++;
			if (database == null || (database != null && !database.isOpen())) {
				database = dbHelper.getReadableDatabase();
				// The table name is recomputed whenever a fresh handle is opened, so it follows
				// the current session mask id.
				tableName = "servicemsg_" + UserSession.getMaskId(context);
			}
		}
	}

	private void closeDatabase() {
		synchronized (ServiceMsgDaoImpl.class) {
			openCount--;
			if (openCount == 0 && database != null && database.isOpen()) {
				database.close();
				database = null;
			}
		}
	}

	@Override
	public List<ServicePush_XMLDBBean> queryFirstPage(int pageSize,
			String items_node) {

		// The first page is page "0" in descending time order, which puts the newest messages
		// first.
		return query("0", "" + pageSize, "desc", items_node);
	}

	/**
	 * page and pageSize must be numeric strings. For example, page "2" with size "20" gives min 40
	 * and limit "40,20", which returns the 41st to 60th rows in time order.
	 */
	public List<ServicePush_XMLDBBean> queryPage(String page, String pageSize,
			String order, String items_node, String message_to) {
		openDatabase();

		int pg = Integer.valueOf(page);
		int size = Integer.valueOf(pageSize);
		int min = pg * size;

		String _where = null;
		String[] _whereArgs = null;
		// The items_node filter applies only when both items_node and message_to are non-empty;
		// otherwise the whole table is paged.
		if (!TextUtils.isEmpty(items_node) && !TextUtils.isEmpty(message_to)) {
			_where = " items_node = ? ";
			_whereArgs = new String[] { items_node };
		}
		String groupBy = null;
		String having = null;
		String orderBy = "_time "
				+ (TextUtils.isEmpty(order) ? "desc" : order);
		// SQLite limit: offset,count
		String limit = min + "," + size;

		Cursor cursor = database.query(tableName, null, _where, _whereArgs,
				groupBy, having, orderBy, limit);
		return cursorToList(cursor);
	}

	/**
	 * Always returns a list, empty when no rows match. It closes the cursor and the database that
	 * the calling query opened, so callers must not close them again.
	 */
	private List<ServicePush_XMLDBBean> cursorToList(Cursor cursor) {
		List<ServicePush_XMLDBBean> list = new ArrayList<ServicePush_XMLDBBean>();

		while (cursor.moveToNext()) {
			ServicePush_XMLDBBean bean = new ServicePush_XMLDBBean();
			bean._id = cursor.getString(cursor.getColumnIndex("_id"));
			bean._time = cursor.getString(cursor.getColumnIndex("_time"));
			bean.msgState = cursor.getString(cursor.getColumnIndex("msgState"));
			bean.msgType = cursor.getString(cursor.getColumnIndex("msgType"));
			bean.bean.message_id = cursor.getString(cursor.getColumnIndex("message_id"));
			bean.bean.message_to = cursor.getString(cursor.getColumnIndex("message_to"));
			bean.bean.message_from = cursor.getString(cursor.getColumnIndex("message_from"));
			bean.bean.items_node = cursor.getString(cursor.getColumnIndex("items_node"));
			bean.bean.item_id = cursor.getString(cursor.getColumnIndex("item_id"));
			// Content is stored encoded by encodeContent in insert and decoded back here.
			bean.bean.content = ToastUtil.decodeContent(cursor.getString(cursor.getColumnIndex("content")));
			
			list.add(bean);
		}

		cursor.close();
		closeDatabase();
		return list;
	}

	@Override
	public List<ServicePush_XMLDBBean> query(String page, String pageSize,
			String order, String items_node) {
		// Passes the current user id as message_to, which only switches the items_node filter on
		// when it is non-empty.
		return queryPage(page, pageSize, order, items_node,
				UserSession.getUserId(context));
	}

	@Override
	public boolean insert(ServicePush_XMLDBBean bean) {
		boolean suc = false;

		// A text message with empty content is rejected without opening the database.
		if ("text".equals(bean.msgType)
				&& TextUtils.isEmpty(bean.bean.content)) {
			return suc;
		}
		
		openDatabase();
		ContentValues values = new ContentValues();
		values.put("message_id", bean.bean.message_id);
		values.put("message_to", bean.bean.message_to);
		values.put("message_from", bean.bean.message_from);
		values.put("items_node", bean.bean.items_node);
		values.put("item_id", bean.bean.item_id);
		values.put("content", ToastUtil.encodeContent(bean.bean.content));
		values.put("msgState", bean.msgState);
		values.put("msgType", bean.msgType);
		// The insert time is stamped here, not taken from the bean; every query orders by this
		// value.
		values.put("_time", System.currentTimeMillis());
		long id = database.insert(tableName, null, values);
		closeDatabase();

		return id != -1;
	}

	@Override
	public void deleteByItemsNode(String itemsNode) {
		openDatabase();
		String where = null;
		if (!TextUtils.isEmpty(itemsNode)) {
			where = " items_node = ? ";
		}
		String[] whereArgs = null;
		if (!TextUtils.isEmpty(itemsNode)) {
			whereArgs = new String[] { itemsNode };
		}
		database.delete(tableName, where, whereArgs);
		closeDatabase();
	}
	
	@Override
	public void deleteById(String msgId) {
		if (!TextUtils.isEmpty(msgId)) {
			openDatabase();
			String _where ;
			_where = " _id = ? ";
			String[] _whereArgs = { msgId };
			database.delete(tableName, _where, _whereArgs);
			closeDatabase();
		}
	}
	
	

	@Override
	public boolean updateStateById(String msgId, String state) {
		boolean rs = false;
		if (!TextUtils.isEmpty(msgId)) {
			openDatabase();
			ContentValues values = new ContentValues();
			values.put("msgState", state);
			String items_node;
			items_node = " _id = ? ";
			String[] stateArgs = { msgId };
			long id = database.update(tableName, values, items_node, stateArgs);
			rs = (id == -1 ? false : true);
			closeDatabase();
		}
		return rs;
	}
	
	/**
	 * 根据节点将消息设置为state，但是不对已经为state的进行操作
	 */
	@Override
	public boolean updateStateByNode(String itemsNode, String state) {
		boolean rs = false;
		if (!TextUtils.isEmpty(itemsNode)) {
			openDatabase();
			ContentValues values = new ContentValues();
			values.put("msgState", state);
			// The msgState <> ? clause skips rows already in the target state. For example,
			// marking node "a" as "1" changes only its rows whose state differs from "1".
			String selection = " items_node = ? and msgState <> ? ";
			String[] selectionArgs = { itemsNode, state };
			long id = database.update(tableName, values, selection, selectionArgs);
			rs = (id == -1 ? false : true);
			closeDatabase();
		}
		return rs;
	}

	/**
	 * 查询得到最新的一条消息，根据时间。
	 */
	@Override
	public List<ServicePush_XMLDBBean> queryLatestByNode(String order) {
		openDatabase();

		String selection = null;
		String[] selectionArgs = null;
		// Grouping by items_node makes the query return one row per node, filtered by the having
		// clause.
		String groupBy = "items_node";
		String having = "max(_time)";
		String orderBy = " _time "
				+ (TextUtils.isEmpty(order) ? "desc" : order);
		String limit = null;

		Cursor cursor = database.query(tableName, null, selection,
				selectionArgs, groupBy, having, orderBy, limit);
		return cursorToList(cursor);
	}
	
	/**
	 * 查询未读消息列表
	 */
	@Override
	public List<ServicePush_XMLDBBean> queryUnread(String itemsNode, String order) {
		openDatabase();
		String where = null;
		String[] whereArgs = null;

		// Unread means msgState "0". Without a node, unread messages of every node are returned.
		if (TextUtils.isEmpty(itemsNode)) {
			where = " msgState = ? ";
			whereArgs = new String[] { "0" };
		} else {
			where = " msgState = ? and items_node = ? ";
			whereArgs = new String[] { "0", itemsNode };
		}
		String groupBy = null;
		String having = null;
		String orderBy = "_time "
				+ (TextUtils.isEmpty(order) ? "desc" : order);
		String limit = null;

		Cursor cursor = database.query(tableName, null, where, whereArgs,
				groupBy, having, orderBy, limit);
		return cursorToList(cursor);
	}

	/**
	 * 根据类型查询：1 为 image_send 与 image，2 为 image_send，3 为 image
	 */
	@Override
	public List<ServicePush_XMLDBBean> queryByType(String itemsNode, String order, int type) {
		openDatabase();
		String where = null;
		String[] whereArgs = null;
		
		// An empty itemsNode applies no filter, so all messages are returned whatever the type.
		if (!TextUtils.isEmpty(itemsNode)) {
			where = " items_node = ? and ";
			
			switch (type) {
			case 1:
				where += " (msgType = ? " + " or msgType = ?) ";
				whereArgs = new String[] { itemsNode, "image_send", "image"};
				break;

			case 2:
				where += " msgType = ? ";
				whereArgs = new String[] { itemsNode, "image_send" };
				break;

			case 3:
				where += " msgType = ? ";
				whereArgs = new String[] { itemsNode, "image"};
				break;

			default:
				break;
			}
		}

		String groupBy = null;
		String having = null;
		String orderBy = "_time "
				+ (TextUtils.isEmpty(order) ? "desc" : order);
		String limit = null;

		Cursor cursor = database.query(tableName, null, where, whereArgs,
				groupBy, having, orderBy, limit);
		return cursorToList(cursor);
	}

	/**
	 * The message of the given id (a list of one, or empty).
	 */
	@Override
	public List<ServicePush_XMLDBBean> queryById(String msgId) {
		openDatabase();
		Cursor cursor = database.query(tableName, null, " _id = ? ", new String[] { msgId },
				null, null, null, "1");
		return cursorToList(cursor);
	}
}
