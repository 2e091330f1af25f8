/*
 * Opens a version-1 SQLite file for service node details and creates two tables on first open. The
 * serviceinfo table holds one row per node with name, icon, description and menu. The
 * servicestatus table's primary key is the pair maskId and items_node, so a second row for the
 * same pair is rejected.
 */
package com.huawei.it.xinsheng.news.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 *  服务号标题, 图标,简介, 公告信息 数据库
 */
public class ServiceInfoDBHelper extends SQLiteOpenHelper {
	

	/**
	 * <p>实例化<p>
	 * @param context
	 */
	public ServiceInfoDBHelper(Context context) {
		super(context, "xinsheng_service_infodb_zzm.db", null, 1);
		init();
	}
	//初始化
	private void init(){
		
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
		db.execSQL("create table if not exists serviceinfo (_id integer primary key autoincrement,  items_node TEXT, nodename TEXT, nodeicon TEXT, nodedes TEXT, nodemenu TEXT)");
		//服务号用户 订阅以后消息状态维护
   	    db.execSQL("create TABLE IF NOT EXISTS servicestatus(_id integer , " +
                " maskId TEXT, " +
                " items_node TEXT, " +
                " msgNotifyState TEXT, " +
                " PRIMARY KEY(maskId,items_node));");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		

	}

}
