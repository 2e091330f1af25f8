/*
 * Runs runtime startup on a background thread. It copies pending upgrade bundle files into the
 * bundle folder, marks the runtime as initialised, generates bundle info and creates the bundles,
 * and then, if a check URL is configured and auto-check is enabled, schedules a bundle version
 * check. The check is posted as message 100 to a main-looper Handler, and the handler starts
 * another worker thread for the network work. That thread hands the upgraded bundle names to a
 * client callback, a Wi-Fi download, a dialog or a notification, and then stores the check time
 * under "update_version_time".
 */
package com.huawei.hae.mcloud.rt.async;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.hae.mcloud.rt.MCloudRunTime;
import com.huawei.hae.mcloud.rt.activity.DialogActivity;
import com.huawei.hae.mcloud.rt.helper.BundleGeneratorHelper;
import com.huawei.hae.mcloud.rt.helper.BundleNotificationHelper;
import com.huawei.hae.mcloud.rt.helper.BundleVersionCheckHelper;
import com.huawei.hae.mcloud.rt.service.MCloudRunTimeBundleServiceImpl;
import com.huawei.hae.mcloud.rt.utils.FileUtils;
import com.huawei.hae.mcloud.rt.utils.MCloudRunTimeFeature;
import com.huawei.hae.mcloud.rt.utils.NetworkUtils;

import java.io.File;

public class InitRuntimeAsyncTask extends Thread {

    private static final String TAG = "runtime";
    private final MCloudRunTime mApplication;
    private final SharedPreferences mSharedPreferences;

    public InitRuntimeAsyncTask(MCloudRunTime application) {
        mApplication = application;
        Context androidContext = mApplication.getAndroidContext();
        // The preferences are opened once here; they hold the time of the last version check,
        // which both the scheduler and the worker thread use.
        mSharedPreferences = androidContext.getSharedPreferences("mcloud_share_preferences", Context.MODE_PRIVATE);
    }

    @Override
    public void run() {
        // The upgrade copy runs before bundle generation, so generation reads a bundle folder that
        // already contains the upgrade files.
        mApplication.getLogTool().d(TAG, "init task start!");
        // install the upgrade folder bundles.
        installUpgradeBundle();
        // set the flag that the runtime is init finished.
        mApplication.getGlobalDataManager().setRuntimeInitFinished(true);

        // generate all the bundles info.
        mApplication.getBundleHelper();
        BundleGeneratorHelper.generateAllAssetsBundles(mApplication);
        mApplication.getBundleDataManager().createAllBundles();

        // 配置了版本检测地址且开启自动检测时，启动版本检测
        if (MCloudRunTimeFeature.getBundleVersionCheckUrl() != null && mApplication.getGlobalDataManager().isAutoDownloadAndCheckVersion()) {
            // start time check to the next bundles upgrade.
            startCheckBundleVersion(true);
        }

        mApplication.getLogTool().d(TAG, "init task end!");
    }

    /**
     * Copies the bundles of the upgrade folder into the bundle folder.
     */
    private void installUpgradeBundle() {
        String upgradeFolderPath = MCloudRunTimeFeature.getBundleUpgradeFolder(mApplication.getAndroidContext());
        File upgradeFolder = new File(upgradeFolderPath);
        // Nothing happens if the folder is missing or listFiles returns null; subdirectories are
        // skipped, and each file is copied into the bundle folder under the same name.
        if (upgradeFolder.exists()) {
            File[] upgradeFiles = upgradeFolder.listFiles();
            if (upgradeFiles != null) {
                for (File file : upgradeFiles) {
                    if (file == null || ! file.isFile()) {
                        continue;
                    }
                    mApplication.getLogTool().d(TAG, "install upgrade folder bundle : " + file.getAbsolutePath());
                    String fileName = file.getName();
                    FileUtils.copyFile(mApplication.getAndroidContext(), file.getAbsolutePath(),
                            MCloudRunTimeFeature.getBundleFolder(mApplication.getAndroidContext()) + "/" + fileName, true);
                }
            }
        }
    }

    /**
     * Bound to the main looper, so message 100 is handled on the main thread;
     * handleBundleVersionCheck then starts its own thread, so the check itself does not run there.
     */
    private Handler mCheckBundleVersionHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    handleBundleVersionCheck();
                    break;
                default:
                    break;
            }
        }
    };

    private void startCheckBundleVersion(boolean isInit) {
        long lastUpdateTime = mSharedPreferences.getLong("update_version_time", -1);
        long currentTime = System.currentTimeMillis();
        // For example, with an interval of 60 minutes: if no check was ever stored, delayTime is
        // 60 and then becomes 0; if the last check was 10 minutes ago, delayTime is 10; if it was
        // 90 minutes ago, it becomes 0. When isInit is true, 0 is used regardless.
        long delayTime = lastUpdateTime == -1 ? BundleVersionCheckHelper.getBundleCheckVersionIntervalTime() : (currentTime - lastUpdateTime);
        if (delayTime >= BundleVersionCheckHelper.getBundleCheckVersionIntervalTime()) {
            delayTime = 0;
        }
        mCheckBundleVersionHandler.sendEmptyMessageDelayed(100, isInit ? 0 : delayTime);
    }

    private void handleBundleVersionCheck() {
        new Thread() {
            @Override
            public void run() {
                MCloudRunTimeBundleServiceImpl service = new MCloudRunTimeBundleServiceImpl(mApplication);
                String[] upgradedBundleNames = service.checkAllBundlesVersion();
                handleUpgradeBundles(upgradedBundleNames);
                // The check time is stored after the results are handled, whether or not any
                // bundle was upgraded.
                SharedPreferences.Editor editor = mSharedPreferences.edit();
                editor.putLong("update_version_time", System.currentTimeMillis());
                editor.commit();
            }
        }.start();
    }

    /**
     * In client-check mode the names go straight to the callback, even when they are null or
     * empty. Otherwise there is no action without names or without a network. On Wi-Fi,
     * notification 1000 is cancelled and the download starts. On other networks, a DialogActivity
     * opens when isUpgradeBundleWithNoPopup returns true, and an upgrade notification is shown
     * when it returns false.
     */
    private void handleUpgradeBundles(String[] upgradedBundleNames) {
        if (BundleVersionCheckHelper.isBundleCheckVersionByClient()) {
            BundleVersionCheckHelper.notifyVersionCheckCallbackResult(upgradedBundleNames);
        } else if (upgradedBundleNames == null || upgradedBundleNames.length == 0) {
            return;
        } else {
            Context androidContext = mApplication.getAndroidContext();
            boolean isNetworkOn = NetworkUtils.isNetworkAvailable(androidContext);
            if (isNetworkOn && NetworkUtils.isWifi(androidContext)) {
                // 取消推送提示通知
                NotificationManager notificationManager = (NotificationManager)androidContext.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(1000);

                mApplication.getBundleHelper().downloadUpgradedBundles(upgradedBundleNames);
            } else if (isNetworkOn) {
                // open the upgrade dialog when configured, otherwise show an upgrade notification
                if (BundleVersionCheckHelper.isUpgradeBundleWithNoPopup()) {
                    Intent intent = new Intent(androidContext, DialogActivity.class);
                    intent.putExtra("upgrade", false);
                    intent.putExtra("serviceAlias", upgradedBundleNames);
                    // The activity is started from a context that is not an Activity, which
                    // Android requires to carry FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    androidContext.startActivity(intent);
                } else {
                    BundleNotificationHelper.showUpgradeNotification(androidContext, upgradedBundleNames, null, false);
                }
            }
        }
    }
}
