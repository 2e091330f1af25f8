/*
 * Maps ForumClassHead objects to the SQLite table tbl_tforumclasshead through greenDAO's
 * AbstractDao. It uses the same pattern and Long key as the ForumClass mapping, with an
 * autoincrement _id and eight NOT NULL text columns: NAME, PARENT_ID, ATTACH_MAX_NUM,
 * TITLE_LENGTH, ATTACH_MAX_SIZE, ATTACH_ALLOW_TYPE, FID and TIME. Writes go through bindValues and
 * loads through readEntity and readKey, and property ordinals fix both the cursor offsets and the
 * bind indexes, which are ordinal + 1.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.ForumClassHead;

import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "tbl_tforumclasshead".
 */
public class ForumClassHeadDao extends de.greenrobot.dao.AbstractDao<ForumClassHead, Long> {

    /**
     * Must match the quoted name in createTable and dropTable, which do not use this constant.
     */
    public static final String TABLENAME = "tbl_tforumclasshead";

    /**
     * Properties of entity ForumClassHead, for referencing column names.
     */
    public static class Properties {
        public final static de.greenrobot.dao.Property ID = new de.greenrobot.dao.Property(0, Long.class, "id", true, "_id");
        public final static de.greenrobot.dao.Property NAME = new de.greenrobot.dao.Property(1, String.class, "name", false, "NAME");
        public final static de.greenrobot.dao.Property PARENT_ID = new de.greenrobot.dao.Property(2, String.class, "parentId", false, "PARENT_ID");
        /**
         * ATTACH_MAX_NUM, TITLE_LENGTH and ATTACH_MAX_SIZE are Strings in TEXT columns, so SQL
         * comparisons on them are textual; for example, '10' sorts before '9'.
         */
        public final static de.greenrobot.dao.Property ATTACH_MAX_NUM = new de.greenrobot.dao.Property(3, String.class, "attachMaxNum", false, "ATTACH_MAX_NUM");
        public final static de.greenrobot.dao.Property TITLE_LENGTH = new de.greenrobot.dao.Property(4, String.class, "titleLength", false, "TITLE_LENGTH");
        public final static de.greenrobot.dao.Property ATTACH_MAX_SIZE = new de.greenrobot.dao.Property(5, String.class, "attachMaxSize", false, "ATTACH_MAX_SIZE");
        public final static de.greenrobot.dao.Property ATTACH_ALLOW_TYPE = new de.greenrobot.dao.Property(6, String.class, "attachAllowType", false, "ATTACH_ALLOW_TYPE");
        /**
         * FID has ordinal 7, so it is read at offset + 7 and bound at index 8.
         */
        public final static de.greenrobot.dao.Property FID = new de.greenrobot.dao.Property(7, String.class, "fid", false, "FID");
        public final static de.greenrobot.dao.Property TIME = new de.greenrobot.dao.Property(8, String.class, "time", false, "TIME");
    }

    /**
     * Null if the single-argument constructor was used; attachEntity passes it on as is.
     */
    private DaoSession daoSession;


    public ForumClassHeadDao(DaoConfig config) {
        super(config);
    }

    public ForumClassHeadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // All eight non-key columns are NOT NULL, so inserts need every string field set.
        db.execSQL("CREATE TABLE " + constraint + "\"tbl_tforumclasshead\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"NAME\" TEXT NOT NULL ," +
                "\"PARENT_ID\" TEXT NOT NULL ," +
                "\"ATTACH_MAX_NUM\" TEXT NOT NULL ," +
                "\"TITLE_LENGTH\" TEXT NOT NULL ," +
                "\"ATTACH_MAX_SIZE\" TEXT NOT NULL ," +
                "\"ATTACH_ALLOW_TYPE\" TEXT NOT NULL ," +
                "\"FID\" TEXT NOT NULL ," +
                "\"TIME\" TEXT NOT NULL );");
    }

    /**
     * Removes the table and its data; without ifExists a missing table raises an error.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tbl_tforumclasshead\"";
        db.execSQL(sql);
    }

    public void bindValues(SQLiteStatement stmt, ForumClassHead entity) {
        // Clears any bindings left from an earlier entity, because the statement may be reused.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves index 1 unbound, so SQLite generates the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // bindString does not accept null, so each getter must return a value here.
        stmt.bindString(2, entity.getName());
        stmt.bindString(3, entity.getParentId());
        stmt.bindString(4, entity.getAttachMaxNum());
        stmt.bindString(5, entity.getTitleLength());
        stmt.bindString(6, entity.getAttachMaxSize());
        stmt.bindString(7, entity.getAttachAllowType());
        stmt.bindString(8, entity.getFid());
        stmt.bindString(9, entity.getTime());
    }

    public void attachEntity(ForumClassHead entity) {
        super.attachEntity(entity);
        entity.setDaoSession(daoSession);
    }

    public ForumClassHead readEntity(Cursor cursor, int offset) {
        // The offset shifts every column index; with offset 3, NAME is read from column 4.
        ForumClassHead entity = new ForumClassHead(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // name
                cursor.getString(offset + 2), // parentId
                cursor.getString(offset + 3), // attachMaxNum
                cursor.getString(offset + 4), // titleLength
                cursor.getString(offset + 5), // attachMaxSize
                cursor.getString(offset + 6), // attachAllowType
                cursor.getString(offset + 7), // fid
                cursor.getString(offset + 8) // time
        );
        return entity;
    }

    public void readEntity(Cursor cursor, ForumClassHead entity, int offset) {
        // The NULL check keeps a missing key null instead of the 0 that getLong would return.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.getString(offset + 1));
        entity.setParentId(cursor.getString(offset + 2));
        entity.setAttachMaxNum(cursor.getString(offset + 3));
        entity.setTitleLength(cursor.getString(offset + 4));
        entity.setAttachMaxSize(cursor.getString(offset + 5));
        entity.setAttachAllowType(cursor.getString(offset + 6));
        entity.setFid(cursor.getString(offset + 7));
        entity.setTime(cursor.getString(offset + 8));
    }

    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Stores the generated rowid in the entity so that later key-based operations address the
     * inserted row.
     */
    public Long updateKeyAfterInsert(ForumClassHead entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Null input gives a null key.
     */
    public Long getKey(ForumClassHead entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    public boolean isEntityUpdateable() {
        return true;
    }
}
