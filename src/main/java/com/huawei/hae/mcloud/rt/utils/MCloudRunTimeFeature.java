package com.huawei.hae.mcloud.rt.utils;

import android.content.Context;

import com.huawei.hae.mcloud.rt.manager.MagManager;

import java.io.File;

/**
 * Where the runtime keeps its bundles, and the UnionStore addresses it checks versions at.
 * Every folder getter creates the folder when it is missing.
 */
public final class MCloudRunTimeFeature {

    /**
     * UnionStore version check for logged-in clients, relative to the MAG host.
     */
    public static final String UNION_STORE_VERSION_CHECK_URL_NO_FREE = "/UnionStoreApi";

    /**
     * UnionStore plug-in list for logged-in clients, relative to the MAG host.
     */
    public static final String UNION_STORE_PLUGIN_API_NO_FREE = "/UnionStoreApi";

    private static final String FREE_VERSION_CHECK_PATH = "/FreeProxyForText/westoreService/free/checkVersions/";

    private MCloudRunTimeFeature() {
    }

    /**
     * Installed bundle files: &lt;files&gt;/bundles (the folder that IOUtils.getFilePathFromRuntime
     * and RuntimeProvider serve to other processes).
     */
    public static String getBundleFolder(Context context) {
        return folder(new File(context.getFilesDir(), "bundles"));
    }

    /**
     * Native libraries copied out of bundles, one sub-folder a package.
     */
    public static String getBundleNativeLibFolder(Context context) {
        return folder(new File(context.getFilesDir(), "bundle_libs"));
    }

    /**
     * Downloaded bundle upgrades waiting to be installed on the next start.
     */
    public static String getBundleUpgradeFolder(Context context) {
        return folder(new File(context.getFilesDir(), "bundle_upgrade"));
    }

    /**
     * Unpacked JS bundles, one sub-folder a project.
     */
    public static String getJSBundleFolder(Context context) {
        return folder(new File(context.getFilesDir(), "jsbundles"));
    }

    /**
     * Scratch files (e.g. the modified-time answers of RuntimeProvider).
     */
    public static String getBundleTempFolder(Context context) {
        return folder(new File(context.getCacheDir(), "bundle_temp"));
    }

    /**
     * External bundle APKs handed to the package installer, which must be able to read them.
     */
    public static String getBundleDownloadExternalFolder(Context context) {
        File external = context.getExternalFilesDir("bundles");
        return folder(external != null ? external : new File(context.getFilesDir(), "bundles_external"));
    }

    /**
     * Version check that needs no login (free proxy) on the current MAG host.
     */
    public static String getBundleVersionCheckUrl() {
        return MagManager.getHostUrl() + FREE_VERSION_CHECK_PATH;
    }

    /**
     * Version check for logged-in clients on the current MAG host.
     */
    public static String getBundleVersionCheckUrlNoFree() {
        return MagManager.getHostUrl() + UNION_STORE_VERSION_CHECK_URL_NO_FREE;
    }

    private static String folder(File dir) {
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
