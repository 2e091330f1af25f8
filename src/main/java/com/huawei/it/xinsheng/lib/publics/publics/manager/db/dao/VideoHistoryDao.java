/*
 * Maps VideoHistory objects to rows of the VIDEO_HISTORY SQLite table through greenDAO's
 * AbstractDao, keyed by a Long _id. createTable and dropTable manage the schema. bindValues turns
 * an entity into statement arguments, and the two readEntity methods plus readKey turn cursor rows
 * back into entities. Column order is shared by Properties, the CREATE TABLE statement, bindValues
 * and readEntity, so all four must change together. After an insert, updateKeyAfterInsert copies
 * the new row id back into the entity.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.VideoHistory;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class VideoHistoryDao extends AbstractDao<VideoHistory, Long> {

    /**
     * Table name; createTable and dropTable repeat it literally in quoted SQL, so a rename must
     * change those strings as well.
     */
    public static final String TABLENAME = "VIDEO_HISTORY";

    /**
     * Properties of entity VideoHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column ordinal: bindValues binds that field at
         * ordinal + 1, and readEntity reads it at offset + ordinal. The fourth argument marks the
         * primary key, stored in column _id.
         */
        public final static Property ID = new Property(0, Long.class, "id", true, "_id");
        public final static Property TITLE = new Property(1, String.class, "title", false, "TITLE");
        public final static Property VIDEO_ID = new Property(2, String.class, "videoId", false, "VIDEO_ID");
        public final static Property CURRENT_LOOK_TIME = new Property(3, String.class, "currentLookTime", false, "CURRENT_LOOK_TIME");
        public final static Property VIDEO_TOTAL_TIME = new Property(4, String.class, "videoTotalTime", false, "VIDEO_TOTAL_TIME");
        public final static Property URL = new Property(5, String.class, "url", false, "URL");
        public final static Property UID = new Property(6, String.class, "uid", false, "UID");
        public final static Property MASK_ID = new Property(7, String.class, "maskId", false, "MASK_ID");
        public final static Property TIME = new Property(8, String.class, "time", false, "TIME");
    }

    /**
     * Null when the single-argument constructor was used; attachEntity then hands null to the
     * entity.
     */
    private DaoSession daoSession;


    public VideoHistoryDao(DaoConfig config) {
        super(config);
    }

    public VideoHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes SQLite issue ever-increasing _id values that are not reused after
        // deletes; VIDEO_ID, UID and MASK_ID are the only columns declared NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_HISTORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"VIDEO_ID\" TEXT NOT NULL ," + // 2: videoId
                "\"CURRENT_LOOK_TIME\" TEXT," + // 3: currentLookTime
                "\"VIDEO_TOTAL_TIME\" TEXT," + // 4: videoTotalTime
                "\"URL\" TEXT," + // 5: url
                "\"UID\" TEXT NOT NULL ," + // 6: uid
                "\"MASK_ID\" TEXT NOT NULL ," + // 7: maskId
                "\"TIME\" TEXT);"); // 8: time
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    public void attachEntity(VideoHistory entity) {
        super.attachEntity(entity);
        entity.setDaoSession(daoSession);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, VideoHistory entity) {
        // Clearing first means any parameter skipped below for a null field is bound as NULL
        // rather than keeping an earlier binding.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, which lets SQLite assign the next AUTOINCREMENT key
        // on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        // Bound without a null check, matching the NOT NULL column; SQLiteStatement.bindString
        // throws IllegalArgumentException for null, so videoId, uid and maskId must be set before
        // the entity is saved.
        stmt.bindString(3, entity.getVideoId());

        String currentLookTime = entity.getCurrentLookTime();
        if (currentLookTime != null) {
            stmt.bindString(4, currentLookTime);
        }

        String videoTotalTime = entity.getVideoTotalTime();
        if (videoTotalTime != null) {
            stmt.bindString(5, videoTotalTime);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(6, url);
        }
        stmt.bindString(7, entity.getUid());
        stmt.bindString(8, entity.getMaskId());

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(9, time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset + 0; offset is non-zero when this entity's columns start later
        // in a wider row, e.g. offset 3 reads _id from column 3 and time from column 11.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public VideoHistory readEntity(Cursor cursor, int offset) {
        // Each nullable column is tested with isNull first, which for _id keeps a NULL key from
        // coming back as 0 from getLong; videoId, uid and maskId skip the test because the schema
        // declares them NOT NULL.
        VideoHistory entity = new VideoHistory( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
                cursor.getString(offset + 2), // videoId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // currentLookTime
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // videoTotalTime
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // url
                cursor.getString(offset + 6), // uid
                cursor.getString(offset + 7), // maskId
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // time
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, VideoHistory entity, int offset) {
        // Same column-to-field mapping as the constructing form above, but fills an existing
        // entity in place, overwriting every field including the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVideoId(cursor.getString(offset + 2));
        entity.setCurrentLookTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVideoTotalTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUid(cursor.getString(offset + 6));
        entity.setMaskId(cursor.getString(offset + 7));
        entity.setTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    public Long updateKeyAfterInsert(VideoHistory entity, long rowId) {
        // rowId is the id SQLite reported for the insert, which for this INTEGER PRIMARY KEY table
        // is the new _id, so the entity and the returned key now match the stored row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VideoHistory entity) {
        // A null entity, or one not yet inserted, yields a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean isEntityUpdateable() {
        // Tells the base class that stored entities of this type may be updated in place.
        return true;
    }

}
