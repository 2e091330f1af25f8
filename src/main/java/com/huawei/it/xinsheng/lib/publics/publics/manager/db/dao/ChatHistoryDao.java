/*
 * Maps ChatHistory entities to rows of the chat_history SQLite table for greenDAO's AbstractDao,
 * which calls the methods here. createTable defines eighteen columns, and the Properties ordinals
 * name them. bindValues, together with bindValuesPart, writes an entity into a prepared statement
 * in that column order, and readKey and the two readEntity overloads read the same order back from
 * a cursor. Positions line up as ordinal n, cursor column offset + n and bind index n + 1, so
 * adding or moving a column means changing all of these together. Each entity the DAO attaches
 * receives this DAO's session through attachEntity.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.ChatHistory;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.Property;

public class ChatHistoryDao extends AbstractDao<ChatHistory, Long> {
    /**
     * Session given to the two-argument constructor and handed to each attached entity; it stays
     * null when the one-argument constructor is used.
     */
    private DaoSession daoSession;

    /**
     * Must match the table name literal written into createTable and dropTable.
     */
    public static final String TABLENAME = "chat_history";

    /**
     * Properties of entity ChatHistory.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal; id is the only primary-key property
         * and is stored in the _id column.
         */
        public final static Property ID = new Property(0, Long.class, "id", true, "_id");
        public final static Property CONTENT = new Property(1, String.class, "content", false, "CONTENT");
        public final static Property MSG_TIME = new Property(2, String.class, "msgTime", false, "MSG_TIME");
        public final static Property MSG_TYPE = new Property(3, String.class, "msgType", false, "MSG_TYPE");
        public final static Property LOCAL_MASK_ID = new Property(4, String.class, "localMaskId", false, "LOCAL_MASK_ID");
        public final static Property MASK_ID_FROM = new Property(5, String.class, "maskIdFrom", false, "MASK_ID_FROM");
        public final static Property MASK_NAME_FROM = new Property(6, String.class, "maskNameFrom", false, "MASK_NAME_FROM");
        public final static Property FACE_URL = new Property(7, String.class, "faceUrl", false, "FACE_URL");
        public final static Property STATUS = new Property(8, String.class, "status", false, "STATUS");
        public final static Property AUDIO_STATUS = new Property(9, String.class, "audioStatus", false, "AUDIO_STATUS");
        public final static Property MASK_ID_DIRECTION = new Property(10, String.class, "maskIdDirection", false, "MASK_ID_DIRECTION");
        public final static Property CONTENT_TYPE = new Property(11, String.class, "contentType", false, "CONTENT_TYPE");
        public final static Property VOICE_LENGTH = new Property(12, String.class, "voiceLength", false, "VOICE_LENGTH");
        public final static Property FILE_URL = new Property(13, String.class, "fileUrl", false, "FILE_URL");
        public final static Property IS_TRUE_NAME = new Property(14, String.class, "isTrueName", false, "IS_TRUE_NAME");
        public final static Property MY_IS_TRUE_NAME = new Property(15, String.class, "myIsTrueName", false, "MY_IS_TRUE_NAME");
        public final static Property STREAM_PIC = new Property(16, String.class, "streamPic", false, "STREAM_PIC");
        public final static Property STREAM_VOICE = new Property(17, String.class, "streamVoice", false, "STREAM_VOICE");
    }

    public ChatHistoryDao(DaoConfig config) {
        super(config);
    }

    public ChatHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "chat_history", so
        // running it on a database that already has the table does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Six TEXT columns are NOT NULL: MSG_TIME, LOCAL_MASK_ID, MASK_ID_FROM, AUDIO_STATUS,
        // MASK_ID_DIRECTION and CONTENT_TYPE. bindValues binds exactly these without a null check,
        // and readEntity reads them without isNull, so they are required values end to end.
        db.execSQL("CREATE TABLE " + constraint + "\"chat_history\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CONTENT\" TEXT," + // 1: content
                "\"MSG_TIME\" TEXT NOT NULL ," + // 2: msgTime
                "\"MSG_TYPE\" TEXT," + // 3: msgType
                "\"LOCAL_MASK_ID\" TEXT NOT NULL ," + // 4: localMaskId
                "\"MASK_ID_FROM\" TEXT NOT NULL ," + // 5: maskIdFrom
                "\"MASK_NAME_FROM\" TEXT," + // 6: maskNameFrom
                "\"FACE_URL\" TEXT," + // 7: faceUrl
                "\"STATUS\" TEXT," + // 8: status
                "\"AUDIO_STATUS\" TEXT NOT NULL ," + // 9: audioStatus
                "\"MASK_ID_DIRECTION\" TEXT NOT NULL ," + // 10: maskIdDirection
                "\"CONTENT_TYPE\" TEXT NOT NULL ," + // 11: contentType
                "\"VOICE_LENGTH\" TEXT," + // 12: voiceLength
                "\"FILE_URL\" TEXT," + // 13: fileUrl
                "\"IS_TRUE_NAME\" TEXT," + // 14: isTrueName
                "\"MY_IS_TRUE_NAME\" TEXT," + // 15: myIsTrueName
                "\"STREAM_PIC\" TEXT," + // 16: streamPic
                "\"STREAM_VOICE\" TEXT);"); // 17: streamVoice
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, SQLite raises an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"chat_history\"";
        db.execSQL(sql);
    }

    @Override
    public void attachEntity(ChatHistory entity) {
        super.attachEntity(entity);
        // Runs after the base class has attached the entity; the entity receives null here when
        // this DAO was built without a session.
        entity.setDaoSession(daoSession);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, ChatHistory entity) {
        // The statement is reused across entities, so its bindings are cleared first. Each
        // nullable field that is null is then simply left unbound and stays NULL, instead of
        // keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves _id unbound, so SQLite's INTEGER PRIMARY KEY AUTOINCREMENT assigns a
        // new row id; updateKeyAfterInsert then copies that id back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
        // msgTime is bound unchecked, and Android's bindString rejects null with
        // IllegalArgumentException, so an entity needs a msgTime before it is saved; the same
        // holds for localMaskId and maskIdFrom below.
        stmt.bindString(3, entity.getMsgTime());

        String msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindString(4, msgType);
        }
        stmt.bindString(5, entity.getLocalMaskId());
        stmt.bindString(6, entity.getMaskIdFrom());

        String maskNameFrom = entity.getMaskNameFrom();
        if (maskNameFrom != null) {
            stmt.bindString(7, maskNameFrom);
        }

        String faceUrl = entity.getFaceUrl();
        if (faceUrl != null) {
            stmt.bindString(8, faceUrl);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(9, status);
        }
        // audioStatus, maskIdDirection and contentType carry the same non-null requirement as
        // msgTime.
        stmt.bindString(10, entity.getAudioStatus());
        stmt.bindString(11, entity.getMaskIdDirection());
        stmt.bindString(12, entity.getContentType());

        String voiceLength = entity.getVoiceLength();
        if (voiceLength != null) {
            stmt.bindString(13, voiceLength);
        }

        // Columns 13 to 17 are bound by bindValuesPart, which relies on the clearBindings call
        // above and uses the same index scheme.
        bindValuesPart(stmt, entity);
    }

    /**
     * Binds fileUrl through streamVoice at indexes 14 to 18, one above each column's ordinal. For
     * example, fileUrl has ordinal 13, so it is bound at 14 and read back at offset + 13.
     */
    private void bindValuesPart(SQLiteStatement stmt, ChatHistory entity) {
        String fileUrl = entity.getFileUrl();
        if (fileUrl != null) {
            stmt.bindString(14, fileUrl);
        }

        String isTrueName = entity.getIsTrueName();
        if (isTrueName != null) {
            stmt.bindString(15, isTrueName);
        }

        String myIsTrueName = entity.getMyIsTrueName();
        if (myIsTrueName != null) {
            stmt.bindString(16, myIsTrueName);
        }

        String streamPic = entity.getStreamPic();
        if (streamPic != null) {
            stmt.bindString(17, streamPic);
        }

        String streamVoice = entity.getStreamVoice();
        if (streamVoice != null) {
            stmt.bindString(18, streamVoice);
        }

    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, so it is read at offset + 0; offset
        // is where this entity's columns start within the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChatHistory readEntity(Cursor cursor, int offset) {
        // Builds a new entity, passing constructor arguments in ordinal order. The id goes through
        // isNull because getLong would turn NULL into 0 rather than null. Columns 13 to 17 come
        // from the private helpers below.
        ChatHistory entity = new ChatHistory(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // content
                cursor.getString(offset + 2), // msgTime
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // msgType
                cursor.getString(offset + 4), // localMaskId
                cursor.getString(offset + 5), // maskIdFrom
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // maskNameFrom
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // faceUrl
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // status
                cursor.getString(offset + 9), // audioStatus
                cursor.getString(offset + 10), // maskIdDirection
                cursor.getString(offset + 11), // contentType
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // voiceLength
                getFileUrl(cursor, offset),
                getIsTrueName(cursor, offset),
                getMyIsTrueName(cursor, offset),
                getStreamPic(cursor, offset),
                getStreamVoice(cursor, offset)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatHistory entity, int offset) {
        // Refills an existing entity in place, using the same column order as the
        // constructor-based overload, so the two overloads must be changed together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMsgTime(cursor.getString(offset + 2));
        entity.setMsgType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLocalMaskId(cursor.getString(offset + 4));
        entity.setMaskIdFrom(cursor.getString(offset + 5));
        entity.setMaskNameFrom(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFaceUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStatus(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAudioStatus(cursor.getString(offset + 9));
        entity.setMaskIdDirection(cursor.getString(offset + 10));
        entity.setContentType(cursor.getString(offset + 11));
        entity.setVoiceLength(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFileUrl(getFileUrl(cursor, offset));
        entity.setIsTrueName(getIsTrueName(cursor, offset));
        entity.setMyIsTrueName(getMyIsTrueName(cursor, offset));
        entity.setStreamPic(getStreamPic(cursor, offset));
        entity.setStreamVoice(getStreamVoice(cursor, offset));
    }

    @Override
    public Long updateKeyAfterInsert(ChatHistory entity, long rowId) {
        // Copies the row id SQLite assigned back into the entity so that later updates and deletes
        // address that row; the same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChatHistory entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean isEntityUpdateable() {
        // Returning true lets greenDAO's update calls rewrite stored rows of this entity.
        return true;
    }

    /**
     * Each of these helpers reads one nullable column at offset plus its ordinal, from 13 for
     * fileUrl up to 17 for streamVoice, and returns null for SQL NULL.
     */
    private String getFileUrl(Cursor cursor, int offset) {
        return cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
    }

    private String getIsTrueName(Cursor cursor, int offset) {
        return cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14);
    }

    private String getMyIsTrueName(Cursor cursor, int offset) {
        return cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15);
    }

    private String getStreamPic(Cursor cursor, int offset) {
        return cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16);
    }


    private String getStreamVoice(Cursor cursor, int offset) {
        return cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17);
    }

}
