/*
 * Represents a bundle that is a separately installed package, handled by the system package
 * installer. Installing copies the bundle archive into the external download folder and opens it
 * with an install view intent, and uninstalling asks the system to delete the package. Launching
 * goes through PackageManager and stopping through ActivityManager. With no owner activity,
 * intents start from the application context with FLAG_ACTIVITY_NEW_TASK; with an owner, the
 * result comes back to it under requestCode.
 */
package com.huawei.hae.mcloud.rt.data;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.huawei.hae.mcloud.rt.MCloudRunTime;
import com.huawei.hae.mcloud.rt.utils.FileUtils;
import com.huawei.hae.mcloud.rt.utils.MCloudRunTimeFeature;

import java.io.File;

public class ExternalBundle extends BaseBundle {

	private static final String TAG = ExternalBundle.class.getName();

    public ExternalBundle(MCloudRunTime application) {
        super(application);
    }

    public boolean installBundle(Activity owner, int requestCode) {

        // Runs the shared install step first, passing null package data. Only if that step
        // succeeds is the archive copied and the installer started. The return value is that first
        // result and does not tell whether the system install completes.
        boolean result = super.installBundle(null);

        if (result) {

            String savePath = getBundleLocalPath();
            // Takes the part after the last slash as the file name, so /data/bundles/app.apk gives
            // app.apk. A path without a slash keeps the whole string, because lastIndexOf returns
            // -1 and the substring starts at 0.
            String fileName = savePath.substring(savePath.lastIndexOf("/")
                    + 1, savePath.length());
            String saveFileName = MCloudRunTimeFeature.getBundleDownloadExternalFolder(mApplication.getAndroidContext())
                    + File.separator + fileName;

            FileUtils.copyFile(mApplication.getAndroidContext(), savePath,
                    saveFileName, false);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(saveFileName)),
                    "application/vnd.android.package-archive");

            if (owner == null) {
                // Starting an activity from a non-activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mApplication.getAndroidContext().startActivity(intent);
            } else {
                owner.startActivityForResult(intent, requestCode);
            }

        }
        return result;
    }

    /**
     * The package data is ignored, and this always takes the path without an owner activity.
     */
    @Override
    public boolean installBundle(PackageInfo matchedPackageInfo) {
        return installBundle(null, 0);
    }

    @Override
    public boolean uninstallBundle() {
        return uninstallBundle(null, 0);
    }

    public boolean uninstallBundle(Activity owner, int requestCode) {
        // Always returns true once the delete intent is launched, because the actual removal is
        // left to the system and the user.
        Uri packageURI = Uri.parse("package:" + mPackageName);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);

        if (owner == null) {
            uninstallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mApplication.getAndroidContext().startActivity(uninstallIntent);
        } else {
            owner.startActivityForResult(uninstallIntent, requestCode);
        }

        return true;
    }

    @Override
    public Intent getBundleLaunchIntent() {
        // Returns null when the package has no launcher activity or when the lookup throws.
        Intent launchIntent = null;
        try {
            PackageManager packageManager = mApplication.getAndroidContext().getPackageManager();
            launchIntent = packageManager
                    .getLaunchIntentForPackage(mPackageName);
        } catch (Exception e) {
            mApplication
                    .getLogTool()
                    .e(TAG,
                            "getBundleLaunchIntent have an Exception:", e);
        }

        return launchIntent;
    }

    @Override
    public boolean stopBundle() {
        // killBackgroundProcesses affects only the package's background processes. False is
        // returned only when an exception was caught.
        boolean result = true;
        try {
            ActivityManager manager = (ActivityManager) mApplication.getAndroidContext().getSystemService(
                    Context.ACTIVITY_SERVICE);
            manager.killBackgroundProcesses(mPackageName);
        } catch (Exception e) {
            mApplication
                    .getLogTool()
                    .e(TAG,
                            "stopBundle have an Exception:", e);
            result = false;
        }

        return result;
    }

    @Override
    public int getBundleType() {
        return BundleType.EXTERNAL.getIndex();
    }

}
