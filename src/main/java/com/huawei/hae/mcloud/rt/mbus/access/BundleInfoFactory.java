/*
 * Turns a bundle path string into the matching BaseBundle subtype. The path is parsed as a URI,
 * and its lower-cased authority picks the subtype; an authority it does not recognise yields a
 * WebBundle built from the whole path. The locallib and localapp kinds resolve their file path
 * through IOUtils using the runtime package name, so setRuntimePackageName should be called before
 * those are created.
 */
package com.huawei.hae.mcloud.rt.mbus.access;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.hae.mcloud.rt.MCloudRunTime;
import com.huawei.hae.mcloud.rt.helper.BundleInstallHelper;
import com.huawei.hae.mcloud.bundle.base.util.IOUtils;

public class BundleInfoFactory {
    protected static final String TAG = "BundleInfoFactory";
    protected final Context mContext;
    protected String mRuntimePackageName;

    public BundleInfoFactory(final Context context) {
        // Keeps the application context so the factory does not hold on to an Activity or other
        // short-lived context.
        mContext = context.getApplicationContext();
    }

    void setRuntimePackageName(final String packageName) {
        mRuntimePackageName = packageName;
    }

    /**
     * Creates the bundle matching the authority of the given path.
     * @param bundleName
     * @param path
     * @return the bundle, or null if it could not be created
     */
    public BaseBundle createBundleInfo(final String bundleName, final String path) {
        BaseBundle bundleInfo = null;
        try {
            Uri uri = Uri.parse(path);
            String curPath = uri.getPath();
            String fragment = uri.getFragment();
            String lib = uri.getQueryParameter("nativelib");
            String authority = uri.getAuthority();
            String scheme = (authority != null) ? authority.toLowerCase() : "";
            if ("locallib".equals(scheme)) {
                String curPathAbsolute = IOUtils.getFilePathFromRuntime(mContext, mRuntimePackageName, curPath, "bundles", false);
                bundleInfo = new LocalLibBundle(curPathAbsolute, fragment, lib);
            } else if ("localapp".equals(scheme)) {
                // substring(1) drops the leading slash of the URI path, so "/bundles/demo.apk"
                // becomes "bundles/demo.apk"; the locallib branch above passes its path with the
                // slash kept.
                String curPathAbsolute = IOUtils.getFilePathFromRuntime(mContext, mRuntimePackageName, curPath.substring(1), "bundles", false);
                bundleInfo = new LocalAppBundle(bundleName, curPathAbsolute, lib);
            } else if ("remoteapp".equals(scheme)) {
                bundleInfo = new RemoteAppBundle(bundleName, curPath.substring(1));
            } else if ("proxyapp".equals(scheme)) {
                bundleInfo = new ProxyBundle(mContext, bundleName);
            } else if ("jsapp".equals(scheme)) {
                bundleInfo = new JSBundle(mContext, bundleName, curPath.substring(1));
            } else if ("staticapp".equals(scheme)) {
                bundleInfo = new LocalStaticBundle(curPath.substring(1));
            } else {
                bundleInfo = new WebBundle(path);
            }
        } catch (Exception e) {
            // Any failure, such as a null path or a URI with no path reaching substring, is
            // logged, and the method then returns null instead of throwing.
            LogTools.getInstance().e(TAG, "failed to create bundle info from " + path + " for bundle: " + bundleName, e);
        }

        return bundleInfo;
    }

    private String ensureSoCopied(String path) {
        String packageName = null;
        PackageInfo pi = mContext.getPackageManager().getPackageArchiveInfo(path, 0);
        if (pi != null) {
            packageName = BundleInstallHelper.copyBundleSOLib((MCloudRunTime) mContext, path, pi.packageName, null);
        }
        return packageName;
    }
}
