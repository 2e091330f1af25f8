package com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Draft;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * greenDAO mapping of Draft to the DRAFT table, keyed by the Long "_id" column.
 */
public class DraftDao extends AbstractDao<Draft, Long> {

    public static final String TABLENAME = "DRAFT";

    /**
     * Properties of entity Draft; ordinals match the column order of createTable.
     */
    public static class Properties {
        public final static Property ID = new Property(0, Long.class, "id", true, "_id");
        public final static Property TITLE = new Property(1, String.class, "title", false, "TITLE");
        public final static Property HIDE = new Property(2, String.class, "hide", false, "HIDE");
        public final static Property SHARE = new Property(3, String.class, "share", false, "SHARE");
        public final static Property CONTENT = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property ATTACH_PATH = new Property(5, String.class, "attachPath", false, "ATTACH_PATH");
        public final static Property PIC_PATH = new Property(6, String.class, "picPath", false, "PIC_PATH");
        public final static Property CAMARA_PATH = new Property(7, String.class, "camaraPath", false, "CAMARA_PATH");
        public final static Property FID = new Property(8, String.class, "fid", false, "FID");
        public final static Property TCLASS = new Property(9, String.class, "tclass", false, "TCLASS");
        public final static Property TID = new Property(10, String.class, "tid", false, "TID");
        public final static Property MASK_ID = new Property(11, String.class, "maskId", false, "MASK_ID");
        public final static Property MASK_NAME = new Property(12, String.class, "maskName", false, "MASK_NAME");
        public final static Property BOARD_NAME = new Property(13, String.class, "boardName", false, "BOARD_NAME");
        public final static Property TCLASS_NAME = new Property(14, String.class, "tclassName", false, "TCLASS_NAME");
        public final static Property TEMPLATE_ID = new Property(15, String.class, "templateId", false, "TEMPLATE_ID");
        public final static Property TYPE = new Property(16, String.class, "type", false, "TYPE");
        public final static Property TIME = new Property(17, String.class, "time", false, "TIME");
        public final static Property UID = new Property(18, String.class, "uid", false, "UID");
        public final static Property MARK = new Property(19, String.class, "mark", false, "MARK");
    }

    private DaoSession daoSession;

    public DraftDao(DaoConfig config) {
        super(config);
    }

    public DraftDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DRAFT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TITLE\" TEXT ," + // 1: title
                "\"HIDE\" TEXT ," + // 2: hide
                "\"SHARE\" TEXT ," + // 3: share
                "\"CONTENT\" TEXT ," + // 4: content
                "\"ATTACH_PATH\" TEXT ," + // 5: attachPath
                "\"PIC_PATH\" TEXT ," + // 6: picPath
                "\"CAMARA_PATH\" TEXT ," + // 7: camaraPath
                "\"FID\" TEXT ," + // 8: fid
                "\"TCLASS\" TEXT ," + // 9: tclass
                "\"TID\" TEXT ," + // 10: tid
                "\"MASK_ID\" TEXT ," + // 11: maskId
                "\"MASK_NAME\" TEXT ," + // 12: maskName
                "\"BOARD_NAME\" TEXT ," + // 13: boardName
                "\"TCLASS_NAME\" TEXT ," + // 14: tclassName
                "\"TEMPLATE_ID\" TEXT ," + // 15: templateId
                "\"TYPE\" TEXT ," + // 16: type
                "\"TIME\" TEXT ," + // 17: time
                "\"UID\" TEXT ," + // 18: uid
                "\"MARK\" TEXT);"); // 19: mark
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRAFT\"";
        db.execSQL(sql);
    }

    @Override
    protected void attachEntity(Draft entity) {
        super.attachEntity(entity);
        entity.setDaoSession(daoSession);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Draft entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String hide = entity.getHide();
        if (hide != null) {
            stmt.bindString(3, hide);
        }

        String share = entity.getShare();
        if (share != null) {
            stmt.bindString(4, share);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }

        String attachPath = entity.getAttachPath();
        if (attachPath != null) {
            stmt.bindString(6, attachPath);
        }

        String picPath = entity.getPicPath();
        if (picPath != null) {
            stmt.bindString(7, picPath);
        }

        String camaraPath = entity.getCamaraPath();
        if (camaraPath != null) {
            stmt.bindString(8, camaraPath);
        }

        String fid = entity.getFid();
        if (fid != null) {
            stmt.bindString(9, fid);
        }

        String tclass = entity.getTclass();
        if (tclass != null) {
            stmt.bindString(10, tclass);
        }

        String tid = entity.getTid();
        if (tid != null) {
            stmt.bindString(11, tid);
        }

        String maskId = entity.getMaskId();
        if (maskId != null) {
            stmt.bindString(12, maskId);
        }

        String maskName = entity.getMaskName();
        if (maskName != null) {
            stmt.bindString(13, maskName);
        }

        String boardName = entity.getBoardName();
        if (boardName != null) {
            stmt.bindString(14, boardName);
        }

        String tclassName = entity.getTclassName();
        if (tclassName != null) {
            stmt.bindString(15, tclassName);
        }

        String templateId = entity.getTemplateId();
        if (templateId != null) {
            stmt.bindString(16, templateId);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(17, type);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(18, time);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(19, uid);
        }

        String mark = entity.getMark();
        if (mark != null) {
            stmt.bindString(20, mark);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Draft readEntity(Cursor cursor, int offset) {
        return new Draft(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12),
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13),
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14),
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15),
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16),
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17),
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18),
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19)
        );
    }

    @Override
    public void readEntity(Cursor cursor, Draft entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHide(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setShare(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAttachPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPicPath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCamaraPath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTclass(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTid(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMaskId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMaskName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setBoardName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTclassName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setTemplateId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setType(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setTime(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setUid(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setMark(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
    }

    @Override
    protected Long updateKeyAfterInsert(Draft entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Draft entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
