/*
 * Implements MCloudRunTime for an Application: lazily creates the shared managers and helpers that
 * the rest of the runtime obtains through it, and drives startup. dispatchOnCreate runs in a fixed
 * order: root check, then a main-process check, then recording the previous runtime version, then
 * MBus and MAG setup, then registering three built-in service providers, and last starting
 * InitRuntimeAsyncTask. Most getters are synchronized on this proxy, so each of those objects is
 * created once even under concurrent first calls.
 */
package com.huawei.hae.mcloud.rt;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.hae.mcloud.rt.apkplugin.Plugin;
import com.huawei.hae.mcloud.rt.async.InitRuntimeAsyncTask;
import com.huawei.hae.mcloud.rt.helper.BundleDialogHelper;
import com.huawei.hae.mcloud.rt.helper.BundleHelper;
import com.huawei.hae.mcloud.rt.manager.BundleDataManager;
import com.huawei.hae.mcloud.rt.manager.GlobalDataManager;
import com.huawei.hae.mcloud.rt.manager.MagManager;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccess;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccessProviderService;
import com.huawei.hae.mcloud.rt.service.MCloudRunTimeBundleServiceImpl;
import com.huawei.hae.mcloud.rt.service.MCloudRunTimeProviderImpl;
import com.huawei.hae.mcloud.rt.service.MProxyBundleServiceImpl;
import com.huawei.hae.mcloud.rt.utils.MCloudRunTimeFeature;
import com.huawei.hae.mcloud.rt.utils.PermissionUtils;
import com.huawei.hae.mcloud.rt.utils.RootUtils;
import com.huawei.hae.mcloud.rt.utils.Utils;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class MCloudRuntimeAppProxy implements MCloudRunTime {

    /**
     * Seeded with the time at class load and shared by every getRandomNumber call.
     */
    private static final Random ID_RANDOMER = new Random(System.currentTimeMillis());
    /**
     * Bound to the main looper, so Runnables posted through it, such as the one in
     * MCloudRunTimeService, run on the UI thread.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    private Application mApplication;
    private GlobalDataManager mGlobalDataManager;
    private BundleDataManager mBundleDataManager;
    private MagManager mMagManager;
    private LogTools mLogTools;
    private BundleHelper mBundleHelper;
    private BundleDialogHelper mBundleDialogHelper;
    /**
     * Log tag supplied by the constructor and used for all log lines written here.
     */
    private String TAG;

    public MCloudRuntimeAppProxy(Application application, String tag) {
        mApplication = application;
        TAG = tag;
    }

    public void dispatchOnCreate() {
        // On a rooted device startup stops here, while the thread started by checkDeviceRoot later
        // ends the process.
        if (checkDeviceRoot()) {
            getLogTool().w(TAG, "Device is Rooted!");
            return;
        }

        String procName = Plugin.getCurrentProcessName(mApplication);
        // Initialization runs only in the process named after the package; any other process of
        // the app returns without it.
        if (!mApplication.getPackageName().equals(procName)) {
            return;
        }

        SharedPreferences shareFile = getAndroidContext().getSharedPreferences("runtime_version_file", Context.MODE_PRIVATE);
        // The stored value defaults to 0 when absent; for example, a first launch reads 0 and
        // writes 1, and later launches read 1. commit writes synchronously before startup
        // continues.
        int previousVersion = shareFile.getInt("version", 0);
        getGlobalDataManager().setPrevious(previousVersion);
        shareFile.edit().putInt("version", 1).commit();

        MBusAccess.getInstance().init(mApplication);
        getMagManager().setMagEnvironment(this);
        setBuildInBundleServiceProvider();

        // Started last, so that MBus, the MAG environment and the built-in providers are already
        // set up when it runs.
        new InitRuntimeAsyncTask(this).start();
    }

    public void printRuntimeInitLog() {
        PermissionUtils.init(mApplication);

        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so 1 is added; March gives 3.
        String time = calendar.get(Calendar.YEAR) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DAY_OF_MONTH);
        getLogTool().d(TAG,  "Runtime onCreate start:" + time + " version: 2.3.3-SNAPSHOT");
        getLogTool().d(TAG, "packageName is:" + mApplication.getPackageName());
    }

    @Override
    public synchronized BundleHelper getBundleHelper() {
        if (mBundleHelper == null) {
            mBundleHelper = new BundleHelper(this);
        }

        return mBundleHelper;
    }

    @Override
    public synchronized GlobalDataManager getGlobalDataManager() {
        if (mGlobalDataManager == null) {
            mGlobalDataManager = new GlobalDataManager();
        }
        return mGlobalDataManager;
    }

    @Override
    public synchronized MagManager getMagManager() {
        if (mMagManager == null) {
            mMagManager = new MagManager();
        }
        return mMagManager;
    }

    @Override
    public synchronized BundleDataManager getBundleDataManager() {
        if (mBundleDataManager == null) {
            mBundleDataManager = new BundleDataManager(this);
        }
        return mBundleDataManager;
    }

    @Override
    public synchronized BundleDialogHelper getBundleDialogHelper () {
        if (mBundleDialogHelper == null) {
            mBundleDialogHelper = new BundleDialogHelper(this);
        }
        return mBundleDialogHelper;
    }

    @Override
    public Context getAndroidContext() {
        return mApplication;
    }

    @Override
    public Handler getMainHandler() {
        return mMainHandler;
    }

    @Override
    public int getRandomNumber() {
        return ID_RANDOMER.nextInt();
    }

    /**
     * The first call initializes LogTools with the application context and forces the VERBOSE
     * level, replacing any level set earlier on that instance.
     */
    @Override
    public LogTools getLogTool() {
        if (mLogTools == null) {
            mLogTools = LogTools.getInstance();
            mLogTools.init(mApplication.getApplicationContext());
            mLogTools.setDebugLevel(com.huawei.hae.mcloud.bundle.log.MLog.DebugLevel.VERBOSE);
        }
        return mLogTools;
    }

    private void setBuildInBundleServiceProvider() {
        // Each alias is recorded just before its provider is registered under the same name.
        getGlobalDataManager().addInternalBundleAlias("MCloudRunTimeProvider");
        MBusAccessProviderService.setServiceProvider("MCloudRunTimeProvider", new MCloudRunTimeProviderImpl(this));
        getGlobalDataManager().addInternalBundleAlias("MCloudRunTimeBundleService");
        MBusAccessProviderService.setServiceProvider("MCloudRunTimeBundleService", new MCloudRunTimeBundleServiceImpl(this));
        getGlobalDataManager().addInternalBundleAlias("MProxyBundleService");
        MBusAccessProviderService.setServiceProvider("MProxyBundleService", new MProxyBundleServiceImpl(mApplication));
    }

    /**
     * Returns true at once on a rooted device and does the cleanup on a background thread after a
     * five-second pause. The thread scans the regular files in the bundle folder and reads each
     * one's SERVICE_PROVIDER metadata. When a provider named SecurityBundle is found, it asks that
     * provider to wipe data and exits. If none is found, it exits after the scan.
     */
    private boolean checkDeviceRoot() {
        if (RootUtils.isDeviceRooted(mApplication)) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        // An interruption only shortens the wait; the scan still runs.
                        Thread.sleep(5 * 1000);
                    } catch (InterruptedException e) {
                    }
                    String path = MCloudRunTimeFeature.getBundleFolder(mApplication);
                    File f = new File(path);
                    File[] files = f.listFiles();
                    if (files != null) {
                        for (int i = 0; i < files.length; i++) {
                            File srcAPKFile = files[i];
                            // Subdirectories in the bundle folder are skipped.
                            if (!srcAPKFile.isFile()) {
                                continue;
                            }
                            PackageInfo packageInfo = getBundleHelper().getPackageInfo(srcAPKFile.getAbsolutePath());
                            if (packageInfo != null && packageInfo.applicationInfo != null
                                    && packageInfo.applicationInfo.metaData != null) {
                                String serviceName = packageInfo.applicationInfo.metaData.getString(
                                        "com.huawei.hae.mcloud.SERVICE_PROVIDER", null);
                                Map<String, ?> sp = Utils.getDataByServiceProviderName(serviceName);
                                String[] serName = sp.keySet().toArray(new String[0]);
                                if (serName != null) {
                                    for (int k = 0; k < serName.length; k++) {
                                        if ("SecurityBundle".equals(serName[k])) {
                                            //wipeData
                                            try {
                                                Map<String, Object> params = new HashMap<String, Object>();
                                                params.put("type", 1);
                                                // The runtime is marked as initialized before the
                                                // synchronous wipeData call is made.
                                                getGlobalDataManager().setRuntimeInitFinished(true);
                                                MBusAccess.getInstance().callServiceSync("SecurityBundle",
                                                        "wipeData", params);
                                            } catch (Exception e) {
                                            }
                                            // The process exits whether or not the wipe call
                                            // succeeded, because any exception from it is
                                            // swallowed.
                                            System.exit(1);
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Also reached when the folder is missing or empty or no SecurityBundle
                    // provider exists, so a rooted device always ends with exit status 1.
                    System.exit(1);
                }
            }.start();
            return true;
        }
        return false;
    }

}
