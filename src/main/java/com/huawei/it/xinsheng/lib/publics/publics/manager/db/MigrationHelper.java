package com.huawei.it.xinsheng.lib.publics.publics.manager.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.DaoMaster;

import java.util.ArrayList;
import java.util.List;

import z.td.component.utils.Logger2;

/**
 * Moves the greenDAO tables of {@link DaoMaster} to a new schema version, for {@link GreenDaoUpgrade}.
 */
public final class MigrationHelper {

    private static final String TEMP_SUFFIX = "_MIGRATION_TEMP";

    private MigrationHelper() {
    }

    /**
     * Keeps the rows: each table of the DAOs is set aside, the tables of the new schema are created,
     * and the columns that the old and the new table share are copied back. Other tables are left
     * alone.
     */
    public static void migrate(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger2.debug("MigrationHelper migrate " + oldVersion + " -> " + newVersion);
        List<String> tables = listTables(db);
        tables.retainAll(schemaTables());
        db.beginTransaction();
        try {
            for (String table : tables) {
                db.execSQL("ALTER TABLE " + quote(table) + " RENAME TO " + quote(table + TEMP_SUFFIX));
            }
            DaoMaster.createAllTables(db, true);
            for (String table : tables) {
                String temp = table + TEMP_SUFFIX;
                List<String> common = columns(db, table);
                common.retainAll(columns(db, temp));
                if (!common.isEmpty()) {
                    StringBuilder cols = new StringBuilder();
                    for (String column : common) {
                        if (cols.length() > 0) {
                            cols.append(',');
                        }
                        cols.append(quote(column));
                    }
                    db.execSQL("INSERT INTO " + quote(table) + " (" + cols + ") SELECT " + cols
                            + " FROM " + quote(temp));
                }
                db.execSQL("DROP TABLE " + quote(temp));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Drops and recreates the tables of the given entities; their rows are lost.
     */
    public static void dropAndCreate(SQLiteDatabase db, int oldVersion, int newVersion,
                                     Class<?>... entityClasses) throws Exception {
        Logger2.debug("MigrationHelper dropAndCreate " + oldVersion + " -> " + newVersion);
        String daoPackage = DaoMaster.class.getPackage().getName();
        for (Class<?> entity : entityClasses) {
            Class<?> dao = Class.forName(daoPackage + "." + entity.getSimpleName() + "Dao");
            dao.getMethod("dropTable", SQLiteDatabase.class, boolean.class).invoke(null, db, true);
            dao.getMethod("createTable", SQLiteDatabase.class, boolean.class).invoke(null, db, false);
        }
    }

    /** The tables that the DAOs of {@link DaoMaster} create, read off an empty in-memory database. */
    private static List<String> schemaTables() {
        SQLiteDatabase memory = SQLiteDatabase.create(null);
        try {
            DaoMaster.createAllTables(memory, false);
            return listTables(memory);
        } finally {
            memory.close();
        }
    }

    private static List<String> listTables(SQLiteDatabase db) {
        List<String> tables = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
        try {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                if (!name.startsWith("sqlite_") && !"android_metadata".equals(name)) {
                    tables.add(name);
                }
            }
        } finally {
            cursor.close();
        }
        return tables;
    }

    private static List<String> columns(SQLiteDatabase db, String table) {
        List<String> columns = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null);
        try {
            int index = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(index));
            }
        } finally {
            cursor.close();
        }
        return columns;
    }

    private static String quote(String identifier) {
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }
}
