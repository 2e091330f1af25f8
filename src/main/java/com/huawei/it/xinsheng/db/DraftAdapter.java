/*
 * Keeps users' post drafts in tbl_draft through an SQLiteDatabase handle from DBOpenHelper; open()
 * must be called before the other methods use mDb. Drafts are inserted one at a time or in a batch
 * transaction, read back by row id or by user and mask id newest first, updated by id, and deleted
 * by id or by user. getCountByMaskId counts a mask id's drafts. replaceEarlistRecord deletes that
 * mask id's oldest drafts and inserts a new one inside one transaction. Read paths map cursor
 * columns by name onto DraftResult, except that the list converter takes the id from column 0.
 */
package com.huawei.it.xinsheng.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;

import com.huawei.it.xinsheng.lib.publics.mine.bean.DraftResult;
import com.huawei.it.xinsheng.util.MyLog;

import java.util.ArrayList;
import java.util.Iterator;

public class DraftAdapter extends DBAdapter {
	public static final String TAG = "DraftAdapter";
	public static final String TABLE_NAME = "tbl_draft";
	private Context mContext;
	private DBOpenHelper mDBOpenHelper;
	private SQLiteDatabase mDb;

	// id
	public static final String ID = "_id";
	// 标题
	public static final String DRAFT_TITLE = "title";
	// 闷
	public static final String DRAFT_HIDE = "hide";
	// 内容
	public static final String DRAFT_CONTENT = "content";
	// 附件路径
	public static final String DRAFT_ATTACH_PATH = "attach_path";
	// 大图
	public static final String DRAFT_PIC_PATH = "pic_path";
	// 照相路径
	public static final String DRAFT_CAMERA_PATH = "camara_path";
	// 主版块ID
	public static final String DRAFT_FID = "fid";
	// 二级版块ID
	public static final String DRAFT_TCLASS = "tclass";
	// 贴子ID
	public static final String DRAFT_TID = "tid";
	// 用户Mask ID
	public static final String DRAFT_MASKID = "mask_id";
	// 用户Mask名
	public static final String DRAFT_MASKNAME = "mask_name";
	// 版块名称
	public static final String DRAFT_BOARDNAME = "boardName";
	// 二级版块名称
	public static final String DRAFT_TCLASSNAME = "tclassName";
	// 草稿类型
	public static final String DRAFT_TYPE = "TYPE";
	// 用户ID
	public static final String UID = "uid";
	// 创建时间
	public static final String DRAFT_TIME = "TIME";


	public DraftAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * Builds a fresh DBOpenHelper on each call. If the writable database fails, it falls back to
	 * getReadableDatabase, which may be read-only, and only logs the error.
	 */
	public void open() throws SQLiteException {
		mDBOpenHelper = new DBOpenHelper(mContext);
		try {
			mDb = mDBOpenHelper.getWritableDatabase();
		} catch (SQLiteException ex) {
			mDb = mDBOpenHelper.getReadableDatabase();
			MyLog.e(TAG, ex.toString());
		}
	}

	/**
	 * Clearing mDb makes repeated close calls harmless; later calls need open() first.
	 */
	public void close() {
		if (mDb != null) {
			mDb.close();
			mDb = null;
		}
	}

	/**
	 * 批量插入草稿
	 * 
	 * @param rsList
	 */
	public void insertDraftResult(ArrayList<DraftResult> rsList) {
		// The whole list is inserted in one transaction. On the first exception the error is
		// logged and the transaction ends without being marked successful, so the drafts inserted
		// earlier in this batch roll back and the method returns. An empty list commits an empty
		// transaction.
		Iterator<DraftResult> itr = rsList.iterator();
		DraftResult cdsRes;
		mDb.beginTransaction();
		while (itr.hasNext()) {
			cdsRes = itr.next();
			try {
				this.insert(cdsRes);
			} catch (Exception e) {
				e.printStackTrace();
				MyLog.e(TAG, e.toString());
				mDb.endTransaction();
				return;
			}
		}
		mDb.setTransactionSuccessful();
		mDb.endTransaction();
	}

	/**
	 * 插入草稿
	 * 
	 * @param result
	 */
	public long insert(DraftResult result) {
		ContentValues newValues = new ContentValues();
		newValues.put(DRAFT_TITLE, result.getTitle());
		newValues.put(DRAFT_HIDE, result.getHide());
		newValues.put(DRAFT_CONTENT, result.getContent());
		newValues.put(DRAFT_ATTACH_PATH, result.getAttachPath());
		newValues.put(DRAFT_PIC_PATH, result.getPicPath());
		newValues.put(DRAFT_CAMERA_PATH, result.getCameraPath());
		newValues.put(DRAFT_FID, result.getFid());
		newValues.put(DRAFT_TCLASS, result.getTclass());
		newValues.put(DRAFT_TID, result.getTid());
		newValues.put(DRAFT_MASKID, result.getMaskId());
		newValues.put(DRAFT_MASKNAME, result.getMaskName());
		newValues.put(DRAFT_BOARDNAME, result.getBoardName());
		newValues.put(DRAFT_TCLASSNAME, result.getTclassName());
		newValues.put(DRAFT_TYPE, result.getType());
		newValues.put(UID, result.getUid());
		newValues.put(DRAFT_TIME, result.getcTime());
		// MARK is written under a literal column name, and neither getDataById nor queryAllData
		// selects it, so it is never read back here.
		newValues.put("MARK", result.getMarkType());
		// Returns the new row id, or -1 when SQLiteDatabase.insert fails.
		return mDb.insert(TABLE_NAME, null, newValues);
	}

	/**
	 * 通过用户ID和Mask ID删除用户全部草稿数据
	 * 
	 * @param uid
	 * @param maskId
	 */
	public long deleteAllData(String uid, String maskId) {
		// With a null maskId the filter is just "uid=?" with [uid], which deletes every draft of
		// that user. Otherwise it is "uid=? and mask_id=?" with [uid, maskId]. The return value is
		// the deleted row count.
		return mDb.delete(TABLE_NAME, UID + "=?" + (maskId == null ? "" : " and "
				+ DRAFT_MASKID + "=?"), maskId == null ? new String[]{uid}
				: new String[]{uid, maskId});
	}

	/**
	 * 根据草稿ID查询草稿数据
	 * 
	 * @param id
	 */
	public DraftResult getDataById(int id) {
		DraftResult m_result = null;
		String selection = ID + "=?";
		// The int id is bound as text; for example, 5 becomes "5". The projection omits MARK.
		Cursor cursor = mDb.query(TABLE_NAME, new String[] { ID, DRAFT_TITLE,
				DRAFT_HIDE, DRAFT_CONTENT, DRAFT_ATTACH_PATH, DRAFT_PIC_PATH,
				DRAFT_CAMERA_PATH, DRAFT_FID, DRAFT_TCLASS, DRAFT_TID,
				DRAFT_MASKID, DRAFT_MASKNAME, DRAFT_BOARDNAME,
				DRAFT_TCLASSNAME, DRAFT_TYPE, UID, DRAFT_TIME }, selection,
				new String[]{String.valueOf(id)}, null, null,ID);
		// m_result stays null when no row has this id, so callers get null for a missing draft.
		if (cursor.moveToFirst()) {
			m_result = new DraftResult();
			m_result.setId(cursor.getInt(cursor.getColumnIndex(ID)));
			m_result.setTitle(cursor.getString(cursor
					.getColumnIndex(DRAFT_TITLE)));
			m_result.setHide(cursor.getString(cursor.getColumnIndex(DRAFT_HIDE)));
			m_result.setContent(cursor.getString(cursor
					.getColumnIndex(DRAFT_CONTENT)));
			m_result.setAttachPath(cursor.getString(cursor
					.getColumnIndex(DRAFT_ATTACH_PATH)));
			m_result.setPicPath(cursor.getString(cursor
					.getColumnIndex(DRAFT_PIC_PATH)));
			m_result.setCameraPath(cursor.getString(cursor
					.getColumnIndex(DRAFT_CAMERA_PATH)));
			m_result.setFid(cursor.getString(cursor.getColumnIndex(DRAFT_FID)));
			m_result.setTclass(cursor.getString(cursor
					.getColumnIndex(DRAFT_TCLASS)));
			m_result.setTid(cursor.getString(cursor.getColumnIndex(DRAFT_TID)));
			m_result.setMaskId(cursor.getString(cursor
					.getColumnIndex(DRAFT_MASKID)));
			m_result.setMaskName(cursor.getString(cursor
					.getColumnIndex(DRAFT_MASKNAME)));
			m_result.setBoardName(cursor.getString(cursor
					.getColumnIndex(DRAFT_BOARDNAME)));
			m_result.setTclassName(cursor.getString(cursor
					.getColumnIndex(DRAFT_TCLASSNAME)));
			m_result.setType(cursor.getString(cursor.getColumnIndex(DRAFT_TYPE)));
			m_result.setUid(cursor.getString(cursor.getColumnIndex(UID)));
			m_result.setcTime(cursor.getString(cursor.getColumnIndex(DRAFT_TIME)));
		}
		if (null != cursor && !cursor.isClosed()) {
			cursor.close();
		}
		return m_result;
	}

	/**
	 * 通过用户ID和Mask ID查询所有数据
	 * 
	 * @param uid
	 * @param maskId
	 */
	public ArrayList<DraftResult> queryAllData(String uid, String maskId) {
		ArrayList<DraftResult> draft = new ArrayList<DraftResult>();
		// Both uid and maskId must be non-null and non-blank after trimming; otherwise no query
		// runs and an empty list is returned. When the query runs but finds nothing,
		// ConvertToDraft returns null, so callers can receive either an empty list or null.
		if (uid != null && !"".equals(uid.trim())) {
			if (maskId != null && !"".equals(maskId.trim())) {
				String selection = UID + "=? and " + DRAFT_MASKID + "=?";
				Cursor result = mDb.query(TABLE_NAME, new String[] { ID,
						DRAFT_TITLE, DRAFT_HIDE, DRAFT_CONTENT,
						DRAFT_ATTACH_PATH, DRAFT_PIC_PATH, DRAFT_CAMERA_PATH,
						DRAFT_FID, DRAFT_TCLASS, DRAFT_TID, DRAFT_MASKID,
						DRAFT_MASKNAME, DRAFT_BOARDNAME, DRAFT_TCLASSNAME,
						DRAFT_TYPE, UID, DRAFT_TIME }, selection, new String[] {
						uid, maskId }, null, null, DRAFT_TIME + " desc");
				draft = ConvertToDraft(result);
				if (null != result && !result.isClosed()) {
					result.close();
				}
			}
		}
		return draft;
	}

	private ArrayList<DraftResult> ConvertToDraft(Cursor cursor) {
		ArrayList<DraftResult> rentalCar;
		int resultCounts = cursor.getCount();
		// Returns null when the cursor has no rows, as in the download converter.
		if (resultCounts == 0 || !cursor.moveToFirst()) {
			rentalCar = null;
		} else {
			rentalCar = new ArrayList<DraftResult>();
			for (int i = 0; i < resultCounts; i++) {
				DraftResult m_result = new DraftResult();
				// Column 0 is ID only because ID is listed first in queryAllData's projection;
				// reordering that projection would put another column's value into the id.
				m_result.setId(cursor.getInt(0));
				m_result.setTitle(cursor.getString(cursor
						.getColumnIndex(DRAFT_TITLE)));
				m_result.setHide(cursor.getString(cursor
						.getColumnIndex(DRAFT_HIDE)));
				m_result.setContent(cursor.getString(cursor
						.getColumnIndex(DRAFT_CONTENT)));
				m_result.setAttachPath(cursor.getString(cursor
						.getColumnIndex(DRAFT_ATTACH_PATH)));
				m_result.setPicPath(cursor.getString(cursor
						.getColumnIndex(DRAFT_PIC_PATH)));
				m_result.setCameraPath(cursor.getString(cursor
						.getColumnIndex(DRAFT_CAMERA_PATH)));
				m_result.setFid(cursor.getString(cursor
						.getColumnIndex(DRAFT_FID)));
				m_result.setTclass(cursor.getString(cursor
						.getColumnIndex(DRAFT_TCLASS)));
				m_result.setTid(cursor.getString(cursor
						.getColumnIndex(DRAFT_TID)));
				m_result.setMaskId(cursor.getString(cursor
						.getColumnIndex(DRAFT_MASKID)));
				m_result.setMaskName(cursor.getString(cursor
						.getColumnIndex(DRAFT_MASKNAME)));
				m_result.setBoardName(cursor.getString(cursor
						.getColumnIndex(DRAFT_BOARDNAME)));
				m_result.setTclassName(cursor.getString(cursor
						.getColumnIndex(DRAFT_TCLASSNAME)));
				m_result.setType(cursor.getString(cursor
						.getColumnIndex(DRAFT_TYPE)));
				m_result.setUid(cursor.getString(cursor.getColumnIndex(UID)));
				m_result.setcTime(cursor.getString(cursor
						.getColumnIndex(DRAFT_TIME)));

				rentalCar.add(m_result);
				// The loop runs resultCounts times, with one moveToNext after each row, so exactly
				// the counted rows are read.
				cursor.moveToNext();
			}
		}
		return rentalCar;
	}

	/**
	 * 通过草稿ID删除数据库中对应的数据
	 * 
	 * @param id
	 */
	public int deleteDataById(String id) {
		// The id arrives as a string and is bound directly. The return value is the number of rows
		// deleted, which is 0 if no row has that id.
		return mDb.delete(TABLE_NAME, ID + "=?", new String[] { id });
	}

	/**
	 * 通过ID更新对应的数据及帖子内容
	 * 
	 * @param id
	 * @return 数据库中对应的行数
	 */
	public int updateDataById(DraftResult result, int id) {
		// TYPE, UID and MARK are not in the update values, so a row keeps its stored type, user
		// and mark. The return value is the number of rows changed, which is 0 when the id does
		// not exist.
		int rowNum;
		ContentValues values = new ContentValues();
		values.put(DRAFT_TID, result.getTid());
		values.put(DRAFT_TITLE, result.getTitle());
		values.put(DRAFT_HIDE, result.getHide());
		values.put(DRAFT_CONTENT, result.getContent());
		values.put(DRAFT_ATTACH_PATH, result.getAttachPath());
		values.put(DRAFT_PIC_PATH, result.getPicPath());
		values.put(DRAFT_CAMERA_PATH, result.getCameraPath());
		values.put(DRAFT_FID, result.getFid());
		values.put(DRAFT_TCLASS, result.getTclass());
		values.put(DRAFT_MASKID, result.getMaskId());
		values.put(DRAFT_MASKNAME, result.getMaskName());
		values.put(DRAFT_BOARDNAME, result.getBoardName());
		values.put(DRAFT_TCLASSNAME, result.getTclassName());
		values.put(DRAFT_TIME, result.getcTime());
		rowNum = mDb.update(TABLE_NAME, values, ID + "=?",
				new String[] { String.valueOf(id) });
		return rowNum;
	}

	/**
	 * 根据mask_id获取当前的草稿数
	 * 
	 * @param maskId
	 */
	public long getCountByMaskId(String maskId) {
		// A null or blank maskId returns 0 without querying. Otherwise drafts are counted for that
		// mask id across all users, since uid is not filtered.
		long count = 0;
		
		if (maskId != null && !"".equals(maskId.trim())) {
			String sql = "select count(1) from " + TABLE_NAME + " where "
					+ DRAFT_MASKID + " = ?";
			SQLiteStatement statement = mDb.compileStatement(sql);
			try {
				statement.bindString(1, maskId);
				count = statement.simpleQueryForLong();
			} finally {
				// The compiled statement is closed in finally, so it is released even if binding
				// or the query throws.
				statement.close();
			}
		}
		return count;
	}

	/**
	 * 删除当前最早的草稿
	 * 
	 * @param maskId
	 */
	public void deleteEarlistRecord(String maskId) {
		// A null or blank maskId deletes nothing.
		if (maskId != null && !"".equals(maskId.trim())) {
			// The minimum TIME is taken over this mask id's drafts. Every row of this mask id whose
			// TIME equals that value is deleted, so drafts tied on the oldest time are all removed.
			String sql = "delete from " + TABLE_NAME + " where " + DRAFT_MASKID
					+ " = ? and " + DRAFT_TIME
					+ " = (select MIN(" + DRAFT_TIME + ") from " + TABLE_NAME
					+ " where " + DRAFT_MASKID + " = ?)";
			// maskId is bound twice: once for the outer filter and once for the MIN subquery.
			mDb.execSQL(sql, new Object[] { maskId, maskId });
		}
	}

	/**
	 * 替换当前数据库中最老的一条记录
	 * 
	 * @param maskId
	 * @param result
	 */
	public void replaceEarlistRecord(String maskId, DraftResult result) {
		// The delete and the insert commit together at endTransaction. Because the delete removes
		// every draft tied at the oldest TIME, the count can fall by more than one. For example,
		// with three drafts of which two share the oldest time, a replace leaves two drafts.
		if (maskId != null && !"".equals(maskId.trim())) {
			mDb.beginTransaction();
			deleteEarlistRecord(maskId);
			insert(result);
			mDb.setTransactionSuccessful();
			mDb.endTransaction();
		}
	}
}
