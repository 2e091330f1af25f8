/*
 * Gives the download code one shared data-access object over the database from DBHelper, covering
 * two record kinds: DownloadInfo rows keyed by url and params, and LoadInfo rows keyed by
 * urlstring and params, which can also be filtered by type. Every lookup, count and delete here
 * matches both key columns by equality, so the pair identifies one download item. Most methods
 * synchronize on the single instance so database calls from different threads run one at a time;
 * the update methods run without that lock. Callers reach it through getInstance, which builds it
 * from the first context it receives.
 */
package com.huawei.mjet.request.download.database;

import android.content.Context;

import com.huawei.mjet.datastorage.MPDbManager;
import com.huawei.mjet.datastorage.db.exception.DbException;
import com.huawei.mjet.datastorage.db.sqlite.WhereBuilder;
import com.huawei.mjet.request.download.model.DownloadInfo;
import com.huawei.mjet.request.download.model.LoadInfo;

import java.util.List;

public class DownloadDao {

	/**
	 * Created lazily; static synchronized getInstance keeps two threads from each creating one.
	 */
	private static DownloadDao dao = null; 
	private MPDbManager dbManager = null;
	private final String LOAD_INFO_URL_COLUMN_NAME = "urlstring";
	private final String LOAD_INFO_PARAM_COLUMN_NAME = "params";
	private final String LOAD_INFO_URL_COLUMN_TYPE = "type";                        

	/**
	 * Column names used in every DownloadInfo query below.
	 */
	private final String DOWNLOAD_URL_COLUMN_NAME = "url";
	private final String DOWNLOAD_INFO_PARAM_COLUMN_NAME = "params";
	
	private DownloadDao(Context context){
		dbManager = DBHelper.getDB(context);
	}

	/**
	 * Once the instance exists, later context arguments are ignored.
	 */
	public static synchronized DownloadDao getInstance(Context context){
		if(dao == null){
			dao = new DownloadDao(context);
		}
		return dao;
	}
	
	/**
	 * Removes every DownloadInfo row whose url and params both equal the arguments; a row with the
	 * same url but other params is kept.
	 */
	public synchronized void deleteDownloadInfo(String entityKey, String param) throws DbException{
		dbManager.delete(DownloadInfo.class,WhereBuilder.b(DOWNLOAD_URL_COLUMN_NAME, "=",entityKey).and(DOWNLOAD_INFO_PARAM_COLUMN_NAME, "=",param));
	}
	
	/**
	 * 下载Item删除时，删除对应的数据库信息
	 * @param entityKey
	 * @param param
	 * @throws DbException
	 */
	public synchronized void deleteLoadInfo(String entityKey,String param) throws DbException{
		dbManager.delete(LoadInfo.class,WhereBuilder.b(LOAD_INFO_URL_COLUMN_NAME, "=",entityKey).and(LOAD_INFO_PARAM_COLUMN_NAME, "=",param));
	}
	
	/**
	 * A null or empty type returns every LoadInfo row; any other value returns only rows whose
	 * type column equals it.
	 */
	public List<LoadInfo> getAllLoadInfosByType(String type) throws DbException{
		List<LoadInfo> list = null;
		// The lock covers only the query, not the type check.
		synchronized(this){
			if(type != null && !("".equals(type))){
				list = dbManager.findAll(LoadInfo.class, WhereBuilder.b(LOAD_INFO_URL_COLUMN_TYPE, "=",type));
			}else{
				list = dbManager.findAll(LoadInfo.class);
			}
		}
		return list;
	}
	
	public synchronized List<DownloadInfo> getInfos(String entityKey,String param) throws DbException{
		return dbManager.findAll(DownloadInfo.class,WhereBuilder.b(DOWNLOAD_URL_COLUMN_NAME, "=",entityKey).and(DOWNLOAD_INFO_PARAM_COLUMN_NAME, "=",param));
	}
	
	/**
	 * 
	 * @param itemKey 下载的唯一标识
	 * @param param 下载uri中的参数
	 * @return LoadInfo数据 
	 * @throws DbException 数据库异常
	 */
	public synchronized LoadInfo getLoadInfo(String itemKey, String param) throws DbException{
		// If several rows share the key pair, only the first one found is returned; no ordering is
		// applied.
		return dbManager.findFirst(LoadInfo.class,WhereBuilder.b(LOAD_INFO_URL_COLUMN_NAME, "=",itemKey).and(LOAD_INFO_PARAM_COLUMN_NAME, "=",param));
	}
	
	
	
	/**
	 * True when at least one DownloadInfo row matches both key columns.
	 */
	public synchronized boolean isHasInfos(String entityKey, String param) throws DbException{
		return dbManager.count(DownloadInfo.class, WhereBuilder.b(DOWNLOAD_URL_COLUMN_NAME, "=",entityKey).and(DOWNLOAD_INFO_PARAM_COLUMN_NAME, "=",param))>0;
	}
	/**
	 * 查询是否存在下载记录
	 * @param entityKey 下载Item的唯一表示
	 * @param param 下载参数
	 * @return true 存在， false 不存在
	 * @throws DbException 数据库异常 
	 */
	public synchronized boolean isHasLoadInfors(String entityKey, String param) throws DbException{
		return dbManager.count(LoadInfo.class, WhereBuilder.b(LOAD_INFO_URL_COLUMN_NAME, "=",entityKey).and(LOAD_INFO_PARAM_COLUMN_NAME, "=",param))>0;
	}
	
	
	public synchronized void saveInfo(DownloadInfo info)  throws DbException{
		dbManager.save(info);
	}
	
	public synchronized void saveInfos(List<DownloadInfo> mInfos) throws DbException{
		dbManager.saveAll(mInfos);
	}
	
	/**
	 * create download item data
	 * @param loadInfo
	 * @throws DbException
	 */
	public synchronized void saveLoadInfo(LoadInfo loadInfo) throws DbException{
		dbManager.save(loadInfo);
	}
	
	/**
	 * Sets the three fields on the passed object first, then writes only those columns, so other
	 * in-memory changes to info are not persisted; a null info is ignored.
	 */
	public void updateDownloadInfo(DownloadInfo info, long completeSize,int downloadStatus, int errorCode) throws DbException{
		if(info == null){
			return;
		}
		info.setCompleteSize(completeSize);
		info.setDownloadStatus(downloadStatus);
		info.setErrorCode(errorCode);
		dbManager.update(info, "completeSize","downloadStatus","errorCode");
	}
	
	/**
	 * Writes every column of the entity; a null argument is ignored.
	 */
	public void updateLoadInfo(LoadInfo loadInfo) throws DbException{
		if(loadInfo == null){
			return;
		}
		dbManager.update(loadInfo);
	}
	
	public void updateDownloadInfo(DownloadInfo info) throws DbException{
		if(info == null){
			return;
		}
		dbManager.update(info);
	}
	
}
