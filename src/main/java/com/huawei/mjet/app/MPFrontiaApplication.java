package com.huawei.mjet.app;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The other base application that Commons.exit knows, for apps that can't extend MPApplication:
 * it keeps the stack of open screens and closes them on exit.
 */
public class MPFrontiaApplication extends Application implements IApplication {
    private static MPFrontiaApplication instance;
    private final List<Activity> activities = new LinkedList<Activity>();

    public static MPFrontiaApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public void addActivityToStack(Activity activity) {
        synchronized (activities) {
            activities.add(activity);
        }
    }

    @Override
    public void removeActivityFromStack(Activity activity) {
        synchronized (activities) {
            activities.remove(activity);
        }
    }

    @Override
    public void exit() {
        List<Activity> open;
        synchronized (activities) {
            open = new ArrayList<Activity>(activities);
            activities.clear();
        }
        for (Activity activity : open) {
            activity.finish();
        }
    }
}
