package com.huawei.anyoffice.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.threads.MDMThreadExecutor;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's stored settings ("anyoffice_config" preferences), loaded into memory on a worker
 * thread when the user changes.
 */
public class Config {
    private static final String PREFS = "anyoffice_config";
    private static final Config INSTANCE = new Config();
    private final Map<String, String> values = new HashMap<>();

    public static Config getInstance() {
        return INSTANCE;
    }

    public void loadWithTread() {
        MDMThreadExecutor.THREAD_POOL_EXECUTOR.execute(this::load);
    }

    synchronized void load() {
        Context context = SDKContext.getInstance().getContext();
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        values.clear();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            values.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    public synchronized String get(String key) {
        return values.get(key);
    }
}
