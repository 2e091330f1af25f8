/*
 * Sets up and tears down file logging through the native Xlog appender, shared between callers by
 * a reference count. init() stores the Context and picks or creates the log directory. On the
 * first successful call it also trims old files and installs Xlog as the LoggerFacade appender;
 * later calls only add a reference. release() closes the appender when the count returns to zero.
 * All state is static, and init, release, buildLogDir and getLogFiles are synchronized on the
 * class so they don't interleave.
 */
package com.selvalio.ucommon.xlog;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.selvalio.ucommon.DeviceUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class LogManager {

    private static final String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Empty means unset: setLogDir fills it only while it is empty, init and getLogFiles fill it
     * from buildLogDir, and the last release() clears it again.
     */
    private static String logDir = "";
    private static volatile boolean initialized = false;
    private static Context context;
    private static String tag = "UCloud";
    /**
     * 1024 * 1024 = 1,048,576 bytes by default; trimCache compares the directory's total size with
     * it.
     */
    private static long maxCacheSize = 1024 * 1024 * 1;// 1M
    /**
     * Counts init() calls that reached the directory step, minus release() calls; only the release
     * that brings it to 0 closes the appender.
     */
    private static int refCount = 0;

    /**
     * Ignored, with a warning, while a directory is already set; the last release() clears it so a
     * new one can be given.
     */
    public static void setLogDir(String logDir) {
        if (TextUtils.isEmpty(LogManager.logDir)) {
            LogManager.logDir = logDir;
        } else {
            Log.w("LoggerManager", "已经设置了日志缓存的路径:" + LogManager.logDir + "->不需要重复设置.");
        }
    }

    /**
     * Falls back to buildLogDir without storing the result. Before init() has stored a Context
     * this throws IllegalArgumentException, because buildLogDir then receives a null Context and
     * the static one is null too.
     */
    public static String getLogDir() {
        if (TextUtils.isEmpty(LogManager.logDir)) {
            return buildLogDir(context);
        } else {
            return LogManager.logDir;
        }
    }

    /**
     * Set the logs cache max size.
     *
     * @param size the cache size in bytes.
     */
    public static void setMaxCacheSize(long size) {
        // Zero or negative sizes are ignored. The limit is applied only by the trim on the first
        // init(), so set it before that call.
        if (size > 0) {
            maxCacheSize = size;
        }
    }

    public synchronized static boolean isInitialized() {
        return initialized;
    }

    /**
     * Each call that gets past the checks adds one reference and must be balanced by one
     * release(). Only the first call, or the first after the count went back to zero, trims the
     * cache and opens Xlog with console output off, level 1, mode 1, an empty cache directory,
     * logDir and tag as prefix. Throwables are printed and swallowed, including a failed native
     * load in new Xlog().
     */
    public synchronized static void init(Context context) {

        if (context == null) {
            return;
        }

        LogManager.context = context;

        if (DeviceUtils.hasAnyPermission(context, storagePermissions)) {
            Log.e("LoggerManager", "check is granted permission {android.permission.WRITE_EXTERNAL_STORAGE}\n");
            return;
        }
        try {
            if (TextUtils.isEmpty(logDir)) {
                logDir = buildLogDir(context);
            }
            if (!TextUtils.isEmpty(logDir)) {
                // 检测目录是否存在
                File dir = new File(logDir);
                if (!dir.exists()) {
                    // If the directory had to be created while logging is already open, release()
                    // drops one reference first. If that was the last one, initialized turns false
                    // and the block below runs the first-open steps again, and the increment
                    // restores the count.
                    if (dir.mkdirs() && initialized) {
                        // 目录不存在的时候尝试重启
                        LogManager.release();
                    }
                }

                refCount++;
                if (!initialized) {
                    initialized = true;
                    // 进行历史缓存裁剪
                    trimCache(logDir, maxCacheSize);
                    // 配置日志初始模块
                    LoggerFacade.setAppender(new Xlog());
                    // These native calls depend on the libraries that new Xlog() just loaded,
                    // which is why open() is passed false rather than loading them again.
                    Xlog.setConsoleLogOpen(false);
                    Xlog.open(false, 1, 1, "", logDir, tag);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Does nothing unless initialized, so extra calls after the close are ignored. Each call
     * removes one reference; at zero it clears logDir, flushes with isSync false and closes the
     * appender. Exceptions are swallowed.
     */
    public synchronized static void release() {
        try {
            if (context == null) {
                return;
            }
            if (DeviceUtils.hasAnyPermission(context, storagePermissions)) {
                Log.e("LoggerManager", "check is granted permission {android.permission.WRITE_EXTERNAL_STORAGE}\n");
                return;
            }
            if (initialized) {
                refCount--;
                LoggerFacade.warn("LoggerManager", "closed: refcount = " + refCount);
                if (refCount == 0) {
                    initialized = false;
                    LogManager.logDir = "";
                    LoggerFacade.flush(false);
                    LoggerFacade.close();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Keeps the directory within maxCacheSize in up to two passes, counting every entry except
     * names ending in mmap2. Pass one deletes each non-directory file that is neither today's
     * _yyyyMMdd.xlog nor an mmap2 file, then recounts. If still over, pass two deletes every
     * non-directory file, including those. With a 1 MiB limit, an old 800 KB log plus today's 300
     * KB sums to 1,100 KB: the old file goes and 300 KB stays.
     */
    private static void trimCache(final String logDir, final long maxCacheSize) {
        try {
            if (context == null) {
                return;
            }
            if (DeviceUtils.hasAnyPermission(context, storagePermissions)) {
                Log.e("LoggerManager", "check is granted permission {android.permission.WRITE_EXTERNAL_STORAGE}\n");
                return;
            }
            if (logDir == null || TextUtils.isEmpty(logDir)) {
                return;
            }
            File dir = new File(logDir);
            if (dir.exists() && dir.isDirectory()) {
                Date date = new Date();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
                // Formatted with Locale.US so the date digits are ASCII whatever the device
                // locale.
                final String currentName = "_" + dateFormat.format(date) + ".xlog";
                long filesTotalSize = 0;

                // A null listing throws inside the try, and the trim is then skipped silently.
                File[] files = dir.listFiles();
                for (File file : files) {
                    if (!file.getName().endsWith("mmap2")) {
                        filesTotalSize += file.length();
                    }
                }
                LoggerFacade.warn("LoggerManager", "judge is need deleted cache files in " + LogManager.logDir + " total size = " + filesTotalSize + (filesTotalSize - maxCacheSize > 0 ? " > " : " <= ") + "limit size = " + maxCacheSize);
                if (filesTotalSize > maxCacheSize) {
                    filesTotalSize = 0;
                    for (File file : dir.listFiles()) {
                        if (!file.isDirectory() && !file.getName().contains(currentName) && !file.getName().endsWith("mmap2")) {
                            LoggerFacade.error("LoggerManager", "deleted history cache log = " + file.getName() + ", size = " + file.length());
                            file.delete();
                        } else {
                            if (!file.getName().endsWith("mmap2")) {
                                filesTotalSize += file.length();
                            }
                        }
                    }
                    if (filesTotalSize > maxCacheSize) {
                        LoggerFacade.error("LoggerManager", "deleted all cache files in " + LogManager.logDir + " total size = " + filesTotalSize + " > " + maxCacheSize);
                        for (File file : dir.listFiles()) {
                            if (!file.isDirectory()) {
                                LoggerFacade.error("LoggerManager", "deleted cache log = " + file.getName() + ", size = " + file.length());
                                file.delete();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Returns null when the passed context is null, even if a static Context exists, and throws
     * only when both are null. Otherwise the result is <external storage>/UCloud/<package>/log, or
     * <files dir>/UCloud/log when no external storage path is reported.
     */
    private synchronized static String buildLogDir(Context context) {
        String finalLogDir = null;
        if (context == null && LogManager.context == null) {
            throw new IllegalArgumentException("Context can not be null");
        }
        if (context != null) {
            if (DeviceUtils.hasAnyPermission(context, storagePermissions)) {
                Log.e("LoggerManager", "check is granted permission {android.permission.WRITE_EXTERNAL_STORAGE}\n");
                return finalLogDir;
            }
            String externalStoragePath = DeviceUtils.getExternalStoragePath();
            if (TextUtils.isEmpty(externalStoragePath)) {
                finalLogDir = context.getFilesDir().getAbsolutePath() + File.separator + "UCloud" + File.separator + "log";
            } else {
                finalLogDir = externalStoragePath + File.separator + "UCloud" + File.separator + DeviceUtils.getPackageName(context) + File.separator + "log";
            }
        }
        return finalLogDir;
    }

    /**
     * Throws when both contexts are null. Returns null for a null argument, a missing directory or
     * any exception, and an empty array when there are no .xlog files; otherwise it returns the
     * .xlog files in listing order. Fills the static logDir as a side effect when it was empty.
     */
    public synchronized static File[] getLogFiles(Context context) {

        File[] files = null;

        if (context == null && LogManager.context == null) {
            throw new IllegalArgumentException("Context can not be null");
        }

        if (context == null) {
            return files;
        }

        try {
            if (DeviceUtils.hasAnyPermission(context, storagePermissions)) {
                Log.e("LoggerManager", "check is granted permission {android.permission.WRITE_EXTERNAL_STORAGE}\n");
                return files;
            }

            // 检查缓存日志地址
            if (TextUtils.isEmpty(logDir)) {
                logDir = buildLogDir(context);
            }

            // 缓存日志地址存在且合法
            if (!TextUtils.isEmpty(logDir)) {
                // 检测目录是否存在
                File dir = new File(logDir);
                if (!(dir.exists() && dir.isDirectory())) {
                    return files;
                }
                // Counts first so the array is sized exactly; both loops walk the same listing, so
                // the indexes stay in range.
                int xlogCount = 0;
                File[] allCacheFiles = dir.listFiles();
                for (File file : allCacheFiles) {
                    if (file.getName().endsWith(".xlog")) {
                        xlogCount++;
                    }
                }
                files = new File[xlogCount];
                try {
                    int index = 0;
                    for (File file : allCacheFiles) {
                        if (file.getName().endsWith(".xlog")) {
                            files[index++] = file;
                        }
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
            files = null;
        }
        return files;

    }
    
}
