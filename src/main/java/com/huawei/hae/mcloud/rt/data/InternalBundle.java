/*
 * Represents a bundle whose archive is loaded inside the runtime instead of being installed as a
 * package. Its launch intent names the launcher activity found by parsing the archive at the local
 * path. Stopping is not supported and returns false, while uninstalling and size loading use the
 * base behaviour.
 */
package com.huawei.hae.mcloud.rt.data;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.huawei.hae.mcloud.rt.MCloudRunTime;
import com.huawei.hae.mcloud.rt.helper.APKParserHelper;
import com.huawei.hae.mcloud.rt.utils.OnBundleSizeInfoListener;

public class InternalBundle extends BaseBundle {

    private static final String TAG = InternalBundle.class.getName();

    public InternalBundle(MCloudRunTime application) {
        super(application);
    }

    @Override
    public boolean uninstallBundle() {
        return super.uninstallBundle();
    }

    @Override
    public Intent getBundleLaunchIntent() {
        // Gives null when parsing finds no launcher activity or throws. Otherwise the component is
        // the parsed activity's package and class name.
        Intent launchIntent = null;
        try {
            launchIntent = new Intent();
            ActivityInfo activityInfo = APKParserHelper.parseInternalBundleLauncherActivity(mBundleLocalPath);

            if (activityInfo != null) {
                launchIntent.setComponent(new ComponentName(activityInfo.packageName, activityInfo.name));
            } else {
                launchIntent = null;
            }

        } catch (Exception e) {
            launchIntent = null;
            mApplication
                    .getLogTool()
                    .e(TAG,
                            "getBundleLaunchIntent have an exception:", e);
        }

        return launchIntent;
    }

    @Override
    public boolean stopBundle() {
        return false;
    }

    @Override
    public int getBundleType() {
        return BundleType.INTERNAL.getIndex();
    }

    @Override
    public void loadBundleSizeInfo(OnBundleSizeInfoListener listener) {
        super.loadBundleSizeInfo(listener);
    }
}
