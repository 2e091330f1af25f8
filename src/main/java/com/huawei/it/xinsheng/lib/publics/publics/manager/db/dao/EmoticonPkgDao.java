package com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.EmoticonPkg;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * greenDAO mapping of EmoticonPkg to the EMOTICON_PKG table, keyed by the Long "_id" column.
 */
public class EmoticonPkgDao extends AbstractDao<EmoticonPkg, Long> {

    public static final String TABLENAME = "EMOTICON_PKG";

    /**
     * Properties of entity EmoticonPkg; ordinals match the column order of createTable.
     */
    public static class Properties {
        public final static Property ID = new Property(0, Long.class, "id", true, "_id");
        public final static Property PACK_ID = new Property(1, Integer.class, "packId", false, "PACK_ID");
        public final static Property NAME = new Property(2, String.class, "name", false, "NAME");
        public final static Property URL = new Property(3, String.class, "url", false, "URL");
        public final static Property TYPE = new Property(4, Integer.class, "type", false, "TYPE");
    }

    private DaoSession daoSession;

    public EmoticonPkgDao(DaoConfig config) {
        super(config);
    }

    public EmoticonPkgDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"EMOTICON_PKG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PACK_ID\" INTEGER ," + // 1: packId
                "\"NAME\" TEXT ," + // 2: name
                "\"URL\" TEXT ," + // 3: url
                "\"TYPE\" INTEGER);"); // 4: type
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EMOTICON_PKG\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, EmoticonPkg entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer packId = entity.getPackId();
        if (packId != null) {
            stmt.bindLong(2, packId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(5, type);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EmoticonPkg readEntity(Cursor cursor, int offset) {
        return new EmoticonPkg(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4)
        );
    }

    @Override
    public void readEntity(Cursor cursor, EmoticonPkg entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPackId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
    }

    @Override
    protected Long updateKeyAfterInsert(EmoticonPkg entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EmoticonPkg entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
