/*
 * Reads this app's own version name and version code from PackageManager through the application
 * context. It returns "" or 0 when the lookup fails. It also classifies the edition by comparing
 * AppConfig.appFlag with the CloudType codes.
 */
package com.huawei.it.w3m.core.utility;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.huawei.it.w3m.core.log.LogTool;
import com.huawei.it.w3m.core.system.AppConfig;
import com.huawei.it.w3m.core.system.SystemUtils;

public class PackageUtils {
    protected static final String TAG = PackageUtils.class.getSimpleName();

    public static String getVersionName() {
        Context context = SystemUtils.getAppContext();
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        String versionName = "";

        try {
            // The lookup uses the app's own package name. A NameNotFoundException is logged and
            // leaves the default value in place.
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogTool.failure(TAG, "[method:getVersionName] get version name fail.", e);
        }
        return versionName;
    }

    public static int getVersionCode() {
        Context context = SystemUtils.getAppContext();
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        int versionCode = 0;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogTool.failure(TAG, "[method:getVersionCode] get version code fail.", e);
        }
        return versionCode;
    }

    /**
     * Any appFlag of 1 or more counts as a cloud edition, so both PUBLIC_CLOUD (1) and
     * GOVERNMENT_CLOUD (2) return true, while 0 or a negative value returns false.
     */
    public static boolean isCloudEdition() {
        return AppConfig.appFlag >= PackageUtils.CloudType.PUBLIC_CLOUD.value;
    }

    public enum RELEASE_TYPE {
        PRODUCTION, UAT, SIT
    }

    public enum CloudType {
        NON_CLOUD(0),           // 非云版
        PUBLIC_CLOUD(1),        // 公有云
        GOVERNMENT_CLOUD(2);    // 政务云
        /**
         * These numeric codes are compared against AppConfig.appFlag. Because isCloudEdition uses
         * >=, their order matters: NON_CLOUD must stay lowest.
         */
        int value;
        CloudType(int value) {
            this.value = value;
        }
    }

}
