/*
 * Keeps a local copy of the forum section list in one SQLite table, tbl_tforumclasshead, where
 * every column except the autoincrement _id is NOT NULL text. The static methods share the db
 * handle inherited from DBAdapter. saveSection replaces the whole table: it clears it, then
 * inserts the new list inside one transaction. getSections reads every row back in _id order as
 * BbsSectionBean objects. create, drop and reCreate instead work on an SQLiteDatabase passed in by
 * the caller, so they can build or rebuild the schema on that handle.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.olddb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.BbsSectionBean;

import java.util.ArrayList;
import java.util.List;

import z.td.component.utils.Logger2;
import z.td.component.utils.TimeFormat;

public class TForumClassAdapter extends DBAdapter
{
    public static final String TAG = "TForumClassAdapter";
    public static final String ID = "_id";
    
    public static final String TABLE_NAME = "tbl_tforumclasshead";
    /**
     * 分区ID
     */
    public static final String FCLASSHEAD_FID = "fid";
    /**
     * 区名称
     */
    public static final String FCLASSHEAD_NAME = "name";
    /**
     * 父对象ID
     */
    public static final String FCLASSHEAD_PARENT_ID = "parent_id";
    /**
     * 用户权限
     */
    public static final String FCLASSHEAD_USER_AUTH = "userAuth";
    /**
     * 每次允许附件数
     */
    public static final String FCLASSHEAD_ATTACH_MAXUM = "attach_maxNum";
    /**
     * 最大允许标题长度
     */
    public static final String FCLASSHEAD_TITLELENGTH = "titleLength";
    /**
     * 每次允许附件大小
     */
    public static final String FCLASSHEAD_MAXSIZE = "attach_maxSize";
    /**
     * 分区允许的附件格式
     */
    public static final String FCLASSHEAD_ATTACH_ALLOWTYPE = "attach_allowType";
    /**
     * 发帖时是否需要选择分类，0不需要，1需要
     */
    public static final String FCLASSHEAD_SUBCLASS_REQUIRED = "subclass_required";
    /**
     * 默认排序方法
     */
    public static final String FCLASSHEAD_DEFAULT_SORT = "sort";
    /**
     * 入库时间
     */
    public static final String FCLASSHEAD_TIME = "TIME";

    /**
     * Every column but _id rejects null, so a bean with any null field value cannot be stored as a
     * row.
     */
    private static final String DB_CREATE_TFORUMHEAD = "CREATE TABLE "
            + TABLE_NAME
            + " (_id integer primary key autoincrement, "
            + "fid TEXT not null, name TEXT not null, parent_id TEXT not null,userAuth TEXT not null,attach_maxNum TEXT not null,titleLength TEXT not null,attach_maxSize TEXT not null,attach_allowType TEXT not null,subclass_required TEXT not null,sort TEXT not null,TIME TEXT not null);";

    /**
     * Writes one row per bean and opens no transaction of its own, so the list insert wraps it.
     * SQLiteDatabase.insert returns -1 instead of throwing when a NOT NULL column gets null, so
     * such a row is skipped and the loop goes on with the next bean.
     */
    private static void insert(BbsSectionBean classhead)
    {
        ContentValues values = new ContentValues();
        values.put(FCLASSHEAD_FID, classhead.getFid());
        values.put(FCLASSHEAD_NAME, classhead.getName());
        values.put(FCLASSHEAD_PARENT_ID,classhead.getParent_id());
        values.put(FCLASSHEAD_USER_AUTH, classhead.getUserAuth());
        values.put(FCLASSHEAD_SUBCLASS_REQUIRED, classhead.getSubclass_required());
        values.put(FCLASSHEAD_ATTACH_MAXUM, classhead.getAttach_maxNum());
        values.put(FCLASSHEAD_TITLELENGTH, classhead.getTitleLength());
        values.put(FCLASSHEAD_MAXSIZE, classhead.getAttach_maxSize());
        values.put(FCLASSHEAD_ATTACH_ALLOWTYPE, classhead.getAttach_allowType());
        values.put(FCLASSHEAD_DEFAULT_SORT, classhead.getDefaultSort());
        values.put(FCLASSHEAD_TIME, TimeFormat.yyyy_MM_dd_HH_mm_ss.toString());
        Logger2.info(TAG, "Database insert:" + values);
        db.insert(TABLE_NAME, null, values);
    }

    /**
     * 对表增加是否需要选择分类字段
     */
    public static void addFieldSubclassRequired(SQLiteDatabase db)
    {
        addField(db, TABLE_NAME, FCLASSHEAD_SUBCLASS_REQUIRED, false);
    }

    public static List<BbsSectionBean> getSections()
    {
        // Ordering by the autoincrement _id returns sections in the order they were inserted,
        // which is the order of the last list given to saveSection.
        Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, ID);
        ArrayList<BbsSectionBean> sectionsList = new ArrayList<BbsSectionBean>();
        while (cursor.moveToNext())
        {
            BbsSectionBean sectionsEntity = BbsSectionBean.Companion.valueOf(cursor); 
            sectionsList.add(sectionsEntity);
        }
        if (!cursor.isClosed())
        {
            cursor.close();
        }
        Logger2.info(TAG, "Database query:" + TABLE_NAME + " " + sectionsList);
        return sectionsList;
    }

    /**
     * All rows go in under one transaction. setTransactionSuccessful is reached only if no
     * exception escapes the loop; otherwise endTransaction rolls back every row of this call, and
     * the error is only logged, not rethrown.
     */
    public static void insert(ArrayList<BbsSectionBean> classHeadlist)
    {
        db.beginTransaction();
        try
        {
            for (BbsSectionBean bean : classHeadlist)
            {
                insert(bean);
            }
            db.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            Logger2.error(TAG, "insert exception:" + e.getMessage());
        }
        finally
        {
            db.endTransaction();
        }
    }

    public static void create(SQLiteDatabase db)
    {
        db.execSQL(DB_CREATE_TFORUMHEAD);
    }

    public static void reCreate(SQLiteDatabase db)
    {
        // IF EXISTS in drop lets this run on a database that never had the table; any stored
        // sections are lost.
        drop(db);
        db.execSQL(DB_CREATE_TFORUMHEAD);
    }

    public static void drop(SQLiteDatabase db)
    {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }

    /**
     * 从后台获取版区列表后，清空本地数据库版区数据，重新加载从服务端获取的版区数据
     * 
     * @param fclasshead
     *            从后台获取的版区列表
     */
    public static void saveSection(ArrayList<BbsSectionBean> fclasshead)
    {
        try
        {
            // The delete runs outside the insert transaction and takes effect first. If the insert
            // then rolls back, the table is left empty, and getSections returns an empty list
            // until the next successful save.
            deleteAllData();
            insert(fclasshead);
        }
        catch (Exception e)
        {
            Logger2.error(TAG, "saveSection exception:" + e.getMessage());
        }
    }
    
    public static void deleteAllData()
    {
        Logger2.info(TAG, "Database delete:" + TABLE_NAME);
        // A null where clause removes every row. AUTOINCREMENT keeps counting past deleted ids, so
        // later rows still sort after earlier ones in getSections.
        db.delete(TABLE_NAME, null, null);
    }
}
