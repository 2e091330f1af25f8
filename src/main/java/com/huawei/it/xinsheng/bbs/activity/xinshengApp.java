package com.huawei.it.xinsheng.bbs.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the home screen (MainActivity) that is up, for the older views and requests that reach
 * it from outside: the home screen registers itself when it is created. Screens that the exit
 * command must close register with addActivity.
 */
public final class xinshengApp {
    private static final xinshengApp INSTANCE = new xinshengApp();
    /** The home screen that is up, or null. */
    public static MainActivity m_content;

    private final List<Activity> activities = new ArrayList<Activity>();
    private boolean callbacksRegistered;

    private xinshengApp() {
    }

    public static xinshengApp getInstance() {
        return INSTANCE;
    }

    public static xinshengApp getInstance_2() {
        return INSTANCE;
    }

    public MainActivity getinstance() {
        return m_content;
    }

    public void addActivity(Activity activity) {
        if (!callbacksRegistered) {
            activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity a, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity a) {
                }

                @Override
                public void onActivityResumed(Activity a) {
                }

                @Override
                public void onActivityPaused(Activity a) {
                }

                @Override
                public void onActivityStopped(Activity a) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity a, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity a) {
                    activities.remove(a);
                }
            });
            callbacksRegistered = true;
        }
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /** Finishes every registered screen that is still open, and the home screen. */
    public void exit() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
        if (m_content != null) {
            m_content.finish();
            m_content = null;
        }
    }
}
