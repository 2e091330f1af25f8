package com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.ModuleSetting;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * greenDAO mapping of ModuleSetting to the MODULE_SETTING table, keyed by the Long "_id" column.
 */
public class ModuleSettingDao extends AbstractDao<ModuleSetting, Long> {

    public static final String TABLENAME = "MODULE_SETTING";

    /**
     * Properties of entity ModuleSetting; ordinals match the column order of createTable.
     */
    public static class Properties {
        public final static Property ID = new Property(0, Long.class, "id", true, "_id");
        public final static Property F_NAME = new Property(1, String.class, "fName", false, "F_NAME");
        public final static Property FID = new Property(2, String.class, "fid", false, "FID");
        public final static Property F_STATE = new Property(3, String.class, "fState", false, "F_STATE");
        public final static Property F_POSITION = new Property(4, String.class, "fPosition", false, "F_POSITION");
        public final static Property F_TIME = new Property(5, String.class, "fTime", false, "F_TIME");
        public final static Property F_UID = new Property(6, String.class, "fUid", false, "F_UID");
        public final static Property F_TYPE = new Property(7, String.class, "fType", false, "F_TYPE");
    }

    private DaoSession daoSession;

    public ModuleSettingDao(DaoConfig config) {
        super(config);
    }

    public ModuleSettingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MODULE_SETTING\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"F_NAME\" TEXT ," + // 1: fName
                "\"FID\" TEXT ," + // 2: fid
                "\"F_STATE\" TEXT ," + // 3: fState
                "\"F_POSITION\" TEXT ," + // 4: fPosition
                "\"F_TIME\" TEXT ," + // 5: fTime
                "\"F_UID\" TEXT ," + // 6: fUid
                "\"F_TYPE\" TEXT);"); // 7: fType
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MODULE_SETTING\"";
        db.execSQL(sql);
    }

    @Override
    protected void attachEntity(ModuleSetting entity) {
        super.attachEntity(entity);
        entity.setDaoSession(daoSession);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ModuleSetting entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String fName = entity.getFName();
        if (fName != null) {
            stmt.bindString(2, fName);
        }

        String fid = entity.getFid();
        if (fid != null) {
            stmt.bindString(3, fid);
        }

        String fState = entity.getFState();
        if (fState != null) {
            stmt.bindString(4, fState);
        }

        String fPosition = entity.getFPosition();
        if (fPosition != null) {
            stmt.bindString(5, fPosition);
        }

        String fTime = entity.getFTime();
        if (fTime != null) {
            stmt.bindString(6, fTime);
        }

        String fUid = entity.getFUid();
        if (fUid != null) {
            stmt.bindString(7, fUid);
        }

        String fType = entity.getFType();
        if (fType != null) {
            stmt.bindString(8, fType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ModuleSetting readEntity(Cursor cursor, int offset) {
        return new ModuleSetting(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7)
        );
    }

    @Override
    public void readEntity(Cursor cursor, ModuleSetting entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFState(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFPosition(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFUid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected Long updateKeyAfterInsert(ModuleSetting entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ModuleSetting entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
