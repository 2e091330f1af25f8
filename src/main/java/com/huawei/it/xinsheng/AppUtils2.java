/*
 * Static helpers that read launch state from private shared preference stores, switch the app
 * locale and read the installed version name. The two state checks build the same "loginAdvData_"
 * key from the stored "cell" value, falling back to "guest" when none is stored. setChineseLocale
 * only forwards to setLocale.
 */
package com.huawei.it.xinsheng;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.huawei.it.xinsheng.widget.PushActivity;
import com.huawei.it.xinsheng.widget.ShortcutLaunchActivity;

import java.util.Locale;

public final class AppUtils2 {
    static boolean hasLoginAdvData(Context context) {
        SharedPreferences userSP = context.getSharedPreferences("com.huawei.user", Context.MODE_PRIVATE);
        String cell = userSP.getString("cell", "guest");
        SharedPreferences sp = context.getSharedPreferences("com.huawei.data", Context.MODE_PRIVATE);
        String data = sp.getString("loginAdvData_" + cell, "");
        return !TextUtils.isEmpty(data);
    }

    /**
     * Returns true only when "userType" exists, "isInitAppData" is true, no ad data applies,
     * "hasFirshAgree" is false and the per-cell agreement flag is true.
     */
    static boolean shouldShowAgreement(Context context) {
        SharedPreferences setting = context.getSharedPreferences("com.huawei.setting", Context.MODE_PRIVATE);
        SharedPreferences userSP = context.getSharedPreferences("com.huawei.user", Context.MODE_PRIVATE);
        SharedPreferences dataSp = context.getSharedPreferences("com.huawei.data", Context.MODE_PRIVATE);
        boolean hasLoginResult = userSP.contains("userType");
        boolean hasInitData = setting.getBoolean("isInitAppData", false);
        // Ad data is ignored when the context is a ShortcutLaunchActivity or PushActivity, so
        // those entry points never count as showing ads.
        boolean shouldShowAds = !(context instanceof ShortcutLaunchActivity)
                && !(context instanceof PushActivity)
                && !TextUtils.isEmpty(dataSp.getString(
                "loginAdvData_"
                        + userSP.getString("cell", "guest")
                , ""));

        // This default differs from the ad key's "guest": with no cell stored, the ad key is
        // "loginAdvData_guest" but the agreement key is plain "isAgree".
        String cell = userSP.getString("cell", "");
        // Defaults to true, so before this flag is ever written the method returns false.
        boolean hasFirstEnter = setting.getBoolean("hasFirshAgree", true);
        boolean isAgree = setting.getBoolean("isAgree" + cell, false);
        boolean isAgreeAgreement = !hasFirstEnter && isAgree;
        return hasLoginResult && hasInitData && !shouldShowAds && isAgreeAgreement;
    }

    /**
     * Sets both the JVM default locale and the configuration of this context's resources; either
     * argument being null leaves everything unchanged.
     */
    public static void setLocale(Context context, Locale locale) {
        if (null == context || null == locale) {
            return;
        }

        Resources resources = context.getResources();
        Locale.setDefault(locale);

        Configuration configuration = resources.getConfiguration();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        configuration.locale = locale;

        resources.updateConfiguration(configuration, metrics);
    }

    public static void setChineseLocale(Context context) {
        setLocale(context, Locale.CHINESE);
    }

    /**
     * Returns "" when the package lookup throws NameNotFoundException.
     */
    static String getVersionName(Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            //do nothing.
        }
        return versionName;
    }

}
