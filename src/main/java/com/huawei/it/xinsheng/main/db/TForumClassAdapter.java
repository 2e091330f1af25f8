/*
 * Caches forum heads in tbl_tforumclasshead and per-group permission rows in tbl_tforumclass, then
 * answers permission and upload-limit questions from them. insertHead writes one head row and one
 * permission row per entry of the head's result list; insertAllHeads runs those writes in a single
 * transaction. Reads return beans ordered by _id, hasPermission counts permission rows whose named
 * column is '1' for a forum, and getAttachConfig layers the head's attachment limits and three
 * such checks onto built-in defaults. open must precede every call except close; only
 * hasPermission tolerates a closed adapter, by returning false.
 */
package com.huawei.it.xinsheng.main.db;

import com.huawei.it.xinsheng.db.DBAdapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.ForumHeadClassResult;
import com.huawei.it.xinsheng.bbs.bean.ForumPermission;
import com.huawei.it.xinsheng.bbs.bean.UploadConfig;
import com.huawei.it.xinsheng.main.util.Logger;
import com.huawei.it.xinsheng.main.util.TimeUtil;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.xscomponent.utility.StringUtils;

import java.util.ArrayList;

public class TForumClassAdapter extends DBAdapter {
	private Context context;
	private DBOpenHelper dbHelper;
	private SQLiteDatabase database;

	public TForumClassAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Falls back to a read-only handle when a writable one is unavailable; the error is logged,
	 * not rethrown, so writes may later fail on that handle.
	 */
	public void open() throws SQLiteException {
		this.dbHelper = new DBOpenHelper(this.context);
		try {
			this.database = this.dbHelper.getWritableDatabase();
		} catch (SQLiteException ex) {
			this.database = this.dbHelper.getReadableDatabase();
			Logger.error("TForumClassAdapter",
					ex.toString());
		}
	}

	/**
	 * Nulling the field lets close run twice safely and makes hasPermission return false
	 * afterwards.
	 */
	public void close() {
		if (this.database != null) {
			this.database.close();
			this.database = null;
		}
	}

	/**
	 * Because insertHead writes both tables, an exception for any element rolls back heads and
	 * permissions alike; it is reported as a toast, not to the caller.
	 */
	public void insertAllHeads(ArrayList<ForumHeadClassResult> list) {
		database.beginTransaction();
		try {
			for (ForumHeadClassResult t : list) {
				insertHead(t);
			}
			// 设置事务处理成功，不设置会自动回滚不提交
			database.setTransactionSuccessful();
		} catch (Exception e) {
			ToastUtil.show(e.toString());
		} finally {
			// 处理完成
			database.endTransaction();
		}
	}

	/**
	 * The insert results are ignored, so a rejected row goes unnoticed; within insertAllHeads an
	 * exception thrown here undoes the whole batch.
	 */
	public void insertHead(ForumHeadClassResult t) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("fid", t.getFid());
		initialValues.put("name", t.getName());
		initialValues.put("parent_id", Integer.valueOf(t.getParent_id()));
		initialValues.put("attach_maxNum", t.getAttach_maxNum());
		initialValues.put("titleLength", t.getTitleLength());
		initialValues.put("attach_maxSize", t.getAttach_maxSize());
		initialValues.put("attach_allowType", t.getAttach_allowType());
		initialValues.put("TIME", TimeUtil.getCurrentTime());
		// The shared file's table, made by the current version's helper, also asks for these.
		initialValues.put("userAuth", "");
		// These two columns get fixed values here rather than values from the bean.
		initialValues.put("subclass_required", "0");
		initialValues.put("sort", "1");
		database.insert("tbl_tforumclasshead", null, initialValues);
		

		// getResultList must not return null; each permission row stores its own fid and gid, so
		// it is tied to a head only by equal fid text.
		ArrayList<ForumPermission> resultList = t.getResultList();
		if (resultList.size() > 0) {
			for (int i = 0; i < resultList.size(); i++) {
				ForumPermission permission = resultList.get(i);
				initialValues = new ContentValues();
				initialValues.put("gid", permission.getGid());
				initialValues.put("fid", permission.getFid());
				initialValues.put("allow_post", permission.getAllowPost());
				initialValues.put("allow_post_attach", permission.getAllowPostAttach());
				initialValues.put("allow_read", permission.getAllowRead());
				initialValues.put("allow_browser", permission.getAllowBrowser());
				initialValues.put("allow_read_attach", permission.getAllowReadAttach());
				initialValues.put("allow_read_image", permission.getAllowReadImage());
				initialValues.put("allow_reply", permission.getAllowReply());
				initialValues.put("allow_edite", permission.getAllowEdite());
				initialValues.put("allow_search", permission.getAllowSearch());
				initialValues.put("allow_delete", permission.getAllowDelete());
				initialValues.put("allow_post_hide", permission.getAllowPostHide());
				// This flag is read from a public field instead of a getter, and readPermissions
				// writes it back the same way.
				initialValues.put("allow_post_share", permission.allowPostShare);
				initialValues.put("allow_read_hide", permission.getAllowReadHide());
				
				initialValues.put("allow_post_close", permission.getAllowPostClose());
				initialValues.put("attach_need_auditing", permission.getAttachNeedAuditing());
				initialValues.put("allow_post_vote", permission.getAllowPostVote());
				initialValues.put("allow_post_noRely", permission.getAllowPostNoRely());
				initialValues.put("allow_transmit", permission.getAllowTransmit());
				initialValues.put("allow_post_question", permission.getAllowPostQuestion());
				// Each permission row takes its own timestamp, so rows of one head may differ
				// slightly in TIME.
				initialValues.put("TIME", TimeUtil.getCurrentTime());

				database.insert("tbl_tforumclass", null, initialValues);
			}
		}
	}

	/**
	 * TIME and the fixed columns are not selected, so returned heads carry only fid, name,
	 * parent_id and the attachment limits.
	 */
	public ArrayList<ForumHeadClassResult> queryHeads() {
		Cursor cursor = this.database.query("tbl_tforumclasshead",
				new String[] { "_id", "fid", "name", "parent_id", "attach_maxNum", "titleLength",
						"attach_maxSize", "attach_allowType" }, null,
				null, null, null, "_id");

		ArrayList<ForumHeadClassResult> classResultList = readHeads(cursor);
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return classResultList;
	}

	/**
	 * parent_id is read as an int while the other limits come back as strings; an empty cursor
	 * yields an empty list.
	 */
	private ArrayList<ForumHeadClassResult> readHeads(Cursor cursor) {

		ArrayList<ForumHeadClassResult> classResultList = new ArrayList<ForumHeadClassResult>();

		int count = cursor.getCount();
		if (count == 0) {
			return classResultList;
		}

		if (cursor.moveToFirst()) {
			for (int j = 0; j < count; j++) {

				ForumHeadClassResult tclass = new ForumHeadClassResult();
				// Column 0 is _id in the projection of queryHeads.
				tclass.setId(cursor.getInt(0));
				tclass.setFid(cursor.getString(cursor.getColumnIndex("fid")));
				tclass.setName(cursor.getString(cursor.getColumnIndex("name")));
				tclass.setParent_id(cursor.getInt(cursor.getColumnIndex("parent_id")));
				tclass.setAttach_maxNum(cursor.getString(cursor.getColumnIndex("attach_maxNum")));
				tclass.setTitleLength(cursor.getString(cursor.getColumnIndex("titleLength")));
				tclass.setAttach_maxSize(cursor.getString(cursor.getColumnIndex("attach_maxSize")));
				tclass.setAttach_allowType(cursor.getString(cursor.getColumnIndex("attach_allowType")));

				classResultList.add(tclass);
				cursor.moveToNext();
			}
		}
		return classResultList;
	}

	/**
	 * The projection lists _id first, which readPermissions relies on for getInt(0).
	 */
	public ArrayList<ForumPermission> queryPermissions() {
		Cursor cursor = this.database.query("tbl_tforumclass",
				new String[] { "_id", "gid", "fid", "allow_post", "allow_post_attach",
						"allow_read", "allow_browser", "allow_read_attach", "allow_read_image",
						"allow_reply", "allow_edite", "allow_search", "allow_delete",
						"allow_post_hide", "allow_post_share", "allow_read_hide",
						"allow_post_close", "attach_need_auditing", "allow_post_vote",
						"allow_post_noRely", "allow_transmit", "allow_post_question", "TIME" },
				null, null, null, null, "_id");

		ArrayList<ForumPermission> perList = readPermissions(cursor);
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return perList;
	}

	/**
	 * Every flag is copied as the stored string, so callers compare against the same values that
	 * insertHead wrote; zero rows give an empty list.
	 */
	private ArrayList<ForumPermission> readPermissions(Cursor cursor) {
		int count = cursor.getCount();
		ArrayList<ForumPermission> classResultList = new ArrayList<ForumPermission>();
		if (count == 0) {
			return classResultList;
		}

		if (cursor.moveToFirst()) {
			for (int j = 0; j < count; j++) {
				ForumPermission tclass = new ForumPermission();
				tclass.setId(cursor.getInt(0));
				tclass.setGid(cursor.getString(cursor.getColumnIndex("gid")));
				tclass.setFid(cursor.getString(cursor.getColumnIndex("fid")));
				
				tclass.setAllowBrowser(cursor.getString(cursor.getColumnIndex("allow_browser")));
				tclass.setAllowDelete(cursor.getString(cursor.getColumnIndex("allow_delete")));
				tclass.setAllowEdite(cursor.getString(cursor.getColumnIndex("allow_edite")));
				tclass.setAllowPost(cursor.getString(cursor.getColumnIndex("allow_post")));
				tclass.setAllowPostAttach(cursor.getString(cursor.getColumnIndex("allow_post_attach")));
				tclass.setAllowPostClose(cursor.getString(cursor.getColumnIndex("allow_post_close")));
				tclass.setAllowPostHide(cursor.getString(cursor.getColumnIndex("allow_post_hide")));
				tclass.allowPostShare=(cursor.getString(cursor.getColumnIndex("allow_post_share")));
				tclass.setAllowPostNoRely(cursor.getString(cursor.getColumnIndex("allow_post_noRely")));
				tclass.setAllowPostVote(cursor.getString(cursor.getColumnIndex("allow_post_vote")));
				tclass.setAllowRead(cursor.getString(cursor.getColumnIndex("allow_read")));
				tclass.setAllowReadAttach(cursor.getString(cursor.getColumnIndex("allow_read_attach")));
				tclass.setAllowReadHide(cursor.getString(cursor.getColumnIndex("allow_read_hide")));
				tclass.setAllowReadImage(cursor.getString(cursor.getColumnIndex("allow_read_image")));
				tclass.setAllowReply(cursor.getString(cursor.getColumnIndex("allow_reply")));
				tclass.setAllowSearch(cursor.getString(cursor.getColumnIndex("allow_search")));
				tclass.setAttachNeedAuditing(cursor.getString(cursor.getColumnIndex("attach_need_auditing")));
				tclass.setAllowTransmit(cursor.getString(cursor.getColumnIndex("allow_transmit")));
				tclass.setAllowPostQuestion(cursor.getString(cursor.getColumnIndex("allow_post_question")));

				classResultList.add(tclass);
				cursor.moveToNext();
			}
		}
		return classResultList;
	}

	/**
	 * Clears both tables so that no permission rows remain for heads that are gone.
	 */
	public void deleteAll() {
		this.database.delete("tbl_tforumclasshead", null, null);
		this.database.delete("tbl_tforumclass", null, null);
	}

	/**
	 * function is placed straight into the SQL text, so it must be a column name of
	 * tbl_tforumclass; only fid is bound. Any single matching row is enough: with two groups for
	 * fid 7 storing allow_post as '0' and '1', the count is 1 and the result is true.
	 */
	public boolean hasPermission(String fid, String function) {
		if (database == null) {
			return false;
		}
		String explTemp = "(fid=? and " + function + "='1')";
		String sql = "SELECT count(*) FROM tbl_tforumclass WHERE " + explTemp;
		Cursor cursor = this.database.rawQuery(sql, new String[] { String.valueOf(fid) });
		// count(*) always returns exactly one row, so moveToFirst succeeds even when nothing
		// matches and getLong(0) then reads 0.
		cursor.moveToFirst();
		long count = cursor.getLong(0);
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return count > 0;
	}

	/**
	 * These defaults are returned untouched for a null or empty fid, and the limits among them
	 * stay when no head row matches.
	 */
	public UploadConfig getAttachConfig(String fid) {
		// 默认值
		UploadConfig config = new UploadConfig("2048", "5",
				"jpeg,jpg,png,doc,docx,rar,zip,mp4,xls,xlsx,pdf,flv,ppt,pptx", "100", "1", "1");

		if (fid == null || StringUtils.isEmptyOrNull(fid)) {
			return config;
		}

		String selection = "(fid=?)";
		Cursor query = this.database.query("tbl_tforumclasshead", new String[] { "_id",
				"attach_maxNum", "titleLength", "attach_maxSize", "attach_allowType" }, selection,
				new String[] { fid }, null, null, "_id");

		// Only the first head row by _id is used; with no match the default limits remain and the
		// fid is not set on the config.
		if (query.moveToFirst()) {
			config.setFid(fid);
			config.setAttachMaxNum(query.getString(query.getColumnIndex("attach_maxNum")));
			config.setTitleLength(query.getString(query.getColumnIndex("titleLength")));
			config.setAttachMaxSize(query.getString(query.getColumnIndex("attach_maxSize")));
			config.setAttachAllowType(query.getString(query.getColumnIndex("attach_allowType")));
		}

		if (query != null && !query.isClosed()) {
			query.close();
		}

		// The three flags are always recomputed from tbl_tforumclass whatever the head row holds,
		// and each becomes "0" when no permission row for fid has that column set to '1'.
		if (hasPermission(fid, "allow_post_attach")) {
			config.setAllowPostAttach("1");
		} else {
			config.setAllowPostAttach("0");
		}
		if (hasPermission(fid, "allow_post_hide")) {
			config.setAllowPostHide("1");
		} else {
			config.setAllowPostHide("0");
		}

		if (hasPermission(fid, "allow_post_share")) {
			config.allowPostShare = ("1");
		} else {
			config.allowPostShare = ("0");
		}
		return config;
	}

	/**
	 * Returns an empty string when no head has this fid; with several matches, which row comes
	 * first is unspecified because no order is given.
	 */
	public String getHeadName(String fid) {
		String selection = "(fid=?)";
		Cursor query = this.database.query("tbl_tforumclasshead", new String[] { "name" }, selection,
				new String[] { String.valueOf(fid) }, null, null, null);
		String name = "";
		if (query.moveToFirst()) {
			name = query.getString(0);
		}
		query.close();
		return name;
	}

}
