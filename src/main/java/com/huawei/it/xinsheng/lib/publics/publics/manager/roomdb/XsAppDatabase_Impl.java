/*
 * Room-backed database with one table, section_city, mapped to SelectionCity and keyed by the pair
 * id and fid. createOpenHelper wraps a RoomOpenHelper delegate that creates, drops, opens and
 * validates the schema at version 1, then hands the configuration to the configured SQLite
 * open-helper factory. The invalidation tracker watches section_city so that observers of that
 * table learn of writes. The DAO is built on first request and then shared. clearAllTables empties
 * the table, then checkpoints and vacuums the file. No migrations or auto-migrations are supplied.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.roomdb;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class XsAppDatabase_Impl extends XsAppDatabase {
    /**
     * Created on first use by selectionCityDao(); volatile so that a thread seeing it non-null
     * also sees the fully constructed DAO.
     */
    private volatile SelectionCityDao _selectionCityDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate declares schema version 1; the two hashes passed after it are compared by
        // RoomOpenHelper against what is stored on disk when the database opens.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase database) {
                // The primary key is the pair (id, fid): two rows may share an id when their fid
                // differs, but a repeated (id, fid) pair violates the key.
                database.execSQL("CREATE TABLE IF NOT EXISTS `section_city` (`id` TEXT NOT NULL, `fid` TEXT NOT NULL, `name` TEXT, `code` TEXT, `letters` TEXT, `first_letter` TEXT, `default` INTEGER NOT NULL, `hot` INTEGER NOT NULL, PRIMARY KEY(`id`, `fid`))");
                // room_master_table keeps the identity hash so that a later open can tell whether
                // the on-disk schema matches this code.
                database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '29e4bac5c41aa522247794fa7930d2d6')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase database) {
                database.execSQL("DROP TABLE IF EXISTS `section_city`");
                // mCallbacks is null when no RoomDatabase.Callback was registered, which is why
                // each callback loop in this delegate is guarded.
                if (XsAppDatabase_Impl.this.mCallbacks != null) {
                    int size = XsAppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) XsAppDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(database);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase database) {
                if (XsAppDatabase_Impl.this.mCallbacks != null) {
                    int size = XsAppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) XsAppDatabase_Impl.this.mCallbacks.get(i)).onCreate(database);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase database) {
                // The database and the invalidation tracker are set before the callbacks run, so a
                // callback that queries or observes tables finds them ready.
                XsAppDatabase_Impl.this.mDatabase = database;
                XsAppDatabase_Impl.this.internalInitInvalidationTracker(database);
                if (XsAppDatabase_Impl.this.mCallbacks != null) {
                    int size = XsAppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) XsAppDatabase_Impl.this.mCallbacks.get(i)).onOpen(database);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase database) {
                DBUtil.dropFtsSyncTriggers(database);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase database) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database) {
                HashMap<String, TableInfo.Column> hashMap = new HashMap<>(8);
                // Column arguments are name, affinity, not-null flag, primary-key position and
                // default; positions 1 and 2 put id before fid in the key, and 0 means the column
                // is not in it.
                hashMap.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap.put("fid", new TableInfo.Column("fid", "TEXT", true, 2, null, 1));
                hashMap.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                hashMap.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, 1));
                hashMap.put("letters", new TableInfo.Column("letters", "TEXT", false, 0, null, 1));
                hashMap.put("first_letter", new TableInfo.Column("first_letter", "TEXT", false, 0, null, 1));
                // default and hot are INTEGER NOT NULL, matching the CREATE statement, so a column
                // on disk that allows NULL fails validation.
                hashMap.put("default", new TableInfo.Column("default", "INTEGER", true, 0, null, 1));
                hashMap.put("hot", new TableInfo.Column("hot", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> hashSet = new HashSet<>(0);
                HashSet<TableInfo.Index> hashSet2 = new HashSet<>(0);
                TableInfo tableInfo = new TableInfo("section_city", hashMap, hashSet, hashSet2);
                // TableInfo.read describes the live table, and any difference in columns, foreign
                // keys or indices makes equals return false.
                TableInfo existing = TableInfo.read(database, "section_city");
                if (tableInfo.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                // The false result carries both the expected and the found description, and
                // RoomOpenHelper stops the open with this message instead of using a mismatched
                // table.
                return new RoomOpenHelper.ValidationResult(false, "section_city(com.huawei.it.xinsheng.lib.publics.publics.manager.roomdb.SelectionCity).\n Expected:\n" + tableInfo + "\n Found:\n" + existing);
            }
        }, "29e4bac5c41aa522247794fa7930d2d6", "91a984021dd0cab89bf52d4eba84aec8");
        // The file name comes from the configuration, and registering RoomOpenHelper as the
        // callback is what makes the delegate above run on create, upgrade and open.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        builder.name(configuration.name);
        builder.callback(openHelper);
        return configuration.sqliteOpenHelperFactory.create(builder.build());
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // The empty maps mean there are no shadow tables and no views, so only section_city is
        // observed.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "section_city");
    }

    @Override
    public void clearAllTables() {
        // Must not run on the main thread, because it deletes rows and vacuums synchronously.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `section_city`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Once the transaction has ended, a FULL WAL checkpoint writes the deletion into the
            // main file; VACUUM runs only outside a transaction, since SQLite rejects it inside
            // one.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    public SelectionCityDao selectionCityDao() {
        SelectionCityDao selectionCityDao;
        // Fast path without locking; the synchronized block repeats the check so that two callers
        // racing on first use still get the same DAO.
        if (this._selectionCityDao != null) {
            return this._selectionCityDao;
        }
        synchronized (this) {
            if (this._selectionCityDao == null) {
                this._selectionCityDao = new SelectionCityDao_Impl(this);
            }
            selectionCityDao = this._selectionCityDao;
        }
        return selectionCityDao;
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> hashMap = new HashMap<>();
        // Maps each DAO class to the type converter classes it needs, as reported by
        // SelectionCityDao_Impl.
        hashMap.put(SelectionCityDao.class, SelectionCityDao_Impl.getRequiredConverters());
        return hashMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        return Arrays.asList(new Migration[0]);
    }
}
