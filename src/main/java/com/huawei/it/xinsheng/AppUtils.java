/*
 * Reads and writes app settings in shared preferences, works out the app's language, and reports
 * the installed version. needsAppDataInit compares the installed version code from getVersionCode
 * with the saved one from getSavedVersionCode. It also checks user and cached login-ad entries and
 * language flags to decide whether already initialized app data can be reused. It writes
 * preferences as it runs, so each call changes what the next call sees. isEnglishLocale,
 * getLocalizedResources and setAppLocale pick a language and apply a locale to resources.
 */
package com.huawei.it.xinsheng;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.huawei.it.xinsheng.stub.AppConfigs;
import com.huawei.it.xinsheng.stub.Globals;
import com.huawei.it.xinsheng.widget.ShortcutLaunchActivity;

import java.util.Locale;

/**
 * 程序app工具类
 */
public final class AppUtils {
    /*获取已保存的版本号*/
    public static int getSavedVersionCode(Context context) {
        // Returns 0 when nothing has been saved, so any installed version code above 0 counts as
        // an update in needsAppDataInit.
        return context.getSharedPreferences(Globals.SHARED_SEETTING_KEY,
                Context.MODE_PRIVATE).getInt("currentSaveVersionCode", 0);
    }

    /*获取一个本地化资源对象*/
    static Resources getLocalizedResources(Resources res) {
        // Works on a copy so the passed Resources keep their configuration; setToDefaults clears
        // all other overrides before only the locale is set from AppConfigs.isEnglish.
        Configuration configuration = new Configuration(res.getConfiguration());
        configuration.setToDefaults();
        configuration.locale = AppConfigs.isEnglish ? Locale.ENGLISH : Locale.CHINESE;
        return new Resources(res.getAssets(), res.getDisplayMetrics(), configuration);
    }

    /*本地是否有缓存的首页广告图*/
    static boolean hasLoginAdvData(Context context) {
        // The ad cache key is per user, and with no saved cell it falls back to "guest", giving
        // the key "loginAdvData_guest".
        String cell = context.getSharedPreferences(Globals.SHARED_USER_KEY,
                Context.MODE_PRIVATE).getString("cell", "guest");
        return !TextUtils.isEmpty(context.getSharedPreferences(
                Globals.SHARED_DATA_KEY, Context.MODE_PRIVATE)
                .getString("loginAdvData_" + cell, ""));
    }

    /*应用数据已初始化，且版本、语言、登录广告缓存均无变化时返回true；语言变化时重置初始化标志*/
    static boolean needsAppDataInit(Context context) {
        // A failed lookup yields -1, which is not greater than the default saved value of 0, so it
        // does not count as an update.
        boolean isVersionUpdate = getVersionCode(context) > getSavedVersionCode(context);
        SharedPreferences appSP = context.getSharedPreferences(Globals.SHARED_SEETTING_KEY,
                Context.MODE_PRIVATE);
        SharedPreferences userSP = context.getSharedPreferences(Globals.SHARED_USER_KEY,
                Context.MODE_PRIVATE);
        SharedPreferences dataSP = context.getSharedPreferences(Globals.SHARED_DATA_KEY,
                Context.MODE_PRIVATE);
        boolean hasUserType = userSP.contains("userType");
        boolean isInitAppData = appSP.getBoolean("isInitAppData", false);
        // True only when not started from ShortcutLaunchActivity and a login ad is cached for the
        // current cell, and a true value makes the method return false.
        boolean isFirstInitAppData = !(context instanceof ShortcutLaunchActivity)
                && !TextUtils.isEmpty(dataSP.getString("loginAdvData_" + userSP.getString("cell", "guest"), ""));
        // 切换语言的标志
        boolean isChangelang = appSP.getBoolean("changelang_flag", false);
        // The one-shot flag is cleared right after reading, so a language switch is reported by
        // just one call.
        appSP.edit().putBoolean("changelang_flag", false).apply();

        /*保存上一用户的语言*/
        int currentLangSetting = appSP.getInt("lastuserlang_flag", 0);
        Locale locale = context.getResources().getConfiguration().locale;
        if (locale == null) {
            locale = Locale.getDefault();
        }
        // Every language other than Chinese maps to 1, so with the stored default of 0 and an
        // English locale, isChangelang1 becomes true.
        int mLanguage = locale.getLanguage().equals(Locale.CHINESE.getLanguage()) ? 0 : 1;
        // Stored before the result is used, so a second call with the same locale sees no change.
        appSP.edit().putInt("lastuserlang_flag", mLanguage).apply();
        boolean isChangelang1 = currentLangSetting != mLanguage;
        boolean isShortcutChangeLangTerm = (context instanceof ShortcutLaunchActivity)
                && ((ShortcutLaunchActivity) context).getIntent() != null
                && ((ShortcutLaunchActivity) context).getIntent().getBooleanExtra("shortcutIntoChangLang", false);

        // Any language change clears isInitAppData, so later calls keep returning false until that
        // flag is set true again.
        if (isChangelang || isChangelang1 || isShortcutChangeLangTerm) {
            appSP.edit().putBoolean("isInitAppData", false).apply();
        }
        // For example, the same version and language, a stored user type, isInitAppData true and
        // no cached ad give true, and any one differing gives false.
        return hasUserType && isInitAppData && !isFirstInitAppData && !isVersionUpdate
                && !isChangelang && !isChangelang1 && !isShortcutChangeLangTerm;
    }

    /*是否为英文环境*/
    static boolean isEnglishLocale(Context context) {
        boolean flag = true;
        Locale locale = null;
        // Defaults to 1 only for the package name given here, and to 0 otherwise.
        int lang = context.getSharedPreferences(Globals.SHARED_SEETTING_KEY, Context.MODE_PRIVATE).getInt(
                "mode.setting_lang",
                "com.huawei.it.xinshengEN".equals(context.getPackageName()) ? 1 : 0);
        switch (lang) {
            case 0:
                locale = Locale.CHINESE;
                break;
            case 1:
                locale = Locale.ENGLISH;
                break;
            default:
                break;
        }
        // Only a stored value other than 0 or 1 gets here, and it falls back to
        // AppConfigs.sysLocal and then the JVM default.
        if (locale == null) {
            locale = AppConfigs.sysLocal;
            if (locale == null) {
                locale = Locale.getDefault();
            }
        }
        // Only Chinese gives false, and every other language counts as English.
        if (locale.getLanguage().equals(Locale.CHINESE.getLanguage())) {
            flag = false;
        }
        return flag;
    }

    /*设置应用的语言*/
    public static void setAppLocale(Context context, Locale locale) {
        if (context == null || locale == null) {
            return;
        }
        Resources res = context.getResources();
        // Also changes the JVM-wide default that Locale.getDefault() returns in the fallbacks
        // above.
        Locale.setDefault(locale);
        Configuration configuration = res.getConfiguration();
        DisplayMetrics displayMetrics = res.getDisplayMetrics();
        configuration.locale = locale;
        // Changes this Resources object's configuration in place, unlike getLocalizedResources,
        // which builds a new object.
        res.updateConfiguration(configuration, displayMetrics);
    }

    static int getVersionCode(Context context) {
        // Stays -1 when the package cannot be found.
        int versionCode = -1;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 获取失败时返回默认值
        }
        return versionCode;
    }

    static String getVersionName(Context context) {
        // Stays empty when the package cannot be found.
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // 获取失败时返回默认值
        }
        return versionName;
    }
}
