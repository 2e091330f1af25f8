package com.huawei.anyoffice.sdk.lockscreen;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's activities that are alive, so the lock screen can close them all.
 */
public class AgentApplication {
    private static final AgentApplication INSTANCE = new AgentApplication();
    private final List<Activity> activities = new ArrayList<>();

    public static AgentApplication getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public synchronized void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
