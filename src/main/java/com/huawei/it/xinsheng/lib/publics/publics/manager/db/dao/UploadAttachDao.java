package com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.UploadAttach;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * greenDAO mapping of UploadAttach to the UPLOAD_ATTACH table, keyed by the Long "_id" column.
 */
public class UploadAttachDao extends AbstractDao<UploadAttach, Long> {

    public static final String TABLENAME = "UPLOAD_ATTACH";

    /**
     * Properties of entity UploadAttach; ordinals match the column order of createTable.
     */
    public static class Properties {
        public final static Property ID = new Property(0, Long.class, "id", true, "_id");
        public final static Property NAME = new Property(1, String.class, "name", false, "NAME");
        public final static Property SIZE = new Property(2, String.class, "size", false, "SIZE");
        public final static Property TIME = new Property(3, String.class, "time", false, "TIME");
        public final static Property UPLOAD_SIZE = new Property(4, String.class, "uploadSize", false, "UPLOAD_SIZE");
        public final static Property PIC_PATH = new Property(5, String.class, "picPath", false, "PIC_PATH");
        public final static Property STATE = new Property(6, int.class, "state", false, "STATE");
        public final static Property CLIENT_PATH = new Property(7, String.class, "clientPath", false, "CLIENT_PATH");
        public final static Property RESOURCE_ID = new Property(8, String.class, "resourceId", false, "RESOURCE_ID");
        public final static Property TYPE = new Property(9, Integer.class, "type", false, "TYPE");
        public final static Property LABEL_ID = new Property(10, String.class, "labelId", false, "LABEL_ID");
        public final static Property CATEGORY_ID = new Property(11, String.class, "categoryId", false, "CATEGORY_ID");
        public final static Property IMGURL = new Property(12, String.class, "imgurl", false, "IMGURL");
        public final static Property INTRODUCTION = new Property(13, String.class, "introduction", false, "INTRODUCTION");
        public final static Property TITLE = new Property(14, String.class, "title", false, "TITLE");
        public final static Property LANGUAGE = new Property(15, String.class, "language", false, "LANGUAGE");
        public final static Property MASK_ID = new Property(16, String.class, "maskId", false, "MASK_ID");
        public final static Property MASK_NAME = new Property(17, String.class, "maskName", false, "MASK_NAME");
        public final static Property UID = new Property(18, String.class, "uid", false, "UID");
    }

    private DaoSession daoSession;

    public UploadAttachDao(DaoConfig config) {
        super(config);
    }

    public UploadAttachDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"UPLOAD_ATTACH\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"SIZE\" TEXT ," + // 2: size
                "\"TIME\" TEXT ," + // 3: time
                "\"UPLOAD_SIZE\" TEXT ," + // 4: uploadSize
                "\"PIC_PATH\" TEXT ," + // 5: picPath
                "\"STATE\" INTEGER NOT NULL ," + // 6: state
                "\"CLIENT_PATH\" TEXT ," + // 7: clientPath
                "\"RESOURCE_ID\" TEXT ," + // 8: resourceId
                "\"TYPE\" INTEGER ," + // 9: type
                "\"LABEL_ID\" TEXT ," + // 10: labelId
                "\"CATEGORY_ID\" TEXT ," + // 11: categoryId
                "\"IMGURL\" TEXT ," + // 12: imgurl
                "\"INTRODUCTION\" TEXT ," + // 13: introduction
                "\"TITLE\" TEXT ," + // 14: title
                "\"LANGUAGE\" TEXT ," + // 15: language
                "\"MASK_ID\" TEXT ," + // 16: maskId
                "\"MASK_NAME\" TEXT ," + // 17: maskName
                "\"UID\" TEXT);"); // 18: uid
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UPLOAD_ATTACH\"";
        db.execSQL(sql);
    }

    @Override
    protected void attachEntity(UploadAttach entity) {
        super.attachEntity(entity);
        entity.setDaoSession(daoSession);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, UploadAttach entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(3, size);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }

        String uploadSize = entity.getUploadSize();
        if (uploadSize != null) {
            stmt.bindString(5, uploadSize);
        }

        String picPath = entity.getPicPath();
        if (picPath != null) {
            stmt.bindString(6, picPath);
        }
        stmt.bindLong(7, entity.getState());

        String clientPath = entity.getClientPath();
        if (clientPath != null) {
            stmt.bindString(8, clientPath);
        }

        String resourceId = entity.getResourceId();
        if (resourceId != null) {
            stmt.bindString(9, resourceId);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(10, type);
        }

        String labelId = entity.getLabelId();
        if (labelId != null) {
            stmt.bindString(11, labelId);
        }

        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(12, categoryId);
        }

        String imgurl = entity.getImgurl();
        if (imgurl != null) {
            stmt.bindString(13, imgurl);
        }

        String introduction = entity.getIntroduction();
        if (introduction != null) {
            stmt.bindString(14, introduction);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(15, title);
        }

        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(16, language);
        }

        String maskId = entity.getMaskId();
        if (maskId != null) {
            stmt.bindString(17, maskId);
        }

        String maskName = entity.getMaskName();
        if (maskName != null) {
            stmt.bindString(18, maskName);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(19, uid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UploadAttach readEntity(Cursor cursor, int offset) {
        return new UploadAttach(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.getInt(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9),
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12),
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13),
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14),
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15),
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16),
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17),
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18)
        );
    }

    @Override
    public void readEntity(Cursor cursor, UploadAttach entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSize(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUploadSize(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPicPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setState(cursor.getInt(offset + 6));
        entity.setClientPath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setResourceId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setType(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setLabelId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCategoryId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setImgurl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIntroduction(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTitle(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setLanguage(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setMaskId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setMaskName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setUid(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
    }

    @Override
    protected Long updateKeyAfterInsert(UploadAttach entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UploadAttach entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
