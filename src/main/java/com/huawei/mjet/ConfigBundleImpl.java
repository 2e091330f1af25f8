package com.huawei.mjet;

import android.content.Context;

import com.huawei.hae.mcloud.rt.mbus.access.BaseServiceProvider;

/**
 * The "ConfigBundle" service: values kept per scope (an app's package name) in SharedPreferences.
 */
public class ConfigBundleImpl extends BaseServiceProvider {
    private final Context context;

    public ConfigBundleImpl(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Boolean setValue(String scope, String valueKey, String valueText) {
        return context.getSharedPreferences("mcloud_config_" + scope, Context.MODE_PRIVATE).edit()
                .putString(valueKey, valueText).commit();
    }

    public String getValue(String scope, String valueKey) {
        return context.getSharedPreferences("mcloud_config_" + scope, Context.MODE_PRIVATE).getString(valueKey, null);
    }
}
