package com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Emoticon;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * greenDAO mapping of Emoticon to the EMOTICON table, keyed by the Long "_id" column.
 */
public class EmoticonDao extends AbstractDao<Emoticon, Long> {

    public static final String TABLENAME = "EMOTICON";

    /**
     * Properties of entity Emoticon; ordinals match the column order of createTable.
     */
    public static class Properties {
        public final static Property ID = new Property(0, Long.class, "id", true, "_id");
        public final static Property EMOJI_ID = new Property(1, Integer.class, "emojiId", false, "EMOJI_ID");
        public final static Property PACK_ID = new Property(2, Integer.class, "packId", false, "PACK_ID");
        public final static Property AID = new Property(3, Integer.class, "aid", false, "AID");
        public final static Property SORT = new Property(4, String.class, "sort", false, "SORT");
        public final static Property NAME = new Property(5, String.class, "name", false, "NAME");
        public final static Property URL = new Property(6, String.class, "url", false, "URL");
        public final static Property PATH = new Property(7, String.class, "path", false, "PATH");
        public final static Property STATUS = new Property(8, String.class, "status", false, "STATUS");
        public final static Property FEATURE = new Property(9, String.class, "feature", false, "FEATURE");
        public final static Property TYPE = new Property(10, Integer.class, "type", false, "TYPE");
    }

    private DaoSession daoSession;

    public EmoticonDao(DaoConfig config) {
        super(config);
    }

    public EmoticonDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"EMOTICON\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"EMOJI_ID\" INTEGER ," + // 1: emojiId
                "\"PACK_ID\" INTEGER ," + // 2: packId
                "\"AID\" INTEGER ," + // 3: aid
                "\"SORT\" TEXT ," + // 4: sort
                "\"NAME\" TEXT ," + // 5: name
                "\"URL\" TEXT ," + // 6: url
                "\"PATH\" TEXT ," + // 7: path
                "\"STATUS\" TEXT ," + // 8: status
                "\"FEATURE\" TEXT ," + // 9: feature
                "\"TYPE\" INTEGER);"); // 10: type
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EMOTICON\"";
        db.execSQL(sql);
    }

    @Override
    protected void attachEntity(Emoticon entity) {
        super.attachEntity(entity);
        entity.setDaoSession(daoSession);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Emoticon entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer emojiId = entity.getEmojiId();
        if (emojiId != null) {
            stmt.bindLong(2, emojiId);
        }

        Integer packId = entity.getPackId();
        if (packId != null) {
            stmt.bindLong(3, packId);
        }

        Integer aid = entity.getAid();
        if (aid != null) {
            stmt.bindLong(4, aid);
        }

        String sort = entity.getSort();
        if (sort != null) {
            stmt.bindString(5, sort);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(7, url);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(8, path);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(9, status);
        }

        String feature = entity.getFeature();
        if (feature != null) {
            stmt.bindString(10, feature);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(11, type);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Emoticon readEntity(Cursor cursor, int offset) {
        return new Emoticon(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10)
        );
    }

    @Override
    public void readEntity(Cursor cursor, Emoticon entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEmojiId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setPackId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setAid(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setSort(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStatus(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFeature(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setType(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
    }

    @Override
    protected Long updateKeyAfterInsert(Emoticon entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Emoticon entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
