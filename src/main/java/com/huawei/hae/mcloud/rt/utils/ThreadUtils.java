package com.huawei.hae.mcloud.rt.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Thread helpers of the runtime: a pool that grows with its load, and running work on the UI
 * thread.
 */
public final class ThreadUtils {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private ThreadUtils() {
    }

    /**
     * A pool of up to maxSize threads; idle ones (core threads too) end after keepAliveMillis.
     * Tasks are queued when all maxSize threads are busy.
     */
    public static Executor newAutoResizeExecutor(int coreSize, int maxSize, long keepAliveMillis) {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(maxSize, maxSize, keepAliveMillis,
                TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    /**
     * Runs the callable on the UI thread and waits for its result (at once when already there).
     */
    public static <V> V executeOnUiThread(Callable<V> callable) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                return callable.call();
            }
            FutureTask<V> task = new FutureTask<V>(callable);
            MAIN_HANDLER.post(task);
            return task.get();
        } catch (Exception e) {
            throw new IllegalStateException("executeOnUiThread failed", e);
        }
    }
}
