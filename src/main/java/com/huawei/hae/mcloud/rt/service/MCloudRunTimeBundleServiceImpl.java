package com.huawei.hae.mcloud.rt.service;

import android.content.pm.PackageInfo;

import com.huawei.hae.mcloud.rt.MCloudRunTime;
import com.huawei.hae.mcloud.rt.data.BaseBundle;
import com.huawei.hae.mcloud.rt.helper.BundleInstallHelper;
import com.huawei.hae.mcloud.rt.helper.BundleVersionCheckHelper;
import com.huawei.hae.mcloud.rt.helper.VersionHelper;
import com.huawei.hae.mcloud.rt.mbus.access.BaseServiceProvider;
import com.huawei.hae.mcloud.rt.mbus.access.IMBusAccessCallback;
import com.huawei.hae.mcloud.rt.utils.MCloudRunTimeFeature;

import java.util.ArrayList;
import java.util.List;

/**
 * Bus service "MCloudRunTimeBundleService": checks the installed bundles for new versions,
 * downloads bundles and installs bundle files.
 */
public class MCloudRunTimeBundleServiceImpl extends BaseServiceProvider {

    private static final String TAG = "MCloudRunTimeBundleService";

    private final MCloudRunTime mRunTime;

    public MCloudRunTimeBundleServiceImpl(MCloudRunTime runTime) {
        mRunTime = runTime;
    }

    /**
     * Asks the store about every installed bundle; gives the ones that have a new version.
     */
    public String[] checkAllBundlesVersion() {
        String[] names = mRunTime.getBundleDataManager().listBundles();
        List<String> packages = new ArrayList<String>();
        List<String> versions = new ArrayList<String>();
        for (String name : names) {
            BaseBundle bundle = mRunTime.getBundleDataManager().getBundleByPackageName(name);
            if (bundle != null) {
                packages.add(name);
                versions.add(bundle.getBundleVersion());
            }
        }
        if (packages.isEmpty()) {
            return new String[0];
        }
        return BundleVersionCheckHelper.checkBundleVersion(mRunTime, packages.toArray(new String[0]),
                versions.toArray(new String[0]));
    }

    /**
     * Installs the bundle APK file; false when it is no bundle or installing failed.
     */
    public boolean installBundle(String filePath) {
        PackageInfo info = mRunTime.getBundleHelper().getPackageInfo(filePath);
        BaseBundle bundle = info != null ? mRunTime.getBundleDataManager().createBundle(info, filePath) : null;
        if (bundle == null) {
            mRunTime.getLogTool().w(TAG, "installBundle: not a bundle file: " + filePath);
            return false;
        }
        bundle.setBundleLocalPath(filePath);
        return BundleInstallHelper.installBundle(mRunTime, bundle, info);
    }

    /**
     * Starts downloading the bundle that serves the alias into the temp folder; progress and the
     * downloaded file come to the callback as (total, downloaded, path, code).
     */
    public String downloadBundle(String serviceAlias, IMBusAccessCallback callback) {
        return VersionHelper.downloadBundle(TAG, serviceAlias,
                MCloudRunTimeFeature.getBundleTempFolder(mRunTime.getAndroidContext()), callback);
    }

    /**
     * The same download for bundles that only logged-in users may have; the download bundle
     * sends the login cookies with the request.
     */
    public String downloadBundleByLogin(String serviceAlias, IMBusAccessCallback callback) {
        return VersionHelper.downloadBundle(TAG + "(login)", serviceAlias,
                MCloudRunTimeFeature.getBundleTempFolder(mRunTime.getAndroidContext()), callback);
    }
}
