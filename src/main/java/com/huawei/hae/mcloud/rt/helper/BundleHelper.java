package com.huawei.hae.mcloud.rt.helper;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.gson.Gson;
import com.huawei.hae.mcloud.bundle.base.util.IOUtils;
import com.huawei.hae.mcloud.rt.MCloudRunTime;
import com.huawei.hae.mcloud.rt.data.BaseBundle;
import com.huawei.hae.mcloud.rt.data.BundleType;
import com.huawei.hae.mcloud.rt.data.ExternalBundle;
import com.huawei.hae.mcloud.rt.data.InternalBundle;
import com.huawei.hae.mcloud.rt.data.JSBundle;
import com.huawei.hae.mcloud.rt.data.LibBundle;
import com.huawei.hae.mcloud.rt.utils.MCloudRunTimeFeature;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads bundle files (APKs and JS bundle archives) and makes the matching bundle objects.
 * A JS bundle describes itself in a "project.json" file (MMLProjectData as JSON).
 */
public class BundleHelper {

    private static final String TAG = "BundleHelper";

    /**
     * Meta-data naming the bundle kind (a BundleType name); without it an installed package is
     * EXTERNAL and a bundle file INTERNAL.
     */
    private static final String META_BUNDLE_TYPE = "com.huawei.hae.mcloud.BUNDLE_TYPE";
    private static final String MML_PROJECT_FILE = "project.json";

    /**
     * What happened to a bundle, as told to observers and in the runtime's broadcasts.
     */
    public enum BUNDLE_ACTION {
        ADD, REPLACE, DELETE
    }

    private final MCloudRunTime mRunTime;

    public BundleHelper(MCloudRunTime runTime) {
        mRunTime = runTime;
    }

    /**
     * The package info of a bundle APK file, with its meta-data and signatures; null when the
     * file is not an APK.
     */
    public PackageInfo getPackageInfo(String apkPath) {
        PackageManager pm = mRunTime.getAndroidContext().getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(apkPath,
                PackageManager.GET_META_DATA | PackageManager.GET_SIGNATURES);
        if (info != null && info.applicationInfo != null) {
            info.applicationInfo.sourceDir = apkPath;
            info.applicationInfo.publicSourceDir = apkPath;
        }
        return info;
    }

    public int getBundleTypeFromMetaData(PackageInfo info) {
        Bundle metaData = info.applicationInfo != null ? info.applicationInfo.metaData : null;
        String typeName = metaData != null ? metaData.getString(META_BUNDLE_TYPE) : null;
        if (typeName != null) {
            return BundleType.getIndexByName(typeName);
        }
        try {
            mRunTime.getAndroidContext().getPackageManager().getPackageInfo(info.packageName, 0);
            return BundleType.EXTERNAL.getIndex();
        } catch (PackageManager.NameNotFoundException e) {
            return BundleType.INTERNAL.getIndex();
        }
    }

    /**
     * A new, empty bundle object of the given BundleType index; null for an unknown index.
     */
    public BaseBundle buildBundleFromType(int bundleType) {
        if (bundleType == BundleType.EXTERNAL.getIndex()) {
            return new ExternalBundle(mRunTime);
        } else if (bundleType == BundleType.INTERNAL.getIndex()) {
            return new InternalBundle(mRunTime);
        } else if (bundleType == BundleType.LIB.getIndex()) {
            return new LibBundle(mRunTime);
        } else if (bundleType == BundleType.JSBUNDLE.getIndex()) {
            return new JSBundle(mRunTime);
        }
        return null;
    }

    /**
     * The project data inside a JS bundle archive; null when it has none or cannot be read.
     */
    public JSBundle.MMLProjectData getMMLProjectData(String zipPath) {
        ZipFile zip = null;
        try {
            zip = new ZipFile(zipPath);
            ZipEntry found = null;
            for (java.util.Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                String name = entry.getName();
                if (!entry.isDirectory() && (name.equals(MML_PROJECT_FILE) || name.endsWith("/" + MML_PROJECT_FILE))
                        && (found == null || name.length() < found.getName().length())) {
                    found = entry;
                }
            }
            return found == null ? null : parseStream(zip.getInputStream(found));
        } catch (IOException e) {
            mRunTime.getLogTool().e(TAG, "cannot read JS bundle " + zipPath, e);
            return null;
        } finally {
            IOUtils.closeSilently(zip);
        }
    }

    /**
     * The project file of an unpacked JS bundle: the shallowest "project.json" under the folder
     * (the folder's own when it has one); null when there is none.
     */
    public static File getMMLProjectFile(File projectFolder) {
        List<File> level = new ArrayList<File>();
        level.add(projectFolder);
        while (!level.isEmpty()) {
            List<File> next = new ArrayList<File>();
            for (File dir : level) {
                File candidate = new File(dir, MML_PROJECT_FILE);
                if (candidate.isFile()) {
                    return candidate;
                }
                File[] children = dir.listFiles();
                if (children != null) {
                    for (File child : children) {
                        if (child.isDirectory()) {
                            next.add(child);
                        }
                    }
                }
            }
            level = next;
        }
        return null;
    }

    /**
     * Parses project data JSON and closes the stream.
     */
    public static JSBundle.MMLProjectData parseStream(InputStream in) {
        return new Gson().fromJson(IOUtils.streamToString(in), JSBundle.MMLProjectData.class);
    }

    /**
     * Downloads and installs the new versions of the named bundles, each with its download
     * notification.
     */
    public void downloadUpgradedBundles(String[] serviceAliases) {
        if (serviceAliases == null) {
            return;
        }
        for (String alias : serviceAliases) {
            BundleServiceFindHelper.processActionURLFromWebServer(mRunTime, alias, null);
        }
    }

    /**
     * Tells the user that bundle upgrades wait in the upgrade folder (they were in use when they
     * arrived); confirming installs them.
     */
    public void sendUpgradeBundleMessage() {
        File[] files = new File(MCloudRunTimeFeature.getBundleUpgradeFolder(mRunTime.getAndroidContext())).listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        List<String> names = new ArrayList<String>();
        List<String> paths = new ArrayList<String>();
        for (File file : files) {
            if (file.isFile()) {
                PackageInfo info = getPackageInfo(file.getAbsolutePath());
                names.add(info != null ? info.packageName : file.getName());
                paths.add(file.getAbsolutePath());
            }
        }
        BundleNotificationHelper.showUpgradeNotification(mRunTime.getAndroidContext(),
                names.toArray(new String[0]), paths.toArray(new String[0]), true);
    }
}
