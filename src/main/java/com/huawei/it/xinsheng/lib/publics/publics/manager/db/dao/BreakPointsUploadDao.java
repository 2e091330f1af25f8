/*
 * Maps BreakPointsUpload objects to rows of tbl_upload for greenDAO. createTable and dropTable
 * handle the schema, bindValues writes, readEntity and readKey read, and updateKeyAfterInsert
 * stores the new id. The Properties ordinals, the CREATE TABLE list, bind indexes 1 to 5 and
 * cursor offsets 0 to 4 share one column order and must change together. resourceId and clientPath
 * are required columns here, while threadId and position may be NULL.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.BreakPointsUpload;

import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

/**
 * DAO for table "tbl_upload".
 */
public class BreakPointsUploadDao extends AbstractDao<BreakPointsUpload, Long> {

    public static final String TABLENAME = "tbl_upload";
    /**
     * Properties of entity BreakPointsUpload.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property ID = new Property(0, Long.class, "id", true, "_id");
        /**
         * Uses int.class, unlike the Integer types beside it, to match a NOT NULL column that is
         * never read as null.
         */
        public final static Property RESOURCE_ID = new Property(1, int.class, "resourceId", false, "RESOURCE_ID");
        public final static Property CLIENT_PATH = new Property(2, String.class, "clientPath", false, "CLIENT_PATH");
        public final static Property THREAD_ID = new Property(3, Integer.class, "threadId", false, "THREAD_ID");
        public final static Property POSITION = new Property(4, Integer.class, "position", false, "POSITION");
    }

    /**
     * Null when the single-argument constructor is used; attachEntity passes it on unchanged.
     */
    private DaoSession daoSession;


    public BreakPointsUploadDao(DaoConfig config) {
        super(config);
    }

    public BreakPointsUploadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // IF NOT EXISTS is added only when ifNotExists is true; otherwise creating an existing
        // table fails.
        db.execSQL("CREATE TABLE " + constraint + "\"tbl_upload\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"RESOURCE_ID\" INTEGER NOT NULL ," + // 1: resourceId
                "\"CLIENT_PATH\" TEXT NOT NULL ," + // 2: clientPath
                "\"THREAD_ID\" INTEGER," + // 3: threadId
                "\"POSITION\" INTEGER);"); // 4: position
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tbl_upload\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    public void bindValues(SQLiteStatement stmt, BreakPointsUpload entity) {
        // Clearing first keeps a reused statement from carrying the previous row's threadId or
        // position when they are skipped as null.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // resourceId is a primitive and is always bound. clientPath is bound without a check
        // because its column is NOT NULL, and bindString throws IllegalArgumentException on null.
        stmt.bindLong(2, entity.getResourceId());
        stmt.bindString(3, entity.getClientPath());

        Integer threadId = entity.getThreadId();
        if (threadId != null) {
            stmt.bindLong(4, threadId);
        }

        Integer position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(5, position);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id at offset gives a null key.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    /**
     * @inheritdoc
     */
    @Override
    public BreakPointsUpload readEntity(Cursor cursor, int offset) {
        // resourceId and clientPath are read without isNull checks, matching their NOT NULL
        // columns. threadId and position may come back null.
        BreakPointsUpload entity = new BreakPointsUpload( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // resourceId
                cursor.getString(offset + 2), // clientPath
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // threadId
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // position
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, BreakPointsUpload entity, int offset) {
        // Fills an existing object with the same mapping, as used on refresh.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setResourceId(cursor.getInt(offset + 1));
        entity.setClientPath(cursor.getString(offset + 2));
        entity.setThreadId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setPosition(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long updateKeyAfterInsert(BreakPointsUpload entity, long rowId) {
        // Example: the first insert into an empty table returns rowId 1, which becomes the
        // entity's id so later update and delete can find its row.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(BreakPointsUpload entity) {
        // A null entity gives a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean isEntityUpdateable() {
        // Returning true allows greenDAO updates, matched by the key from getKey.
        return true;
    }

    @Override
    public void attachEntity(BreakPointsUpload entity) {
        // After the base attach, the entity receives the session so it can reach this DAO itself.
        super.attachEntity(entity);
        entity.setDaoSession(daoSession);
    }

}
