/*
 * Opens a SQLite database and builds a cache table whose name the caller chooses: an integer
 * primary key, timestamp columns, content and three spare text columns. Both onCreate and
 * onUpgrade go through createTable.
 */
package cachedb;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CacheDbHelper extends SQLiteOpenHelper {

    public String databaseName;

    public String tableName;

    public CacheDbHelper(Context context, String databaseName, String tableName, int version) {
        super(context, databaseName, null, version);
        this.databaseName = databaseName;
        this.tableName = tableName;
    }

    /**
     * Init database.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    public final void createTable(SQLiteDatabase db) {
        // "if not exists" lets createTable run again after an upgrade without failing when the
        // table is already there.
        String sql = "create table if not exists " + tableName + "( uuid INTEGER PRIMARY KEY,"
                + "createTime TEXT,updateTime TEXT,latelyTime TEXT,cacheContent TEXT,extraField1 TEXT,extraField2 TEXT,extraField3 TEXT )";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // clear the cache table on upgrade, then make sure it exists
        if ("z_cache.db".equals(databaseName) && newVersion > oldVersion) {
            try {
                db.execSQL("DELETE FROM z_cache");
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                createTable(db);
            }
        }
    }


}
