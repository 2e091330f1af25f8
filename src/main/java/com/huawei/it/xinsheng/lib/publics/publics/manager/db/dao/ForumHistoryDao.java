package com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.ForumHistory;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * greenDAO mapping of ForumHistory to the FORUM_HISTORY table, keyed by the Long "_id" column.
 */
public class ForumHistoryDao extends AbstractDao<ForumHistory, Long> {

    public static final String TABLENAME = "FORUM_HISTORY";

    /**
     * Properties of entity ForumHistory; ordinals match the column order of createTable.
     */
    public static class Properties {
        public final static Property ID = new Property(0, Long.class, "id", true, "_id");
        public final static Property TITLE = new Property(1, String.class, "title", false, "TITLE");
        public final static Property TID = new Property(2, String.class, "tid", false, "TID");
        public final static Property MASK_NAME = new Property(3, String.class, "maskName", false, "MASK_NAME");
        public final static Property FID = new Property(4, String.class, "fid", false, "FID");
        public final static Property BOARD_NAME = new Property(5, String.class, "boardName", false, "BOARD_NAME");
        public final static Property VIEW_COUNT = new Property(6, Integer.class, "viewCount", false, "VIEW_COUNT");
        public final static Property REPLAY_COUNT = new Property(7, Integer.class, "replayCount", false, "REPLAY_COUNT");
        public final static Property T_CLASS = new Property(8, String.class, "tClass", false, "T_CLASS");
        public final static Property T_CLASS_NAME = new Property(9, String.class, "tClassName", false, "T_CLASS_NAME");
        public final static Property SIGN = new Property(10, String.class, "sign", false, "SIGN");
        public final static Property UID = new Property(11, String.class, "uid", false, "UID");
        public final static Property MASK_ID = new Property(12, String.class, "maskId", false, "MASK_ID");
        public final static Property TIME = new Property(13, String.class, "time", false, "TIME");
    }

    private DaoSession daoSession;

    public ForumHistoryDao(DaoConfig config) {
        super(config);
    }

    public ForumHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"FORUM_HISTORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TITLE\" TEXT ," + // 1: title
                "\"TID\" TEXT ," + // 2: tid
                "\"MASK_NAME\" TEXT ," + // 3: maskName
                "\"FID\" TEXT ," + // 4: fid
                "\"BOARD_NAME\" TEXT ," + // 5: boardName
                "\"VIEW_COUNT\" INTEGER ," + // 6: viewCount
                "\"REPLAY_COUNT\" INTEGER ," + // 7: replayCount
                "\"T_CLASS\" TEXT ," + // 8: tClass
                "\"T_CLASS_NAME\" TEXT ," + // 9: tClassName
                "\"SIGN\" TEXT ," + // 10: sign
                "\"UID\" TEXT ," + // 11: uid
                "\"MASK_ID\" TEXT ," + // 12: maskId
                "\"TIME\" TEXT);"); // 13: time
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FORUM_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected void attachEntity(ForumHistory entity) {
        super.attachEntity(entity);
        entity.setDaoSession(daoSession);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ForumHistory entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String tid = entity.getTid();
        if (tid != null) {
            stmt.bindString(3, tid);
        }

        String maskName = entity.getMaskName();
        if (maskName != null) {
            stmt.bindString(4, maskName);
        }

        String fid = entity.getFid();
        if (fid != null) {
            stmt.bindString(5, fid);
        }

        String boardName = entity.getBoardName();
        if (boardName != null) {
            stmt.bindString(6, boardName);
        }

        Integer viewCount = entity.getViewCount();
        if (viewCount != null) {
            stmt.bindLong(7, viewCount);
        }

        Integer replayCount = entity.getReplayCount();
        if (replayCount != null) {
            stmt.bindLong(8, replayCount);
        }

        String tClass = entity.getTClass();
        if (tClass != null) {
            stmt.bindString(9, tClass);
        }

        String tClassName = entity.getTClassName();
        if (tClassName != null) {
            stmt.bindString(10, tClassName);
        }

        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(11, sign);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(12, uid);
        }

        String maskId = entity.getMaskId();
        if (maskId != null) {
            stmt.bindString(13, maskId);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(14, time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ForumHistory readEntity(Cursor cursor, int offset) {
        return new ForumHistory(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12),
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13)
        );
    }

    @Override
    public void readEntity(Cursor cursor, ForumHistory entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMaskName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBoardName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setViewCount(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setReplayCount(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setTClass(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTClassName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSign(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUid(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMaskId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    }

    @Override
    protected Long updateKeyAfterInsert(ForumHistory entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ForumHistory entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
