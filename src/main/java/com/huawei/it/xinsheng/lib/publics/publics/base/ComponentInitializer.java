package com.huawei.it.xinsheng.lib.publics.publics.base;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.android.ThreadUtils;

/**
 * Sets up the shared component layer once per process (the application context that the helpers
 * read) and keeps the values that components hand to each other by key.
 */
public final class ComponentInitializer {

    private static final ComponentInitializer INSTANCE = new ComponentInitializer();

    private final Map<String, Object> values = new ConcurrentHashMap<>();
    private volatile Context appContext;

    private ComponentInitializer() {
    }

    public static ComponentInitializer getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        INSTANCE.appContext = app;
        if (ThreadUtils.appContext == null) {
            ThreadUtils.init(app);
        }
    }

    public Context getContext() {
        return appContext;
    }

    public Object get(String key) {
        return values.get(key);
    }

    public void put(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    /** Drops the values that components left here. */
    public void release() {
        values.clear();
    }
}
