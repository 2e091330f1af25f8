/*
 * Opens a separate version-1 SQLite file for pushed service messages; onCreate and onUpgrade both
 * leave it without any table of their own.
 */
package com.huawei.it.xinsheng.news.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 *  服务号推送消息
 */
public class ServiceMsgDBHelper extends SQLiteOpenHelper {
	

	/**
	 * <p>实例化<p>
	 * @param context
	 */
	public ServiceMsgDBHelper(Context context) {
		super(context, "xinsheng_service_msgdb_zzm.db", null, 1);
		init();
	}
	//初始化
	private void init(){
		
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		

	}

}
