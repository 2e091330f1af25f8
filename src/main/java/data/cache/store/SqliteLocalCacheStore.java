package data.cache.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import cachedb.CacheDbHelper;
import data.cache.LocalCacheStore;
import z.td.zpublic.bean.LocalCacheBean;

/**
 * Cached responses in the SQLite table of CacheDbHelper: one row per uuid, the bytes kept as
 * Base64 text in cacheContent, times in ms. A store is made per use (CacheStoreFactory), so each
 * call closes the database it opened.
 */
public class SqliteLocalCacheStore implements LocalCacheStore {
    private final CacheDbHelper helper;
    private final String tableName;

    public SqliteLocalCacheStore(Context context, String databaseName, String tableName, int version) {
        this.helper = new CacheDbHelper(context.getApplicationContext(), databaseName, tableName, version);
        this.tableName = tableName;
    }

    @Override
    public LocalCacheBean getCache(int uuid) {
        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            try (Cursor c = db.query(tableName, new String[]{"createTime", "updateTime", "latelyTime", "cacheContent"},
                    "uuid = ?", new String[]{String.valueOf(uuid)}, null, null, null)) {
                if (!c.moveToFirst()) {
                    return null;
                }
                LocalCacheBean bean = new LocalCacheBean();
                bean.uuid = uuid;
                bean.createTime = parse(c.getString(0));
                bean.updateTime = parse(c.getString(1));
                bean.latelyUseTime = parse(c.getString(2));
                String content = c.getString(3);
                bean.cacheContent = content == null ? null : Base64.decode(content, Base64.NO_WRAP);
                return bean;
            }
        } catch (RuntimeException e) {
            return null;
        } finally {
            helper.close();
        }
    }

    private static long parse(String s) {
        try {
            return s == null ? 0L : Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    @Override
    public boolean isAvailable() {
        try {
            return helper.getWritableDatabase().isOpen();
        } catch (RuntimeException e) {
            return false;
        } finally {
            helper.close();
        }
    }

    @Override
    public boolean saveCache(LocalCacheBean cache) {
        if (cache == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put("uuid", cache.uuid);
        values.put("createTime", String.valueOf(cache.createTime != 0 ? cache.createTime : now));
        values.put("updateTime", String.valueOf(now));
        values.put("latelyTime", String.valueOf(cache.latelyUseTime != 0 ? cache.latelyUseTime : now));
        values.put("cacheContent", cache.cacheContent == null ? null : Base64.encodeToString(cache.cacheContent, Base64.NO_WRAP));
        try {
            return helper.getWritableDatabase().insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
        } catch (RuntimeException e) {
            return false;
        } finally {
            helper.close();
        }
    }
}
