package com.huawei.anyoffice.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Knows the app's activity in front (and whether the app is in front), for the SDK's checks.
 */
public class AppActivityManager implements Application.ActivityLifecycleCallbacks {
    private static AppActivityManager instance;
    private Activity topActivity;
    private int started;

    /**
     * Starts watching the activities of the SDK's app, once.
     */
    public static synchronized void initInstance() {
        if (instance != null) {
            return;
        }
        Context context = SDKContext.getInstance().getContext();
        if (context != null && context.getApplicationContext() instanceof Application) {
            instance = new AppActivityManager();
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(instance);
        }
    }

    public static synchronized AppActivityManager getInstance() {
        return instance;
    }

    public synchronized Activity getTopActivity() {
        return topActivity;
    }

    public synchronized boolean isForeground() {
        return started > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public synchronized void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        topActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public synchronized void onActivityStopped(Activity activity) {
        started = Math.max(0, started - 1);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        if (topActivity == activity) {
            topActivity = null;
        }
    }
}
