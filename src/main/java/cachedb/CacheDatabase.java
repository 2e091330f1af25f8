package cachedb;

import android.content.Context;

/** The response cache database (z_cache.db), as a whole. */
public final class CacheDatabase {
    private static volatile CacheDatabase instance;
    private final CacheDbHelper helper;

    private CacheDatabase(Context context) {
        helper = new CacheDbHelper(context.getApplicationContext(), "z_cache.db", "z_cache", 4);
    }

    public static CacheDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (CacheDatabase.class) {
                if (instance == null) {
                    instance = new CacheDatabase(context);
                }
            }
        }
        return instance;
    }

    /** Removes every cached response. */
    public void clear() {
        helper.getWritableDatabase().delete("z_cache", null, null);
    }
}
