/*
 * Runs tasks on a new thread, on the main thread (directly or by posting), or after a delay, using
 * one Handler bound to the main looper. init stores the application context and replaces that
 * handler, and getMainHandler creates the handler lazily if init has not run.
 */
package app.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class ThreadUtils {
    public static Context appContext;
    public static volatile Handler mainHandler;

    public static void runInBackground(Runnable runnable) {
        new Thread(runnable).start();
    }

    public static void runOnMainThread(Runnable runnable) {
        // Needs init to have run first, since the main-thread check reads the main looper from
        // appContext.
        if (Thread.currentThread().getId() != getContext().getMainLooper().getThread().getId()) {
            getMainHandler().post(runnable);
        } else {
            runnable.run();
        }
    }

    public static void runDelayed(Runnable runnable, long delayMillis) {
        getMainHandler().postDelayed(runnable, delayMillis);
    }

    public static Context getContext() {
        return appContext;
    }

    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        mainHandler = new Handler(appContext.getMainLooper());
    }
}
