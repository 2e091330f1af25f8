/*
 * Holds app-wide switches: build-variant flags copied from BuildConfig as constants, a few mutable
 * in-memory flags that reset when the process restarts, and small getters and setters that persist
 * user choices in the settings preferences file named by SpFile.SEETTING_KEY. Each setter writes
 * with apply(), so the disk write happens in the background while a getter called right after in
 * the same process already sees the new value.
 */
package com.huawei.it.xinsheng.stub;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

public final class AppConfigs {

    /**
     * Read once when the class loads, so later system locale changes do not reach it unless code
     * assigns it again.
     */
    public static Locale sysLocal = Locale.getDefault();

    /** The app shows English (else Chinese); it starts from the system language. */
    public static boolean isEnglish = Locale.ENGLISH.getLanguage().equals(sysLocal.getLanguage());

    public static final boolean IS_ALLOW_ROOT_ENABLE = true;

    /**
     * BuildConfig.DEBUG is itself AppConfigs.IS_INTERNAL_TEST, a compile-time false constant, so
     * this switch and sDebug both start out false.
     */
    public static final boolean SYSTEMINFO_SWITCH = BuildConfig.DEBUG;

    public static final boolean IS_OPEN_ADMIN_MUDULE = true;

    // 是否开启https
    public static final boolean IS_OPEN_HTTPS = true;

    /**
     * Unlike the other build flags this one is not final, so it can be changed at runtime; it
     * starts as BuildConfig.isSysLog, which is false.
     */
    public static boolean isSysLog = BuildConfig.isSysLog;

    // 是否是正式版本
    public static final boolean IS_PRO = BuildConfig.isPro;

    public static final boolean IS_INTERNAL_TEST = false;

    // 是否是uat
    public static final boolean IS_UAT = BuildConfig.isUat;

    // 是否是sit
    public static final boolean IS_SIT = BuildConfig.isSit;

    // 是否是alpha
    public static final boolean IS_ALPHA = BuildConfig.isAlpha;

    // 是否是beta内部版本
    public static final boolean IS_BETA = BuildConfig.isBeta;

    public static final boolean IS_PLATFORM_TEST = BuildConfig.isPlatformTest;

    // 是否是 Train版
    public static final boolean IS_TRAIN = BuildConfig.isTrain;

    public static final boolean IS_CAUGHT_EX_OPEN = true;

    // 获取appName
    public static String getAppAlias() {
        return "Xinsheng";
    }

    // 应用id
    public static String getClientId() {
        return "YOUR_CLIENT_ID";
    }

    // 是否是调试模式
    private static boolean sDebug = BuildConfig.DEBUG;

    // App是否重启了
    private static boolean sIsAppRestart = false;

    public static boolean isDebug() {
        return sDebug;
    }

    public static void setDebug(boolean debug) {
        AppConfigs.sDebug = debug;
    }

    public static boolean isIsAppRestart() {
        return sIsAppRestart;
    }

    public static void setIsAppRestart(boolean isAppRestart) {
        AppConfigs.sIsAppRestart = isAppRestart;
    }

    // set/get 用户拒绝/同意隐私协议
    private static final String IS_AGREE_PRIAVY = "isAgreePrivay";

    /**
     * A missing entry counts as not agreed, so the user is treated as not having accepted until
     * setAgree stores true.
     */
    public static boolean isAgree(Context context) {
        return context
            .getSharedPreferences(SpFile.SEETTING_KEY, Context.MODE_PRIVATE)
            .getBoolean(IS_AGREE_PRIAVY, false);
    }

    public static void setAgree(Context context, boolean isAgree) {
        SharedPreferences shared = context.getSharedPreferences(SpFile.SEETTING_KEY, Context.MODE_PRIVATE);
        shared.edit().putBoolean(IS_AGREE_PRIAVY, isAgree).apply();
    }

    private static final String BASE_MODE_SHOW_POP = "show_pop";

    /**
     * Defaults to true, so the pop-up shows until setShowPop stores false.
     */
    public static boolean getShowPop(Context context) {
        return context
            .getSharedPreferences(SpFile.SEETTING_KEY, Context.MODE_PRIVATE)
            .getBoolean(BASE_MODE_SHOW_POP, true);
    }

    public static void setShowPop(Context context, boolean isChecked) {
        SharedPreferences shared = context.getSharedPreferences(SpFile.SEETTING_KEY, Context.MODE_PRIVATE);
        shared.edit().putBoolean(BASE_MODE_SHOW_POP, isChecked).apply();
    }

    private static final String CURRENT_MODE = "current_mode";

    // 模式，0-默认
    public static void setMode(Context context, int mode) {
        SharedPreferences shared = context.getSharedPreferences(SpFile.SEETTING_KEY, Context.MODE_PRIVATE);
        shared.edit().putInt(CURRENT_MODE, mode).apply();
    }

    // 模式，0-默认
    public static int getMode(Context context) {
        // Returns 0, the default mode, while no mode has been stored.
        return context
            .getSharedPreferences(SpFile.SEETTING_KEY, Context.MODE_PRIVATE)
            .getInt(CURRENT_MODE, 0);
    }

    private static final String MDM_GATEWAY = "mdm_gateway";

    /** The secure gateway's address that the MDM SDK connects to; empty until one is set. */
    public static String getGateway(Context context) {
        // Gives the empty string, not null, while no gateway is stored.
        return context.getSharedPreferences(SpFile.SEETTING_KEY, Context.MODE_PRIVATE).getString(MDM_GATEWAY, "");
    }

    public static void setGateway(Context context, String gateway) {
        context.getSharedPreferences(SpFile.SEETTING_KEY, Context.MODE_PRIVATE).edit().putString(MDM_GATEWAY, gateway).apply();
    }

    /** The MDM SDK's working folder inside the app's files. */
    public static String getWorkPath(Context context) {
        // Builds the files-dir path plus HuaweiSystem and xinsheng, joined by the platform
        // separator; the folder is only named here, not created.
        return context.getFilesDir().getPath() + java.io.File.separator + "HuaweiSystem" + java.io.File.separator + "xinsheng";
    }
}
