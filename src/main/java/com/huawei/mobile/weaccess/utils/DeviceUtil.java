/*
 * Provides static helpers for device identity, locale and build information, plus a WebView
 * version check. checkSystemWebview is the only code that changes the shared lowerWebviewVersion
 * flag, which isLowerWebviewVersion returns. Until that check runs, or when no usable version name
 * is found, callers see the initial value true. When Chrome is a system app, Chrome's version
 * decides the flag; otherwise the Android System WebView's version does. In both cases the version
 * is compared with a four-part threshold.
 */
package com.huawei.mobile.weaccess.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.huawei.mobile.weaccess.log.WeaccessLog;

import java.util.Locale;

public class DeviceUtil {
    /**
     * Starts true, so the WebView is treated as old until checkSystemWebview proves otherwise.
     */
    private static boolean lowerWebviewVersion = true;

    /**
     * Falls back to ANDROID_ID when there is no TelephonyManager or the reported id is not all
     * digits. TelephonyManager.getDeviceId throws SecurityException without phone-state
     * permission, which also leads to that fallback.
     */
    public static String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = null;
        if (tm != null) {
            try {
                deviceId = tm.getDeviceId();
            } catch (SecurityException e) {
                deviceId = null;
            }
        }
        // Only an all-digit id is accepted. For example, "358240051111110" is returned, while an
        // id containing letters such as "A1000012345678" falls back to ANDROID_ID.
        if (deviceId != null && deviceId.matches("^[0-9]+$")) {
            return deviceId;
        } else {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }

    /**
     * 获取当前语言
     * 
     * @return 语言
     */
    public static String getSystemLanguage() {
        // Reads the process-wide default locale, giving a language code such as "zh" or "en".
        return Locale.getDefault().getLanguage();
    }

    /**
     * 获取系统可用语言
     * 
     * @return 语言数组
     */
    public static Locale[] getSystemLanguageList() {
        return Locale.getAvailableLocales();
    }

    /**
     * 获取系统版本
     * 
     * @return 系统版本号
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取手机型号
     * 
     * @return 手机型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 获取手机厂商
     *
     * @return 手机厂商
     */
    public static String getDeviceBrand() {
        return android.os.Build.BRAND;
    }

    public static String getIMEI(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (null != tm) {
            // Unlike getDeviceId, this has no SecurityException handling and no digit check, so
            // the raw result or the exception reaches the caller.
            return tm.getDeviceId();
        }
        return null;
    }

    public static boolean isLowerWebviewVersion() {
        return lowerWebviewVersion;
    }

    /*通过android的包名查找WebView和Chrome包的信息，版本和是否为系统应用*/
    public static void checkSystemWebview(Context context) {
        // Both stay null when the package is not installed, and the branches below rely on that.
        PackageInfo webviewInfo = null;
        PackageInfo chromeInfo = null;
        PackageManager manager = context.getPackageManager();
        String webviewName = "checkSystemWebview";
        try {
            String pacckageName = "com.google.android.webview";
            webviewInfo = manager.getPackageInfo(pacckageName, 0);
            WeaccessLog.w(webviewName, "Android System WebView version is " + webviewInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            WeaccessLog.e(webviewName, "Android System WebView is not found");
            e.printStackTrace();
        }

        try {
            String pacckageName = "com.android.chrome";
            chromeInfo = manager.getPackageInfo(pacckageName, 0);
            WeaccessLog.w(webviewName, "google chrome version is " + chromeInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            WeaccessLog.e(webviewName, "google chrome is not found");
            e.printStackTrace();
        }

        // isSystemApp returns false for null, so a missing Chrome takes the WebView branch.
        if (isSystemApp(chromeInfo)) {
            //Chrome是系统应用，WebView不会升级
            WeaccessLog.i(webviewName, "google chrome app is system app, system webview disable");
            // chromeInfo is non-null here because isSystemApp only returns true for a non-null
            // package.
            if (TextUtils.isEmpty(chromeInfo.versionName)) {
                WeaccessLog.e(webviewName, "google chrome versionName is not found");
            } else {
                lowerWebviewVersion = isLower(chromeInfo.versionName, "74.0.3729.136", 4);
            }
        } else {
            //应用市场的Chrome不是系统应用，WebView可以升级
            WeaccessLog.i(webviewName, "google chrome app is not system app, system webview enable");
            if (webviewInfo != null && !TextUtils.isEmpty(webviewInfo.versionName)) {
                lowerWebviewVersion = isLower(webviewInfo.versionName, "74.0.3729.136", 4);
            } else {
                // The flag is left at its previous value when no version name is available.
                WeaccessLog.e(webviewName, "Android System WebView versionName is not found.");
            }
        }
    }

    /**
     * True only when the package and its application info exist and the FLAG_SYSTEM bit is set.
     */
    private static boolean isSystemApp(PackageInfo packageInfo) {
        if (packageInfo != null &&
                packageInfo.applicationInfo != null &&
                (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
            return true;
        }
        return false;
    }

    /**
     * 比较版本是否低于某个版本
     *
     * @param version 比较的版本
     * @param cmpVerStr 比较值的版本
     * @param range 需要比较的版本长度
     * @return true: version版本比cmpVerStr版本低
     */
    private static boolean isLower(String version, String cmpVerStr, int range) {
        // Stays false when the versions are equal or when parsing throws. A part that is not a
        // number, or a version with more than range parts (index out of bounds), goes to the catch
        // and returns false.
        boolean result = false;
        String[] chromeArr = version.split("\\.");
        String[] standardArr = cmpVerStr.split("\\.");
        // New int arrays are zero-filled, so missing trailing parts count as 0. For example,
        // "74.0" becomes 74,0,0,0 and is lower than 74,0,3729,136.
        int[] versions = new int[range];
        int[] standards = new int[range];
        try {
            for (int i = 0; i < chromeArr.length; i++) {
                versions[i] = Integer.parseInt(chromeArr[i]);
            }
            for (int j = 0; j < standardArr.length; j++) {
                standards[j] = Integer.parseInt(standardArr[j]);
            }
            // Compares part by part and stops at the first difference. For "75.0.3770.101", 75 >
            // 74 gives false. For "74.0.3729.100", the first three parts match and 100 < 136 gives
            // true.
            for (int i = 0; i < range; i++) {
                if (versions[i] < standards[i]) {
                    result = true;
                    break;
                } else if (versions[i] != standards[i]) {
                    result = false;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
