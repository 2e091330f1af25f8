package com.huawei.safebrowser.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * One worker thread for the safe browser's background tasks (token refresh, JS cache, images).
 */
public class BrowserAsyncTaskQueue {
    private static BrowserAsyncTaskQueue instance;
    private final Handler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private BrowserAsyncTaskQueue() {
        HandlerThread thread = new HandlerThread("BrowserAsyncTaskQueue");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static synchronized BrowserAsyncTaskQueue getInstance() {
        if (instance == null) {
            instance = new BrowserAsyncTaskQueue();
        }
        return instance;
    }

    /**
     * The queue if it was made, else null.
     */
    public static synchronized BrowserAsyncTaskQueue getAsncInstance() {
        return instance;
    }

    /**
     * Runs the task on the worker thread, then the callback, if any, on the main thread.
     */
    public void post(final Runnable task, final Runnable callback) {
        handler.post(() -> {
            task.run();
            if (callback != null) {
                mainHandler.post(callback);
            }
        });
    }

    /**
     * Drops the tasks that have not run yet.
     */
    public void clear() {
        handler.removeCallbacksAndMessages(null);
        mainHandler.removeCallbacksAndMessages(null);
    }
}
