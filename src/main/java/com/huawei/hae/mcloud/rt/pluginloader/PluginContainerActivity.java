package com.huawei.hae.mcloud.rt.pluginloader;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.hae.mcloud.rt.pluginloader.utils.PluginUtils;

/**
 * Host screen for a plug-in activity: it is started with "extra_package", "extra_class" and the
 * plug-in's own intent in "plugin_intent", and shows that activity embedded in itself.
 */
public class PluginContainerActivity extends ActivityGroup {

    private static final String TAG = "PluginContainerActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String packageName = intent.getStringExtra("extra_package");
        String className = intent.getStringExtra("extra_class");
        ApkPluginManager.BundleInfo bundleInfo = ApkPluginManager.getInstance().getBundleFromPackageName(packageName);
        if (bundleInfo == null || className == null) {
            LogTools.getInstance().e(TAG, "no plug-in for " + packageName + "/" + className);
            finish();
            return;
        }
        if (bundleInfo.app == null && !PluginUtils.isPluginIndependentProcessMode()) {
            bundleInfo.app = PluginUtils.launchApplication(getApplication(), bundleInfo);
        }
        Intent pluginIntent = intent.getParcelableExtra("plugin_intent");
        if (pluginIntent == null) {
            pluginIntent = new Intent();
        }
        pluginIntent.setExtrasClassLoader(bundleInfo.dexClassLoader);
        pluginIntent.setClassName(packageName, className);
        LocalActivityManager manager = getLocalActivityManager();
        Window window = manager.startActivity(className, pluginIntent);
        if (window == null) {
            finish();
            return;
        }
        setContentView(window.getDecorView());
    }
}
