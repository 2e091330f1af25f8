/*
 * Keeps attachment download records in the SQLite table tbl_tattach and maps them to and from
 * DownloadInfo2 objects. open() must run first to set the shared db handle, and closeDb() releases
 * it. A row is found by _id, by the four-part key nickID, uid, infoID and videoType, or by
 * download path together with nickID and uid. The download path is stored in the form produced by
 * ToastUtil.encodePath and passed through decodePath on every read, so path lookups encode their
 * argument first. The insert, update, delete and query methods are all synchronized on the
 * adapter, so callers sharing one instance run them one at a time.
 */
package com.huawei.it.xinsheng.main.db;

import com.huawei.it.xinsheng.db.DBAdapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.huawei.it.xinsheng.bbs.bean.DownloadInfo2;
import com.huawei.it.xinsheng.main.util.Logger;
import com.huawei.it.xinsheng.main.util.StringUtils2;
import com.huawei.it.xinsheng.main.util.TimeUtil;
import com.huawei.it.xinsheng.news.util.ToastUtil;

import java.util.ArrayList;

/**
 * 描述
 * 附件下载信息数据库操作
 *
 */
public class TAttachAdapter extends DBAdapter {

	private Context context;

	private DBOpenHelper helper;

	private SQLiteDatabase db;

	public TAttachAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Asks for a writable database first; if that throws SQLiteException, the error is logged and
	 * a readable database is opened instead.
	 */
	public void open() throws SQLiteException {
		helper = new DBOpenHelper(context);
		try {
			db = helper.getWritableDatabase();
		} catch (SQLiteException ex) {
			db = helper.getReadableDatabase();
			Logger.error("TAttachAdapter", ex.toString());
		}
	}

	/**
	 * Because db is set to null after closing, a second call does nothing, and open() is needed
	 * again before further use.
	 */
	public void closeDb() {
		if (null != db) {
			db.close();
			db = null;
		}
	}

	/**
	 * This method is to insert record in table
	 * 
	 * @param downloadInfo
	 * @return long
	 */
	public synchronized long insertAttach(DownloadInfo2 downloadInfo) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("name",
				downloadInfo.getName());
		initialValues.put("size",
				downloadInfo.getSize());
		initialValues.put("extension",
				downloadInfo.getExtension());
		initialValues.put("path",
				downloadInfo.getPath());
		// TIME is stamped with the current time at insert rather than taken from downloadInfo;
		// queryByPath and queryByKey sort on this value when several rows match.
		initialValues
				.put("TIME", TimeUtil.getCurrentTime());
		initialValues.put("downloadsize",
				downloadInfo.getDownloadSize());
		initialValues.put("picpath",
				downloadInfo.getPicPath());
		initialValues.put("state",
				downloadInfo.getState());
		// The path is stored encoded. Every reader decodes it and every path lookup encodes its
		// argument, so these steps must stay paired.
		initialValues.put("downloadpath",
				ToastUtil.encodePath(downloadInfo
						.getDownloadPath()));
		initialValues.put("resouceid",
				downloadInfo.getResourceId());
		initialValues.put("type", downloadInfo.getType());
		initialValues.put("nickID",
				downloadInfo.getNickId());
		initialValues.put("uid", downloadInfo.getUid());
		initialValues.put("infoID",
				downloadInfo.getInfoId());
		initialValues.put("videoType",
				downloadInfo.getVideoType());
		initialValues.put("downloadpicPath",
				downloadInfo.getDownloadPicPath());
		// Returns the new row id, or -1 when SQLite rejects the insert.
		return db.insert("tbl_tattach",
				null, initialValues);
	}

	/**
	 * Removes every row that matches the four-part key; the int videoType is turned into text
	 * because delete takes its arguments as strings. Nothing is returned, so the caller cannot see
	 * how many rows were removed.
	 */
	public synchronized void deleteByKey(String userNickId, String uid,
			String infoId, int videoType) {
		db.delete(
				"tbl_tattach",
				"nickID=? and uid=? and infoID=? and videoType=?",
				new String[] { userNickId, uid, infoId,
						StringUtils2.valueOf(Integer.valueOf(videoType)) });
	}

	/**
	 * The argument is encoded before comparing because insertAttach and updateAttach store
	 * downloadpath in encoded form.
	 */
	public synchronized void deleteByPath(String downloadPath, String nickId,
			String uid) {
		db.delete("tbl_tattach",
				"downloadpath =? and nickID=? and uid=?", new String[] {
						ToastUtil.encodePath(downloadPath), nickId, uid });
	}

	/**
	 * Copies name, extension, size, path, picpath, downloadpath, downloadpicPath and downloadsize
	 * from info onto every row with the same four-part key, using one UPDATE per column. The key
	 * columns, state, TIME, resouceid and type are left as they are; state changes go through
	 * updateState.
	 */
	public synchronized void updateAttach(DownloadInfo2 info) {
		// The eight updates share one transaction, so either every column changes or, after an
		// exception, none do.
		db.beginTransaction();
		try {
			db.execSQL(
					"update tbl_tattach set name=? where nickID=? and uid=? and infoID=? and videoType=?",
					new Object[] {
							info.getName(), info.getNickId(),
							info.getUid(), info.getInfoId(),
							info.getVideoType() });
			db.execSQL(
					"update tbl_tattach set extension=? where nickID=? and uid=? and infoID=? and videoType=?",
					new Object[] {
							info.getExtension(), info.getNickId(),
							info.getUid(), info.getInfoId(),
							info.getVideoType() });

			db.execSQL(
					"update tbl_tattach set size=? where nickID=? and uid=? and infoID=? and videoType=?",
					new Object[] { info.getSize(),
							info.getNickId(), info.getUid(),
							info.getInfoId(), info.getVideoType() });
			db.execSQL(
					"update tbl_tattach set path=? where nickID=? and uid=? and infoID=? and videoType=?",
					new Object[] { info.getPath(),
							info.getNickId(), info.getUid(),
							info.getInfoId(), info.getVideoType() });
			db.execSQL(
					"update tbl_tattach set picpath=? where nickID=? and uid=? and infoID=? and videoType=?",
					new Object[] { info.getPicPath(),
							info.getNickId(), info.getUid(),
							info.getInfoId(), info.getVideoType() });

			db.execSQL(
					"update tbl_tattach set downloadpath=? where nickID=? and uid=? and infoID=? and videoType=?",
					new Object[] { ToastUtil
							.encodePath(info.getDownloadPath()), info.getNickId(),
							info.getUid(), info.getInfoId(), info.getVideoType() });
			db.execSQL(
					"update tbl_tattach set downloadpicPath=? where nickID=? and uid=? and infoID=? and videoType=?",
					new Object[] { info.getDownloadPicPath(),
							info.getNickId(), info.getUid(),
							info.getInfoId(), info.getVideoType() });
			db.execSQL(
					"update tbl_tattach set downloadsize=? where nickID=? and uid=? and infoID=? and videoType=?",
					new Object[] { info.getDownloadSize(),
							info.getNickId(), info.getUid(),
							info.getInfoId(), info.getVideoType() });
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			// Errors are shown as a toast instead of being rethrown. The success flag is then
			// unset, so endTransaction in the finally block rolls back every update made so far.
			ToastUtil.show(ex
					.toString());
		} finally {
			db.endTransaction();
		}

	}

	/**
	 * Writes state and downloadsize for the four-part key inside one transaction, so both columns
	 * change or neither does.
	 */
	public synchronized void updateState(DownloadInfo2 info) {
		db.beginTransaction();
		try {
			db.execSQL(
					"update tbl_tattach set state=? where nickID=? and uid=? and infoID=? and videoType=?",
					new Object[] { info.getState(),
							info.getNickId(), info.getUid(),
							info.getInfoId(), info.getVideoType() });
			db.execSQL(
					"update tbl_tattach set downloadsize=? where nickID=? and uid=? and infoID=? and videoType=?",
					new Object[] { info.getDownloadSize(),
							info.getNickId(), info.getUid(),
							info.getInfoId(), info.getVideoType() });
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			ToastUtil.show(ex
					.toString());
		} finally {
			db.endTransaction();
		}

	}

	/**
	 * This method is to delete record based on row id from table
	 * 
	 * @param rowId
	 * @return long
	 */
	public synchronized long deleteById(int rowId) {
		// rowId is turned into text for the _id argument, and the int count of deleted rows is
		// widened to long.
		return db.delete(
				"tbl_tattach",
				"_id=?", new String[] { rowId + "" });
	}

	/**
	 * Returns the row whose encoded downloadpath, nickID and uid match; if several rows match, it
	 * takes the first by TIME descending, and it returns null when none match.
	 */
	public synchronized DownloadInfo2 queryByPath(String downloadPath,
			String nickID, String uid) {
		DownloadInfo2 downloadInfo = null;
		String selection = "downloadpath=? and nickID=? and uid=?";
		// String.valueOf keeps null values bindable as the text "null"
		String[] selectionArgs = new String[] {
				String.valueOf(ToastUtil.encodePath(downloadPath)),
				String.valueOf(nickID), String.valueOf(uid) };
		Cursor cursor = db.query(
				"tbl_tattach",
				new String[] {
						"_id",
						"name",
						"size",
						"extension",
						"path",
						"TIME",
						"downloadsize",
						"picpath",
						"state",
						"downloadpath",
						"resouceid",
						"type",
						"nickID",
						"uid",
						"infoID",
						"videoType",
						"downloadpicPath" },
				selection, selectionArgs, null, null, "TIME desc");
		if (cursor.moveToFirst()) {
			downloadInfo = new DownloadInfo2();
			// _id is read by position, which relies on it being first in the projection; the other
			// columns are looked up by name.
			downloadInfo.setId(cursor.getInt(0));
			downloadInfo.setName(cursor.getString(cursor
					.getColumnIndex("name")));
			downloadInfo.setSize(cursor.getString(cursor
					.getColumnIndex("size")));
			downloadInfo.setExtension(cursor.getString(cursor
					.getColumnIndex("extension")));
			downloadInfo
					.setPath(cursor.getString(cursor
							.getColumnIndex("path")));
			downloadInfo.setTime(cursor.getString(cursor
					.getColumnIndex("TIME")));
			downloadInfo
					.setDownloadSize(cursor.getString(cursor
							.getColumnIndex("downloadsize")));
			downloadInfo
					.setPicPath(cursor.getString(cursor
							.getColumnIndex("picpath")));
			// state, type and videoType are read as ints, while size and downloadsize are read as
			// strings.
			downloadInfo.setState(cursor.getInt(cursor
					.getColumnIndex("state")));
			// Decoding here reverses the encodePath applied on insert and update.
			downloadInfo
					.setDownloadPath(ToastUtil.decodePath(cursor
							.getString(cursor
									.getColumnIndex("downloadpath"))));
			downloadInfo
					.setResourceId(cursor.getString(cursor
							.getColumnIndex("resouceid")));
			downloadInfo.setType(cursor.getInt(cursor
					.getColumnIndex("type")));
			downloadInfo.setNickId(cursor.getString(cursor
					.getColumnIndex("nickID")));
			downloadInfo.setUid(cursor.getString(cursor
					.getColumnIndex("uid")));
			downloadInfo.setInfoId(cursor.getString(cursor
					.getColumnIndex("infoID")));
			downloadInfo.setVideoType(cursor.getInt(cursor
					.getColumnIndex("videoType")));
			downloadInfo
					.setDownloadPicPath(cursor.getString(cursor
							.getColumnIndex("downloadpicPath")));
		}
		if (cursor != null&& (!cursor.isClosed())) {
			cursor.close();
			cursor = null;
		}
		return downloadInfo;
	}

	/**
	 * Finds the newest record for the given key
	 * 
	 * @param nickID
	 * @param uid
	 * @param infoID
	 * @param videoType
	 * @return DownloadInfo2
	 */

	public synchronized DownloadInfo2 queryByKey(String nickID, String uid,
			String infoID, int videoType) {
		// Returns null when no row matches the key; if several rows share the key, only the first
		// in TIME descending order is mapped.
		DownloadInfo2 downloadInfo = null;
		String selection = "nickID=? and uid=? and infoID=? and videoType=?";
		// String.valueOf keeps null values bindable as the text "null"
		String[] selectionArgs = new String[] { String.valueOf(nickID),
				String.valueOf(uid), String.valueOf(infoID),
				String.valueOf(videoType) };
		// Only the selection text with its placeholders is logged, not the bound values.
		Logger.debug("TAttachAdapter",
				"queryDataByDownloadPath:" + selection);

		Cursor cursor = db.query(
				"tbl_tattach",
				new String[] {
						"_id",
						"name",
						"size",
						"extension",
						"path",
						"TIME",
						"downloadsize",
						"picpath",
						"state",
						"downloadpath",
						"resouceid",
						"type",
						"nickID",
						"uid",
						"infoID",
						"videoType",
						"downloadpicPath" },
				selection, selectionArgs, null, null, "TIME desc");
		if (cursor.moveToFirst()) {
			downloadInfo = new DownloadInfo2();
			downloadInfo.setId(cursor.getInt(0));
			downloadInfo.setName(cursor.getString(cursor
					.getColumnIndex("name")));
			downloadInfo.setSize(cursor.getString(cursor
					.getColumnIndex("size")));
			downloadInfo.setExtension(cursor.getString(cursor
					.getColumnIndex("extension")));
			downloadInfo
					.setPath(cursor.getString(cursor
							.getColumnIndex("path")));
			downloadInfo.setTime(cursor.getString(cursor
					.getColumnIndex("TIME")));
			downloadInfo
					.setDownloadSize(cursor.getString(cursor
							.getColumnIndex("downloadsize")));
			downloadInfo
					.setPicPath(cursor.getString(cursor
							.getColumnIndex("picpath")));
			downloadInfo.setState(cursor.getInt(cursor
					.getColumnIndex("state")));
			downloadInfo
					.setDownloadPath(ToastUtil.decodePath(cursor
							.getString(cursor
									.getColumnIndex("downloadpath"))));
			downloadInfo
					.setResourceId(cursor.getString(cursor
							.getColumnIndex("resouceid")));
			downloadInfo.setType(cursor.getInt(cursor
					.getColumnIndex("type")));
			downloadInfo.setNickId(cursor.getString(cursor
					.getColumnIndex("nickID")));
			downloadInfo.setUid(cursor.getString(cursor
					.getColumnIndex("uid")));
			downloadInfo.setInfoId(cursor.getString(cursor
					.getColumnIndex("infoID")));
			downloadInfo.setVideoType(cursor.getInt(cursor
					.getColumnIndex("videoType")));
			downloadInfo
					.setDownloadPicPath(cursor.getString(cursor
							.getColumnIndex("downloadpicPath")));
		}
		if (cursor != null
				&& (!cursor.isClosed())) {
			cursor.close();
			cursor = null;
		}
		return downloadInfo;
	}

	/**
	 * Lists the records with the given state for a user
	 * 
	 * @param state
	 * @param nickID
	 * @param uid
	 * @return ArrayList<DownloadInfo2>
	 */
	public synchronized ArrayList<DownloadInfo2> listByState(
			String state, String nickID, String uid) {
		// Returns an empty list, never null, when nothing matches. The rows come in no declared
		// order because no orderBy is given.
		ArrayList<DownloadInfo2> list = new ArrayList<DownloadInfo2>();
		Cursor cursor = db.query(
				"tbl_tattach",
				new String[] {
						"_id",
						"name",
						"size",
						"extension",
						"path",
						"TIME",
						"downloadsize",
						"picpath",
						"state",
						"downloadpath",
						"resouceid",
						"type",
						"nickID",
						"uid",
						"infoID",
						"videoType",
						"downloadpicPath" },
				"state =? and nickID=? and uid=?", new String[] {
						state, nickID, uid }, null, null, null);
		// The cursor starts before the first row, so the first moveToNext lands on row 0, and the
		// loop ends after the last row.
		while (cursor.moveToNext()) {
			DownloadInfo2 tempDownloadInfo = new DownloadInfo2();
			// _id is again read by position as the first projected column.
			tempDownloadInfo.setId(cursor.getInt(0));
			tempDownloadInfo
					.setName(cursor.getString(cursor
							.getColumnIndex("name")));
			tempDownloadInfo
					.setSize(cursor.getString(cursor
							.getColumnIndex("size")));
			tempDownloadInfo
					.setExtension(cursor.getString(cursor
							.getColumnIndex("extension")));
			tempDownloadInfo
					.setPath(cursor.getString(cursor
							.getColumnIndex("path")));
			tempDownloadInfo.setTime(cursor.getString(cursor
					.getColumnIndex("TIME")));
			tempDownloadInfo
					.setDownloadSize(cursor.getString(cursor
							.getColumnIndex("downloadsize")));
			tempDownloadInfo
					.setPicPath(cursor.getString(cursor
							.getColumnIndex("picpath")));
			tempDownloadInfo.setState(cursor.getInt(cursor
					.getColumnIndex("state")));
			// The stored path is decoded before it reaches the caller.
			tempDownloadInfo
					.setDownloadPath(ToastUtil.decodePath(cursor.getString(cursor
							.getColumnIndex("downloadpath"))));
			tempDownloadInfo.setResourceId(cursor.getString(cursor
					.getColumnIndex("resouceid")));
			tempDownloadInfo.setType(cursor.getInt(cursor
					.getColumnIndex("type")));
			tempDownloadInfo.setNickId(cursor.getString(cursor
					.getColumnIndex("nickID")));
			tempDownloadInfo.setUid(cursor.getString(cursor
					.getColumnIndex("uid")));
			tempDownloadInfo.setInfoId(cursor.getString(cursor
					.getColumnIndex("infoID")));
			tempDownloadInfo.setVideoType(cursor.getInt(cursor
					.getColumnIndex("videoType")));
			tempDownloadInfo
					.setDownloadPicPath(cursor.getString(cursor
							.getColumnIndex("downloadpicPath")));
			list.add(tempDownloadInfo);
		}
		
		if (cursor != null
				&& (!cursor.isClosed())) {
			cursor.close();
			cursor = null;
		}
		return list;
	}
	
}
