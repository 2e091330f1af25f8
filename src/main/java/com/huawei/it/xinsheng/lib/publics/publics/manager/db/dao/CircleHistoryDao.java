/*
 * Maps CircleHistory entities to the CIRCLE_HISTORY table for greenDAO's AbstractDao. createTable
 * defines eight columns, bindValues writes an entity into a reused prepared statement, and readKey
 * and the two readEntity overloads read rows back from a cursor starting at a given offset. Column
 * ordinal n in Properties is cursor column offset + n and bind index n + 1, so these places must
 * change in step. Each entity the DAO attaches receives this DAO's session through attachEntity.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.CircleHistory;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.Property;

public class CircleHistoryDao extends AbstractDao<CircleHistory, Long> {
    /**
     * Stays null when the one-argument constructor is used, and is then passed as null to attached
     * entities.
     */
    private DaoSession daoSession;

    /**
     * This name is upper case, unlike chat_history, and must match the literal in createTable and
     * dropTable.
     */
    public static final String TABLENAME = "CIRCLE_HISTORY";

    /**
     * Properties of entity CircleHistory.
     */
    public static class Properties {
        public final static Property ID = new Property(0, Long.class, "id", true, "_id");
        public final static Property TITLE = new Property(1, String.class, "title", false, "TITLE");
        public final static Property TID = new Property(2, String.class, "tid", false, "TID");
        public final static Property GROUP_NAME = new Property(3, String.class, "groupName", false, "GROUP_NAME");
        public final static Property GID = new Property(4, String.class, "gid", false, "GID");
        public final static Property UID = new Property(5, String.class, "uid", false, "UID");
        public final static Property MASK_ID = new Property(6, String.class, "maskId", false, "MASK_ID");
        public final static Property TIME = new Property(7, String.class, "time", false, "TIME");
    }

    public CircleHistoryDao(DaoConfig config) {
        super(config);
    }

    public CircleHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // TID, GID, UID and MASK_ID are NOT NULL, and bindValues and readEntity treat exactly
        // those four as required.
        db.execSQL("CREATE TABLE " + constraint + "\"CIRCLE_HISTORY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"TID\" TEXT NOT NULL ," + // 2: tid
                "\"GROUP_NAME\" TEXT," + // 3: groupName
                "\"GID\" TEXT NOT NULL ," + // 4: gid
                "\"UID\" TEXT NOT NULL ," + // 5: uid
                "\"MASK_ID\" TEXT NOT NULL ," + // 6: maskId
                "\"TIME\" TEXT);"); // 7: time
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CIRCLE_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    public void attachEntity(CircleHistory entity) {
        super.attachEntity(entity);
        entity.setDaoSession(daoSession);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, CircleHistory entity) {
        // Clearing first means a null title, groupName or time is left unbound and stored as NULL,
        // rather than reusing a value from the previously bound entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves _id unbound, so SQLite assigns the next AUTOINCREMENT row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        // tid, and gid, uid and maskId below, are bound without null checks; Android's bindString
        // throws IllegalArgumentException on null, so these must be set before saving.
        stmt.bindString(3, entity.getTid());

        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(4, groupName);
        }
        stmt.bindString(5, entity.getGid());
        stmt.bindString(6, entity.getUid());
        stmt.bindString(7, entity.getMaskId());

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(8, time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, and _id is the first of
        // them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CircleHistory readEntity(Cursor cursor, int offset) {
        // The id needs isNull because getLong would report NULL as 0; arguments follow ordinals 0
        // to 7.
        CircleHistory entity = new CircleHistory(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.getString(offset + 2), // tid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // groupName
            cursor.getString(offset + 4), // gid
            cursor.getString(offset + 5), // uid
            cursor.getString(offset + 6), // maskId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CircleHistory entity, int offset) {
        // In-place variant of the constructor-based read; both overloads must keep the same column
        // order.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTid(cursor.getString(offset + 2));
        entity.setGroupName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGid(cursor.getString(offset + 4));
        entity.setUid(cursor.getString(offset + 5));
        entity.setMaskId(cursor.getString(offset + 6));
        entity.setTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    public Long updateKeyAfterInsert(CircleHistory entity, long rowId) {
        // Writes the new row id into the entity so that it can be updated or deleted by key
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CircleHistory entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean isEntityUpdateable() {
        return true;
    }
    
}
