/*
 * Opens the download database in the app's data directory at schema version 6, with an upgrade
 * callback that logs the result of each upgrade. When the stored schema is too old to migrate,
 * every table listed in the MjetTables registry is dropped instead. The returned manager has
 * transactions allowed and debug output turned off.
 */
package com.huawei.mjet.request.download.database;

import android.content.Context;

import com.huawei.mjet.datastorage.MPDbManager;
import com.huawei.mjet.datastorage.db.DaoConfig;
import com.huawei.mjet.datastorage.db.exception.DbException;
import com.huawei.mjet.datastorage.db.upgrade.AbsDbUpgrade;
import com.huawei.mjet.datastorage.db.upgrade.MjetTables;
import com.huawei.hae.mcloud.bundle.log.LogTools;

import java.io.File;
import java.util.List;

public class DBHelper {

	private static final String LOG_TAG = DBHelper.class.getSimpleName();
    private static String database_name = "mjet_download.db";
    /**
     * Schema version passed to MPDbManager.create; onUpgrade below treats a stored version of 5 or
     * less as too old to migrate.
     */
    private static int database_version = 6;

	/**
	 * Drops each table named in the MjetTables registry, then clears the registry rows so no entry
	 * names a dropped table; a DbException is logged and swallowed, so a failure partway leaves
	 * the remaining tables and registry rows in place.
	 */
	private static void deleteAllTables(MPDbManager dbUtil){
		try{
			List<MjetTables> tableList =  dbUtil.findAll(MjetTables.class);
			for(MjetTables table: tableList){
				dbUtil.execNonQuery("DROP TABLE "+table.getName());
			}
			dbUtil.deleteAll(MjetTables.class);
		}catch(DbException e){
			LogTools.e(LOG_TAG, e.getMessage(),e);
		}
	}
	public static MPDbManager getDB(Context context){
        // Resolves to <dataDir>/databases, the app's private database folder.
        String databasePath = context.getApplicationInfo().dataDir + File.separator + "databases";
		MPDbManager dbUtil = MPDbManager.create(context, databasePath,database_name,database_version,new AbsDbUpgrade(){
			@Override
			public void upgradeSuccess() {
				LogTools.p(AbsDbUpgrade.TAG,"mjet_download upgrade success");
			}
			
			@Override
			public void upgradeNeedless() {
				LogTools.p(AbsDbUpgrade.TAG,"mjet_download upgrade need less.");
			}
			
			@Override
			public void upgradeFail() {
				LogTools.e(AbsDbUpgrade.TAG,"mjet_download upgrade fail");
			}
			
			// Databases of version 5 or older are dropped and rebuilt instead of upgraded
			@Override
			public void onUpgrade(MPDbManager db, int oldVersion,
					int newVersion, DaoConfig config) {
				// Example: a stored version 6 goes to the superclass migration, while a stored
				// version 5 or 3 drops the tables.
				if(oldVersion > 5){
					super.onUpgrade(db, oldVersion,newVersion, config);
				}else{
					deleteAllTables(db);
					LogTools.p(LOG_TAG, "[Method:onUpgrade]  The version of database is too old,delete and renew...");
				}
			}
			
		});
		dbUtil.configAllowTransaction(true);
		dbUtil.configDebug(false);
        return dbUtil;
	}

}
