/*
 * Asks the user, through a dialog, to go to a settings screen and opens that screen on confirm. It
 * also checks an app-op permission by calling AppOpsManager through reflection. The openSetting
 * overloads chain together: the resource-id overload resolves the text and calls the prompt
 * overload. The prompt overload shows the dialog, and its confirm button calls the Context-only
 * overload that actually starts the screen.
 */
package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.QueryDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;

import java.lang.reflect.Method;

import app.utils.ResourceUtils;

/**
 * 打开权限设置
 */

public class PermissionUtils {
    private static final String TAG = "PermissionUtils";

    /**
     * 打开设置
     */
    public static void openSetting(final Context context, int strID) {
        // Resolves the string resource to text and delegates to the prompt overload.
        openSetting(context, ResourceUtils.getString(strID));
    }

    public static void openSetting(final Context ctx, String prompt) {


        // Only the confirm callback opens settings. Closing the dialog any other way does nothing
        // here, and the boolean result of openSetting is ignored.
        new QueryDialog(ctx, prompt).setRightBtn(R.string.common_setting).setOnQueryListener(new QueryDialog.OnQueryListener() {
            @Override
            public void onConfirm() {
                openSetting(ctx);
            }
        }).show();
    }

    /**
     * 打开设置页面
     *
     * @param c 上下文
     * @return 是否成功打开设置页面
     */
    public static boolean openSetting(Context c) {
        Intent intent;

        // Devices whose manufacturer equals the checked name get an explicit component for the
        // vendor's permission screen, with the package name as an extra. All other devices get the
        // generic Settings screen.
        if (Build.MANUFACTURER.equals("HUAWEI")) {
            intent = new Intent();
            // FLAG_ACTIVITY_NEW_TASK lets the start succeed from a Context that is not an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("packageName", c.getPackageName());
            ComponentName comp = new ComponentName(
                    "com.huawei.systemmanager",
                    "com.huawei.permissionmanager.ui.MainActivity");

            intent.setComponent(comp);
        } else {
            intent = new Intent(Settings.ACTION_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // Any exception from startActivity, such as ActivityNotFoundException when the component
        // is not installed, is turned into a false result.
        try {
            c.startActivity(intent);
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Looks up AppOpsManager.checkOp(int, int, String) by reflection and compares its result with
     * MODE_ALLOWED. Any reflective failure is logged and reported as false.
     */
    private static boolean checkOp(Context context, int op) {
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            Class c = manager.getClass();
            Class[] cl = new Class[3];
            cl[0] = cl[1] = int.class;
            cl[2] = String.class;
            Method method = c.getDeclaredMethod("checkOp", cl);
            // Binder.getCallingUid gives this process's own uid when it is not inside a binder
            // call.
            return AppOpsManager.MODE_ALLOWED == (Integer) method.invoke(manager, op, Binder.getCallingUid(), context.getPackageName());
        } catch (Exception e) {
            DiskLogUtils.write(TAG, "Exception:" + e);
            return false;
        }
    }

    /**
     * 是否允许影响其它App上方的权限
     *
     * @param context context
     * @return 是否允许
     */
    public static boolean isFloatWindowOpAllowed(Context context) {
        // A false result means either that the op is not allowed or that the reflective check
        // itself failed.
        return checkOp(context, 24);
    }
}
