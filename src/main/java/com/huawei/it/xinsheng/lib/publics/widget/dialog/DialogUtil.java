/*
 * Static helpers that show or close a Dialog only when its state allows. Closing cancels a showing
 * dialog and writes any exception to the disk log, while showing skips a dialog that is already
 * visible or whose Activity is finishing.
 */
package com.huawei.it.xinsheng.lib.publics.widget.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;

/**
 * @desc: dialog工具类
 */

public class DialogUtil {


    public static void closeDialogSafe(Dialog dialog) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
            }
        } catch (Exception e) {
            DiskLogUtils.write("DialogUtil", e.getMessage());
        }
    }

    public static void showDialogSafe(Dialog dialog) {

        if (dialog != null && !dialog.isShowing()) {
            if (dialog.getContext() instanceof Activity && ((Activity) dialog.getContext()).isFinishing()) {
                return;
            }
            dialog.show();
        }
    }

}
