/*
 * Maps ForumClass objects to rows of the SQLite table tbl_tforumclass through greenDAO's
 * AbstractDao, keyed by a nullable Long id. The table has an autoincrement _id plus 22 NOT NULL
 * text columns: GID, FID, a run of ALLOW_* values, ATTACH_NEED_AUDITING and TIME. The static
 * createTable and dropTable manage the schema. The inherited DAO operations call bindValues to
 * write a row, readEntity and readKey to load one, updateKeyAfterInsert to store the new rowid,
 * and attachEntity to hand the entity the shared DaoSession. Column order is the single rule the
 * code depends on: property ordinal, CREATE TABLE position and cursor offset all match, and each
 * bind index is one higher.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.ForumClass;

import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "tbl_tforumclass".
 */
public class ForumClassDao extends de.greenrobot.dao.AbstractDao<ForumClass, Long> {

    /**
     * Must stay identical to the quoted table name used in createTable and dropTable, since those
     * build their SQL from literals rather than from this constant.
     */
    public static final String TABLENAME = "tbl_tforumclass";

    /**
     * Properties of entity ForumClass, for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column's position. GID has ordinal 1, so it is read at offset + 1 and
         * bound at index 2; FID, ordinal 2, is read at offset + 2 and bound at index 3. The true
         * flag marks _id as the primary key.
         */
        public final static de.greenrobot.dao.Property ID = new de.greenrobot.dao.Property(0, Long.class, "id", true, "_id");
        public final static de.greenrobot.dao.Property GID = new de.greenrobot.dao.Property(1, String.class, "gid", false, "GID");
        public final static de.greenrobot.dao.Property FID = new de.greenrobot.dao.Property(2, String.class, "fid", false, "FID");
        public final static de.greenrobot.dao.Property ALLOW_POST = new de.greenrobot.dao.Property(3, String.class, "allowPost", false, "ALLOW_POST");
        public final static de.greenrobot.dao.Property ALLOW_POST_ATTACH = new de.greenrobot.dao.Property(4, String.class, "allowPostAttach", false, "ALLOW_POST_ATTACH");
        public final static de.greenrobot.dao.Property ALLOW_READ = new de.greenrobot.dao.Property(5, String.class, "allowRead", false, "ALLOW_READ");
        public final static de.greenrobot.dao.Property ALLOW_BROWSER = new de.greenrobot.dao.Property(6, String.class, "allowBrowser", false, "ALLOW_BROWSER");
        public final static de.greenrobot.dao.Property ALLOW_READ_ATTACH = new de.greenrobot.dao.Property(7, String.class, "allowReadAttach", false, "ALLOW_READ_ATTACH");
        public final static de.greenrobot.dao.Property ALLOW_READ_IMAGE = new de.greenrobot.dao.Property(8, String.class, "allowReadImage", false, "ALLOW_READ_IMAGE");
        public final static de.greenrobot.dao.Property ALLOW_REPLY = new de.greenrobot.dao.Property(9, String.class, "allowReply", false, "ALLOW_REPLY");
        public final static de.greenrobot.dao.Property ALLOW_EDITE = new de.greenrobot.dao.Property(10, String.class, "allowEdite", false, "ALLOW_EDITE");
        public final static de.greenrobot.dao.Property ALLOW_SEARCH = new de.greenrobot.dao.Property(11, String.class, "allowSearch", false, "ALLOW_SEARCH");
        public final static de.greenrobot.dao.Property ALLOW_DELETE = new de.greenrobot.dao.Property(12, String.class, "allowDelete", false, "ALLOW_DELETE");
        public final static de.greenrobot.dao.Property ALLOW_POST_HIDE = new de.greenrobot.dao.Property(13, String.class, "allowPostHide", false, "ALLOW_POST_HIDE");
        public final static de.greenrobot.dao.Property ALLOW_POST_SHARE = new de.greenrobot.dao.Property(14, String.class, "allowPostShare", false, "ALLOW_POST_SHARE");
        public final static de.greenrobot.dao.Property ALLOW_READ_HIDE = new de.greenrobot.dao.Property(15, String.class, "allowReadHide", false, "ALLOW_READ_HIDE");
        public final static de.greenrobot.dao.Property ALLOW_POST_CLOSE = new de.greenrobot.dao.Property(16, String.class, "allowPostClose", false, "ALLOW_POST_CLOSE");
        public final static de.greenrobot.dao.Property ATTACH_NEED_AUDITING = new de.greenrobot.dao.Property(17, String.class, "attachNeedAuditing", false, "ATTACH_NEED_AUDITING");
        public final static de.greenrobot.dao.Property ALLOW_POST_VOTE = new de.greenrobot.dao.Property(18, String.class, "allowPostVote", false, "ALLOW_POST_VOTE");
        public final static de.greenrobot.dao.Property ALLOW_POST_NO_RELY = new de.greenrobot.dao.Property(19, String.class, "allowPostNoRely", false, "ALLOW_POST_NO_RELY");
        public final static de.greenrobot.dao.Property ALLOW_TRANSMIT = new de.greenrobot.dao.Property(20, String.class, "allowTransmit", false, "ALLOW_TRANSMIT");
        public final static de.greenrobot.dao.Property ALLOW_POST_QUESTION = new de.greenrobot.dao.Property(21, String.class, "allowPostQuestion", false, "ALLOW_POST_QUESTION");
        /**
         * TIME is the last column at ordinal 22. A new column must take ordinal 23 and be added in
         * the same position to createTable, bindValues and both readEntity overloads, or values
         * shift into the wrong fields.
         */
        public final static de.greenrobot.dao.Property TIME = new de.greenrobot.dao.Property(22, String.class, "time", false, "TIME");
    }

    /**
     * Stays null when the single-argument constructor is used, in which case attachEntity gives
     * entities a null session.
     */
    private DaoSession daoSession;


    public ForumClassDao(DaoConfig config) {
        super(config);
    }

    /**
     * Keeps the session so entities attached by this DAO can reach other DAOs of the same session.
     */
    public ForumClassDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * With ifNotExists true, repeated calls on a database that already has the table succeed
     * instead of failing.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every non-key column is declared NOT NULL, so an insert fails unless each string field
        // holds a value.
        db.execSQL("CREATE TABLE " + constraint + "\"tbl_tforumclass\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"GID\" TEXT NOT NULL ," +
                "\"FID\" TEXT NOT NULL ," +
                "\"ALLOW_POST\" TEXT NOT NULL ," +
                "\"ALLOW_POST_ATTACH\" TEXT NOT NULL ," +
                "\"ALLOW_READ\" TEXT NOT NULL ," +
                "\"ALLOW_BROWSER\" TEXT NOT NULL ," +
                "\"ALLOW_READ_ATTACH\" TEXT NOT NULL ," +
                "\"ALLOW_READ_IMAGE\" TEXT NOT NULL ," +
                "\"ALLOW_REPLY\" TEXT NOT NULL ," +
                "\"ALLOW_EDITE\" TEXT NOT NULL ," +
                "\"ALLOW_SEARCH\" TEXT NOT NULL ," +
                "\"ALLOW_DELETE\" TEXT NOT NULL ," +
                "\"ALLOW_POST_HIDE\" TEXT NOT NULL ," +
                "\"ALLOW_POST_SHARE\" TEXT NOT NULL ," +
                "\"ALLOW_READ_HIDE\" TEXT NOT NULL ," +
                "\"ALLOW_POST_CLOSE\" TEXT NOT NULL ," +
                "\"ATTACH_NEED_AUDITING\" TEXT NOT NULL ," +
                "\"ALLOW_POST_VOTE\" TEXT NOT NULL ," +
                "\"ALLOW_POST_NO_RELY\" TEXT NOT NULL ," +
                "\"ALLOW_TRANSMIT\" TEXT NOT NULL ," +
                "\"ALLOW_POST_QUESTION\" TEXT NOT NULL ," +
                "\"TIME\" TEXT NOT NULL );");
    }

    /**
     * Drops the table with all its rows; ifExists avoids an error when the table is absent.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tbl_tforumclass\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared statement in column order, with bind index = property ordinal + 1, because
     * SQLite parameters are 1-based.
     */
    public void bindValues(SQLiteStatement stmt, ForumClass entity) {
        // The statement object may be reused across entities, so old bindings are cleared;
        // otherwise a previous entity's id could stay bound at index 1.
        stmt.clearBindings();

        Long id = entity.getId();
        // With a null id, slot 1 stays unbound and is inserted as NULL, which lets SQLite assign
        // the next autoincrement value.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Android's bindString rejects null, so each getter from here on must return a non-null
        // string, which matches the NOT NULL columns.
        stmt.bindString(2, entity.getGid());
        stmt.bindString(3, entity.getFid());
        stmt.bindString(4, entity.getAllowPost());
        stmt.bindString(5, entity.getAllowPostAttach());
        stmt.bindString(6, entity.getAllowRead());
        stmt.bindString(7, entity.getAllowBrowser());
        stmt.bindString(8, entity.getAllowReadAttach());
        stmt.bindString(9, entity.getAllowReadImage());
        stmt.bindString(10, entity.getAllowReply());
        stmt.bindString(11, entity.getAllowEdite());
        stmt.bindString(12, entity.getAllowSearch());
        stmt.bindString(13, entity.getAllowDelete());
        stmt.bindString(14, entity.getAllowPostHide());
        stmt.bindString(15, entity.getAllowPostShare());
        stmt.bindString(16, entity.getAllowReadHide());
        stmt.bindString(17, entity.getAllowPostClose());
        stmt.bindString(18, entity.getAttachNeedAuditing());
        stmt.bindString(19, entity.getAllowPostVote());
        stmt.bindString(20, entity.getAllowPostNoRely());
        stmt.bindString(21, entity.getAllowTransmit());
        stmt.bindString(22, entity.getAllowPostQuestion());
        stmt.bindString(23, entity.getTime());
    }

    /**
     * Runs the base bookkeeping first, then gives the entity this DAO's session.
     */
    public void attachEntity(ForumClass entity) {
        super.attachEntity(entity);
        entity.setDaoSession(daoSession);
    }

    /**
     * Builds a new entity from one cursor row. The offset lets the entity's columns start anywhere
     * in the row, for example after another table's columns in a joined query.
     */
    public ForumClass readEntity(Cursor cursor, int offset) {
        ForumClass entity = new ForumClass(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // gid
                cursor.getString(offset + 2), // fid
                cursor.getString(offset + 3), // allowPost
                cursor.getString(offset + 4), // allowPostAttach
                cursor.getString(offset + 5), // allowRead
                cursor.getString(offset + 6), // allowBrowser
                cursor.getString(offset + 7), // allowReadAttach
                cursor.getString(offset + 8), // allowReadImage
                cursor.getString(offset + 9), // allowReply
                cursor.getString(offset + 10), // allowEdite
                cursor.getString(offset + 11), // allowSearch
                cursor.getString(offset + 12), // allowDelete
                cursor.getString(offset + 13), // allowPostHide
                cursor.getString(offset + 14), // allowPostShare
                cursor.getString(offset + 15), // allowReadHide
                cursor.getString(offset + 16), // allowPostClose
                cursor.getString(offset + 17), // attachNeedAuditing
                cursor.getString(offset + 18), // allowPostVote
                cursor.getString(offset + 19), // allowPostNoRely
                cursor.getString(offset + 20), // allowTransmit
                cursor.getString(offset + 21), // allowPostQuestion
                cursor.getString(offset + 22) // time
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing instance in place, using the same offset scheme as the
     * constructor-based overload.
     */
    public void readEntity(Cursor cursor, ForumClass entity, int offset) {
        // The isNull check is needed because getLong returns 0 for a NULL column, which would turn
        // a missing key into id 0.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGid(cursor.getString(offset + 1));
        entity.setFid(cursor.getString(offset + 2));
        entity.setAllowPost(cursor.getString(offset + 3));
        entity.setAllowPostAttach(cursor.getString(offset + 4));
        entity.setAllowRead(cursor.getString(offset + 5));
        entity.setAllowBrowser(cursor.getString(offset + 6));
        entity.setAllowReadAttach(cursor.getString(offset + 7));
        entity.setAllowReadImage(cursor.getString(offset + 8));
        entity.setAllowReply(cursor.getString(offset + 9));
        entity.setAllowEdite(cursor.getString(offset + 10));
        entity.setAllowSearch(cursor.getString(offset + 11));
        entity.setAllowDelete(cursor.getString(offset + 12));
        entity.setAllowPostHide(cursor.getString(offset + 13));
        entity.setAllowPostShare(cursor.getString(offset + 14));
        entity.setAllowReadHide(cursor.getString(offset + 15));
        entity.setAllowPostClose(cursor.getString(offset + 16));
        entity.setAttachNeedAuditing(cursor.getString(offset + 17));
        entity.setAllowPostVote(cursor.getString(offset + 18));
        entity.setAllowPostNoRely(cursor.getString(offset + 19));
        entity.setAllowTransmit(cursor.getString(offset + 20));
        entity.setAllowPostQuestion(cursor.getString(offset + 21));
        entity.setTime(cursor.getString(offset + 22));
    }

    /**
     * Reads only the key column, with the same NULL-to-null handling as readEntity.
     */
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Copies the rowid SQLite assigned into the entity, so later updates or deletes by key find
     * the row; e.g., an insert with a null id returning row 5 leaves getId() at 5.
     */
    public Long updateKeyAfterInsert(ForumClass entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity yields a null key rather than an exception.
     */
    public Long getKey(ForumClass entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Returning true lets greenDAO refresh or update an already loaded instance rather than
     * treating it as read-only.
     */
    public boolean isEntityUpdateable() {
        return true;
    }
}
