/*
 * Static Android helpers that take a Context for unit conversion, display metrics, package and
 * version lookups, the device id, state checks and locale changes. The state checks cover the
 * foreground, installed, network, service and keyguard cases. getVersionCode, the no-argument
 * getVersionName and isHarmonyOs use ThreadUtils.getContext() instead of a Context argument. The
 * version lookups log through Logger2 and return -1 or null when the package is not found.
 */
package app.utils;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.LocaleList;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import app.android.ThreadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import z.td.component.utils.Logger2;

public abstract class AndroidUtils {
  public static final String TAG = "a";
  public static boolean enabled;

  /**
   * applyDimension multiplies dp by the display density and the cast truncates: at density 2.0,
   * 10.5 dp gives 21.0, so 21, and 10.3 dp gives 20.6, so 20.
   */
  public static int dpToPx(Context context, float dp) {
    float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    return (int) px;
  }

  public static DisplayMetrics getDisplayMetrics2(Context context) {
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    DisplayMetrics metrics = new DisplayMetrics();
    wm.getDefaultDisplay().getMetrics(metrics);
    return metrics;
  }

  public static String getPackageName2(Context context) {
    return context.getPackageName();
  }

  /**
   * Stays -1 when the package manager cannot find this app's own package.
   */
  public static int getVersionCode(){
      int verCode = -1;
      try {
          Context context = ThreadUtils.getContext();
          verCode = context.getPackageManager().getPackageInfo(
                  context.getPackageName(), 0).versionCode;
      } catch (PackageManager.NameNotFoundException e) {
          Logger2.error(TAG, "---Exception---" + e.getMessage());
      }
      return verCode;
  }

  public static String getVersionName() {
    return getVersionName(ThreadUtils.getContext());
  }

  /** The device's ANDROID_ID. */
  public static String getDeviceId(Context context) {
    return android.provider.Settings.Secure.getString(context.getContentResolver(),
        android.provider.Settings.Secure.ANDROID_ID);
  }

  /**
   * Returns null if the package is not found or if its versionName is unset.
   */
  public static String getVersionName(Context context) {
    String version = null;
    try {
      PackageManager packageManager = context.getPackageManager();
      PackageInfo packageInfo = packageManager.getPackageInfo(
              context.getPackageName(), 0);
      version = packageInfo.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      Logger2.error(TAG, "---getVersionName Exception---" + e.getMessage());
    }
    return version;
  }

  /**
   * True when any process hosting this app's package has foreground or top-sleeping importance;
   * false when the process list is null or no process lists the package.
   */
  public static boolean isAppInForeground(Context context) {
    ActivityManager am = (ActivityManager) context
            .getSystemService(Context.ACTIVITY_SERVICE);

    boolean appInForeground = false;
    List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
    if (procInfos == null) {
      return false;
    }
    final String packageName = context.getApplicationContext().getPackageName();

    // Pre-sized to the full process list, the most the filter can add.
    final List<ActivityManager.RunningAppProcessInfo> packageProcess = new ArrayList<>(procInfos.size());

    collectProcessesByPackage(packageName, procInfos, packageProcess);
    if (packageProcess.isEmpty()) {
      return false;
    }

    for (ActivityManager.RunningAppProcessInfo appProcess : packageProcess) {
      // Top-sleeping counts as foreground, so a locked screen still reports the app as in front.
      if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND//在前台运行
              || appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_TOP_SLEEPING) {//锁屏后
        appInForeground = true;
        break;
      }
    }
    return appInForeground;
  }

  /**
   * Any exception from the lookup, not only NameNotFoundException, is treated as not installed.
   */
  public static boolean isAppInstalled(Context context, String packageName) {
    PackageInfo packageInfo = null;

    try {
      packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
    } catch (Exception e) {
      // treated as not installed
    }

    if (packageInfo == null) {
      Logger2.debug("--tag--", packageName + "--没有安装");
      return false;
    } else {
      Logger2.debug("--tag--", packageName + "--已经安装");
      return true;
    }
  }

  /**
   * A null context or missing service gives false; otherwise the result is true as soon as any
   * network reports connected or connecting.
   */
  public static boolean isNetworkConnected(Context context) {
    if (context == null)
      return false;

    ConnectivityManager connectivityManager  = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    if (connectivityManager == null)
      return false;

    NetworkInfo[] networkInfos  = connectivityManager.getAllNetworkInfo();
    boolean availableNetwork = false;
    for (NetworkInfo networkInfo: networkInfos){
      if (networkInfo.isConnectedOrConnecting()){
        availableNetwork = true;
        break;
      }
    }
    return availableNetwork;
  }

  /**
   * getIdentifier returns 0 when config_os_brand is absent, and getString(0) then throws, so the
   * catch turns that case into false.
   */
  public static boolean isHarmonyOs() {
    try {
      int id = Resources.getSystem().getIdentifier("config_os_brand", "string", "android");
      return ThreadUtils.getContext().getString(id).equals("harmony");
    } catch (Exception e) {
      return false;
    }
  }

  public static boolean isKeyguardLocked(Context context) {
    KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
    return keyguardManager.inKeyguardRestrictedInputMode();
  }

  /**
   * Compares cn exactly with each running service's class name, so it must be the fully qualified
   * class name.
   */
  public static boolean isServiceRunning(Context context, String cn) {
    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
      if (cn.equals(service.service.getClassName()))
        return true;
    }
    return false;
  }

  /**
   * Schedules the app's launch intent one second ahead with a one-shot RTC alarm, then runs
   * callback after 133 ms; new Handler() binds to the calling thread's Looper, so this must run on
   * a thread that has one.
   */
  public static void restartApp(Context context, final Runnable callback) {
    String packageName = context.getPackageName();

    Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    PendingIntent pending = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
    AlarmManager alm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    alm.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, pending);

    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        if (callback != null)
          callback.run();

      }
    }, 133);
  }

  public static void setChineseLocale(Context context) {
    setLocale(context, Locale.CHINESE);
  }

  /**
   * Null context or locale is ignored; otherwise this sets the JVM default locale and updates the
   * resources' configuration in place, with both the single locale and a one-entry LocaleList.
   */
  public static void setLocale(Context context, Locale locale) {
    if (context == null || locale == null)
      return;

    Resources resources = context.getResources();
    Locale.setDefault(locale);

    Configuration configuration = resources.getConfiguration();
    DisplayMetrics displayMetrics = resources.getDisplayMetrics();
    configuration.locale = locale;
    configuration.setLocale(locale);

    resources.updateConfiguration(configuration, displayMetrics);

    configuration.setLocales(new LocaleList(locale));
    context.createConfigurationContext(configuration);
  }

  public static String cachedLanguage = "";
  public static String cachedCountry = "";

  /**
   * Adds each process whose pkgList contains packageName to filteredAppProcesses once, thanks to
   * the break; processes with a null pkgList are skipped.
   */
  public static void collectProcessesByPackage(final String packageName, final List<ActivityManager.RunningAppProcessInfo> appProcesses, final List<ActivityManager.RunningAppProcessInfo> filteredAppProcesses) {
    for (ActivityManager.RunningAppProcessInfo process : appProcesses) {
      if (process.pkgList == null) continue;
      for (int i = 0, size = process.pkgList.length; i < size; ++i) {
        if (process.pkgList[i].equals(packageName)) {
          filteredAppProcesses.add(process);
          break;
        }
      }
    }
  }
}
