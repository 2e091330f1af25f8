/*
 * Maps BreakPointsDownload objects to rows of the SQLite table tbl_download for greenDAO, which
 * calls these methods during inserts, queries and updates. createTable and dropTable run the
 * schema statements. bindValues turns an object into statement parameters, and readEntity and
 * readKey turn a cursor row back into an object or a key. updateKeyAfterInsert copies the new row
 * id into the object. The Properties ordinals, the CREATE TABLE column list, the one-based bind
 * indexes and the zero-based cursor offsets all use the same column order. A column that is added
 * or moved must therefore change in all four places. attachEntity hands this DAO's session to each
 * entity it attaches.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.BreakPointsDownload;

import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

/**
 * DAO for table "tbl_download".
 */
public class BreakPointsDownloadDao extends AbstractDao<BreakPointsDownload, Long> {

    public static final String TABLENAME = "tbl_download";
    /**
     * Properties of entity BreakPointsDownload.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are the ordinal (the cursor offset), the Java type, the property name, the
         * primary-key flag and the SQL column name used in queries.
         */
        public final static Property ID = new Property(0, Long.class, "id", true, "_id");
        public final static Property RESOURCE_ID = new Property(1, Integer.class, "resourceId", false, "RESOURCE_ID");
        public final static Property DOWN_PATH = new Property(2, String.class, "downPath", false, "DOWN_PATH");
        public final static Property THREAD_ID = new Property(3, Integer.class, "threadId", false, "THREAD_ID");
        public final static Property POSITION = new Property(4, Integer.class, "position", false, "POSITION");
        public final static Property VIDEO_ID = new Property(5, String.class, "videoId", false, "VIDEO_ID");
        public final static Property VIDEO_TYPE = new Property(6, Integer.class, "videoType", false, "VIDEO_TYPE");
        public final static Property MASK_ID = new Property(7, String.class, "maskId", false, "MASK_ID");
        public final static Property UID = new Property(8, String.class, "uid", false, "UID");
    }

    /**
     * Null when the single-argument constructor is used; attachEntity passes it on as it is.
     */
    private DaoSession daoSession;


    public BreakPointsDownloadDao(DaoConfig config) {
        super(config);
    }

    public BreakPointsDownloadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "tbl_download"
        // (...), so running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"tbl_download\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"RESOURCE_ID\" INTEGER," + // 1: resourceId
                "\"DOWN_PATH\" TEXT," + // 2: downPath
                "\"THREAD_ID\" INTEGER," + // 3: threadId
                "\"POSITION\" INTEGER," + // 4: position
                "\"VIDEO_ID\" TEXT," + // 5: videoId
                "\"VIDEO_TYPE\" INTEGER," + // 6: videoType
                "\"MASK_ID\" TEXT NOT NULL ," + // 7: maskId
                "\"UID\" TEXT NOT NULL );"); // 8: uid
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tbl_download\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    public void bindValues(SQLiteStatement stmt, BreakPointsDownload entity) {
        // The statement is reused across rows, so old values are cleared first. Any nullable field
        // skipped below then stays NULL rather than keeping the previous row's value.
        stmt.clearBindings();

        // Index 1 is _id. Leaving it unbound for a new object lets SQLite assign the next
        // AUTOINCREMENT value.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer resourceId = entity.getResourceId();
        if (resourceId != null) {
            stmt.bindLong(2, resourceId);
        }

        String downPath = entity.getDownPath();
        if (downPath != null) {
            stmt.bindString(3, downPath);
        }

        Integer threadId = entity.getThreadId();
        if (threadId != null) {
            stmt.bindLong(4, threadId);
        }

        Integer position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(5, position);
        }

        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(6, videoId);
        }

        Integer videoType = entity.getVideoType();
        if (videoType != null) {
            stmt.bindLong(7, videoType);
        }
        // maskId and uid are bound without a null check because their columns are NOT NULL.
        // Android's bindString rejects null with IllegalArgumentException, so both must be set
        // before an insert or update.
        stmt.bindString(8, entity.getMaskId());
        stmt.bindString(9, entity.getUid());
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset points at the row's _id column; a NULL there yields a null key.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    /**
     * @inheritdoc
     */
    @Override
    public BreakPointsDownload readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order, from offset + 0 for _id to offset + 8 for
        // uid. Nullable columns become null through isNull, while maskId and uid are read directly
        // because their columns are NOT NULL.
        BreakPointsDownload entity = new BreakPointsDownload( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // resourceId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // downPath
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // threadId
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // position
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // videoId
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // videoType
                cursor.getString(offset + 7), // maskId
                cursor.getString(offset + 8) // uid
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, BreakPointsDownload entity, int offset) {
        // Same column mapping as the method above, but it fills an existing object, as happens
        // when it is refreshed.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setResourceId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setDownPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setThreadId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setPosition(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setVideoId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVideoType(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setMaskId(cursor.getString(offset + 7));
        entity.setUid(cursor.getString(offset + 8));
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long updateKeyAfterInsert(BreakPointsDownload entity, long rowId) {
        // Example: inserting an object with a null id, when the highest _id ever used is 4, gives
        // rowId 5. Storing it here lets later update and delete calls find that row.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(BreakPointsDownload entity) {
        // A null entity gives a null key instead of throwing.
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
        // Returning true lets greenDAO run updates on these objects, with the row chosen by the
        // key from getKey.
        return true;
    }

    @Override
    public void attachEntity(BreakPointsDownload entity) {
        // The base class attaches the entity first. Then the entity gets the session, so its own
        // convenience methods can reach the DAO.
        super.attachEntity(entity);
        entity.setDaoSession(daoSession);
    }

}
