package com.huawei.mjet.utility;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * This is for extracting information from manifs, for example, environment information is often can be quickly replace APP package.<br>
 */
public class ManifestInfoUtils {

    private static final String LOG_TAG = ManifestInfoUtils.class.getName();

    /**
     * Returned when the package manager or package info is unavailable.
     */
    private static final String DEFUALT_ENV = "pro";

    private static final String DEFUALT_MAG_URL = "http://gateway.example/mag";

    private static final String DEFUALT_UMAG_URL = "http://gateway.example/umag";

    /**
     * Gets the environment variables.<br>
     * The default values for "pro" production environment.<br>
     *
     * @param context Context.
     * @return Environment based on the contents of the returning differences of manifests.
     */
    public static String getEnvironment(Context context) {
        // Reads the "env" meta-data so builds can switch environment through the manifest alone.
        final PackageManager packageManager = context.getPackageManager();
        if (packageManager != null) {
            try {
                ApplicationInfo applicationInfo =
                        packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                final Bundle metaData = applicationInfo.metaData;
                if (metaData != null) {
                    return metaData.getString("env", DEFUALT_ENV);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // Falls back to production when the package cannot be found.
                return DEFUALT_ENV;
            }
        }
        return DEFUALT_ENV;
    }

    /**
     * Gets the String type of metaData based on Key, causing the operation failure is empty.<br>
     *
     * @param context
     * @param key     : key.
     * @return String value.
     */
    public static String getMetaDataStringValue(Context context, String key) {
        // Any failure, including an app with no meta-data bundle, leaves this "".
        String value = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo =
                    packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            value = applicationInfo.metaData.getString(key, "");
        } catch (Exception exception) {
            LogTools.e(LOG_TAG, exception);
        }

        // Spaces around the manifest value are trimmed.
        return value.trim();
    }

    /**
     * Gets the int type of metaData based on Key, encounter failed empty. <br>
     *
     * @param context
     * @param key     : key.
     * @return int value.
     */
    public static String getMetaDataIntValue(Context context, String key) {
        // Any failure leaves this "", which callers can tell apart from a number.
        String value = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo =
                    packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getInt gives 0 for a missing key, so an absent entry returns "0", not "".
            value = String.valueOf(applicationInfo.metaData.getInt(key));
        } catch (Exception exception) {
            LogTools.e(LOG_TAG, exception);
        }

        return value;
    }

    /**
     * Gets the manifests the versionCode value.<br>
     *
     * @param context
     * @return
     */
    public static int getManifestVersionCode(Context context) {
        // 0 is returned when the package info cannot be read.
        int versionCode = 0;
        final PackageManager packageManager = context.getPackageManager();
        if (packageManager != null) {
            try {
                PackageInfo packageInfo =
                        packageManager.getPackageInfo(context.getPackageName(), 0);
                if (packageInfo != null) {
                    versionCode = packageInfo.versionCode;

                }
            } catch (PackageManager.NameNotFoundException e) {
                // Version code stays 0.
            }
        }
        return versionCode;
    }
}
