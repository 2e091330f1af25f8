/*
 * Builds a SQLite-backed LocalCacheStore with a fixed database file, table name and schema version
 * 4.
 */
package cachedb;

import android.content.Context;

import data.cache.LocalCacheStore;
import data.cache.store.SqliteLocalCacheStore;

/**
 * CacheStore Factory
 */
public abstract class CacheStoreFactory {

    public static LocalCacheStore create(Context context) {
        return new SqliteLocalCacheStore(context, "z_cache.db", "z_cache", 4);
    }
}
