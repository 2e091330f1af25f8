/*
 * Clears the app's caches and reports how large they are. clearInBackground empties Glide's memory
 * cache on the calling thread. It then starts a new thread that sends handler message 0, runs
 * clearAllCaches and sends message 1. clearAllCaches deletes the two cache folders, Glide's disk
 * cache, the cache database, LocalCacheManager and Cache contents and the offline H5 directory,
 * then sends the clear-H5 broadcast. getReadableCacheSize measures the same two folders plus the
 * database file and Cache into a formatted string.
 */
package app.cleanup;

import android.content.Context;
import android.os.Handler;

import cachedb.CacheDatabase;

import com.bumptech.glide.Glide;
import com.huawei.it.xinsheng.lib.publics.app.publics.OfflineH5Manger;
import com.huawei.it.xinsheng.lib.publics.publics.config.FilePath;
import com.huawei.it.xinsheng.lib.publics.publics.nosql.Cache;
import com.huawei.it.xinsheng.lib.publics.video.util.UnitFormatUtils;

import java.io.File;

import memcache.LocalCacheManager;

import app.utils.FileUtil;

import z.td.component.constant.Broadcast;

/**
 * Class to clear cache
 */
public class CacheCleaner {
    public Context context;
    /**
     * Receives message 0 when background clearing starts and 1 when it ends; both are sent from
     * the worker thread.
     */
    public Handler handler;

    public CacheCleaner(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }


    /**
     * clearInBackground
     */
    public void clearInBackground() {
        // runs on the calling thread; the rest of the cleanup runs on a worker thread
        Glide.get(context).clearMemory();

        // Glide's disk cache clear must run off the main thread, so the file and database work
        // goes here; if clearAllCaches throws, message 1 is not sent.
        new Thread() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
                runClearAllCaches(CacheCleaner.this);
                handler.sendEmptyMessage(1);
            }
        }.start();
    }

    /**
     * runClearAllCaches
     */
    public static void runClearAllCaches(CacheCleaner cacheCleaner) {
        cacheCleaner.clearAllCaches();
    }

    /**
     * clearAllCaches
     */
    public final void clearAllCaches() {
        // These two folders are the same ones getReadableCacheSize measures, so a later size read
        // no longer counts them.
        FileUtil.deleteDirectory(context.getCacheDir().getAbsolutePath());
        FileUtil.deleteDirectory(new File(FilePath.XS_PATH, "Cache").getAbsolutePath());
        Glide.get(context).clearDiskCache();
        CacheDatabase.getInstance(context).clear();
        LocalCacheManager.getInstance().clear();
        Cache.clear();
        OfflineH5Manger.cleanH5Dir();
        Broadcast.CLEAR_H5_CACHE.send();
    }

    /**
     * getHandler
     * @return {@link Handler}
     */
    public static Handler getHandler(CacheCleaner cacheCleaner) {
        return cacheCleaner.handler;
    }

    /**
     * getReadableCacheSize
     * @return {@link String}
     */
    public static String getReadableCacheSize(Context context) {
        // 2^14 bytes of the database file are not counted
        double databaseSize = FileUtil.getFolderSize(context.getDatabasePath("z_cache.db"))
                - Math.pow(2, 14);
        double cacheDirSize = FileUtil.getFolderSize(context.getCacheDir());
        double internalCacheDirSize = FileUtil.getFolderSize(new File(FilePath.XS_PATH, "Cache"));

        // The cast drops fractions before Cache.getSize is added, and the sum is clamped at zero:
        // a 10000-byte database with empty folders and a Cache size of 0 gives 10000 - 16384 =
        // -6384, reported as 0.
        return UnitFormatUtils.readableFileSize(Math.max((long) (databaseSize + cacheDirSize + internalCacheDirSize)
                + Cache.getSize(context), 0L));
    }
}
