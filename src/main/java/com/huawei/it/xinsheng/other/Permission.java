/*
 * Defines the runtime permissions the app asks for, each with its Android permission name, a
 * string resource shown when it is denied, and whether the app needs it. requestAll asks for every
 * listed permission in one request with code 0x101. The activity hands the result to
 * onRequestPermissionsResult, which maps each returned name back through parse. If a required
 * permission was denied, it shows a dialog whose buttons end the process. Otherwise it runs the
 * given runnable once isAuthorizedAll confirms every required permission is held.
 */
package com.huawei.it.xinsheng.other;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.app.login.view.QueryDialog;

/**
 * 应用权限
 *
 */
public enum Permission {
    READ_EXTERNAL_STORAGE(Manifest.permission.READ_EXTERNAL_STORAGE, R.string.permission_storage, true),
    WRITE_EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.permission_storage, true),
    READ_PHONE_STATE(Manifest.permission.READ_PHONE_STATE, R.string.permission_phone, true);

    static {
        // The static block runs after all constants are built, so it overrides the constructor's
        // flag: from Android Q on, a denied phone-state permission no longer blocks the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            READ_PHONE_STATE.required = false;
        }
    }

    private String name;
    private int messageResId;
    private boolean required;

    Permission(String name, int messageResId, boolean required) {
        this.name = name;
        this.messageResId = messageResId;
        this.required = required;
    }

    /**
     * Only required permissions are checked. For example, on Android Q with storage granted and
     * phone state denied, this still returns true.
     */
    public static boolean isAuthorizedAll(Activity activity) {
        for (Permission permission : values()) {
            if (permission.required && !permission.isAuthorized(activity)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns null for any name not listed here, and callers skip such names. A null name throws
     * NullPointerException, because it is a switch on a String.
     */
    public static Permission parse(String name) {
        Permission permission = null;
        switch (name) {
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                permission = Permission.READ_EXTERNAL_STORAGE;
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                permission = Permission.WRITE_EXTERNAL_STORAGE;
                break;
            case Manifest.permission.READ_PHONE_STATE:
                permission = Permission.READ_PHONE_STATE;
                break;
            default:
        }
        return permission;
    }

    public boolean isAuthorized(Activity activity) {
        return isGranted(PermissionChecker.checkSelfPermission(activity, name));
    }

    private static boolean isGranted(int grantResult) {
        return grantResult == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Names follow declaration order, so the request lists storage read, storage write, then phone
     * state.
     */
    private static String[] getPermissionNames() {
        Permission[] permissions = values();
        String[] names = new String[permissions.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = permissions[i].name;
        }
        return names;
    }

    public static void requestAll(Activity activity) {
        // Every permission is requested, including ones not currently required; the answer arrives
        // in the activity's permission-result callback.
        ActivityCompat.requestPermissions(activity, getPermissionNames(), 0x101);
    }

    /**
     * 必需权限被拒绝时弹框引导去设置并退出应用，全部授权后执行runnable
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull
            String[] permissions, @NonNull int[] grantResults, Runnable runnable) {
        // With an empty result nothing was decided, so neither the dialog nor the runnable runs.
        if (permissions.length == 0) {
            return;
        }
        // grantResults is read in parallel with permissions: index i in one matches index i in the
        // other.
        for (int i = 0; i < permissions.length; i++) {
            Permission permission = parse(permissions[i]);
            if (permission == null) {
                continue;
            }
            // Only the first denied required permission gets a dialog, and the return stops the
            // loop, so the runnable never runs in this case.
            if (permission.required && !isGranted(grantResults[i])) {
                QueryDialog dialog = new QueryDialog(activity, permission.messageResId);
                // Both buttons end the app; confirm first opens the permission settings so the
                // user can grant access before relaunching.
                dialog.setRightBtn(R.string.setting).setOnQueryListener(new QueryDialog.OnQueryListener() {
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
        }
        // This checks the current grant state, not only this result, so permissions absent from
        // this request also count.
        if (isAuthorizedAll(activity)) {
            runnable.run();
        }

    }

    private static void exitApp() {
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    /**
     * 打开权限设置页面，华为设备进入手机管家的权限管理，其他设备进入系统设置
     *
     * @param activity
     */
    private static void openPermissionSettings(Activity activity) {
        Intent intent;
        // The manufacturer string is matched exactly and case-sensitively against "HUAWEI"; every
        // other value goes to the general settings screen.
        switch (Build.MANUFACTURER) {
            case "HUAWEI":
                intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Passes this app's package name so the permission manager screen can open for it.
                intent.putExtra("packageName", activity.getPackageName());
                ComponentName comp = new ComponentName("com.huawei.systemmanager",
                        "com.huawei.permissionmanager.ui.MainActivity");
                intent.setComponent(comp);
                break;
            default:
                intent = new Intent(Settings.ACTION_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
        }
        // A failed launch, such as a missing component, is ignored, and the caller still exits the
        // app.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
        }
    }

}
