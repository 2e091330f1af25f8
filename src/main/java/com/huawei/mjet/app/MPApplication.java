package com.huawei.mjet.app;

import android.app.Activity;
import android.app.Application;

import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.mjet.core.errorlog.ErrorLogManger;
import com.huawei.mjet.mcloud.MJetBundles;
import com.huawei.mjet.system.AppConfiguration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Base application of an mjet app. On create it loads assets/mjet.properties, sets up the log and
 * the crash log, and registers mjet's bundle services (network, login, tools, config, download)
 * on the message bus. It keeps the stack of open screens, and data that screens hand to each other
 * (putData/getData, the share info).
 */
public class MPApplication extends Application implements IApplication {
    private static final String LOG_TAG = "MPApplication";
    private static MPApplication instance;

    private final List<Activity> activities = new LinkedList<Activity>();
    private final HashMap<String, Object> dataMap = new HashMap<String, Object>();
    private HashMap<String, Object> shareInfo;

    public static MPApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LogTools.getInstance().init(this);
        try {
            AppConfiguration.getInstance().loadSystemConfig(this);
        } catch (IOException e) {
            LogTools.getInstance().w(LOG_TAG, "no assets/mjet.properties: " + e.getMessage());
        }
        initCrashManager();
        MJetBundles.register(this);
    }

    /** Records uncaught exceptions in the crash log, which is sent after the next login. */
    protected void initCrashManager() {
        ErrorLogManger.getInstance().init(this);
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

    /** Closes every screen on the stack. */
    @Override
    public void exit() {
        List<Activity> open;
        synchronized (activities) {
            open = new ArrayList<Activity>(activities);
            activities.clear();
        }
        for (Activity activity : open) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** What is being shared (kept until set again); never null. */
    public HashMap<String, Object> getShareInfo() {
        if (shareInfo == null) {
            shareInfo = new HashMap<String, Object>();
        }
        return shareInfo;
    }

    public void setShareInfo(HashMap<String, Object> shareInfo) {
        this.shareInfo = shareInfo;
    }

    public void putData(String key, Object value) {
        dataMap.put(key, value);
    }

    public Object getData(String key) {
        return dataMap.get(key);
    }

    public Object removeData(String key) {
        return dataMap.remove(key);
    }
}
