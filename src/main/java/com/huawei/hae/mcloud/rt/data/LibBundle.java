/*
 * Represents a library bundle. It has no launch intent, stopping returns false, and its action URL
 * picks a provider per service alias; uninstalling and size loading use the base behaviour.
 */
package com.huawei.hae.mcloud.rt.data;

import android.content.Intent;

import com.huawei.hae.mcloud.rt.MCloudRunTime;
import com.huawei.hae.mcloud.rt.utils.OnBundleSizeInfoListener;

public class LibBundle extends BaseBundle {

    public LibBundle(MCloudRunTime application) {
        super(application);
    }

    @Override
    public boolean uninstallBundle() {

        return super.uninstallBundle();
    }

    @Override
    public Intent getBundleLaunchIntent() {
        return null;
    }

    @Override
    public boolean stopBundle() {
        return false;
    }

    @Override
    public int getBundleType() {
        return BundleType.LIB.getIndex();
    }

    @Override
    public void loadBundleSizeInfo(OnBundleSizeInfoListener listener) {
        super.loadBundleSizeInfo(listener);
    }
}
