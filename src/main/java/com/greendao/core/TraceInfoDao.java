/*
 * Maps TraceInfo objects to rows of the TRACE_INFO table through greenDAO's AbstractDao, keyed by
 * a Long id. The Properties table gives each of the eight columns its ordinal, Java type, property
 * name, primary-key flag and column name, and createTable declares the same columns in the same
 * order. When writing, bindValues copies entity fields into statement parameters 1 to 8, which is
 * the ordinal plus one. When reading, readEntity and readKey read columns at offset plus the
 * ordinal. The Properties ordinals, the CREATE TABLE column order, the bind indexes and the cursor
 * offsets must all stay in step.
 */
package com.greendao.core;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.huawei.his.mcloud.core.internal.entity.TraceInfo;

import com.greendao.core.TraceInfoDaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TRACE_INFO".
*/
public class TraceInfoDao extends AbstractDao<TraceInfo, Long> {

    public static final String TABLENAME = "TRACE_INFO";

    /**
     * Properties of entity TraceInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id;
        public final static Property SdkName;
        public final static Property SdkVersion;
        public final static Property ClassName;
        public final static Property MethodName;
        public final static Property CostTime;
        public final static Property RecordAt;
        public final static Property Msg;

        static {
            // Id is the only property flagged as a primary key and maps to the "_id" column. Its
            // boxed Long type lets null stand for an entity that has not been inserted yet.
            Id = new Property(0, Long.class, "id", true, "_id");
            SdkName = new Property(1, String.class, "sdkName", false, "SDK_NAME");
            SdkVersion = new Property(2, String.class, "sdkVersion", false, "SDK_VERSION");
            ClassName = new Property(3, String.class, "className", false, "CLASS_NAME");
            MethodName = new Property(4, String.class, "methodName", false, "METHOD_NAME");
            // CostTime uses a primitive long, so it can never be null, which matches its INTEGER
            // NOT NULL column.
            CostTime = new Property(5, long.class, "costTime", false, "COST_TIME");
            RecordAt = new Property(6, String.class, "recordAt", false, "RECORD_AT");
            Msg = new Property(7, String.class, "msg", false, "MSG");
        }
    }


    public TraceInfoDao(DaoConfig config, TraceInfoDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS "TRACE_INFO"
        // (...); with false, the empty string leaves a plain CREATE TABLE.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except _id and MSG is NOT NULL, which is why readEntity reads those columns
        // without an isNull check. AUTOINCREMENT lets SQLite assign the id when none is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"TRACE_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SDK_NAME\" TEXT NOT NULL ," + // 1: sdkName
                "\"SDK_VERSION\" TEXT NOT NULL ," + // 2: sdkVersion
                "\"CLASS_NAME\" TEXT NOT NULL ," + // 3: className
                "\"METHOD_NAME\" TEXT NOT NULL ," + // 4: methodName
                "\"COST_TIME\" INTEGER NOT NULL ," + // 5: costTime
                "\"RECORD_AT\" TEXT NOT NULL ," + // 6: recordAt
                "\"MSG\" TEXT);"); // 7: msg
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRACE_INFO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, TraceInfo entity) {
        // Parameters 1 and 8 are bound only when their values are non-null, so clearing first
        // stops a reused statement from keeping the previous entity's id or msg.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // An unbound parameter 1 goes in as NULL, so SQLite generates the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The NOT NULL text fields are bound without a null check, so the entity must hold a value
        // for each of them.
        stmt.bindString(2, entity.getSdkName());
        stmt.bindString(3, entity.getSdkVersion());
        stmt.bindString(4, entity.getClassName());
        stmt.bindString(5, entity.getMethodName());
        stmt.bindLong(6, entity.getCostTime());
        stmt.bindString(7, entity.getRecordAt());
 
        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(8, msg);
        }
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, TraceInfo entity) {
        // This overload mirrors the DatabaseStatement version line for line, so any change to the
        // column mapping must be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getSdkName());
        stmt.bindString(3, entity.getSdkVersion());
        stmt.bindString(4, entity.getClassName());
        stmt.bindString(5, entity.getMethodName());
        stmt.bindLong(6, entity.getCostTime());
        stmt.bindString(7, entity.getRecordAt());
 
        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(8, msg);
        }
    }

    @Override
    public final Long updateKeyAfterInsert(TraceInfo entity, long rowId) {
        // The row id produced by the insert is written back into the entity, so later updates or
        // deletes of this same object find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TraceInfo entity) {
        // A null entity yields a null key instead of failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TraceInfo entity) {
        // Unlike getKey, this method expects a non-null entity.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public TraceInfo readEntity(Cursor cursor, int offset) {
        // The offset lets the row start at any cursor column. For example, with offset 3, id is
        // read from column 3, costTime from column 8 and msg from column 10.
        TraceInfo entity = new TraceInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // sdkName
            cursor.getString(offset + 2), // sdkVersion
            cursor.getString(offset + 3), // className
            cursor.getString(offset + 4), // methodName
            cursor.getLong(offset + 5), // costTime
            cursor.getString(offset + 6), // recordAt
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // msg
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TraceInfo entity, int offset) {
        // This applies the same column mapping as the constructor-based readEntity, but fills an
        // existing instance through its setters.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSdkName(cursor.getString(offset + 1));
        entity.setSdkVersion(cursor.getString(offset + 2));
        entity.setClassName(cursor.getString(offset + 3));
        entity.setMethodName(cursor.getString(offset + 4));
        entity.setCostTime(cursor.getLong(offset + 5));
        entity.setRecordAt(cursor.getString(offset + 6));
        entity.setMsg(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only column offset+0 is read, and a NULL value there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

}
