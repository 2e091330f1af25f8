package com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * greenDAO mapping of Nick to the NICK table, keyed by the Long "_id" column.
 */
public class NickDao extends AbstractDao<Nick, Long> {

    public static final String TABLENAME = "NICK";

    /**
     * Properties of entity Nick; ordinals match the column order of createTable.
     */
    public static class Properties {
        public final static Property ID = new Property(0, Long.class, "id", true, "_id");
        public final static Property MASK_NAME = new Property(1, String.class, "maskName", false, "MASK_NAME");
        public final static Property MASK_ID = new Property(2, String.class, "maskId", false, "MASK_ID");
        public final static Property COMMUNITY_POINTS = new Property(3, String.class, "communityPoints", false, "COMMUNITY_POINTS");
        public final static Property AVATAR_URL = new Property(4, String.class, "avatarUrl", false, "AVATAR_URL");
        public final static Property STATUS = new Property(5, String.class, "status", false, "STATUS");
        public final static Property MASK_TYPE = new Property(6, String.class, "maskType", false, "MASK_TYPE");
        public final static Property CIVILIZATION_POINT_LEVEL = new Property(7, int.class, "civilizationPointLevel", false, "CIVILIZATION_POINT_LEVEL");
        public final static Property CIVILIZATION_POINTS = new Property(8, String.class, "civilizationPoints", false, "CIVILIZATION_POINTS");
        public final static Property RECENTLY_USED = new Property(9, Long.class, "recentlyUsed", false, "RECENTLY_USED");
        public final static Property AVATAR_STATUS = new Property(10, String.class, "avatarStatus", false, "AVATAR_STATUS");
    }

    private DaoSession daoSession;

    public NickDao(DaoConfig config) {
        super(config);
    }

    public NickDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"NICK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MASK_NAME\" TEXT ," + // 1: maskName
                "\"MASK_ID\" TEXT ," + // 2: maskId
                "\"COMMUNITY_POINTS\" TEXT ," + // 3: communityPoints
                "\"AVATAR_URL\" TEXT ," + // 4: avatarUrl
                "\"STATUS\" TEXT ," + // 5: status
                "\"MASK_TYPE\" TEXT ," + // 6: maskType
                "\"CIVILIZATION_POINT_LEVEL\" INTEGER NOT NULL ," + // 7: civilizationPointLevel
                "\"CIVILIZATION_POINTS\" TEXT ," + // 8: civilizationPoints
                "\"RECENTLY_USED\" INTEGER NOT NULL ," + // 9: recentlyUsed
                "\"AVATAR_STATUS\" TEXT);"); // 10: avatarStatus
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NICK\"";
        db.execSQL(sql);
    }

    @Override
    protected void attachEntity(Nick entity) {
        super.attachEntity(entity);
        entity.setDaoSession(daoSession);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Nick entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String maskName = entity.getMaskName();
        if (maskName != null) {
            stmt.bindString(2, maskName);
        }

        String maskId = entity.getMaskId();
        if (maskId != null) {
            stmt.bindString(3, maskId);
        }

        String communityPoints = entity.getCommunityPoints();
        if (communityPoints != null) {
            stmt.bindString(4, communityPoints);
        }

        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(5, avatarUrl);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(6, status);
        }

        String maskType = entity.getMaskType();
        if (maskType != null) {
            stmt.bindString(7, maskType);
        }
        stmt.bindLong(8, entity.getCivilizationPointLevel());

        String civilizationPoints = entity.getCivilizationPoints();
        if (civilizationPoints != null) {
            stmt.bindString(9, civilizationPoints);
        }
        stmt.bindLong(10, entity.isRecentlyUsed() ? 1L : 0L);

        String avatarStatus = entity.getAvatarStatus();
        if (avatarStatus != null) {
            stmt.bindString(11, avatarStatus);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Nick readEntity(Cursor cursor, int offset) {
        return new Nick(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.getInt(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
                cursor.getLong(offset + 9),
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10)
        );
    }

    @Override
    public void readEntity(Cursor cursor, Nick entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMaskName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMaskId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCommunityPoints(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAvatarUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMaskType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCivilizationPointLevel(cursor.getInt(offset + 7));
        entity.setCivilizationPoints(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRecentlyUsed(cursor.getLong(offset + 9) == 1L);
        entity.setAvatarStatus(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    protected Long updateKeyAfterInsert(Nick entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Nick entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
