/*
 * Handles a bundle compiled into the host app. Instead of loading a library, connect looks up its
 * service provider from MBusAccessProviderService by the bundle path. Before that, it starts the
 * bundle's own Application class, which is named in the app's manifest meta-data under that same
 * path.
 */
package com.huawei.hae.mcloud.rt.mbus.access;

import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.hae.mcloud.rt.utils.ThreadUtils;

/**
 * Bundle built into the application; its service provider is taken from MBusAccessProviderService.
 */
public class LocalStaticBundle extends LocalLibBundle {

    private static final String TAG = "LocalStaticBundle";
    private static Bundle sAppMetaData; // App meta data
    /**
     * Set only when initBundle returns true, so a failed init is tried again on the next connect.
     */
    private boolean mBundleInited;

    public LocalStaticBundle(String path) {
        super(path, null, null);
    }

    @Override
    public void connect(Context context, CallbackEx<Void> callback) {
        if (!mBundleInited) {
            mBundleInited = initBundle(context);
        }
        // The provider is fetched again on every connect and replaces any earlier one.
        mService = MBusAccessProviderService.getServiceProvider(mPath);
        if (callback != null) {
            callback.callResult(mService != null ? 0 : -100, null);
        }
    }

    @Override
    public boolean isValidate() {
        return true;
    }

    /**
     * Meta-data is read once into a static cache shared by all instances. If reading fails, an
     * empty Bundle is cached, so every later lookup returns null without asking the package
     * manager again.
     */
    private static String getBundleAppName(Context context, String bundleName) {
        if (sAppMetaData == null) {
            try {
                sAppMetaData = context
                        .getPackageManager()
                        .getApplicationInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA).metaData;
            } catch (Exception e) {
                LogTools.getInstance().e(TAG, "failed to get metadata");
            }
            if (sAppMetaData == null) {
                sAppMetaData = new Bundle();
            }
        }

        return sAppMetaData.getString(bundleName);
    }

    private boolean initBundle(final Context context) {
        final String bundleAppName = getBundleAppName(context, mPath);
        if (bundleAppName != null) {
            try {
                final Class<?> appCls = Class.forName(bundleAppName);
                // Creation is posted to the UI thread. So true is returned as soon as the class is
                // found, whether or not the application is later created.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Instrumentation mInst = new Instrumentation();
                        try {
                            Application app = mInst.newApplication(appCls, context.getApplicationContext());
                            app.onCreate();
                        } catch (Exception e) {
                            LogTools.getInstance().e(TAG, "Create application failed with name:" + bundleAppName);
                        }
                    }
                });
                return true;
            } catch (Exception e) {
                LogTools.getInstance().e(TAG, "failed to init bundle app for: " + mPath, e);
            }
        }
        return false;
    }
}
