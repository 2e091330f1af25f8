/*
 * Maps DownAttach entities to rows of the SQLite table tbl_tattach for greenDAO, with a Long
 * primary key in the _id column. The Properties ordinals 0 to 16 fix the column order: createTable
 * writes it, readEntity reads it by cursor position, and bindValues fills it at ordinal plus one
 * because statement parameters start at 1, so all three must stay in step. bindValues writes the
 * first thirteen columns and hands the last four video and time columns to bindValuesPart, while
 * four small readers fetch those same four columns back. The session-aware constructor keeps the
 * DaoSession so attachEntity can hand it to each entity.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.DownAttach;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

import de.greenrobot.dao.internal.DaoConfig;

/**
 * 本地下载数据库操作DAO
 */
public class DownAttachDao extends AbstractDao<DownAttach, Long> {

    /**
     * The table name is also written as a literal in createTable and dropTable, so a rename must
     * change all three places.
     */
    public static final String TABLENAME = "tbl_tattach";

    /**
     * Properties of entity DownAttach.
     */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, field name, a primary-key flag and the
         * column name. Only ID is the key, and its column is _id rather than the upper-case field
         * name used by the others.
         */
        public final static Property ID = new Property(0, Long.class, "id", true, "_id");
        public final static Property NAME = new Property(1, String.class, "name", false, "NAME");
        public final static Property SIZE = new Property(2, String.class, "size", false, "SIZE");
        public final static Property EXTENSION = new Property(3, String.class, "extension", false, "EXTENSION");
        public final static Property CLIENT_PATH = new Property(4, String.class, "clientPath", false, "CLIENT_PATH");
        public final static Property DOWNLOAD_SIZE = new Property(5, String.class, "downloadSize", false, "DOWNLOAD_SIZE");
        public final static Property PIC_PATH = new Property(6, String.class, "picPath", false, "PIC_PATH");
        public final static Property STATE = new Property(7, Integer.class, "state", false, "STATE");
        public final static Property DOWNLOAD_PATH = new Property(8, String.class, "downloadPath", false, "DOWNLOAD_PATH");
        public final static Property RESOUCE_ID = new Property(9, String.class, "resouceId", false, "RESOUCE_ID");
        public final static Property TYPE = new Property(10, Integer.class, "type", false, "TYPE");
        public final static Property MASK_ID = new Property(11, String.class, "maskId", false, "MASK_ID");
        public final static Property UID = new Property(12, String.class, "uid", false, "UID");
        
        public final static Property VIDEO_ID = new Property(13, String.class, "videoId", false, "VIDEO_ID");
        public final static Property VIDEO_TYPE = new Property(14, Integer.class, "videoType", false, "VIDEO_TYPE");
        public final static Property DOWNLOAD_PIC_PATH = new Property(15, String.class, "downloadPicPath", false, "DOWNLOAD_PIC_PATH");
        
        public final static Property TIME = new Property(16, String.class, "time", false, "TIME");
    }

    /**
     * Null when the one-argument constructor is used, in which case attachEntity hands null to the
     * entity.
     */
    private DaoSession daoSession;


    public DownAttachDao(DaoConfig config) {
        super(config);
    }
    
    public DownAttachDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** @inheritdoc */
    @Override
    public boolean isEntityUpdateable() {
        // Returns true unconditionally; the entity has a setter for every column, which the
        // three-argument readEntity depends on.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public void attachEntity(DownAttach entity) {
        // After the base class has registered the entity, the entity is given this DAO's session.
        super.attachEntity(entity);
        entity.setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public void bindValues(SQLiteStatement stmt, DownAttach entity) {
        // Clearing first matters because the statement is reused. A column whose value is null is
        // simply not bound below, so it must fall back to NULL rather than keep the previous
        // entity's value.
        stmt.clearBindings();
 
        // An unbound id leaves _id NULL, so SQLite's AUTOINCREMENT assigns the key and
        // updateKeyAfterInsert copies it back onto the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Name, size, extension, client path and download size, plus download path below, are
        // bound without a null check and match the NOT NULL columns. Android's bindString throws
        // IllegalArgumentException on null, so these six must be set before an insert or update.
        stmt.bindString(2, entity.getName());
        stmt.bindString(3, entity.getSize());
        stmt.bindString(4, entity.getExtension());
        stmt.bindString(5, entity.getClientPath());
        stmt.bindString(6, entity.getDownloadSize());
 
        String picPath = entity.getPicPath();
        if (picPath != null) {
            stmt.bindString(7, picPath);
        }
 
        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(8, state);
        }
        stmt.bindString(9, entity.getDownloadPath());
 
        String resouceId = entity.getResouceId();
        if (resouceId != null) {
            stmt.bindString(10, resouceId);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(11, type);
        }
 
        String maskId = entity.getMaskId();
        if (maskId != null) {
            stmt.bindString(12, maskId);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(13, uid);
        }
 
        // Must run after clearBindings above, since it also skips null values and relies on them
        // staying NULL.
        bindValuesPart(stmt, entity);
        
    }

    /** @inheritdoc */
    @Override
    public Long getKey(DownAttach entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset is the index where this entity's columns begin in the cursor row, and it is zero
        // when the query selects this table alone.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DownAttach readEntity(Cursor cursor, int offset) {
    	// Positions 1 to 5 and 8 are read without an isNull check because the schema declares them
    	// NOT NULL. The nullable ones map NULL to a null object: for example, a NULL STATE becomes
    	// a null Integer instead of the 0 that getInt would return.
    	DownAttach entity = new DownAttach( //
        		 cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // name
                cursor.getString(offset + 2), // size
                cursor.getString(offset + 3), // extension
                cursor.getString(offset + 4), // clientPath
                cursor.getString(offset + 5), // downloadSize
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // picPath
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // state
                cursor.getString(offset + 8), // downloadPath
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // resouceId
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // type
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // maskId
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // uid
                
                getVideoId(cursor, offset),
                getVideoType(cursor, offset),
                getDownloadPicPath(cursor, offset),
                getTime(cursor, offset)
            );
        return entity;
    }
        
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DownAttach entity, int offset) {
        // Fills an existing instance from the same column positions as the two-argument
        // readEntity, so the two methods must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.getString(offset + 1));
        entity.setSize(cursor.getString(offset + 2));
        entity.setExtension(cursor.getString(offset + 3));
        entity.setClientPath(cursor.getString(offset + 4));
        entity.setDownloadSize(cursor.getString(offset + 5));
        entity.setPicPath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setState(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setDownloadPath(cursor.getString(offset + 8));
        entity.setResouceId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setType(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setMaskId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUid(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     
        entity.setVideoId(getVideoId(cursor, offset));
        entity.setVideoType(getVideoType(cursor, offset));
        entity.setDownloadPicPath(getDownloadPicPath(cursor, offset));
        entity.setTime(getTime(cursor, offset));
     }
    
    /** @inheritdoc */
    @Override
    public Long updateKeyAfterInsert(DownAttach entity, long rowId) {
        // The rowId that SQLite returns for the insert becomes the id. For example, inserting an
        // entity with a null id into a table whose highest _id is 7 typically yields 8, which is
        // set on the entity and returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** Binds the video and time columns 14 to 17. */
    private void bindValuesPart(SQLiteStatement stmt, DownAttach entity) {
		String videoId = entity.getVideoId();
	    if (videoId != null) {
	        stmt.bindString(14, videoId);
	    }

	    Integer videoType = entity.getVideoType();
	    if (videoType != null) {
	        stmt.bindLong(15, videoType);
	    }
	    
	    String downloadPicPath = entity.getDownloadPicPath();
	    if (downloadPicPath != null) {
	        stmt.bindString(16, downloadPicPath);
	    }
	    
	    String time = entity.getTime();
	    if (time != null) {
	        stmt.bindString(17, time);
	    }
	}

    /**
     * With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "tbl_tattach", so
     * calling it on an existing table does nothing; with false it fails if the table already
     * exists. The column order below must match the Properties ordinals, because reads and binds
     * are positional.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"tbl_tattach\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT NOT NULL ," + // 1: name
                "\"SIZE\" TEXT NOT NULL ," + // 2: size
                "\"EXTENSION\" TEXT NOT NULL ," + // 3: extension
                "\"CLIENT_PATH\" TEXT NOT NULL ," + // 4: clientPath
                "\"DOWNLOAD_SIZE\" TEXT NOT NULL ," + // 5: downloadSize
                "\"PIC_PATH\" TEXT," + // 6: picPath
                "\"STATE\" INTEGER," + // 7: state
                "\"DOWNLOAD_PATH\" TEXT NOT NULL ," + // 8: downloadPath
                "\"RESOUCE_ID\" TEXT," + // 9: resouceId
                "\"TYPE\" INTEGER," + // 10: type
                "\"MASK_ID\" TEXT," + // 11: maskId
                "\"UID\" TEXT," + // 12: uid
                
                "\"VIDEO_ID\" TEXT," + // 13: videoId
                "\"VIDEO_TYPE\" INTEGER," + // 14: videoType
                "\"DOWNLOAD_PIC_PATH\" TEXT," + // 15: downloadPicPath
                "\"TIME\" TEXT);" // 16: time
                );
    }

    /**
     * Likewise, ifExists true adds IF EXISTS, so dropping a missing table does not fail.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tbl_tattach\"";
        db.execSQL(sql);
    }
    
    /**
     * The four readers cover cursor positions offset+13 to offset+16 and return null for NULL
     * columns. Both readEntity methods use them, so their offsets must track the Properties
     * ordinals and the createTable column order.
     */
    private String getDownloadPicPath(Cursor cursor, int offset) {
		return cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15);
	}
    
    private String getTime(Cursor cursor, int offset) {
		return cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16);
	}
    
    
    private String getVideoId(Cursor cursor, int offset) {
		return cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
	}
	
	private Integer getVideoType(Cursor cursor, int offset) {
		return cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14);
	}

}
