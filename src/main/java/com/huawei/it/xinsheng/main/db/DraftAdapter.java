/*
 * Stores post drafts in the SQLite table tbl_draft and reads them back as PostDraft objects, one
 * column per bean property. open() must run before any other method, because every query goes
 * through the db handle it sets; closeDb() releases that handle and sets it to null. Drafts are
 * grouped by uid, mask_id and MARK: queryDrafts lists a group in descending TIME order,
 * countDrafts counts one, and replaceDraft runs deleteOldest and insertDraft in one transaction to
 * swap the oldest draft for a new one. Single drafts are read, updated and deleted by their _id.
 */
package com.huawei.it.xinsheng.main.db;

import com.huawei.it.xinsheng.db.DBAdapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.huawei.it.xinsheng.bbs.bean.PostDraft;
import com.huawei.it.xinsheng.main.util.Logger;
import com.huawei.it.xinsheng.news.util.ToastUtil;

import java.util.ArrayList;

/**
 * 描述
 * 草稿箱数据库操作
 *
 */
public class DraftAdapter extends DBAdapter {

    /**
     * Kept from the constructor so that each call to open() can build a new DBOpenHelper from it.
     */
    private Context context;

    private DBOpenHelper helper;

    /**
     * Shared handle used by every query and statement in this class; it is null before open() and
     * after closeDb().
     */
    private SQLiteDatabase db;

    public DraftAdapter(Context context) {
        this.context = context;
    }

    /**
     * Asks for a writable database first. If that throws SQLiteException, the error is logged and
     * a readable database is opened instead, so a SQLiteException only reaches the caller when the
     * readable open also fails.
     */
    public void open() throws SQLiteException {
        helper = new DBOpenHelper(context);
        try {
            db = helper.getWritableDatabase();
        } catch (SQLiteException ex) {
            db = helper.getReadableDatabase();
            Logger.error("DraftAdapter", ex.toString());
        }
    }

    /**
     * Because db is set to null after closing, a second call does nothing, and open() must run
     * again before any further query.
     */
    public void closeDb() {
        if (null != db) {
            db.close();
            db = null;
        }
    }

    /**
     * Copies each PostDraft field into its column and returns the row id from
     * SQLiteDatabase.insert, which is -1 when the insert fails. TYPE and uid are written only
     * here, because updateDraft leaves both of them unchanged.
     */
    public long insertDraft(PostDraft postDraft) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("title", postDraft.getTitle());
        initialValues.put("hide", postDraft.getHide());
        initialValues.put("share", postDraft.getShare());
        initialValues.put("content", postDraft.getContent());
        initialValues.put("attach_path", postDraft.getAttachPath());
        initialValues.put("pic_path", postDraft.getPicPath());
        initialValues.put("camara_path", postDraft.getCamaraPath());
        initialValues.put("fid", postDraft.getFid());
        initialValues.put("tclass", postDraft.getTclass());
        initialValues.put("tid", postDraft.getTid());
        initialValues.put("mask_id", postDraft.getMaskId());
        initialValues.put("mask_name", postDraft.getMaskName());
        initialValues.put("boardName", postDraft.getBoardName());
        initialValues.put("tclassName", postDraft.getTclassName());
        initialValues.put("template", postDraft.getTemplate());
        initialValues.put("TYPE", postDraft.getType());
        initialValues.put("uid", postDraft.getUid());
        initialValues.put("TIME", postDraft.getTime());
        initialValues.put("MARK", postDraft.getMark());
        return db.insert("tbl_draft", null,
                initialValues);
    }

    /**
     * Looks up one draft by _id. When no row matches, the caller still gets a fresh PostDraft
     * holding only default field values, not null, so a missing draft has to be recognised from
     * its contents.
     */
    public PostDraft queryById(int id) {
        PostDraft draft = new PostDraft();
        Cursor cursor = db.query(
                "tbl_draft",
                new String[] {
                        "_id",
                        "title",
                        "hide",
                        "share",
                        "content",
                        "attach_path",
                        "pic_path",
                        "camara_path",
                        "fid",
                        "tclass",
                        "tid",
                        "mask_id",
                        "mask_name",
                        "boardName",
                        "tclassName",
                        "template",
                        "TYPE",
                        "uid",
                        "TIME",
                        "MARK" }, "_id=?",
                new String[] { String.valueOf(id) }, null, null,
                "_id");
        // Columns are found by name, so the order of the projection above does not affect this
        // block.
        if (cursor.moveToFirst()) {
            draft.setId(cursor.getInt(cursor
                    .getColumnIndex("_id")));
            draft.setTitle(cursor.getString(cursor
                    .getColumnIndex("title")));
            draft.setHide(cursor.getString(cursor
                    .getColumnIndex("hide")));
            draft.setShare(cursor.getString(cursor
                    .getColumnIndex("share")));
            draft.setContent(cursor.getString(cursor
                    .getColumnIndex("content")));
            draft.setAttachPath(cursor.getString(cursor
                    .getColumnIndex("attach_path")));
            draft.setPicPath(cursor.getString(cursor
                    .getColumnIndex("pic_path")));
            draft.setCamaraPath(cursor.getString(cursor
                    .getColumnIndex("camara_path")));
            draft.setFid(cursor.getString(cursor
                    .getColumnIndex("fid")));
            draft.setTclass(cursor.getString(cursor
                    .getColumnIndex("tclass")));
            draft.setTid(cursor.getString(cursor
                    .getColumnIndex("tid")));
            draft.setMaskId(cursor.getString(cursor
                    .getColumnIndex("mask_id")));
            draft.setMaskName(cursor.getString(cursor
                    .getColumnIndex("mask_name")));
            draft.setBoardName(cursor.getString(cursor
                    .getColumnIndex("boardName")));
            draft.setTclassName(cursor.getString(cursor
                    .getColumnIndex("tclassName")));
            draft.setTemplate(cursor.getString(cursor
                    .getColumnIndex("template")));
            draft.setType(cursor.getString(cursor
                    .getColumnIndex("TYPE")));
            draft.setUid(cursor.getString(cursor
                    .getColumnIndex("uid")));
            draft.setTime(cursor.getString(cursor
                    .getColumnIndex("TIME")));
            draft.setMark(cursor.getString(cursor
                    .getColumnIndex("MARK")));
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return draft;
    }

    /**
     * Returns an empty list without querying when uid or maskId is empty, but returns null when
     * the query runs and finds no rows, because cursorToList gives null for an empty cursor;
     * callers must handle both results. Example: uid "7" with maskId "" gives an empty list, while
     * uid "7" with maskId "3" and no matching drafts gives null.
     */
    public ArrayList<PostDraft> queryDrafts(String uid, String maskId, String mark) {
        ArrayList<PostDraft> draftList = new ArrayList<PostDraft>();
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(maskId)) {
            Cursor cursor = db.query(
                    "tbl_draft",
                    new String[] {
                            "_id",
                            "title",
                            "hide",
                            "share",
                            "content",
                            "attach_path",
                            "pic_path",
                            "camara_path",
                            "fid", "tclass",
                            "tid",
                            "mask_id",
                            "mask_name",
                            "boardName",
                            "tclassName",
                            "template",
                            "TYPE",
                            "uid",
                            "TIME",
                            "MARK"
                    },
                    "uid=? and mask_id=? and MARK=?",
                    new String[] { uid, maskId, mark }, null, null,
                    "TIME desc");
            // The result of cursorToList replaces the empty list created above, so its null result
            // for no rows is what this method returns.
            draftList = cursorToList(cursor);
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return draftList;
    }

    /**
     * Builds one PostDraft per row, starting from the first row and reading count rows in turn.
     * Returns null, not an empty list, when the cursor has no rows or cannot move to its first
     * row.
     */
    private ArrayList<PostDraft> cursorToList(Cursor cursor) {
        ArrayList<PostDraft> draftList;
        int count = cursor.getCount();
        if (count == 0 || !cursor.moveToFirst()) {
            return null;
        }
        draftList = new ArrayList<PostDraft>();
        for (int i = 0; i < count; i++) {
            PostDraft draft = new PostDraft();
            // The id is read by position, which relies on _id being the first column of the
            // projection in queryDrafts; all other fields are looked up by name.
            draft.setId(cursor.getInt(0));
            draft.setTitle(cursor.getString(cursor
                    .getColumnIndex("title")));
            draft.setHide(cursor.getString(cursor
                    .getColumnIndex("hide")));
            draft.setShare(cursor.getString(cursor
                    .getColumnIndex("share")));
            draft.setContent(cursor.getString(cursor
                    .getColumnIndex("content")));
            draft.setAttachPath(cursor.getString(cursor
                    .getColumnIndex("attach_path")));
            draft.setPicPath(cursor.getString(cursor
                    .getColumnIndex("pic_path")));
            draft.setCamaraPath(cursor.getString(cursor
                    .getColumnIndex("camara_path")));
            draft.setFid(cursor.getString(cursor
                    .getColumnIndex("fid")));
            draft.setTclass(cursor.getString(cursor
                    .getColumnIndex("tclass")));
            draft.setTid(cursor.getString(cursor
                    .getColumnIndex("tid")));
            draft.setMaskId(cursor.getString(cursor
                    .getColumnIndex("mask_id")));
            draft.setMaskName(cursor.getString(cursor
                    .getColumnIndex("mask_name")));
            draft.setBoardName(cursor.getString(cursor
                    .getColumnIndex("boardName")));
            draft.setTclassName(cursor.getString(cursor
                    .getColumnIndex("tclassName")));
            draft.setTemplate(cursor.getString(cursor
                    .getColumnIndex("template")));
            draft.setType(cursor.getString(cursor
                    .getColumnIndex("TYPE")));
            draft.setUid(cursor.getString(cursor
                    .getColumnIndex("uid")));
            draft.setTime(cursor.getString(cursor
                    .getColumnIndex("TIME")));
            draft.setMark(cursor.getString(cursor
                    .getColumnIndex("MARK")));
            draftList.add(draft);
            // The loop runs exactly count times, so the move past the last row is never followed
            // by a read.
            cursor.moveToNext();
        }
        return draftList;
    }

    /**
     * The id arrives as text and is bound directly; the return value is the number of rows
     * removed, 0 when none match.
     */
    public int deleteById(String id) {
        return db.delete("tbl_draft",
                "_id=?", new String[] { id });
    }

    /**
     * Rewrites the editable columns of the row whose _id is id and returns the number of rows
     * changed. TYPE and uid are not in the values, so they keep what insertDraft stored.
     */
    public int updateDraft(PostDraft draft, int id) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("tid", draft.getTid());
        initialValues.put("title", draft.getTitle());
        initialValues.put("hide", draft.getHide());
        initialValues.put("share", draft.getShare());
        initialValues.put("content", draft.getContent());
        initialValues.put("attach_path", draft.getAttachPath());
        initialValues.put("pic_path", draft.getPicPath());
        initialValues.put("camara_path", draft.getCamaraPath());
        initialValues.put("fid", draft.getFid());
        initialValues.put("tclass", draft.getTclass());
        initialValues.put("mask_id", draft.getMaskId());
        initialValues.put("mask_name", draft.getMaskName());
        initialValues.put("boardName", draft.getBoardName());
        initialValues.put("tclassName", draft.getTclassName());
        initialValues.put("template", draft.getTemplate());
        initialValues.put("TIME", draft.getTime());
        initialValues.put("MARK", draft.getMark());
        return db
                .update("tbl_draft", initialValues,
                        "_id=?",
                        new String[] { String.valueOf(id) });
    }

    /**
     * Counts the drafts for one mask and mark with a compiled statement. A null or blank maskId
     * skips the query and returns 0; for example, maskId " " trims to empty, so 0 comes back
     * without touching the database.
     */
    public long countDrafts(String maskId, String mark) {
        long count = 0L;
        if (null != maskId && !"".equals(maskId.trim())) {
            String sql = "select count(1) from tbl_draft where mask_id = ? and MARK = ?";
            SQLiteStatement statement = db.compileStatement(sql);
            try {
                statement.bindString(1, maskId);
                // A null mark is bound as SQL NULL; since MARK = NULL is never true in SQL, the
                // count is 0 in that case.
                if (mark == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, mark);
                }
                count = statement.simpleQueryForLong();
            } finally {
                // Closing in finally releases the compiled statement even when the query throws.
                statement.close();
            }
        }
        return count;
    }

    /**
     * Removes every draft of this mask and mark whose TIME equals the smallest TIME among them;
     * ties remove several rows. When no draft matches, MIN gives NULL and nothing is
     * deleted. A blank maskId skips the statement.
     */
    public void deleteOldest(String maskId, String mark) {
        if (null != maskId && !"".equals(maskId.trim())) {
            String sql = "delete from tbl_draft where mask_id = ? and MARK = ? and TIME = (select MIN(TIME) from tbl_draft where "
                    + "mask_id = ? and MARK = ?)";
            // maskId and mark are each bound twice because the outer delete and the inner MIN
            // subquery each have their own two placeholders, in that order.
            db.execSQL(sql, new Object[] { maskId, mark, maskId, mark });
        }
    }

    /**
     * Does nothing for a null or blank maskId. No count is checked here, so each call removes the
     * oldest matching draft, or several drafts that tie on TIME, before inserting the new one.
     */
    public void replaceDraft(String maskId, String mark, PostDraft postDraft) {
        if (null != maskId && !"".equals(maskId.trim())) {
            // The delete and the insert share one transaction, so they commit together.
            db.beginTransaction();
            try {
                // Drop the oldest draft of this mask and mark, then store the new one
                deleteOldest(maskId, mark);
                insertDraft(postDraft);
                db.setTransactionSuccessful();
            } catch (Exception ex) {
                // Exceptions are shown as a toast and not rethrown. The success flag is then never
                // set, so endTransaction in the finally block rolls back both the delete and the
                // insert.
                ToastUtil.show(ex
                        .toString());
            } finally {
                db.endTransaction();
            }
        }
    }
}
