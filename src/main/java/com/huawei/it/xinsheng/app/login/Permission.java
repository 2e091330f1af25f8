/*
 * Lists the runtime permissions the app asks for at start-up and decides whether it may continue.
 * requestAll asks for every listed permission at once, and the activity must pass the result on to
 * onRequestPermissionsResult. That method looks for a required permission that was refused and, if
 * it finds one, shows a QueryDialog whose buttons both end the process, the confirm button after
 * opening a settings screen. When no required permission was refused and isAuthorizedAll confirms
 * every required one is held, the given Runnable runs. On Android 10 and later phone state is
 * still requested, but a refusal of it is ignored.
 */
package com.huawei.it.xinsheng.app.login;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.huawei.it.xinsheng.app.login.view.QueryDialog;

/**
 * 权限请求功能类
 */
public enum Permission {
  READ_EXTERNAL_STORAGE(Manifest.permission.READ_EXTERNAL_STORAGE, R.string.permission_storage, true),
  WRITE_EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.permission_storage, true),
  READ_PHONE_STATE(Manifest.permission.READ_PHONE_STATE, R.string.permission_phone, true)

  ;

  private String permissionName;
  private int titleRes;
  /**
   * Only required permissions block start-up; the flag is not final so the static block can relax
   * it after the constants are built.
   */
  private boolean required;
  static {
    // 在android 10中去除必然权限
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      READ_PHONE_STATE.required =false;

    }
  }
  Permission(String permissionName, int titleRes, boolean required) {
    this.permissionName = permissionName;
    this.titleRes = titleRes;
    this.required = required;
  }

  /**
   * 申请全部权限
   */
  public static void requestAll(Activity activity) {
    // 0x101 is the request code the platform hands back to the activity's result callback.
    ActivityCompat.requestPermissions(activity, getPermissionNames(), 0x101);
  }

  private static void exitApp() {
    android.os.Process.killProcess(android.os.Process.myPid());
    System.exit(0);
  }

  private static void openPermissionSettings(Activity activity) {
    Intent intent;
    // Switches on the device maker string: one maker gets its own permission manager activity with
    // the package name as an extra, and all others get the general settings screen.
    switch (Build.MANUFACTURER) {
      case "HUAWEI":
        intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("packageName", activity.getPackageName());
        intent.setComponent(new ComponentName("com.huawei.systemmanager",
            "com.huawei.permissionmanager.ui.MainActivity"));
        break;
      default:
        intent = new Intent(Settings.ACTION_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        break;
    }
    try {
      // A failed start, such as when the target activity is absent, is caught here, so the caller
      // still goes on to exitApp.
      activity.startActivity(intent);
    } catch (Exception e) {
    }
  }

  /**
   * 获取所有权限名称
   */
  private static String[] getPermissionNames() {
    // Follows declaration order, so the request lists storage read, storage write, then phone
    // state.
    Permission[] values = values();
    String[] result = new String[values.length];
    for (int index = 0; index < result.length; index++) {
      result[index] = values[index].permissionName;
    }
    return result;
  }

  /**
   * 是否授权全部权限
   */
  public static boolean isAuthorizedAll(Activity activity) {
    for (Permission permissionEnum : values()) {
      // A permission that is not required counts as authorized even if refused, e.g. phone state
      // on Android 10 and later.
      if (permissionEnum.required && !permissionEnum.isAuthorized(activity)) {
        return false;
      }
    }
    return true;
  }

  public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults, Runnable runnable) {
    // The platform delivers empty arrays when the request was interrupted; nothing happens then,
    // and the runnable does not run.
    if (permissions.length == 0) {
      return;
    }
    // index walks grantResults in step with permissions, since the two arrays are parallel.
    int index = 0;
    Permission permissionEnum;
    for (String permission : permissions) {
      permissionEnum = parse(permission);
      // Unknown names parse to null and are skipped; the first refused required permission ends
      // the method, so at most one dialog shows.
      if (permissionEnum != null && permissionEnum.required && !isGranted(grantResults[index])) {
        new QueryDialog(activity, permissionEnum.titleRes).setRightBtn(R.string.common_setting).setOnQueryListener(new QueryDialog.OnQueryListener() {
          @Override
          public void onCancel() {
            exitApp();
          }

          @Override
          public void onConfirm() {
            openPermissionSettings(activity);
            exitApp();
          }
        }).show();
        return;
      }
      index++;
    }
    // Checks the live grant state instead of grantResults, so a permission granted in an earlier
    // session also counts.
    if (isAuthorizedAll(activity)) {
      runnable.run();
    }
  }

  public static Permission parse(String permission) {
    switch (permission) {
      case Manifest.permission.READ_PHONE_STATE:
        return READ_PHONE_STATE;
      case Manifest.permission.READ_EXTERNAL_STORAGE:
        return READ_EXTERNAL_STORAGE;
      case Manifest.permission.WRITE_EXTERNAL_STORAGE:
        return WRITE_EXTERNAL_STORAGE;
      default:
    }
    // Returns null for any permission not listed in the enum.
    return null;
  }

  private static boolean isGranted(int grantResult) {
    return grantResult == PackageManager.PERMISSION_GRANTED;
  }

  public boolean isAuthorized(Activity activity) {
    // Reads the grant state at call time, not a cached result.
    int permissionCode = ContextCompat.checkSelfPermission(activity, permissionName);
    return isGranted(permissionCode);
  }
}
