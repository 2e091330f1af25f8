/*
 * Caches forum section settings and their permission flags in two SQLite tables,
 * tbl_tforumclasshead with a row per section and tbl_tforumclass with its permission rows, and
 * builds posting limits from them. It must be opened before use and closed afterwards, with all
 * calls sharing mDb. insert writes one head row and then one permission row per ForumPermission;
 * insertTForumClassResult runs a list of these in a single transaction. getAuthorities reads a
 * section's limits from the head table over built-in defaults, then asks getAuthorByName whether
 * permission rows for that fid have the attach and hide flags set to '1'.
 */
package com.huawei.it.xinsheng.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.huawei.it.xinsheng.bbs.bean.ForumPermission;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.ForumHeadClassResult;
import com.huawei.it.xinsheng.bbs.bean.PostOrReplyAuthorities;
import com.huawei.it.xinsheng.util.MyLog;
import com.huawei.it.xinsheng.util.TimeUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class TForumClassAdapter extends DBAdapter {

    /**
     * 表名
     */
    public static final String TABLE_NAME = "tbl_tforumclasshead";

    /**
     * The permission table; TABLE_NAME is the section head table.
     */
    public static final String TABLE_NAME1 = "tbl_tforumclass";

    public static final String TAG = "TForumClassAdapter";

    public static final String ID = "_id";

    public static final String FCLASS_GID = "gid";

    public static final String FCLASS_FID = "fid";

    public static final String FCLASS_ALLOW_POST = "allow_post";

    public static final String FCLASS_ALLOW_POST_ATTACH = "allow_post_attach";

    public static final String FCLASS_ALLOW_READ = "allow_read";

    public static final String FCLASS_ALLOW_BROWSER = "allow_browser";

    public static final String FCLASS_ALLOW_READ_ATTACH = "allow_read_attach";

    public static final String FCLASS_ALLOW_READ_IMAGE = "allow_read_image";

    public static final String FCLASS_ALLOW_REPLAY = "allow_reply";

    public static final String FCLASS_ALLOW_EDITE = "allow_edite";

    public static final String FCLASS_ALLOW_SEARCH = "allow_search";

    public static final String FCLASS_ALLOW_DELETE = "allow_delete";

    public static final String FCLASS_ALLOW_POST_HIDE = "allow_post_hide";

    public static final String FCLASS_ALLOW_READ_HIDE = "allow_read_hide";

    public static final String FCLASS_ALLOW_POST_CLOSE = "allow_post_close";

    public static final String FCLASS_ALLOW_NEED_AUDITING = "attach_need_auditing";

    public static final String FCLASS_ALLOW_POST_VOTE = "allow_post_vote";

    public static final String FCLASS_ALLOW_POST_NORELY = "allow_post_noRely";

    public static final String FCLASS_TIME = "TIME";

    /**
     * Same column name as FCLASS_FID, so both tables are matched on fid.
     */
    public static final String FCLASSHEAD_FID = "fid";

    public static final String FCLASSHEAD_NAME = "name";

    public static final String FCLASSHEAD_PARENT_ID = "parent_id";

    public static final String FCLASSHEAD_ATTACH_MAXUM = "attach_maxNum";

    public static final String FCLASSHEAD_TITLELENGTH = "titleLength";

    public static final String FCLASSHEAD_MAXSIZE = "attach_maxSize";

    public static final String FCLASSHEAD_ATTACH_ALLOWTYPE = "attach_allowType";

    /**
     * Same column name as FCLASS_TIME; each table stamps its rows with a TIME column.
     */
    public static final String FCLASSHEAD_TIME = "TIME";

    private Context mContext;

    private SQLiteDatabase mDb;

    private DBOpenHelper mDBOpenHelper;

    public TForumClassAdapter(Context mContext) {
        super();
        this.mContext = mContext;
    }

    /**
     * 打开数据库
     * 
     * @throws SQLiteException
     */
    public void open() throws SQLiteException {
        // A new helper is made on each open, replacing any earlier mDb handle.
        mDBOpenHelper = new DBOpenHelper(mContext);
        try {
            mDb = mDBOpenHelper.getWritableDatabase();
        } catch (SQLiteException ex) {
            // The failure to get a writable handle is only logged, and a readable handle is used
            // instead.
            mDb = mDBOpenHelper.getReadableDatabase();
            MyLog.e(TAG, ex.toString());
        }
    }

    public void close() {
        if (mDb != null) {
            mDb.close();
            // Nulling the field makes a repeated close a no-op.
            mDb = null;
        }
    }

    /**
     * 新增插入
     * 
     * @param rsList
     */
    public void insertTForumClassResult(ArrayList<ForumHeadClassResult> rsList) {
        Iterator<ForumHeadClassResult> itr = rsList.iterator();
        // All head and permission rows of the list share one transaction.
        mDb.beginTransaction();
        for (; itr.hasNext();) {
            ForumHeadClassResult cdsRes = itr.next();
            try {
                insert(cdsRes);
            } catch (Exception e) {
                e.printStackTrace();
                MyLog.e(TAG, e.toString());
                // Ending without setTransactionSuccessful leaves every row from this call
                // uncommitted, and later items are not processed.
                mDb.endTransaction();
                return;
            }
        }
        // Marked successful only after every item was inserted without an exception.
        mDb.setTransactionSuccessful();
        mDb.endTransaction();
    }

    // 新增版块分类及其权限
    public void insert(ForumHeadClassResult result) {
        // 向tbl_tforumclasshead中插入属性
        ContentValues newValues = new ContentValues();
        newValues.put(FCLASSHEAD_FID, result.getFid());
        newValues.put(FCLASSHEAD_NAME, result.getName());
        newValues.put(FCLASSHEAD_PARENT_ID, result.getParent_id());
        newValues.put(FCLASSHEAD_ATTACH_MAXUM, result.getAttach_maxNum());
        newValues.put(FCLASSHEAD_TITLELENGTH, result.getTitleLength());
        newValues.put(FCLASSHEAD_MAXSIZE, result.getAttach_maxSize());
        newValues.put(FCLASSHEAD_ATTACH_ALLOWTYPE, result.getAttach_allowType());
        newValues.put(FCLASSHEAD_TIME, TimeUtils.getStringDate());
        // The shared file's table, made by the current version's helper, also asks for these.
        newValues.put("userAuth", "");
        newValues.put("subclass_required", "0");
        newValues.put("sort", "1");
        // The returned row id is not used; head and permission rows are tied only by their fid
        // values.
        mDb.insert(TABLE_NAME, null, newValues);

        // 向tbl_tforumclass中插入属性
        ArrayList<ForumPermission> resultList = result.getResultList();

        // getResultList must not return null, since size() is called on its result.
        if (resultList.size() > 0) {
            for (int i = 0; i < resultList.size(); i++) {
                ForumPermission forumPermission = resultList.get(i);
                ContentValues permissionValues = new ContentValues();
                // Both gid and fid receive the permission's fid, so later lookups in
                // getAuthorByName find these rows by fid.
                permissionValues.put(FCLASS_GID, forumPermission.getFid());
                permissionValues.put(FCLASS_FID, forumPermission.getFid());
                permissionValues.put(FCLASS_ALLOW_POST, forumPermission.getAllowPost());
                permissionValues.put(FCLASS_ALLOW_POST_ATTACH, forumPermission.getAllowPostAttach());
                permissionValues.put(FCLASS_ALLOW_READ, forumPermission.getAllowRead());
                permissionValues.put(FCLASS_ALLOW_BROWSER, forumPermission.getAllowBrowser());
                permissionValues.put(FCLASS_ALLOW_READ_ATTACH, forumPermission.getAllowReadAttach());
                permissionValues.put(FCLASS_ALLOW_READ_IMAGE, forumPermission.getAllowReadImage());
                permissionValues.put(FCLASS_ALLOW_REPLAY, forumPermission.getAllowReply());
                permissionValues.put(FCLASS_ALLOW_EDITE, forumPermission.getAllowEdite());
                permissionValues.put(FCLASS_ALLOW_SEARCH, forumPermission.getAllowSearch());
                permissionValues.put(FCLASS_ALLOW_DELETE, forumPermission.getAllowDelete());
                permissionValues.put(FCLASS_ALLOW_POST_HIDE, forumPermission.getAllowPostHide());
                permissionValues.put(FCLASS_ALLOW_READ_HIDE, forumPermission.getAllowReadHide());
                permissionValues.put(FCLASS_ALLOW_POST_CLOSE, forumPermission.getAllowPostClose());
                permissionValues.put(FCLASS_ALLOW_NEED_AUDITING, forumPermission.getAttachNeedAuditing());
                permissionValues.put(FCLASS_ALLOW_POST_VOTE, forumPermission.getAllowPostVote());
                permissionValues.put(FCLASS_ALLOW_POST_NORELY, forumPermission.getAllowPostNoRely());
                // Each permission row gets its own timestamp at insert time.
                permissionValues.put(FCLASS_TIME, TimeUtils.getStringDate());
                mDb.insert(TABLE_NAME1, null, permissionValues);
            }
        }

    }

    // 查询全部表格数据
    public ArrayList<ForumHeadClassResult> queryAllTClassResultData() {
        String selection = null;
        // TIME is not projected; ID comes first so ConvertToDraft can read it with getInt(0).
        Cursor result = mDb.query(TABLE_NAME, new String[] {
                ID, FCLASSHEAD_FID, FCLASSHEAD_NAME, FCLASSHEAD_PARENT_ID, FCLASSHEAD_ATTACH_MAXUM, FCLASSHEAD_TITLELENGTH,
                FCLASSHEAD_MAXSIZE, FCLASSHEAD_ATTACH_ALLOWTYPE
        }, selection, null, null, null, ID);
        ArrayList<ForumHeadClassResult> classResult = ConvertToDraft(result);
        if (result != null && !result.isClosed()) {
            result.close();
        }
        return classResult;
    }

    /**
     * Returns null instead of an empty list when there are no rows; otherwise it reads
     * resultCounts rows in _id order, moving the cursor forward once per pass.
     */
    private ArrayList<ForumHeadClassResult> ConvertToDraft(Cursor cursor) {
        int resultCounts = cursor.getCount();
        if (resultCounts == 0 || !cursor.moveToFirst()) {
            return null;
        }
        ArrayList<ForumHeadClassResult> rentalCar = new ArrayList<ForumHeadClassResult>();
        for (int i = 0; i < resultCounts; i++) {
            ForumHeadClassResult m_result = new ForumHeadClassResult();
            m_result.setId(cursor.getInt(0));
            m_result.setFid(cursor.getString(cursor.getColumnIndex(FCLASSHEAD_FID)));
            m_result.setName(cursor.getString(cursor.getColumnIndex(FCLASSHEAD_NAME)));
            // parent_id is read as an int while the attachment and title limits are read as
            // strings.
            m_result.setParent_id(cursor.getInt(cursor.getColumnIndex(FCLASSHEAD_PARENT_ID)));
            m_result.setAttach_maxNum(cursor.getString(cursor.getColumnIndex(FCLASSHEAD_ATTACH_MAXUM)));
            m_result.setTitleLength(cursor.getString(cursor.getColumnIndex(FCLASSHEAD_TITLELENGTH)));
            m_result.setAttach_maxSize(cursor.getString(cursor.getColumnIndex(FCLASSHEAD_MAXSIZE)));
            m_result.setAttach_allowType(cursor.getString(cursor.getColumnIndex(FCLASSHEAD_ATTACH_ALLOWTYPE)));
            rentalCar.add(m_result);
            cursor.moveToNext();
        }
        return rentalCar;
    }

    public void deleteAllData() {
        // Clears the head table and then the permission table, outside any transaction.
        mDb.delete(TABLE_NAME, null, null);// 删除全部数据
        mDb.delete(TABLE_NAME1, null, null);
    }

    // 根据名字获取权限
    public boolean getAuthorByName(String fid, String name) {
        boolean result = false;
        // The name is written into the SQL text as a column name and is not bound, so callers pass
        // one of the FCLASS_ALLOW_* constants; only fid is bound. A flag counts only when its
        // stored text equals '1'.
        String selection = "(" + FCLASS_FID + "=? and " + name + "='1')";
        String sql = "SELECT count(*) FROM " + TABLE_NAME1 + " WHERE " + selection;
        Cursor cursor = mDb.rawQuery(sql, new String[] { String.valueOf(fid) });
        // A count(*) query always yields exactly one row, so moveToFirst succeeds even when
        // nothing matches and the count is then 0.
        cursor.moveToFirst();
        long count = cursor.getLong(0);
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        // True when at least one row matches; for example, two permission rows for a fid with one
        // having allow_post_attach '1' give a count of 1 and so true.
        if (count > 0) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    // 读取权限
    public PostOrReplyAuthorities getAuthorities(String fid) {

        // These defaults are returned unchanged when no head row has this fid; in that case setFid
        // is never called.
        PostOrReplyAuthorities authorities = new PostOrReplyAuthorities("2048", "2",
                "jpg,png,doc,docx,rar,zip,mp4,xls,xlsx,pdf,flv,txt,ppt,pptx", "100", "1", "1");
        String selection = "(" + FCLASSHEAD_FID + "=?)";
        Cursor cursor = mDb.query(TABLE_NAME, new String[] {
                ID, FCLASSHEAD_ATTACH_MAXUM, FCLASSHEAD_TITLELENGTH, FCLASSHEAD_MAXSIZE, FCLASSHEAD_ATTACH_ALLOWTYPE
        }, selection, new String[] { String.valueOf(fid) }, null, null, ID);
        // Only the first head row by _id is used if several share the fid.
        if (cursor.moveToFirst()) {
            authorities.setFid(fid);
            authorities.setAttach_maxNum(cursor.getString(cursor.getColumnIndex(FCLASSHEAD_ATTACH_MAXUM)));
            authorities.setTitleLength(cursor.getString(cursor.getColumnIndex(FCLASSHEAD_TITLELENGTH)));
            authorities.setAttach_maxSize(cursor.getString(cursor.getColumnIndex(FCLASSHEAD_MAXSIZE)));
            authorities.setAttach_allowType(cursor.getString(cursor.getColumnIndex(FCLASSHEAD_ATTACH_ALLOWTYPE)));
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        // The two flags are always overwritten from the permission table, to "1" or "0", whether
        // or not a head row was found.
        if (getAuthorByName(fid, FCLASS_ALLOW_POST_ATTACH)) {
            authorities.setAllow_post_attach("1");
        } else {
            authorities.setAllow_post_attach("0");
        }

        if (getAuthorByName(fid, FCLASS_ALLOW_POST_HIDE)) {

            authorities.setAllow_post_hide("1");
        } else {
            authorities.setAllow_post_hide("0");
        }

        return authorities;
    }
}
