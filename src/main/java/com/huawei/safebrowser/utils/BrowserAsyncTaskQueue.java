package com.huawei.safebrowser.utils;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * One worker thread for the safe browser's background tasks (token refresh, JS cache, images).
 */
public class BrowserAsyncTaskQueue {
    private static BrowserAsyncTaskQueue instance;
    private final Handler handler;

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

    public void post(Runnable task) {
        handler.post(task);
    }

    /**
     * Drops the tasks that have not run yet.
     */
    public void clear() {
        handler.removeCallbacksAndMessages(null);
    }
}
